/*
 * Hosts a web page in one of two WebViews: the game view set up in initOriginWebView, or the
 * bridge view that initViews sets up for ordinary, top-up and withdraw pages. onCreate reads the
 * Intent extras and fixes orientation and window flags before setContentView. A game opened from a
 * push notification first gets its URL and display options from the server in requestScratchUrl.
 * Top-up and withdraw URLs are built from stored configuration templates, fetched through
 * initToServer when missing. A logout URL or the page's Logout call sends message 0 to mHandler,
 * which closes the screen, and both views share webJSInterface.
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.gyf.immersionbar.ImmersionBar;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.GameLogout;
import com.lorvonia.mohasomnanglite.api.GetActivityListApi;
import com.lorvonia.mohasomnanglite.api.GetGameUrl;
import com.lorvonia.mohasomnanglite.api.Init;
import com.lorvonia.mohasomnanglite.api.bean.GetActivityListBean;
import com.lorvonia.mohasomnanglite.api.bean.GetGameUrlBean;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.api.bean.InitBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.bean.PromotionInfoBean;
import com.lorvonia.mohasomnanglite.bean.WindowBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.function.SaveLanguageInfo;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.ActivityStackManager;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.ui.dialog.TopupActivityDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.BrowserView;
import com.lorvonia.mohasomnanglite.ui.widgets.MyBridgeWebView;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.ConfirmAlertDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.ConfirmAlertDialog_Horizontal;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.AndroidBugWorkaroundUtils;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();

    /**
     * Intent extra keys read in onCreate. On the push path only the push flag, game ID and product
     * ID are read; requestScratchUrl later fills the rest from the server reply.
     */
    public static String PARAME_URL = "URL";  //游戏页游地址
    public static String PARAME_REMARK = "remark";  //游戏remark参数
    public static String PARAME_ID_GAME = "GAME_ID";  //游戏ID
    public static String PARAME_IS_GAME = "GAME"; //是否是游戏页面
    public static String PARAME_PRODUCT_ID = "produce_id";  //游戏厂商ID
    public static String PARAME_IS_WITHDRAW = "WITHDRAW"; //是否是提现页面
    public static String PARAME_IS_PUSH_NOTIFICATION = "isPushNotification"; //是否是推送通知打开的
    public static String PARAME_LOGOUT_URL = "logout_url";
    public static String PARAME_BACK_BTN = "is_show_back_btn";
    public static String PARAME_GAME_TYPE = "if_call";
    public static String PARAME_STATUS_BAR = "status_bar";
    public static String PARAME_SCREEN_ROTATION = "screen_rotation";
    public static String PARAME_SCREEN = "screen";
    public static String REMARK_SCRATCH = "scratch";  //乐透彩类游戏
    private LinearLayout linear_back_webview;
    private RelativeLayout rela_top_webview;
    private TextView tv_title_webview, tv_load_error_webview;
    /**
     * Starts as an empty string so the top-up check in onCreate works on the push path, where it
     * is only set once requestScratchUrl gets a reply. IsOrigin compares the current page against
     * it.
     */
    private String url = "";
    /** The page either web view last started; the bridge, called off the main thread, reads it. */
    private volatile String pageUrl;
    private MyBridgeWebView webview_activity_webview;
    private BrowserView gameWebView;
    /**
     * isGame picks the view: true uses gameWebView and false uses webview_activity_webview, and
     * onBackPressed and onDestroy branch on it the same way. isTopup is derived from the URL in
     * onCreate, and isWithdraw comes from an extra.
     */
    private boolean isGame, isTopup, isWithdraw;
    private boolean isPushNotification = false;
    private ProgressBar progressbar_webview;
    private RelativeLayout rela_help_webview;
    private ImageView ivGifBg, ivGif;
    private RelativeLayout rlGif;
    private PromotionInfoBean infoBean;
    /**
     * Game display options, each taken from the Intent or from the game URL reply: screen "1"
     * means portrait, is_show_back_btn "1" shows the floating back button, if_call "1" makes
     * closing also send the game logout request, and any loaded URL containing logout_url closes
     * the page.
     */
    private String logout_url, is_show_back_btn, screen, if_call, produce_id, game_id;
    private FrameLayout mMainLayout;
    /**
     * Set by setGameOrientation when a landscape game has screen_rotation "1". The game view's
     * onPageFinished then switches to landscape one second later and clears the flag.
     */
    private boolean isLandscapeDelay = false;
    /**
     * Touch positions in raw screen pixels, left package-private so WebViewFloatTouchListener
     * shares them with the drag code in showFloatBackBt.
     */
    int lastX, lastY;
    int startX, startY;
    /**
     * Drag bounds set in showFloatBackBt; WebViewFloatTouchListener clamps against these two
     * fields directly.
     */
    int screenWidth, screenHeight;
    private Button bt_float_back;
    private String token;
    private RotateAnimation rotateAnimation;
    private String status_bar, screen_rotation, remark;
    int screenOritation = 0;//0 is horizontal,1 is vertical

    /**
     * Created while the activity is constructed on the main thread, so its messages run there.
     * This lets webJSInterface and the WebViewClient callbacks close the page by sending message 0
     * rather than calling finish themselves.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Message 0 is the only one acted on. The game logout request is sent without waiting
            // for its reply, and the activity then finishes.
            if (msg.what == 0) {
                if (if_call != null && if_call.trim().equals("1")) {
                    backGame();
                }
                // For a page opened from a push notification, MainActivity is started before
                // finishing when ActivityStackManager.isHasOtherActivity returns false for this
                // name.
                if (isPushNotification && !ActivityStackManager.isHasOtherActivity("WebViewActivity")) {
                    startActivity(new Intent(WebViewActivity.this, MainActivity.class));
                }
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            isPushNotification = intent.getBooleanExtra(PARAME_IS_PUSH_NOTIFICATION, false);
            if (isPushNotification) { //是推送消息的话，传递Id走相应的逻辑
                game_id = intent.getStringExtra(PARAME_ID_GAME);
                produce_id = intent.getStringExtra(PARAME_PRODUCT_ID);
                isGame = true;
                // The push path starts in portrait and full screen; requestScratchUrl overwrites
                // screen and status_bar with the server's values and applies them again.
                screen = "1";
                status_bar = "0";
            } else {
                url = intent.getStringExtra(PARAME_URL);
                game_id = intent.getStringExtra(PARAME_ID_GAME);
                isWithdraw = intent.getBooleanExtra(PARAME_IS_WITHDRAW, false);
                isGame = intent.getBooleanExtra(PARAME_IS_GAME, false);
                screen = intent.getStringExtra(PARAME_SCREEN);//0 is horizontal,1 is vertical
                is_show_back_btn = intent.getStringExtra(PARAME_BACK_BTN);
                if_call = intent.getStringExtra(PARAME_GAME_TYPE);
                logout_url = intent.getStringExtra(PARAME_LOGOUT_URL);
                status_bar = intent.getStringExtra(PARAME_STATUS_BAR);
                screen_rotation = intent.getStringExtra(PARAME_SCREEN_ROTATION);
                remark = intent.getStringExtra(PARAME_REMARK);
            }

            // Orientation is requested before the content view is set. Non-game pages are always
            // locked to portrait, and screenOritation is set to 1.
            if (isGame) {
                setGameOrientation();
            } else {
                screenOritation = 1;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // A page counts as top-up only when its URL contains this path. On the push path url
            // is still empty here, so isTopup stays false.
            if (url.contains("/frontend/topup/index?lang=")) {
                isTopup = true;
            } else {
                isTopup = false;
            }
        }

        Logger.print(TAG, "------>url:" + url);
        // Hardware acceleration is turned on for the whole window that both WebViews draw into.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Window features must be requested before setContentView, or the framework throws. A game
        // with no status_bar value or "0" therefore goes title-less and full screen here, and
        // requestScratchUrl can later only clear the full-screen flag.
        if (isGame) {
            if (status_bar == null || status_bar.equals("0")) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        setContentView(R.layout.activity_web_view);
        // initViews reads isGame, isTopup and isWithdraw, so it has to run after the Intent is
        // parsed above.
        initViews();

        AndroidBugWorkaroundUtils.assistActivity(this);
        // Game pages set up and load the game view here; every other page was already loaded
        // inside initViews.
        if (isGame) {
            initStatusBar();
            initOriginWebView();
            if (isPushNotification) { //是推送消息的话，传递Id走相应的逻辑
                requestScratchUrl(game_id, produce_id);
            } else {
                loadGameUrl(url);
            }
        }
        // Only the top-up page asks for promotions. The request starts after initViews, so rlGif
        // exists by the time handleDialog shows it.
        if (isTopup)
            this.getActivityDialogList();
    }

    /**
     * ---- 弹窗图标

     * 充值活动

     * type 3
     */
    private void getActivityDialogList() {
        // Fetches the promotion list with the user token. A null body or data list ends quietly,
        // while a network failure shows a toast. Each entry whose info type is "3" is stored in
        // infoBean and shown, so when several match, the last one wins and is the one the icon's
        // dialog opens.
        LoadingDialog.showLoadingDialog(WebViewActivity.this);
        GetActivityListApi service = RetrofitCreateHelper.createApi(GetActivityListApi.class);

        service.commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(WebViewActivity.this)).enqueue(new Callback<GetActivityListBean>() {
            @Override
            public void onResponse(Call<GetActivityListBean> call, Response<GetActivityListBean> response) {
                LoadingDialog.dissmissLoadingDialog();
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                List<WindowBean> data = response.body().getData();
                for (int i = 0; i < data.size(); i++) {
                    WindowBean windowBean = data.get(i);
                    if (windowBean != null && windowBean.getInfo() != null) {
                        if ("3".equals(windowBean.getInfo().getType())) {
                            infoBean = windowBean.getInfo();
                            handleDialog(infoBean);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetActivityListBean> call, Throwable t) {
                Logger.print(TAG, "onFailure-------------->t:" + t.getMessage());
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(WebViewActivity.this);
            }
        });
    }

    /**
     * Re-checks the type, so any other promotion leaves the icon hidden. onPageFinished also hides
     * the icon or shows it again for each URL.
     */
    private void handleDialog(PromotionInfoBean infoBean) {
        if ("3".equals(infoBean.getType())) {//show gif icon
            rlGif.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the server for the URL of a push-notification game. On success with a non-blank URL, it
     * copies the display options from the reply, reapplies orientation and status bar, shows the
     * back button if asked, and loads the URL. A blank URL, a null body or a failed call just
     * finishes the screen.
     */
    private void requestScratchUrl(String game_id, String produce_id) {
        LoadingDialog.showLoadingDialog(WebViewActivity.this);
        GetGameUrl service = RetrofitCreateHelper.createApi(GetGameUrl.class);
        service.commit("2", "1.3", Constants.APPLanguage,
                SaveUserInfo.getUserToken(WebViewActivity.this), game_id, produce_id)
                .enqueue(new Callback<GetGameUrlBean>() {
                    @Override
                    public void onResponse(Call<GetGameUrlBean> call, Response<GetGameUrlBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(WebViewActivity.this);
                            finish();
                            return;
                        }
                        // Only "_0000" is treated as success. "_3003" opens SignActivity with the
                        // game and product IDs and closes this screen. Any other code shows the
                        // server message and closes.
                        if (response.body().getCode().equals("_0000")) {//请求成功
                            if (response.body().getUrl() == null || response.body().getUrl().trim().length() == 0) {
                                finish();
                            } else {
                                url = response.body().getUrl();
                                screen = response.body().getScreen();
                                is_show_back_btn = response.body().getIf_btn();
                                if_call = response.body().getIf_call();
                                logout_url = response.body().getLogout_url();
                                status_bar = response.body().getStatus_bar();
                                screen_rotation = response.body().getScreen_rotation();
                                // onCreate already applied portrait with status_bar "0". A status
                                // bar value other than "0" now clears the full-screen flag set
                                // then, before styling the bar.
                                setGameOrientation();
                                if (status_bar != null && !status_bar.equals("0")) {
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                    initStatusBar();
                                }
                                if (is_show_back_btn != null && is_show_back_btn.trim().equals("1")) {
                                    showFloatBackBt();
                                }
                                loadGameUrl(url);
                            }
                        } else if (response.body().getCode().equals("_3003")) {
                            ToastUtils.centerToastShort(WebViewActivity.this, response.body().getMessage());
                            //跳转到登录页面
                            Intent intent = new Intent(WebViewActivity.this, SignActivity.class);
                            intent.putExtra(SignActivity.EXTRA_FROM, 3);
                            intent.putExtra(PARAME_ID_GAME, game_id);  //游戏ID
                            intent.putExtra(PARAME_PRODUCT_ID, produce_id);  //游戏厂商ID
                            startActivity(intent);
                            finish();
                        } else {
                            // Before finishing, MainActivity is started unless
                            // ActivityStackManager reports another activity of this name, the same
                            // check the message handler makes for push pages.
                            ToastUtils.centerToastShort(WebViewActivity.this, response.body().getMessage());
                            if (!ActivityStackManager.isHasOtherActivity("WebViewActivity")) {
                                startActivity(new Intent(WebViewActivity.this, MainActivity.class));
                            }
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetGameUrlBean> call, Throwable t) {
                        // A network failure closes the screen, because the game view has no URL to
                        // load.
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(WebViewActivity.this);
                        finish();
                    }
                });
    }

    /**
     * Null or "0" leaves the window as onCreate set it. "1" makes the status bar transparent with
     * light icons and "2" makes it transparent with dark icons; any other value does nothing.
     */
    private void initStatusBar() {
        if (status_bar == null || status_bar.equals("0"))
            return;
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        if (status_bar.equals("1")) {
            mImmersionBar.transparentStatusBar().statusBarDarkFont(false).init();
        } else if (status_bar.equals("2")) {
            mImmersionBar.transparentStatusBar().statusBarDarkFont(true).init();
        }
    }

    /**
     * Sets up the game view: it hides the bridge view, turns on JavaScript, DOM storage, wide
     * viewport and zoom without on-screen controls, registers webJSInterface, and installs clients
     * that record the page URL, report load errors and watch for logout_url. It loads nothing
     * itself; the caller loads the URL afterwards.
     */
    private void initOriginWebView() {
        webview_activity_webview = (MyBridgeWebView) findViewById(R.id.webview_activity_webview);
        webview_activity_webview.setVisibility(View.GONE);
        gameWebView = (BrowserView) findViewById(R.id.webview_origina_ctivity_webview);
        gameWebView.setVisibility(View.VISIBLE);
        gameWebView.setInitialScale(1);
        if (is_show_back_btn != null && is_show_back_btn.trim().equals("1")) {
            showFloatBackBt();
        }
        WebSettings settings = gameWebView.getSettings();
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        // Drops the interface that some older system WebViews register by themselves under this
        // name.
        gameWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        settings.setDomStorageEnabled(true);//设置适应Html5的一些方法
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false); // 隐藏缩放按钮
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setNeedInitialFocus(true);//当webview调用requestFocus时为webview设置节点
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        settings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        settings.setAllowFileAccessFromFileURLs(false);//禁止从URL访问文件
        settings.setSavePassword(false);//禁止保存密码
        settings.setSaveFormData(false);//禁止保存表单信息
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);//允许webview自动播放多媒体
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        gameWebView.addJavascriptInterface(new webJSInterface(),
                "JSInterface");

        // The game view has no progress bar; the loading dialog from onPageStarted is shown
        // instead.
        progressbar_webview.setVisibility(View.GONE);
        gameWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Logger.print(TAG, "------------>initOriginWebView onProgressChanged:" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title_str) {
                super.onReceivedTitle(view, title_str);
                Logger.print(TAG, "-------------->title:" + title_str);
                // The onReceivedError overload taking a WebResourceRequest only exists from API
                // 23. On older versions an error page is therefore recognised by its title, so a
                // title such as "Error 500" hides the view and shows the error text.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title_str.contains("404")
                            || title_str.contains("500")
                            || title_str.contains("Error")
                            || title_str.contains("找不到网页")
                            || title_str.contains("Webpage not available")
                            || title_str.contains("Couldn't find the URL")
                            ) {
                        dealErrorRequest();
                    }
                }
            }
        });
        gameWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
                LoadingDialog.showLoadingDialog(WebViewActivity.this);
                Logger.print(TAG, "------------>initOriginWebView onPageStarted:" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.print(TAG, "------------>initOriginWebView onPageFinished:" + url);
                // The loading dialog closes one second after the page finishes, not at once.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dissmissLoadingDialog();
                    }
                }, 1000);
                // The delayed landscape switch happens only once, because the runnable clears the
                // flag and later pages that finish do not request it again.
                if (isLandscapeDelay) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            isLandscapeDelay = false;
                        }
                    }, 1000);
                }
                super.onPageFinished(view, url);

                // On the top-up page the promotion icon stays only on a URL ending in
                // usd-topup-home, and only when the stored promotion has type "3"; every other
                // page hides it.
                if (isTopup) {
                    if (!url.endsWith("usd-topup-home")) {
                        rlGif.setVisibility(View.GONE);
                    } else {
                        if (infoBean != null && "3".equals(infoBean.getType())) {//show gif icon
                            rlGif.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.print(TAG, "------------>onReceivedError222:" + error.getDescription().toString());
                // Sub-resource failures are ignored; only a failed main document replaces the page
                // with the error text.
                if (request.isForMainFrame()) {
                    dealErrorRequest();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL that contains the trimmed logout_url anywhere closes the game: returning
                // true stops the load, and message 0 is handled on the main thread. For example,
                // logout_url "/logout" matches a navigation whose path contains "/logout/done".
                // This String overload serves older API levels.
                if (logout_url != null && logout_url.trim().length() != 0 && url != null && url.trim().contains(logout_url.trim())) {
                    mHandler.sendEmptyMessage(0);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            // From API 24 this overload is called instead; it makes the same check on the
            // request's URL.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //加载到退出地址时关闭游戏页面
                if (logout_url != null && logout_url.trim().length() != 0 && request.getUrl() != null &&
                        request.getUrl().toString() != null && request.getUrl().toString().trim().contains(logout_url.trim())) {
                    mHandler.sendEmptyMessage(0);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // Focus goes to the game view so it receives key and text input.
        gameWebView.requestFocus();
    }

    /** A game's orientation from screen ("1" portrait) and screen_rotation ("1" turns to landscape later). */
    private void setGameOrientation() {
        if (screen != null && screen.trim().equals("1")) {
            screenOritation = 1;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            screenOritation = 0;
            // With screen_rotation "1" no orientation is requested now, and the landscape request
            // waits for the first page to finish. screenOritation is still set to 0, so the back
            // button bounds use landscape.
            if (screen_rotation != null && screen_rotation.equals("1")) {
                isLandscapeDelay = true;
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
    }

    private void loadGameUrl(String gameUrl) {
        gameWebView.loadUrl(gameUrl);
        Logger.print(TAG, "------------>initOriginWebView url:" + gameUrl);
    }

    /**
     * Both views call this for a failed main page. It closes any loading dialog, hides whichever
     * view exists and shows the error text.
     */
    private void dealErrorRequest() {//请求失败的处理
        LoadingDialog.dissmissLoadingDialog();
        if (gameWebView != null)
            gameWebView.setVisibility(View.GONE);
        if (webview_activity_webview != null)
            webview_activity_webview.setVisibility(View.GONE);
        tv_load_error_webview.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the draggable back button on a game page. A tap calls onBackPressed, and a drag moves
     * the button by changing its margins within the screen bounds worked out here.
     */
    private void showFloatBackBt() {
        mMainLayout = (FrameLayout) findViewById(R.id.main_layout);
        bt_float_back = (Button) findViewById(R.id.bt_float_back);
        bt_float_back.setVisibility(View.VISIBLE);
        screenWidth = Util.getScreenHeight(this);
        screenHeight = Util.getScreenWidth(this);
        bt_float_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // size is 30 dp in pixels, for example 90 px at a density of 3. It is both the button's
        // width and height, and it is subtracted from the bounds so the whole button stays on
        // screen.
        final int size = Util.dp2px(this, 30);
        // The local copies are reordered by screenOritation: with helper values 1080 and 2340 in
        // landscape, sWidth becomes 2340 and sHeight 1080, and in portrait they are the other way
        // round.
        int sWidth = screenWidth;
        int sHeight = screenHeight;
        int temp = 0;
        if (screenOritation == 0) { //horizontal
            if (sWidth <= sHeight) {
                temp = sWidth;
                sWidth = sHeight;
                sHeight = temp;
            }
        } else {//vertical
            if (sWidth > sHeight) {
                temp = sWidth;
                sWidth = sHeight;
                sHeight = temp;
            }
        }

        // The button starts 5 dp from the left and 60 dp from the top of the FrameLayout.
        FrameLayout.LayoutParams btLp = new FrameLayout.LayoutParams(size, size);
        btLp.leftMargin = Util.dp2px(this, 5);
        btLp.topMargin = Util.dp2px(this, 60);
        bt_float_back.setLayoutParams(btLp);
        final int realSWidth = sWidth;
        final int realSHeight = sHeight;
        bt_float_back.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates stay steady while the button moves, unlike coordinates
                // relative to the button itself.
                final int x = (int) event.getRawX();
                final int y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                        isclick = false;
                        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v
                                .getLayoutParams();
                        // xDelta and yDelta hold the finger's offset from the button's margins, so
                        // each move keeps the same grip: margin = raw position - delta.
                        xDelta = x - lParams.leftMargin;
                        yDelta = y - lParams.topMargin;
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        startX = lastX;
                        startY = lastY;
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        //移动距离不超过10像素时视为点击
                        int left = Math.abs(startX - lastX);
                        int up = Math.abs(startY - lastY);
                        // lastX and lastY change only on moves. A press released within 10 px of
                        // where it started on both axes counts as a tap and returns false, which
                        // hands the event to the button's own touch handling, where its click
                        // listener runs.
                        if (left <= 10 && up <= 10) {
                            isclick = false;
                        } else {
                            isclick = true;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        //按钮滑动代码
                        isclick = true;
                        //或得新的偏移值
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v
                                .getLayoutParams();
                        // Example: with realSWidth 2340 and size 90, left is clamped to 0..2250,
                        // so a finger at raw x 2400 with xDelta 40 gives 2360, which is stored as
                        // 2250.
                        int left = x - xDelta;
                        int up = y - yDelta;
                        if (left < 0) {
                            left = 0;
                        } else if (left > realSWidth - size) {
                            left = realSWidth - size;
                        }
                        if (up < 0) {
                            up = 0;
                        } else if (up > realSHeight - size) {
                            up = realSHeight - size;
                        }
                        //通过修改外边距让按钮跟随手指移动
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = up;
                        v.setLayoutParams(layoutParams);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        mMainLayout.invalidate();
                        break;
                    default:
                        isclick = false;
                        break;
                }
                //返回true说明这个事件已经被当前view消耗了
                return isclick;
            }
        });
    }

    /**
     * The finger's offset from the button's margins, set on ACTION_DOWN and used on every move.
     */
    private int xDelta;
    private int yDelta;
    /**
     * The value the drag listeners return; it is package-private so WebViewFloatTouchListener can
     * set it too.
     */
    boolean isclick = false;

    /**
     * Finds the shared views and sizes the title bar. For non-game pages it also builds the URL,
     * configures the bridge view with its clients and loads it. The help button, the promotion
     * icon and its spinning background are set up only on this non-game path, so rlGif stays null
     * for games.
     */
    private void initViews() {
        rela_top_webview = (RelativeLayout) findViewById(R.id.rela_top_webview);
        // The title bar height is a share of screen height. When the bar is visible, its height is
        // reset to 10 percent, for example 200 px on a 2000 px screen, with top padding equal to
        // the status bar height.
        rela_top_webview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(this) * Constants.height_percent_top_title / 100));
        if (isGame || isTopup || isWithdraw) {
            rela_top_webview.setVisibility(View.GONE);
        } else {
            rela_top_webview.setVisibility(View.VISIBLE);
            rela_top_webview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(this) * 10 / 100));
            rela_top_webview.setPadding(0, Util.getStatusBarHeight(this), 0, 0);
        }
        linear_back_webview = (LinearLayout) findViewById(R.id.linear_back_webview);
        tv_title_webview = (TextView) findViewById(R.id.tv_title_webview);
        tv_load_error_webview = (TextView) findViewById(R.id.tv_load_error_webview);
        linear_back_webview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        progressbar_webview = (ProgressBar) findViewById(R.id.progressbar_webview);

        webview_activity_webview = (MyBridgeWebView) findViewById(R.id.webview_activity_webview);
        // Game pages stop here, and initOriginWebView does the rest after this returns.
        if (isGame)
            return;
        // The stored template has {token}, {lang} and {version} placeholders, which receive the
        // user token, a language and "1.3". "khr" becomes "kh", "zn" becomes "cn", and any other
        // language is inserted as it is. If nothing is stored, initToServer fetches the
        // configuration and reloadH5Url later loads the built URL; meanwhile the Intent URL is
        // loaded below.
        if (isTopup) {
            String topate_url = SaveAppConfigureInfo.getValueByKey(WebViewActivity.this, "topup_url");
            if (topate_url == null || topate_url.trim().length() == 0) {
                initToServer();
            } else {
                topate_url = topate_url.replace("{token}", SaveUserInfo.getUserToken(WebViewActivity.this));
                if (Constants.APPLanguage.equals("khr")) {
                    topate_url = topate_url.replace("{lang}", "kh");
                } else if (Constants.APPLanguage.equals("zn")) {
                    topate_url = topate_url.replace("{lang}", "cn");
                } else {
                    topate_url = topate_url.replace("{lang}", Constants.APPLanguage);
                }
                topate_url = topate_url.replace("{lang}", Constants.APPLanguage);
                topate_url = topate_url.replace("{version}", "1.3");
                url = topate_url;
            }
        } else if (isWithdraw) {
            // Same substitution as the top-up case, using the withdraw_url template.
            String topate_url = SaveAppConfigureInfo.getValueByKey(WebViewActivity.this, "withdraw_url");
            if (topate_url == null || topate_url.trim().length() == 0) {
                initToServer();
            } else {
                topate_url = topate_url.replace("{token}", SaveUserInfo.getUserToken(WebViewActivity.this));
                if (Constants.APPLanguage.equals("khr")) {
                    topate_url = topate_url.replace("{lang}", "kh");
                } else if (Constants.APPLanguage.equals("zn")) {
                    topate_url = topate_url.replace("{lang}", "cn");
                } else {
                    topate_url = topate_url.replace("{lang}", Constants.APPLanguage);
                }
                topate_url = topate_url.replace("{version}", "1.3");
                url = topate_url;
            }
        }
        Logger.print(TAG, "----->进入充值提现页面  isTopup:" + isTopup + "   isWithdraw:" + isWithdraw);
        webview_activity_webview.requestFocus(View.FOCUS_DOWN);
        webview_activity_webview.setEnabled(true);

        webview_activity_webview.setVerticalScrollBarEnabled(true);//设置滚动条的样式  SCROLLBARS_OUTSIDE_OVERLAY：滚动条以覆盖模式显示在WebView内容区域之外的边缘。
        webview_activity_webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webview_activity_webview.getSettings().setDomStorageEnabled(true);
        webview_activity_webview.getSettings().setTextZoom(100);//固定文字缩放比例为100%，不受系统字体大小影响。
        webview_activity_webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);//开启硬件加速
        webview_activity_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//使用窄列布局

        // Cached content is used whenever present, even if it has expired, and the network only
        // when nothing is cached; the game view uses LOAD_DEFAULT instead.
        webview_activity_webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview_activity_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview_activity_webview.getSettings().setUseWideViewPort(true);
        webview_activity_webview.getSettings().setSupportZoom(true);
        webview_activity_webview.getSettings().setJavaScriptEnabled(true);
        webview_activity_webview.getSettings().setDomStorageEnabled(true);//设置适应Html5的一些方法
        webview_activity_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview_activity_webview.getSettings().setUseWideViewPort(true);
        webview_activity_webview.getSettings().setLoadWithOverviewMode(true);
        webview_activity_webview.getSettings().setLoadsImagesAutomatically(true);

        webview_activity_webview.getSettings().setDisplayZoomControls(false); // 隐藏缩放按钮

        webview_activity_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口

        webview_activity_webview.getSettings().setAllowFileAccessFromFileURLs(false);//禁止从URL访问文件
        webview_activity_webview.getSettings().setSavePassword(false);//禁止保存密码
        webview_activity_webview.getSettings().setSaveFormData(false);//禁止保存表单信息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //   设置 WebView 是否阻止加载 HTTP，HTTPS 混合内容。
            //   MIXED_CONTENT_ALWAYS_ALLOW：允许从任何来源加载内容，即使起源是不安全的；
            //   MIXED_CONTENT_NEVER_ALLOW：不允许Https加载Http的内容，即不允许从安全的起源去加载一个不安全的资源；
            //   MIXED_CONTENT_COMPATIBILITY_MODE：当涉及到混合式内容时，WebView 会尝试去兼容最新Web浏览器的风格。 
            webview_activity_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            webview_activity_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);//允许webview自动播放多媒体
        }

        // Both views register the same interface name, so pages in either can call Logout and
        // IsOrigin.
        webview_activity_webview.addJavascriptInterface(new webJSInterface(),
                "JSInterface");

        // url here is either the Intent URL or the top-up or withdraw URL built above.
        webview_activity_webview.loadUrl(url);

        /**
         设置H5页面的WebChromeClient对象
         该onProgressChanged方法可以做一个网页加载进度的监控，变量newProgress代表加载的进度
         */
        webview_activity_webview.setWebChromeClient(new MyWebChromClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden, and it stays hidden for later loads because nothing
                // here shows it again.
                if (newProgress == 100) {
                    //新进度是100的话，隐藏进度条
                    progressbar_webview.setProgress(newProgress);
                    progressbar_webview.setVisibility(View.GONE);
                } else {
                    progressbar_webview.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title_str) {
                super.onReceivedTitle(view, title_str);
                Logger.print(TAG, "-------------->title:" + title_str);
                // Below API 23 an error title triggers dealErrorRequest, as in the game view.
                // Otherwise, and on every newer version, the page title becomes the title bar
                // text.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (title_str.contains("404")
                            || title_str.contains("500")
                            || title_str.contains("Error")
                            || title_str.contains("找不到网页")
                            || title_str.contains("Webpage not available")
                            || title_str.contains("Couldn't find the URL")
                            ) {
                        dealErrorRequest();
                    } else {
                        if (title_str != null) {
                            tv_title_webview.setText(title_str);
                        }
                    }
                } else {
                    if (title_str != null) {
                        tv_title_webview.setText(title_str);
                    }
                }
            }
        });

        webview_activity_webview.setWebViewClient(new BridgeWebViewClient(webview_activity_webview) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.print(TAG, "---->shouldOverrideUrlLoading   url:" + url);
                // tel: links and the payment app's scheme are handed to the system as VIEW intents
                // and the load is cancelled; every other URL returns false, so the view loads it
                // itself.
                if (url.startsWith("tel:")) {//H5调用系统拨号
                    Intent call = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(call);
                    return true;
                }
                if (url.startsWith("pipay://payments/scan")) {//H5打开支付APP
                    Intent call = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(call);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.print(TAG, "---->onReceivedError   requestURL:" + request.getUrl() + "  error code:" + error.getErrorCode() + "  描述：" + error.getDescription() + "  全部：" + error.toString());
                // Only a main-frame failure swaps the page for the error text.
                if (request.isForMainFrame()) {
                    dealErrorRequest();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the page for IsOrigin before the parent runs, then shows the loading
                // dialog that onPageFinished closes.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
                LoadingDialog.showLoadingDialog(WebViewActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingDialog.dissmissLoadingDialog();
            }
        });

        // The help button exists only on the withdraw page. It opens another WebViewActivity with
        // the withdraw description URL, as an ordinary page with a title bar.
        rela_help_webview = (RelativeLayout) findViewById(R.id.rela_help_webview);
        if (isWithdraw) {
            rela_help_webview.setVisibility(View.VISIBLE);
            rela_help_webview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                    intent.putExtra(PARAME_URL, Constants.URL_WITHDRAW_DESCRIPTION);
                    startActivity(intent);
                }
            });
        } else {
            rela_help_webview.setVisibility(View.GONE);
        }

        ivGifBg = findViewById(R.id.iv_gif_bg_webView_activity);
        ivGif = findViewById(R.id.iv_gif_webView_activity);
        rlGif = findViewById(R.id.rl_gif);

        // Plays the promotion icon as an animated GIF; RESOURCE caches the decoded resource on
        // disk.
        Glide.with(this)
                .asGif()
                .load(R.drawable.icon_topup_web_view_activity)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivGif);
        // The background turns a full circle about its centre every 6 seconds. A repeat count of
        // 1000 means 1001 turns, which keeps it spinning for a little over 100 minutes.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(6000);
        rotateAnimation.setRepeatCount(1000);
        ivGifBg.startAnimation(rotateAnimation);

        rlGif.setOnClickListener(this);
    }

    /**
     * Only rlGif is routed here. The dialog receives the stored promotion's child type, date range
     * and amount list, and without a stored promotion a tap does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_gif) {
            if (infoBean != null) {
                new TopupActivityDialog.Builder(WebViewActivity.this)
                        .setType(infoBean.getChild_type())
                        .setInWebView(true)
                        .setRange(infoBean.getDate_range().getStart(), infoBean.getDate_range().getEnd(), infoBean.getChild_type())
                        .setData(infoBean.getConfig().getAmount_list())
                        .show();
            }
        }
    }

    /**
     * 请求初始化配置，成功后重新加载H5页面
     */
    private void initToServer() {
        // Requests app configuration, sending the device model and OS release. On "_0000" it saves
        // the returned settings, including the top-up and withdraw URL templates, and then reloads
        // the page. Other codes are ignored, and a network failure only shows a toast.
        Init service = RetrofitCreateHelper.createApi(Init.class);
        service.commit("2", "1.3", Constants.APPLanguage, ""
                , "", Build.MODEL, Build.VERSION.RELEASE, "0.0,0.0", SaveUserInfo.getUserToken(WebViewActivity.this),
                Constants.channel_id)
                .enqueue(new Callback<InitBean>() {
                    @Override
                    public void onResponse(Call<InitBean> call, Response<InitBean> response) {
                        if (response.body() != null && response.body().getCode() != null && response.body().getCode().equals("_0000")) {
                            InitBean.DataBean dataBean = response.body().getData();
                            SaveAppConfigureInfo.saveConfigureInfo(WebViewActivity.this,
                                    dataBean.getSwitch_info(),
                                    dataBean.getVer_info().getStatus(),
                                    dataBean.getVer_info().getMessage(),
                                    dataBean.getVer_info().getUrl(),
                                    dataBean.getOdd().get_$2D(),
                                    dataBean.getOdd().get_$3D(),
                                    dataBean.getOdd().get_$5D(),
                                    dataBean.getBall_switch_info(),
                                    dataBean.getContact_number(),
                                    dataBean.getPayment_service().getTopup_url(),
                                    dataBean.getPayment_service().getWithdraw_url(),
                                    dataBean.getIp_switch(),
                                    dataBean.getPrivate_police(),
                                    dataBean.getUser_agreement(),
                                    dataBean.getAbout_us());
                            reloadH5Url();
                        }
                    }

                    @Override
                    public void onFailure(Call<InitBean> call, Throwable t) {
                        ToastUtils.showRequestFailToast(WebViewActivity.this);
                    }
                });
    }

    /**
     * Builds the top-up or withdraw URL from the freshly saved template the same way initViews
     * does, then reloads the bridge view. If the template is still empty, the current url is
     * loaded again.
     */
    private void reloadH5Url() {
        if (isTopup) {
            String topate_url = SaveAppConfigureInfo.getValueByKey(WebViewActivity.this, "topup_url");
            if (topate_url != null && topate_url.trim().length() != 0) {
                topate_url = topate_url.replace("{token}", SaveUserInfo.getUserToken(WebViewActivity.this));
                if (Constants.APPLanguage.equals("khr")) {
                    topate_url = topate_url.replace("{lang}", "kh");
                } else if (Constants.APPLanguage.equals("zn")) {
                    topate_url = topate_url.replace("{lang}", "cn");
                } else {
                    topate_url = topate_url.replace("{lang}", Constants.APPLanguage);
                }
                topate_url = topate_url.replace("{version}", "1.3");
                url = topate_url;
            }
        } else if (isWithdraw) {
            String topate_url = SaveAppConfigureInfo.getValueByKey(WebViewActivity.this, "withdraw_url");
            if (topate_url != null && topate_url.trim().length() != 0) {
                topate_url = topate_url.replace("{token}", SaveUserInfo.getUserToken(WebViewActivity.this));
                if (Constants.APPLanguage.equals("khr")) {
                    topate_url = topate_url.replace("{lang}", "kh");
                } else if (Constants.APPLanguage.equals("zn")) {
                    topate_url = topate_url.replace("{lang}", "cn");
                } else {
                    topate_url = topate_url.replace("{lang}", Constants.APPLanguage);
                }
                topate_url = topate_url.replace("{version}", "1.3");
                url = topate_url;
            }
        }
        webview_activity_webview.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // On a game page, back never navigates history. It asks for confirmation in a dialog that
        // matches the orientation, passing mHandler and 0, the message that closes the page.
        if (isGame) {
            int language = SaveLanguageInfo.getLanguage(WebViewActivity.this);
            String title = "", message = "";
            // Language 0 or 1 gets English text, and 2 and 3 get their own strings; any other
            // value leaves title and message empty.
            if (language == 0 || language == 1) {
                title = "Note";
                message = "Close game?";
            } else if (language == 2) {
                title = "提示";
                message = "退出游戏吗?";
            } else if (language == 3) {
                title = "សំគាល់";
                message = "ចាកចេញ?";
            }
            if (screen != null && screen.trim().equals("1")) {
                ConfirmAlertDialog.showDialog(this, title, message, mHandler, 0, true);
            } else {
                ConfirmAlertDialog_Horizontal.showDialog(this, title, message, mHandler, 0);
            }
        } else {
            // With history, a withdraw page back at its start URL closes; the comparison removes
            // all slashes, so "a/b/" equals "a/b". Any top-up index page also closes, and any
            // other page goes back one step. Without history the parent finishes the activity.
            if (webview_activity_webview.canGoBack()) {
                String history_url = webview_activity_webview.getUrl();//获取当前链接
                if (history_url.replace("/", "").equals(url.replace("/", "")) && isWithdraw) {
                    finish();
                } else {
                    //当前是充值首页时直接关闭页面
                    if (history_url.contains(url_topup_first_page)) {
                        finish();
                    } else {
                        webview_activity_webview.goBack();
                    }
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Path fragment that onBackPressed uses to spot the top-up start page.
     */
    String url_topup_first_page = "/frontend/topup/index";

    /**
     * Methods that pages call through JSInterface. They run on a WebView background thread, which
     * is why Logout posts to mHandler rather than finishing directly.
     */
    public class webJSInterface {

        @JavascriptInterface
        public void Logout() {
            mHandler.sendEmptyMessage(0);
        }

        /**
         * The token is read fresh from storage on each allowed call and also kept in token. The
         * authority includes user info and port as well as host, so any difference in those fails
         * the check.
         */
        @JavascriptInterface
        public String IsOrigin() {
            // Only a page from the site this screen opened (same scheme, host and port) gets it.
            if (pageUrl == null || !Objects.equals(Uri.parse(pageUrl).getScheme(), Uri.parse(url).getScheme())
                    || !Objects.equals(Uri.parse(pageUrl).getAuthority(), Uri.parse(url).getAuthority())) {
                return "";
            }
            token = SaveUserInfo.getUserToken(WebViewActivity.this);
            return token;
        }
    }

    /**
     * Chrome client of the bridge view. It supplies a drawable as the poster shown before a video
     * plays and falls back to the default if decoding throws.
     */
    class MyWebChromClient extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            //视频默认封面图
            try {
                return BitmapFactory.decodeResource(getResources(), R.drawable.picture_load_fail_2);
            } catch (Exception e) {
                return super.getDefaultVideoPoster();
            }
        }
    }

    /**
     * Sends the game logout with the user token. The reply and any failure are only logged, and
     * the caller finishes the activity without waiting.
     */
    private void backGame() {
        GameLogout service = RetrofitCreateHelper.createApi(GameLogout.class);
        service.commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(WebViewActivity.this)).enqueue(new Callback<GetPhoneCodeBean>() {
            @Override
            public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                Logger.print(TAG, "backGame---------------->response:" + response.body());
            }

            @Override
            public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                Logger.print(TAG, "backGame---------------->onFailure:" + t.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Each path tears down only the view it used. The view is removed from its parent before
        // destroy, and the reference is cleared whether or not destroy throws. The game path also
        // clears the view's cache and deletes the WebView database files and cache folder.
        if (isGame) {
            gameWebView.clearCache(true);
            gameWebView.clearHistory();
            gameWebView.removeAllViews();
            ((ViewGroup) gameWebView.getParent()).removeView(gameWebView);
            try {
                gameWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            gameWebView = null;
            clearWebViewCache1();
        } else {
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
        // Closes any loading dialog that a page or request left open before the activity goes.
        LoadingDialog.dissmissLoadingDialog();
        super.onDestroy();
    }

    /**
     * Deletes the WebView database files by name and the WebView cache folder under the app cache
     * directory; a missing file or folder is no error.
     */
    public void clearWebViewCache1() {

        try {
            this.deleteDatabase("webview.db");
            this.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //WebView 缓存文件
        String appCachePath = getCacheDir().getAbsolutePath();
        File WebViewCacheDir = new File(appCachePath + "/org.chromium.android_webview");
        if (WebViewCacheDir.exists()) {
            deleteFile(WebViewCacheDir);
        }
    }

    /**
     * Deletes a file, or a directory depth-first: children go first because File.delete fails on a
     * directory that still has contents. Failed deletes are ignored.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * Page name set in onResume and reused in onPause, so each onPageStart is paired with an
     * onPageEnd of the same name.
     */
    private String TAG_PAGE = "";

    @Override
    public void onResume() {
        super.onResume();
        // Only withdraw, top-up and game pages are tracked; the game page name includes game_id,
        // so game_id 12 gives "游戏ID:12".
        if (isWithdraw) {
            TAG_PAGE = "提现";
            MobclickAgent.onPageStart(TAG_PAGE);              //手动统计页面
            MobclickAgent.onResume(this);
        } else if (isTopup) {
            TAG_PAGE = "充值页";
            MobclickAgent.onPageStart(TAG_PAGE);              //手动统计页面
            MobclickAgent.onResume(this);
        } else if (isGame) {
            TAG_PAGE = "游戏ID:" + game_id;
            MobclickAgent.onPageStart(TAG_PAGE);              //手动统计页面
            MobclickAgent.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same condition as onResume, so a pause is reported only for pages whose resume was
        // reported.
        if (isWithdraw || isTopup || isGame) {
            MobclickAgent.onPageEnd(TAG_PAGE);              //手动统计页面
            MobclickAgent.onPause(this);
        }
    }
}
