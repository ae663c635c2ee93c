/*
 * Hosts either a game page or a top-up/withdraw page, each in its own web view, chosen by the
 * isGame intent extra. onCreate reads the intent extras; when the screen is opened from a push
 * notification, it instead fetches them from the game-url service in requestScratchUrl. It then
 * sets orientation and status bar, initViews prepares the top bar and the non-game web view, and
 * initOriginWebView prepares the game web view. Both web views expose webJSInterface as
 * "JSInterface". Bridge Logout and intercepted logout URLs post message 0 to mHandler, and the
 * back-confirm dialog is handed mHandler with code 0. On message 0, mHandler may notify the server
 * through backGame and then finishes. onDestroy tears down whichever web view was used.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.GameLogout;
import com.lorvonia.mohasomnanglite.api.GetGameUrl;
import com.lorvonia.mohasomnanglite.api.bean.GetGameUrlBean;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveLanguageInfo;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.ActivityStackManager;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.ui.widgets.X5WebView;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.ConfirmAlertDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.ConfirmAlertDialog_Horizontal;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog2;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.SPUtils;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class X5WebViewActivity extends AppCompatActivity{

    /**
     * Uses the runtime class's simple name, so a subclass would log under its own name.
     */
    private String TAG = getClass().getSimpleName();

    private RelativeLayout rela_top_webview;
    private LinearLayout linear_back_webview;

    private TextView tv_title_webview ;
    private RelativeLayout rela_help_webview ;
    private TextView tv_load_error_webview ;

    private ProgressBar progressbar_webview ;

    /**
     * Intent extra keys: callers put values under these names and onCreate reads them back.
     */
    public static String PARAME_URL = "URL";
    public static String PARAME_ID_GAME = "GAME_ID";

    /**
     * Starts as an empty string because the push path in onCreate never reads the URL extra. The
     * top-up check there sees empty text until requestScratchUrl assigns the server's URL.
     * IsOrigin compares page origins against this value.
     */
    private String url = "" ;
    /** The page either web view last started; the bridge, called off the main thread, reads it. */
    private volatile String pageUrl ;
    private String game_id ;
    /**
     * webview_activity_webview shows non-game pages such as top-up and withdraw, and gameWebView
     * shows games. Only one is made visible, and onDestroy tears down the one matching isGame.
     */
    private X5WebView webview_activity_webview ;
    private X5WebView gameWebView ;
    /**
     * isWithdraw shows the help button and drives withdraw analytics. isGame selects the game web
     * view, full screen and the back-confirm dialog. isPushNotification makes onCreate fetch the
     * game URL and makes closing fall back to MainActivity.
     */
    private boolean isWithdraw;
    private boolean isGame;
    private boolean isPushNotification ;
    public static String PARAME_IS_WITHDRAW = "WITHDRAW";
    public static String PARAME_IS_GAME = "GAME";
    public static String PARAME_IS_PUSH_NOTIFICATION = "isPushNotification";
    private String screen_rotation ; //screen_rotation  1：页面加载完成后再切换横屏    其它或空 直接横屏
    /**
     * Set by setGameOrientation when landscape must wait for the page. onPageFinished consumes it
     * by switching to sensor landscape one second later and clearing it, so only the first
     * finished page performs the switch.
     */
    private boolean isLandscapeDelay = false ;
    //参数   1:竖屏，0或其它 横屏
    public static String PARAME_SCREEN = "screen";
    /**
     * Only "1" after trimming means portrait. Null, empty or any other value falls to landscape in
     * setGameOrientation and selects the horizontal confirm dialog in onBackPressed.
     */
    private String screen = "" ;
    /**
     * Only "1" after trimming shows the floating back button.
     */
    private String is_show_back_btn ;
    public static String PARAME_BACK_BTN = "is_show_back_btn";
    public static String PARAME_GAME_TYPE = "if_call";
    public static String PARAME_LOGOUT_URL = "logout_url";
    /**
     * When "1", closing through message 0 also calls backGame to notify the server.
     */
    private String if_call ;
    /**
     * Substring looked for in the game web view's navigations; a match cancels the load and closes
     * the page. Null or blank turns the check off.
     */
    private String logout_url ;

    //0或空: 不显示状态栏   1 浅色文字  2 深色文字
    public static String PARAME_STATUS_BAR = "status_bar";
    /**
     * For games, null or "0" also hides the title and makes the window full screen in onCreate.
     */
    private String status_bar ;
    private Button bt_float_back ;  //悬浮后退按钮

    public static String PARAME_PRODUCT_ID = "produce_id";
    /**
     * Read only on the push path. It is sent with game_id to fetch the game URL and forwarded to
     * SignActivity on code _3003.
     */
    private String produce_id ;

    public static String PARAME_SCREEN_ROTATION = "screen_rotation";
    public static String PARAM_IS_FULL = "is_full";
    /**
     * When "1", onCreate initialises ImmersionBar with default settings after all other setup.
     */
    private String is_full;

    //0：横屏  1: 竖屏
    int screenOritation = 0 ;

    public static String PARAME_REMARK = "remark";
    private String remark ;
    public static String REMARK_SCRATCH = "scratch";

    /**
     * Last token handed to a page by IsOrigin.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Everything that depends on extras runs only for a non-null intent; otherwise every flag
        // keeps its default.
        Intent intent = getIntent();
        if ( null != intent ) {
            isPushNotification = intent.getBooleanExtra(PARAME_IS_PUSH_NOTIFICATION, false);

            //用户点击了推送消息通知
            if(isPushNotification){
                game_id = intent.getStringExtra(PARAME_ID_GAME);
                produce_id = intent.getStringExtra(PARAME_PRODUCT_ID) ;

                // A push carries only game and product ids, so portrait with a hidden status bar
                // is assumed. requestScratchUrl later overwrites screen and status_bar with the
                // server's values and reapplies them.
                isGame = true ;
                screen = "1" ;
                status_bar = "0" ;

            }else{
                //正常用户 ，手动打开的游戏或充提专题
                url = intent.getStringExtra(PARAME_URL);
                game_id = intent.getStringExtra(PARAME_ID_GAME);
                isWithdraw = intent.getBooleanExtra(PARAME_IS_WITHDRAW, false);
                isGame = intent.getBooleanExtra(PARAME_IS_GAME, false);
                screen = intent.getStringExtra(PARAME_SCREEN);
                is_show_back_btn = intent.getStringExtra(PARAME_BACK_BTN) ;
                if_call = intent.getStringExtra(PARAME_GAME_TYPE) ;
                logout_url = intent.getStringExtra(PARAME_LOGOUT_URL) ;
                status_bar = intent.getStringExtra(PARAME_STATUS_BAR) ;
                screen_rotation = intent.getStringExtra(PARAME_SCREEN_ROTATION) ;
                remark = intent.getStringExtra(PARAME_REMARK) ;
                is_full = intent.getStringExtra(X5WebViewActivity.PARAM_IS_FULL) ;
            }

            // Games take orientation from screen and screen_rotation; on the push path these are
            // the defaults set above.
            if(isGame){
                setGameOrientation();

            }else{
                //非游戏，强制竖屏
                screenOritation = 1;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // Marks the top-up page for analytics in onResume/onPause, matching any URL that
            // contains this path followed by its lang query.
            if(url.contains("/frontend/topup/index?lang=")){
                isTopup = true ;
            }else{
                isTopup = false ;
            }
        }

        Logger.print(TAG,"------>url:"+url);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // requestWindowFeature must run before setContentView, since Android rejects it once
        // content is added. The full-screen flag set here is cleared in requestScratchUrl if the
        // server later asks for a visible status bar.
        if(isGame && (status_bar == null || status_bar.equals("0"))){
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_x5web_view);

        // initViews runs for both kinds of page. For games it only hides the top bar and caches
        // views, then returns before configuring the non-game web view.
        initViews();

        // initOriginWebView must run before loadGameUrl and before any push response arrives,
        // because both use gameWebView, which it creates.
        if(isGame){
            initStatusBar();
            initOriginWebView();

            if(isPushNotification) {
                //从推送消息进入时需要重新请求游戏地址
                requestScratchUrl(game_id,produce_id);
            }else{
                loadGameUrl(url);
            }
        }

        if("1".equals(is_full)){
            ImmersionBar.with(this).init();
        }

    }

    /**
     * 推送消息后，需要重新请求地址
     */
    private void requestScratchUrl(String game_id ,String produce_id ){
        // Shows a blocking loading dialog; each callback path below dismisses it first.
        LoadingDialog.showLoadingDialog(X5WebViewActivity.this);
        // Sends the fixed arguments "2" and "1.3", the app language, the user token and both ids.
        // Retrofit delivers the callbacks on Android's main thread, so they may touch views.
        Call<GetGameUrlBean> call = RetrofitCreateHelper.createApi(GetGameUrl.class).commit("2",
                "1.3",
                Constants.APPLanguage,
                SaveUserInfo.getUserToken(X5WebViewActivity.this),
                game_id, produce_id);
        call.enqueue(new Callback<GetGameUrlBean>() {
            @Override
            public void onResponse(Call<GetGameUrlBean> call, Response<GetGameUrlBean> response) {
                LoadingDialog.dissmissLoadingDialog();
                // A missing body counts as failure: show a toast, open MainActivity when
                // ActivityStackManager reports no other activity, then close this screen.
                if(response.body() == null){
                    ToastUtils.showRequestFailToast(X5WebViewActivity.this);
                    if(!ActivityStackManager.isHasOtherActivity("X5WebViewActivity")) {
                        startActivity(new Intent(X5WebViewActivity.this, MainActivity.class));
                    }
                    X5WebViewActivity.this.finish();
                    return ;
                }
                // Code _0000 with a non-blank URL applies the server's game settings in this
                // order: orientation, status bar, floating back button, then load. A blank or null
                // URL just closes the screen.
                if(response.body().getCode().equals("_0000")){
                    if(response.body().getUrl() == null || response.body().getUrl().trim().length() == 0 ){
                        X5WebViewActivity.this.finish();
                        return ;
                    }

                    url = response.body().getUrl();
                    screen = response.body().getScreen() ;
                    is_show_back_btn= response.body().getIf_btn();
                    if_call = response.body().getIf_call() ;
                    logout_url= response.body().getLogout_url();
                    status_bar = response.body().getStatus_bar() ;
                    screen_rotation= response.body().getScreen_rotation();
                    is_full= response.body().getIs_full();

                    setGameOrientation();
                    // Undoes the full-screen flag that onCreate set for the push default
                    // status_bar "0", when the server wants a visible bar.
                    if(status_bar != null && !status_bar.equals("0")){
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                    initStatusBar();
                    // initOriginWebView ran while is_show_back_btn was still null on this path, so
                    // the button is shown here instead.
                    if(is_show_back_btn != null && is_show_back_btn.trim().equals("1")){
                        showFloatBackBt();
                    }

                    loadGameUrl(url);

                } else if(response.body().getCode().equals("_3003")){
                    ToastUtils.centerToastShort(X5WebViewActivity.this, response.body().getMessage());
                    // 3003 跳转登录页
                    Intent intent = new Intent(X5WebViewActivity.this, SignActivity.class);
                    intent.putExtra(SignActivity.EXTRA_FROM, 3);
                    intent.putExtra(X5WebViewActivity.PARAME_ID_GAME, game_id);
                    intent.putExtra(X5WebViewActivity.PARAME_PRODUCT_ID, produce_id);
                    startActivity(intent);
                    X5WebViewActivity.this.finish();

                }else{
                    //其它错误码
                    ToastUtils.centerToastShort(X5WebViewActivity.this,response.body().getMessage());
                    if(!ActivityStackManager.isHasOtherActivity("X5WebViewActivity")) {
                        startActivity(new Intent(X5WebViewActivity.this, MainActivity.class));
                    }
                    X5WebViewActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Call<GetGameUrlBean> call, Throwable t) {
                // A network failure is handled the same way as an empty body.
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(X5WebViewActivity.this);
                if(!ActivityStackManager.isHasOtherActivity("X5WebViewActivity")) {
                    startActivity(new Intent(X5WebViewActivity.this, MainActivity.class));
                }
                X5WebViewActivity.this.finish();
            }
        });
    }

    private void initStatusBar(){
        // Only "1" and "2" change the bar; null, "0" or any other value leave it as it is.
        if(status_bar != null && !status_bar.equals("0")){
            ImmersionBar mImmersionBar = ImmersionBar.with(this);
            if (status_bar.equals("1")) {
                //透明状态栏，浅色文字
                mImmersionBar.transparentStatusBar().statusBarDarkFont(false).init();
            } else if(status_bar.equals("2")) {
                //透明状态栏，深色文字
                mImmersionBar.transparentStatusBar().statusBarDarkFont(true).init();
            }
        }
    }

    /**
     * Hides the non-game web view, shows the game one and configures it. It relies on initViews
     * having run, since it hides progressbar_webview, which initViews finds.
     */
    private void initOriginWebView(){
        webview_activity_webview = findViewById(R.id.webview_activity_webview);
        webview_activity_webview.setVisibility(View.GONE);
        gameWebView = findViewById(R.id.webview_origina_ctivity_webview);
        gameWebView.setVisibility(View.VISIBLE);
        // A 1 percent initial scale, together with wide viewport and overview mode, lets the page
        // start zoomed out to fit the screen.
        gameWebView.setInitialScale(1);  // 设置 缩放比例
        gameWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if(is_show_back_btn != null && is_show_back_btn.trim().equals("1")){
            showFloatBackBt();
        }

        WebSettings webSetting = gameWebView.getSettings();
        webSetting.setTextZoom(100);
        webSetting.setJavaScriptEnabled(true);
        // Drops the interface name that older system web views registered on their own, so pages
        // cannot call it.
        gameWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        webSetting.setDomStorageEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);

        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSetting.setUseWideViewPort(true);

        webSetting.setLoadWithOverviewMode(true);  //设置 webview 加载的页面的模式
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);  //启用内置缩放
        webSetting.setDisplayZoomControls(false);   //隐藏缩放按钮
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//排版适应屏幕
        webSetting.supportMultipleWindows();
        //设置默认使用缓存
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setNeedInitialFocus(true);// 当webview调用requestFocus时为webview设置节点
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        webSetting.setLoadsImagesAutomatically(true);
        //不支持跨域访问文件
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setSavePassword(false);
        webSetting.setSaveFormData(false);

        // The guard is there because setMediaPlaybackRequiresUserGesture exists only from API 17.
        // With false, game audio and video can start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }
        // Exposes webJSInterface to page scripts as JSInterface. It can hand out the user token,
        // gated by origin in IsOrigin.
        gameWebView.addJavascriptInterface(new webJSInterface(), "JSInterface");

        gameWebView.addJavascriptInterface(new webJSInterface(), "JSInterface");
        // Games use LoadingDialog2 instead of the progress bar.
        progressbar_webview.setVisibility(View.GONE);

        gameWebView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                Logger.print(TAG, "------------>initOriginWebView onProgressChanged:"+i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                Logger.print(TAG,"-------------->title:"+title);
                // 6.0之前通过网页标题判断
                if(Build.VERSION.SDK_INT < 23){
                    // Plain substring matching, so any title that contains, for example, "500" or
                    // "Error" hides the page through dealErrorRequest. From API 23 onward,
                    // onReceivedError below handles failures instead.
                    if(title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页")
                            || title.contains("Webpage not available") || title.contains("Couldn't find the URL")){
                        dealErrorRequest();
                    }
                }
            }
        });

        gameWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
                // Each page start shows the loading overlay. onPageFinished closes it one second
                // later, while dealErrorRequest closes it at once on failure.
                LoadingDialog2.showLoadingDialog(X5WebViewActivity.this);
                Logger.print(TAG, "------------>initOriginWebView  showLoadingDialog2 onPageStarted:"+url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.print(TAG, "------------>initOriginWebView onPageFinished:"+url);
                // 延迟1秒关闭加载动画；
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.print(TAG,"------------>initOriginWebView onPageFinished  dissmissLoadingDialog2");
                        LoadingDialog2.dissmissLoadingDialog();
                    }
                }, 1000);

                //控制游戏横竖屏切换
                if(isLandscapeDelay){
                    // Landscape is requested one second after the first finished page, and the
                    // flag is cleared so later pages do not repeat the switch.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            isLandscapeDelay = false ;
                        }
                    }, 1000);
                }

                super.onPageFinished(view, url);
            }

            /**
             * android 6.0 以后的失败回调
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.print(TAG,"------------>onReceivedError222:"+error.getDescription().toString()+"   request.isForMainFrame():"+request.isForMainFrame());
                // Failed sub-resources such as images are ignored; only a failed main document
                // shows the error view.
                if(request.isForMainFrame()){
                    dealErrorRequest();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //url 包含退出地址时拦截，并关闭当前页面
                if(logout_url != null && logout_url.trim().length() != 0&&  url != null && url.trim().contains(logout_url.trim())){
                    mHandler.sendEmptyMessage(0);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view,url);
            }
            // The same check for the request-based overload that newer systems call, so
            // interception works whichever overload runs.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //url 包含退出地址时拦截，并关闭当前页面
                if(logout_url != null && logout_url.trim().length() != 0&& null != request.getUrl() && request.getUrl().toString() != null && request.getUrl().toString().trim().contains(logout_url.trim())){
                    mHandler.sendEmptyMessage(0);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view,request);
            }
        });

        gameWebView.requestFocus();

    }

    /** A game's orientation from screen ("1" portrait) and screen_rotation ("1" turns to landscape later). */
    private void setGameOrientation() {
        // Portrait uses the sensor, so either portrait direction is allowed. screenOritation is
        // recorded for showFloatBackBt.
        if(screen != null && screen.trim().equals("1")){
            screenOritation = 1 ;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }else{
            screenOritation = 0 ;
            // With rotation "1", no orientation is requested now; onPageFinished requests
            // landscape once the page loads.
            if(screen_rotation != null && screen_rotation.equals("1")){
                isLandscapeDelay = true ;
            }else{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
    }

    /**
     * Needs gameWebView, so it must follow initOriginWebView.
     */
    private void loadGameUrl(String url){
        //加载需要显示的网页
        gameWebView.loadUrl(url);
        Logger.print(TAG, "------------>initOriginWebView url:"+url);
    }

    /**
     * Called from both web views' error paths. It closes both loading dialogs, hides whichever web
     * views exist and shows the error text; nothing here reloads.
     */
    private void dealErrorRequest(){
        Logger.print(TAG, "-------------->dealErrorRequest:");
        //加载失败时 调用  不显示页面 显示网络错误图标

        LoadingDialog2.dissmissLoadingDialog();
        LoadingDialog.dissmissLoadingDialog();

        if(gameWebView != null ){
            gameWebView.setVisibility(View.GONE);
        }

        if(webview_activity_webview != null){
            webview_activity_webview.setVisibility(View.GONE);
        }

        tv_load_error_webview.setVisibility(View.VISIBLE);
    }

    /**
     * Filled in showFloatBackBt from Util's screen sizes, and also read by
     * FloatButtonTouchListener for clamping.
     */
    int screenWidth ;
    int screenHeight ;
    private FrameLayout mMainLayout ;

    /**
     * Shows the floating back button as a 30 dp square, 5 dp from the left and 60 dp from the top,
     * and makes it draggable within the screen. A tap calls onBackPressed.
     */
    private void showFloatBackBt(){
        mMainLayout = findViewById(R.id.main_layout);
        bt_float_back = findViewById(R.id.bt_float_back);
        bt_float_back.setVisibility(View.VISIBLE);

        screenWidth = Util.getScreenHeight(this);
        screenHeight = Util.getScreenWidth(this);

        // This fires only when the touch listener returns false on ACTION_UP, that is, for a press
        // that moved at most 10 px.
        bt_float_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        int btnWidth = Util.dp2px(this,30) ;
        int btnHeight = btnWidth ;

        final int realSWidth ;
        final int realSHeight ;
        // Takes the longer side as width in landscape (screenOritation 0) and the shorter side in
        // portrait, whichever order Util reported them in. For example, 1080 and 2340 give width
        // 2340 and height 1080 in landscape.
        if(screenOritation == 0){
            if(screenWidth > screenHeight){
                realSWidth = screenWidth ;
                realSHeight = screenHeight;
            }else{
                realSWidth = screenHeight ;
                realSHeight = screenWidth;
            }
        }else{
            if(screenWidth > screenHeight){
                realSWidth = screenHeight ;
                realSHeight = screenWidth;
            }else{
                realSWidth = screenWidth ;
                realSHeight = screenHeight;
            }
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                btnWidth, btnHeight);
        params.leftMargin = Util.dp2px(this,5);
        params.topMargin = Util.dp2px(this,60);
        bt_float_back.setLayoutParams(params);

        // Drags by changing the layout margins rather than calling layout, so the position lives
        // in the LayoutParams and survives later layout passes.
        bt_float_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final int x = (int) event.getRawX();
                final int y = (int) event.getRawY();

                // Masking off the pointer index sends secondary-pointer events to default, which
                // marks them as non-clicks.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        isclick = false;
                        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        // xDelta/yDelta are the finger's offset from the margins, so the button
                        // keeps the same point under the finger. For example, raw x 120 with
                        // leftMargin 100 gives xDelta 20, and a move to x 200 sets leftMargin to
                        // 180.
                        xDelta = x - lParams.leftMargin;
                        yDelta = y - lParams.topMargin;
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        startX = lastX ;
                        startY = lastY ;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isclick = true;
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        int moveX = x - xDelta;
                        int moveY = y - yDelta;
                        // Clamps the margins to 0..realSWidth-btnWidth and
                        // 0..realSHeight-btnHeight so the whole button stays on screen. For
                        // example, with width 2340 and a 90 px button, the left margin tops out at
                        // 2250.
                        if(moveX < 0){
                            moveX = 0 ;
                        } else if(moveX > realSWidth - btnWidth){
                            moveX = realSWidth - btnWidth ;
                        }

                        if(moveY < 0 ){
                            moveY = 0 ;
                        } else if(moveY > realSHeight - btnHeight){
                            moveY = realSHeight - btnHeight ;
                        }

                        layoutParams.leftMargin = moveX;
                        layoutParams.topMargin = moveY;
                        v.setLayoutParams(layoutParams);

                        // These feed only the tap test on ACTION_UP.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        mMainLayout.invalidate();
                        break;

                    case MotionEvent.ACTION_UP:
                        //加个容错，如果手指浮动幅度大于10像素默认为移动，其他则默认为点击
                        int moveAbX = Math.abs(startX - lastX);
                        int moveAbY = Math.abs(startY - lastY);
                        if (moveAbX <= 10 && moveAbY <= 10) {
                            isclick = false;
                        } else {
                            isclick = true;
                        }
                        break;

                    default:
                        isclick = false;
                        break;
                }
                // Returning true consumes the event, so the ACTION_UP of a drag never triggers
                // onClick. ACTION_DOWN returns false, so the button still sees the press.
                return isclick ;
            }
        });

    }

    /**
     * Finger-to-margin offsets captured on ACTION_DOWN and used on each move.
     */
    private int xDelta;
    private int yDelta;

    /**
     * Drag state written by the listener above and by FloatButtonTouchListener, which reaches
     * these package-private fields directly. isclick true means the gesture was a drag.
     */
    int startX,startY,lastX,lastY;
    boolean isclick = false;

    /**
     * Sizes the top bar and caches views. For non-game pages only, it configures
     * webview_activity_webview and starts loading url; the game path returns early.
     */
    private void initViews() {

        rela_top_webview = (RelativeLayout) findViewById(R.id.rela_top_webview);
        // The top bar height is Constants.height_percent_top_title percent of the screen height,
        // with integer division. For example, 10 with a 2340 px screen gives 234 px.
        rela_top_webview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(X5WebViewActivity.this) * Constants.height_percent_top_title / 100));

        if(isGame){
            rela_top_webview.setVisibility(View.GONE);
        }else{
            rela_top_webview.setVisibility(View.VISIBLE);
        }

        linear_back_webview = (LinearLayout)findViewById(R.id.linear_back_webview);
        tv_title_webview = (TextView)findViewById(R.id.tv_title_webview);
        tv_load_error_webview = findViewById(R.id.tv_load_error_webview);

        linear_back_webview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        progressbar_webview = (ProgressBar)findViewById(R.id.progressbar_webview);

        webview_activity_webview = (X5WebView)findViewById(R.id.webview_activity_webview);

        if(isGame){
            // Games stop here, leaving webview_activity_webview unconfigured; initOriginWebView
            // hides it.
            return;
        }

        Logger.print(TAG,"----->进入充值提现页面");
        webview_activity_webview.requestFocus(View.FOCUS_DOWN);
        webview_activity_webview.setEnabled(true);
        webview_activity_webview.setVerticalScrollBarEnabled(true);//显示垂直滚动条
        webview_activity_webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条

        webview_activity_webview.getSettings().setDomStorageEnabled(true);
        webview_activity_webview.getSettings().setTextZoom(100);
        webview_activity_webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webview_activity_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webview_activity_webview.getSettings().setUseWideViewPort(true);
        webview_activity_webview.getSettings().setSupportZoom(true);

        webview_activity_webview.getSettings().setJavaScriptEnabled(true);
        webview_activity_webview.getSettings().setDomStorageEnabled(true);
        webview_activity_webview.getSettings().setPluginState(WebSettings.PluginState.ON);

        webview_activity_webview.getSettings().setUseWideViewPort(true);
        webview_activity_webview.getSettings().setLoadWithOverviewMode(true);
        webview_activity_webview.getSettings().setLoadsImagesAutomatically(true);
        webview_activity_webview.getSettings().setDisplayZoomControls(false);

        //允许js自动打开窗口
        webview_activity_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //不支持跨域访问文件
        webview_activity_webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview_activity_webview.getSettings().setSavePassword(false);
        webview_activity_webview.getSettings().setSaveFormData(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webview_activity_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        webview_activity_webview.addJavascriptInterface(new webJSInterface(), "JSInterface");

        webview_activity_webview.loadUrl(url);

        // MyWebChromClient supplies the video poster, and this subclass adds progress and title
        // handling.
        webview_activity_webview.setWebChromeClient(new MyWebChromClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; nothing in this class makes it visible again for later
                // pages.
                if (newProgress == 100) {
                    progressbar_webview.setProgress(newProgress);
                    progressbar_webview.setVisibility(View.GONE);
                } else {
                    progressbar_webview.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                Logger.print(TAG,"-------------->title:"+title);
                // 6.0之前通过网页标题判断
                if(Build.VERSION.SDK_INT < 23){
                    // Before API 23, a title with an error word hides the page instead of becoming
                    // the heading. Otherwise the title fills tv_title_webview.
                    if(title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页")
                            || title.contains("Webpage not available") || title.contains("Couldn't find the URL")){
                        dealErrorRequest();
                    }else{
                        if(title != null ){
                            tv_title_webview.setText(title);
                        }
                    }
                }else{
                    if(title != null ){
                        tv_title_webview.setText(title);
                    }
                }
            }
        });

        webview_activity_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.print(TAG,"---->shouldOverrideUrlLoading   url:"+url);
                // tel: links are handed to an ACTION_VIEW activity instead of loading. Every other
                // URL returns false, so the web view loads it itself.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.print(TAG,"---->onReceivedError   requestURL:"+request.getUrl()+"  error code:"+error.getErrorCode()+"  描述："+error.getDescription()+"  全部："+error.toString());

                if(request.isForMainFrame()){   //判断是  url 请求  失败回调
                    // 显示错误页面
                    dealErrorRequest();
                }
            }


        });

        rela_help_webview = (RelativeLayout)findViewById(R.id.rela_help_webview);

        // The help button, shown only for withdraw, opens another non-game instance of this
        // activity on the withdraw description URL.
        if(isWithdraw){
            rela_help_webview.setVisibility(View.VISIBLE);
            rela_help_webview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(X5WebViewActivity.this, X5WebViewActivity.class);
                    intent.putExtra(PARAME_URL, Constants.URL_WITHDRAW_DESCRIPTION);
                    startActivity(intent);
                }
            });
        }else{
            rela_help_webview.setVisibility(View.GONE);
        }


    }

    /**
     * Main-thread handler for message 0, which closes the screen. The bridge and URL interception
     * post here instead of finishing directly, and the confirm dialog receives this handler with
     * code 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                //通知服务端退出游戏
                if(if_call != null && if_call.trim().equals("1")){
                    backGame();
                }
                //从推送消息进入且没有其它页面时回到首页
                if (isPushNotification && !ActivityStackManager.isHasOtherActivity("X5WebViewActivity")) {
                    startActivity(new Intent(X5WebViewActivity.this, MainActivity.class));
                }
                finish();
            }

        }
    };

    /**
     * Methods annotated with JavascriptInterface are callable from page scripts as
     * JSInterface.<name>. The web view invokes them on a background thread, which is why Logout
     * posts to mHandler.
     */
    public class webJSInterface {

        //定义JS需要调用的方法
        //被JS调用的方法必须加入@JavascriptInterface注解
        @JavascriptInterface
        public void Logout() {
            //通知关闭当前页面
            mHandler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public String IsOrigin() {
            //返回用户 token
            // Only a page from the site this screen opened (same scheme, host and port) gets it.
            if (pageUrl == null || !Objects.equals(Uri.parse(pageUrl).getScheme(), Uri.parse(url).getScheme())
                    || !Objects.equals(Uri.parse(pageUrl).getAuthority(), Uri.parse(url).getAuthority())) {
                return "";
            }
            // Reads the stored token on each call and keeps a copy in the token field.
            token=SaveUserInfo.getUserToken(X5WebViewActivity.this);
            return token;
        }

        /**
         * 红包刮刮卡 存入本地数据
         */
        @JavascriptInterface
        public void ActivityScratchData(String msg) {
            //JSON 的  serial_number 和 pay_out_money 存入本地
            try {
                // Malformed JSON is only printed. Missing keys are stored as optString's default,
                // an empty string.
                JSONObject jsonObject = new JSONObject(msg) ;

                String serial_number = jsonObject.optString("serial_number") ;
                String pay_out_money = jsonObject.optString("pay_out_money") ;

                SPUtils.saveString(X5WebViewActivity.this,"register_free_ticket_number",serial_number);
                SPUtils.saveString(X5WebViewActivity.this,"free_ticket_payout_money",pay_out_money);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * 当js调用时，原生手动去注册新用户
         */
        @JavascriptInterface
        public void ActivityScratchRegister(){
            // Opens sign-in with the register flag and closes this screen directly from the bridge
            // call.
            Intent intent = new Intent(X5WebViewActivity.this, SignActivity.class);
            intent.putExtra(MainActivity.NEED_SHOW_REGISTER , "1");
            intent.putExtra("form_tips", false);
            startActivity(intent);

            X5WebViewActivity.this.finish();
        }
    }

    /**
     * Sends a logout notice with the same fixed arguments as requestScratchUrl plus the token, and
     * only logs the result. The activity finishes right after enqueueing, without waiting for it.
     */
    private void backGame(){
        Call<GetPhoneCodeBean> call = RetrofitCreateHelper.createApi(GameLogout.class).commit("2",
                "1.3",
                Constants.APPLanguage, SaveUserInfo.getUserToken(X5WebViewActivity.this));
        call.enqueue(new Callback<GetPhoneCodeBean>() {
            @Override
            public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                Logger.print(TAG,"backGame---------------->response:"+response.body());
            }

            @Override
            public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                Logger.print(TAG,"backGame---------------->onFailure:"+t.getMessage());
            }
        });
    }


    /**
     * Set in onCreate from the URL and read only for analytics naming.
     */
    private boolean isTopup ;
    @Override
    public void onBackPressed() {
        // Games never navigate back. Back shows a close-confirm dialog, portrait or horizontal
        // depending on screen, that is handed mHandler with code 0.
        if(isGame){
            int language_choice = SaveLanguageInfo.getLanguage(X5WebViewActivity.this);
            String exit_message = "";
            String note = "";
            // Codes 0 and 1 both use English; any other code leaves the title and message empty.
            if(language_choice == 0 || language_choice == 1){
                note = "Note";
                exit_message = "Close game?" ;
            }else if(language_choice == 2){
                note = "提示";
                exit_message = "退出游戏吗?";
            }else if(language_choice == 3){
                note = "សំគាល់" ;
                exit_message = "ចាកចេញ?" ;
            }
            if(screen != null && screen.trim().equals("1")){
                ConfirmAlertDialog.showDialog(X5WebViewActivity.this ,note,exit_message,mHandler,0,true);
            }else{
                ConfirmAlertDialog_Horizontal.showDialog(X5WebViewActivity.this ,note,exit_message,mHandler,0);
            }
            return ;
        }

        if(webview_activity_webview.canGoBack()) {
            String url = webview_activity_webview.getUrl();
            if (url.replace("/", "").equals(this.url.replace("/", ""))&&isWithdraw) {
                finish();
                return;
            }else if(url.contains(url_topup_first_page)){
                finish();
                return;
            }
            webview_activity_webview.goBack();
        } else {
            super.onBackPressed();
        }

    }
    /**
     * A path without the lang query, so it matches the top-up first page in any language.
     */
    String url_topup_first_page="/frontend/topup/index";

    @Override
    protected void onDestroy() {
        // Tears down the web view that was set up: it is removed from its parent before destroy
        // and then nulled. Only games also wipe the web view databases and cache folder.
        if(isGame){
            gameWebView.clearCache(true);
            gameWebView.clearHistory();
            gameWebView.removeAllViews();
            ((ViewGroup) gameWebView.getParent()).removeView(gameWebView);
            try {
                gameWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            gameWebView = null ;

            clearWebViewCache1();
        } else {

            webview_activity_webview.clearCache(true);
            webview_activity_webview.clearHistory();
            webview_activity_webview.removeAllViews();
            ((ViewGroup) webview_activity_webview.getParent()).removeView(webview_activity_webview);
            try {
                webview_activity_webview.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }

            webview_activity_webview = null;
        }
        Logger.print(TAG,"---->还能是这里不成");

        // Closes any loading dialog still open from a pending load or request.
        LoadingDialog.dissmissLoadingDialog();
        LoadingDialog2.dissmissLoadingDialog();

        super.onDestroy();
    }

    /**
     * Deletes the app's web view database files and, recursively, the Chromium web view cache
     * folder under getCacheDir. A missing folder is skipped.
     */
    public void clearWebViewCache1() {
        //清理Webview缓存数据库
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //WebView 缓存文件
        File appCacheDir = new File(getCacheDir().getAbsolutePath() + "/org.chromium.android_webview");
        //删除webview 缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * 递归删除 文件/文件夹
     * @param file 要删除的文件或文件夹
     */
    public void deleteFile(File file) {
        // Depth-first: children go before their directory, since File.delete fails on a non-empty
        // directory. Return values are ignored, so a failed delete passes silently.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }
    /**
     * Gives the web view a bundled image as the default video poster, falling back to the base
     * class if decoding throws.
     */
    class MyWebChromClient extends WebChromeClient{
        @Override
        public Bitmap getDefaultVideoPoster() {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.picture_load_fail_2);
            } catch (Exception e) {
                return super.getDefaultVideoPoster();
            }
            return bitmap;
        }
    }


    /**
     * Analytics page name. onResume sets it and onPause ends the same name, so each start and end
     * pair up.
     */
    private String TAG_PAGE ="";
    @Override
    public void onResume() {
        super.onResume();
        // Checked in priority order: withdraw, then top-up, then game. Each starts an analytics
        // page and session; other pages report nothing.
        if(isWithdraw){
            TAG_PAGE ="提现";
            MobclickAgent.onPageStart(TAG_PAGE);
            MobclickAgent.onResume(this);
        }else if(isTopup){
            TAG_PAGE ="充值页";
            MobclickAgent.onPageStart(TAG_PAGE);
            MobclickAgent.onResume(this);
        } else if(isGame){
            TAG_PAGE ="游戏ID:"+game_id;
            MobclickAgent.onPageStart(TAG_PAGE);
            MobclickAgent.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume's condition so that each onPageStart gets a matching onPageEnd.
        if(isWithdraw||isTopup||isGame){
            MobclickAgent.onPageEnd(TAG_PAGE);
            MobclickAgent.onPause(this);
        }

    }
}
