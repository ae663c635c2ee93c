/*
 * Runs the app's main screen, a pager of three fragments (home, results, me) with a bottom bar of
 * tab views, and also handles incoming links and install parameters. onCreate binds the views,
 * reads the start page from the intent, fills the pager, turns push on or off from a stored switch
 * value, applies the language and then starts link handling. Page changes go through the pager
 * listener into currentItem and switchTab, which recolours the bar. Fragments call back through
 * onFragmentInteraction to open other activities or toggle the me red dot, and link callbacks may
 * change tab, open a game URL or report a skip id once. Back must be pressed twice to close every
 * activity.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.gyf.immersionbar.ImmersionBar;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.GetGameUrl;
import com.lorvonia.mohasomnanglite.api.SkipDownloadApi;
import com.lorvonia.mohasomnanglite.api.bean.GetGameUrlBean;
import com.lorvonia.mohasomnanglite.api.bean.SkipDownloadBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.base.FragmentPagerAdapter;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.db.DataBaseOperateHelper;
import com.lorvonia.mohasomnanglite.db.RedPointDataBaseOperateHelper;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveActivityRecordRedPointStatus;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.function.SaveAppStatus;
import com.lorvonia.mohasomnanglite.function.SaveLanguageInfo;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.ActivityStackManager;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.service.PollingService;
import com.lorvonia.mohasomnanglite.service.PollingUtils;
import com.lorvonia.mohasomnanglite.ui.fragment.HallFragment_New;
import com.lorvonia.mohasomnanglite.ui.fragment.HomeFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.MeFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.ResultFragment;
import com.lorvonia.mohasomnanglite.ui.widgets.NoScrollViewPager;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.DoubleClickUtil;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.MD5;
import com.lorvonia.mohasomnanglite.util.SPUtils;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements View.OnClickListener, OnFragmentInteractionListener {

    /**
     * Extra key sent with value "1" on the SignActivity intent for the register action, so that
     * activity can tell it apart from a plain sign-in launch.
     */
    public static String NEED_SHOW_REGISTER = "need_show_register";
    /**标明需要展示哪个页面*/
    public static final String WILL_SHOW_PAGE = "WILL_SHOW_PAGE";
    /**
     * Tab containers; each one shares its click case in onClick with the icon view of the same
     * tab, so tapping either moves to the same page.
     */
    private RelativeLayout linear_find_main;
    private RelativeLayout linear_me_main;
    private LinearLayout linear_results_main;
    private LinearLayout linear_hall_main;
    /**
     * Caption views under the icons; switchTab colours the selected caption colorOrange3 and the
     * others colorDark_32.
     */
    private TextView tv_find_word_main;
    private TextView tv_me_word_main;
    private TextView tv_results_word_main;
    private TextView tv_hall_word_main;
    /**
     * Red-dot badges: the discover dot shows while SaveAppStatus reports a first run and clears on
     * the first tap of that tab; the me dot follows the unread-record actions sent by fragments.
     */
    private ImageView iv_redpoint_discover;
    private ImageView iv_redpoint_me;

    /**
     * Icon views whose background drawable switchTab swaps between light and gray versions to mark
     * the selected tab.
     */
    private TextView tv_hall;
    private TextView tv_find;
    private TextView tv_me;
    private TextView tv_results;


    private String TAG = getClass().getSimpleName();

    /**
     * Index of the page on screen; -1 only until onCreate reads the intent, then kept in step by
     * the pager listener and the link handler. switchToPage compares against it to ignore taps on
     * the tab already shown.
     */
    private int currentItem = -1;
    /**
     * Pager that holds the three fragments; initDatas sets its adapter and onDestroy detaches it.
     */
    private NoScrollViewPager main_vp;
    private FragmentPagerAdapter<Fragment> mPagerAdapter;
    /**
     * Stored switch value from SaveAppConfigureInfo; when it trims to "0", initDatas disables
     * push. It starts as "1" and is overwritten in both onCreate and initDatas.
     */
    String switch_info = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initDatas, because initDatas uses main_vp and switchTab uses
        // the tab views bound there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        ImmersionBar.with(this).init();

        switch_info = SaveAppConfigureInfo.getConfigureInfo_switch_info(this);
        // The extra defaults to 0, so an intent without WILL_SHOW_PAGE opens the home page; an
        // intent with WILL_SHOW_PAGE=1 opens the results page.
        if (getIntent() != null) {
            currentItem = getIntent().getIntExtra(WILL_SHOW_PAGE, 0);
        } else {
            if (currentItem == -1) {
                currentItem = 0;
            }
        }

        initDatas();
        setLanguage();
        // Runs last because link callbacks call switchTab and main_vp.setCurrentItem, which need
        // the adapter that initDatas installs.
        initUmeng();
    }

    /**
     * Sets push on or off from stored configuration, fills the pager with its three fragments,
     * selects the start page and registers the listener that keeps currentItem and the bar in
     * step.
     */
    private void initDatas() {


        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // Read again here, so the push decision uses the value stored at this moment.
        switch_info = SaveAppConfigureInfo.getConfigureInfo_switch_info(this);
        Logger.print("MainActivity","---->switch_info:"+switch_info+"  SaveAppConfigureInfo.isGoogleReview(getApplicationContext()):"+SaveAppConfigureInfo.isGoogleReview(getApplicationContext()));
        // Push is disabled when the switch value is "0" or isGoogleReview returns true, and
        // enabled otherwise. Both callbacks only log the result, so a failed change raises no
        // error.
        if (switch_info.trim().equals("0") || SaveAppConfigureInfo.isGoogleReview(getApplicationContext())) {

            PushAgent.getInstance(this).disable(new UPushSettingCallback() {
                @Override
                public void onSuccess() {
                    Logger.print(TAG, "---------->关闭推送成功");
                }

                @Override
                public void onFailure(String s, String s1) {

                    Logger.print(TAG, "---------->关闭推送失败");
                }
            });


        } else {
            PushAgent.getInstance(this).enable(new UPushSettingCallback() {
                @Override
                public void onSuccess() {
                    Logger.print(TAG, "---------->开启推送成功");
                }

                @Override
                public void onFailure(String s, String s1) {

                    Logger.print(TAG, "---------->开启推送失败");
                }
            });
        }
        // The order of adding fixes the page indexes used everywhere else: 0 home, 1 results, 2
        // me.
        mPagerAdapter.addFragment(HomeFragment.newInstance());
        mPagerAdapter.addFragment(ResultFragment.newInstance(null, null));
        mPagerAdapter.addFragment(MeFragment.newInstance(null, null));
        mPagerAdapter.setLazyMode(true);
        main_vp.setAdapter(mPagerAdapter);
        // The start page is set and switchTab called directly because the page-change listener is
        // only added afterwards, so this first selection never reaches it.
        main_vp.setCurrentItem(currentItem);
        // Keeps one page on each side of the current one alive; with three pages, the middle page
        // keeps both of its neighbours.
        main_vp.setOffscreenPageLimit(1);
        switchTab(currentItem);

        main_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change from setCurrentItem ends up here, from a tab tap or a link, so
                // this is the one place where currentItem and the bar colours are updated
                // together.
                currentItem = position;
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void setLanguage() {
        SaveLanguageInfo.setAPPLanguage(this);
    }

    /**
     * Sets the analytics scenario, passes any launch URI to MobclickLink, and asks for install
     * parameters until a reply has arrived; both paths report back through linkListener.
     */
    private void initUmeng() {
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);

        Uri uri = getIntent().getData();
        if (uri != null) {
            MobclickLink.handleUMLinkURI(this, uri,linkListener);
        }

        // key_Has_Get_InstallParams in MY_PREFERENCE is written only by onInstall, so
        // getInstallParams is requested on each launch until an install callback has run, and
        // never after that.
        SharedPreferences prefs = getSharedPreferences("MY_PREFERENCE", Activity.MODE_PRIVATE);
        Boolean hasGetInstallParams = prefs.getBoolean("key_Has_Get_InstallParams", false);
        //尚未调用实时参数
        if (!hasGetInstallParams) {
            MobclickLink.getInstallParams(MainActivity.this,linkListener);
        }

    }

    /**
     * Install parameters kept by onInstall; onLink reads them for a skip id when the first-launch
     * flag is still unset.
     */
    private HashMap<String, String> mInstallParams;
    //添加监听回调
    private final UMLinkListener linkListener = new UMLinkListener() {
        // Handles only paths that contain /moha/lite. The type parameter selects the action: "1"
        // home, "2" open a game URL, "3" me page, "4" top-up web page, and any other value home.
        @Override
        public void onLink(String path, HashMap<String, String> params) {
            Logger.print("llx", "path=" + path);

            // This early return also skips the logging and the install-parameter block further
            // down, so links with other paths have no effect.
            if (!path.contains("/moha/lite")) {
                return;
            }
            if (!params.isEmpty()) {
                String type = params.get("type");
                String produceId = params.get("produce_id");
                String gameId = params.get("game_id");
                String skipId = params.get("skip_id");
                // For example, type "3" sets currentItem to 2, highlights the me tab and moves the
                // pager. currentItem is set first so that later switchToPage taps compare against
                // the right page.
                if ("1".equals(type)) {
                    currentItem = 0;
                    switchTab(0);
                    main_vp.setCurrentItem(currentItem);

                } else if ("2".equals(type)) {
                    // A missing or empty produce_id is sent as an empty string, while gameId is
                    // passed on as received.
                    if(TextUtils.isEmpty(produceId)){
                        getGameTargetUrl(gameId, "");
                    }else{
                        getGameTargetUrl(gameId, produceId);
                    }

                } else if ("3".equals(type)) {
                    currentItem = 2;
                    switchTab(2);
                    main_vp.setCurrentItem(currentItem);

                } else if ("4".equals(type)) {

                    Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                    // The page URL is the base URL plus /frontend/topup/index with query values
                    // lang, the stored user token and ver=1.3, all joined as plain strings.
                    intent.putExtra(WebViewActivity.PARAME_URL, Constants.getBaseUrl() + "/frontend/topup/index" + "?lang=" + Constants.APPLanguage + "&token=" + SaveUserInfo.getUserToken(MainActivity.this) + "&ver=1.3");
                    startActivity(intent);

                } else {
                    currentItem = 0;
                    switchTab(0);
                    main_vp.setCurrentItem(currentItem);

                }
                // is_first_launch_by_link stays empty until the first handled link and is then set
                // to "1", so this branch can send a skip report only for that first link; if that
                // link has no skip_id, this branch never reports.
                if (TextUtils.isEmpty(SPUtils.getString(MainActivity.this, "is_first_launch_by_link", ""))) {
                    SPUtils.saveString(MainActivity.this,"is_first_launch_by_link","1");
                    if (!TextUtils.isEmpty(skipId)) {
                        skipDownload(skipId);
                    }
                }
                //保存skipId
                SPUtils.saveString(MainActivity.this,"deep_link_skip_id",skipId);
            }

            if (!params.isEmpty()) {
                Set<String> keySet = params.keySet();
                for (String key : keySet) {
                    Logger.print("llx", "key=" + key + ",value = " + params.get(key));
                }
            }

            // Install parameters are checked on every link, but they lead to a report only while
            // the first-launch flag is still empty, so a link that set the flag above prevents
            // this path. Here the skip id is stored only inside that first-launch branch.
            if (mInstallParams != null && mInstallParams.isEmpty() == false) {
                Set<String> keySet = mInstallParams.keySet();
                for (String key : keySet) {
                    Logger.print("llx", "key=" + key + ",value = " + mInstallParams.get(key));
                }

                if (TextUtils.isEmpty(SPUtils.getString(MainActivity.this, "is_first_launch_by_link", ""))) {
                    SPUtils.saveString(MainActivity.this,"is_first_launch_by_link","1");
                    String skipId = mInstallParams.get("skip_id");
                    if (!TextUtils.isEmpty(skipId)) {
                        skipDownload(skipId);
                    }

                    SPUtils.saveString(MainActivity.this,"deep_link_skip_id",skipId);
                }

            }
        }

        @Override
        public void onInstall(HashMap<String, String> params, Uri uri) {
            if (params.isEmpty()==false||uri.toString().isEmpty()==false) {
                if (params.isEmpty()==false) {
                    mInstallParams = params;
                }

                if (uri.toString().isEmpty()==false) {
                    MobclickLink.handleUMLinkURI(MainActivity.this, uri,linkListener);
                }
            }
            // The done flag is written whatever arrived, even when both params and uri are empty,
            // so install parameters are never requested again. commit writes the flag
            // synchronously before returning.
            SharedPreferences prefs = getSharedPreferences("MY_PREFERENCE", Activity.MODE_PRIVATE);
            SharedPreferences.Editor ed = prefs.edit();
            ed.putBoolean("key_Has_Get_InstallParams", true);
            ed.commit();
        }

        @Override
        public void onError(String error) {
            // Link errors are only shown to the user as a short centred toast; nothing is retried.
            ToastUtils.centerToastShort(MainActivity.this,error);
        }
    };

    /**
     * Sends the skip id to SkipDownloadApi with the fixed values "2" and "1.3" and the app
     * language. The response and any failure are both ignored, so nothing is retried and no result
     * is stored.
     */
    public void skipDownload(String skipId) {

        RetrofitCreateHelper.createApi(SkipDownloadApi.class).commit("2", "1.3", Constants.APPLanguage, skipId).enqueue(new Callback<SkipDownloadBean>() {
            @Override
            public void onResponse(Call<SkipDownloadBean> call, Response<SkipDownloadBean> response) {

            }

            @Override
            public void onFailure(Call<SkipDownloadBean> call, Throwable t) {
            }
        });
    }

    /**
     * Handles links that arrive while this activity is already running; only the URI is passed on,
     * and WILL_SHOW_PAGE in the new intent is not read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (uri != null) {
            MobclickLink.handleUMLinkURI(this, uri,linkListener);
        }

    }

    /**
     * Binds every bar view and the pager, shows the discover dot on a first run, then attaches the
     * click listeners; the views must exist before initListener and switchTab use them.
     */
    private void initViews() {
        tv_hall = (TextView) findViewById(R.id.tv_hall_main);
        tv_hall_word_main = (TextView) findViewById(R.id.tv_hall_word_main);

        tv_find = (TextView) findViewById(R.id.tv_find_main);
        tv_find_word_main = (TextView) findViewById(R.id.tv_find_word_main);
        tv_me = (TextView) findViewById(R.id.tv_me_main);
        tv_me_word_main = (TextView) findViewById(R.id.tv_me_word_main);
        tv_results = (TextView) findViewById(R.id.tv_results_main);
        tv_results_word_main = (TextView) findViewById(R.id.tv_results_word_main);

        linear_me_main = (RelativeLayout) findViewById(R.id.linear_me_main);
        linear_find_main = (RelativeLayout) findViewById(R.id.linear_find_main);
        linear_results_main = (LinearLayout) findViewById(R.id.linear_results_main);
        linear_hall_main = (LinearLayout) findViewById(R.id.linear_hall_main);

        iv_redpoint_discover = (ImageView) findViewById(R.id.iv_redpoint_discover);
        iv_redpoint_me = (ImageView) findViewById(R.id.iv_redpoint_me);

        main_vp = (NoScrollViewPager) findViewById(R.id.main_vp);

        if (SaveAppStatus.getISFirst(getApplicationContext())) {
            iv_redpoint_discover.setVisibility(View.VISIBLE);
        }

        initListener();

    }

    /**
     * Routes both the icon view and the container of each tab to onClick, so either one can be
     * tapped.
     */
    private void initListener() {
        tv_hall.setOnClickListener(this);
        tv_find.setOnClickListener(this);
        tv_me.setOnClickListener(this);
        tv_results.setOnClickListener(this);
        linear_me_main.setOnClickListener(this);
        linear_find_main.setOnClickListener(this);
        linear_results_main.setOnClickListener(this);
        linear_hall_main.setOnClickListener(this);
    }

    /**
     * Maps each tab to a page index for switchToPage: hall 0, results 1, find 2, me 3.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.linear_hall_main:
            case R.id.tv_hall_main:
                switchToPage(0);
                break;
            case R.id.linear_results_main:
            case R.id.tv_results_main:
                switchToPage(1);
                break;
            case R.id.linear_find_main:
            case R.id.tv_find_main:

                switchToPage(2);

                // The first tap on this tab saves "false" to SaveAppStatus and hides the dot, so
                // the dot stays hidden on later launches too.
                if (SaveAppStatus.getISFirst(getApplicationContext())) {
                    SaveAppStatus.saveISFirst(getApplicationContext(), "false");
                    iv_redpoint_discover.setVisibility(View.GONE);
                }
                break;
            case R.id.linear_me_main:
            case R.id.tv_me_main:
                switchToPage(3);
                break;
        }
    }

    /**
     * Does nothing when index equals currentItem; otherwise it only moves the pager, and the
     * page-change listener then updates currentItem and the bar.
     */
    private void switchToPage(int index) {
        if(currentItem==index){
            return;
        }
        main_vp.setCurrentItem(index);

    }

    /**
     * Marks one tab as selected: index 0 lights the home icon, 1 the results icon and 2 the me
     * icon, each with an orange caption, while the others turn gray with colorDark_32 captions. In
     * all three branches the find icon gets its gray drawable, and any other index leaves the bar
     * unchanged.
     */
    private void switchTab(int index) {
        if (index == 0) {
            tv_hall.setBackgroundResource(R.drawable.home_light);
            tv_find.setBackgroundResource(R.drawable.discover_gray);
            tv_me.setBackgroundResource(R.drawable.me_gray);
            tv_results.setBackgroundResource(R.drawable.result_gray);

            tv_hall_word_main.setTextColor(getResources().getColor(R.color.colorOrange3));
            tv_find_word_main.setTextColor(getResources().getColor(R.color.colorDark_32));
            tv_me_word_main.setTextColor(getResources().getColor(R.color.colorDark_32));
            tv_results_word_main.setTextColor(getResources().getColor(R.color.colorDark_32));
        } else if (index == 2) {

            tv_hall.setBackgroundResource(R.drawable.home_gray);
            tv_find.setBackgroundResource(R.drawable.discover_gray);
            tv_me.setBackgroundResource(R.drawable.me_light);
            tv_results.setBackgroundResource(R.drawable.result_gray);

            tv_hall_word_main.setTextColor(getResources().getColor(R.color.colorDark_32));
            tv_find_word_main.setTextColor(getResources().getColor(R.color.colorDark_32));
            tv_me_word_main.setTextColor(getResources().getColor(R.color.colorOrange3));
            tv_results_word_main.setTextColor(getResources().getColor(R.color.colorDark_32));

        } else if (index == 1) {
            tv_hall.setBackgroundResource(R.drawable.home_gray);
            tv_find.setBackgroundResource(R.drawable.discover_gray);
            tv_me.setBackgroundResource(R.drawable.me_gray);
            tv_results.setBackgroundResource(R.drawable.result_light);

            tv_hall_word_main.setTextColor(getResources().getColor(R.color.colorDark_32));
            tv_find_word_main.setTextColor(getResources().getColor(R.color.colorDark_32));
            tv_me_word_main.setTextColor(getResources().getColor(R.color.colorDark_32));
            tv_results_word_main.setTextColor(getResources().getColor(R.color.colorOrange3));
        }
    }

    /**
     * Checks Google Play services availability only to log the code and its message; the result
     * does not change behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int isAvailable = apiAvailability.isGooglePlayServicesAvailable(this);
        String error = apiAvailability.getErrorString(isAvailable);
        Logger.print(TAG, "--------------->isavailable:" + isAvailable + "   error:" + error);

        // MobclickAgent.onResume here pairs with MobclickAgent.onPause in onPause, marking the
        // visible period of this screen for analytics.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Routes fragment requests by page index and action code: 2 from the me page, 0 from the hall
     * fragment and 37 from the home fragment. Index 11 and any other index do nothing.
     */
    @Override
    public void onFragmentInteraction(int pageIndex, int action) {
        switch (pageIndex) {
            case 2:
                if (action == MeFragment.ACTION_SIGNIN) {
                    Intent intent = new Intent(MainActivity.this, SignActivity.class);
                    startActivity(intent);
                    // Sign-in is the only action that also finishes this activity, removing the
                    // main screen from the back stack.
                    finish();
                } else if (action == MeFragment.ACTION_GOTO_SETTING) {
                    Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                    startActivity(intent);
                } else if (action == MeFragment.ACTION_GOTO_MESSAGE) {
                    Intent intent = new Intent(MainActivity.this, MessageActivity.class);
                    startActivity(intent);
                } else if (action == MeFragment.ACTION_GOTO_COMPLETE_INFORMATION) {
                    Intent intent = new Intent(MainActivity.this, PersonalInfoActivity.class);
                    startActivity(intent);
                } else if (action == MeFragment.ACTION_GOTO_RECORD) {
                    Intent intent = new Intent(MainActivity.this, RecordActivity.class);
                    startActivity(intent);
                } else if (action == MeFragment.ACTION_GOTO_TRANSACTION) {
                    Intent intent = new Intent(MainActivity.this, TransactionActivity.class);
                    startActivity(intent);
                } else if (action == MeFragment.ACTION_GOTO_ACTIVITY_RECORD) {
                    Intent intent = new Intent(MainActivity.this, ActivityRecordActivity.class);
                    startActivity(intent);
                } else if (action == MeFragment.ACTION_GOTO_REVEL) {
                    Intent intent = new Intent(MainActivity.this, LevelActivity.class);
                    startActivity(intent);
                } else if (action == MeFragment.ACTION_GOTO_POINT) {
                    Intent intent = new Intent(MainActivity.this, PointMallActivity.class);
                    startActivity(intent);
                } else if (action == MeFragment.ACTION_GOTO_COUPON) {
                    Intent intent = new Intent(MainActivity.this, CouponActivity.class);
                    startActivity(intent);
                } else if (action == MeFragment.ACTION_GOTO_INVITATION_CODE) {
                    Intent intent = new Intent(MainActivity.this, InvitationActivity.class);
                    startActivity(intent);
                } else if (action == MeFragment.ACTION_GOTO_BIND_PHONE) {
                    // Opens the same PersonalInfoActivity as the complete-information action, but
                    // with EXTRA_TARGET set to 1.
                    Intent intent = new Intent(MainActivity.this, PersonalInfoActivity.class);
                    intent.putExtra(PersonalInfoActivity.EXTRA_TARGET, 1);
                    startActivity(intent);
                } else if (action == MeFragment.ACTION_HAS_UNREAD_RECORDS) {
                    // Each unread-record action shows or hides the me dot and saves that state
                    // through SaveActivityRecordRedPointStatus, so the badge and the stored flag
                    // change together.
                    iv_redpoint_me.setVisibility(View.VISIBLE);
                    SaveActivityRecordRedPointStatus.saveInfo(MainActivity.this, true);
                } else if (action == MeFragment.ACTION_NO_UNREAD_RECORDS) {
                    iv_redpoint_me.setVisibility(View.GONE);
                    SaveActivityRecordRedPointStatus.saveInfo(MainActivity.this, false);
                } else if (action == MeFragment.ACTION_GOTO_REGISTER) {
                    Intent intent = new Intent(MainActivity.this, SignActivity.class);
                    intent.putExtra(NEED_SHOW_REGISTER, "1");
                    startActivity(intent);
                }
                break;
            case 0:
                if (action == HallFragment_New.ACTION_CHANGE_LANGUAGE) {
                    Intent intent = new Intent(MainActivity.this, LanguageActivity.class);
                    startActivity(intent);
                } else if (action == HallFragment_New.ACTION_GO_TO_BET) {

                } else if (action == HallFragment_New.ACTION_GOTO_MESSAGE) {
                    Intent intent = new Intent(MainActivity.this, MessageActivity.class);
                    startActivity(intent);
                } else if (action == HallFragment_New.ACTION_GOTO_WORLDCUP) {
                    Intent intent = new Intent(MainActivity.this, WorldCupActivity.class);
                    startActivity(intent);
                }
                break;
            case 11:

                break;
            case 37:
                if (action == HomeFragment.ACTION_CHANGE_LANGUAGE) {
                    Intent intent = new Intent(MainActivity.this, LanguageActivity.class);
                    startActivity(intent);
                } else if (action == HomeFragment.ACTION_GO_TO_BET) {

                } else if (action == HomeFragment.ACTION_GOTO_MESSAGE) {
                    Intent intent = new Intent(MainActivity.this, MessageActivity.class);
                    startActivity(intent);
                } else if (action == HomeFragment.ACTION_GOTO_WORLDCUP) {
                    Intent intent = new Intent(MainActivity.this, FootballGuessActivity.class);
                    startActivity(intent);
                } else if (action == HomeFragment.ACTION_GOTO_235_SESSION_LIST) {
                    Intent intent = new Intent(MainActivity.this, IssueList_235Activity.class);
                    startActivity(intent);
                } else if (action == HomeFragment.ACTION_HAS_UNREAD_RECORDS) {
                    // Same red-dot handling as the me page uses, here triggered by codes from
                    // HomeFragment.
                    iv_redpoint_me.setVisibility(View.VISIBLE);
                    SaveActivityRecordRedPointStatus.saveInfo(MainActivity.this, true);
                } else if (action == HomeFragment.ACTION_NO_UNREAD_RECORDS) {
                    iv_redpoint_me.setVisibility(View.GONE);
                    SaveActivityRecordRedPointStatus.saveInfo(MainActivity.this, false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes both database helpers before super.onDestroy runs.
        DataBaseOperateHelper.closeDB(this);
        RedPointDataBaseOperateHelper.closeDB(this);

        // Detaching the adapter drops the pager's reference to it and its fragments before the
        // activity is destroyed.
        main_vp.setAdapter(null);

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back never closes just this screen; every press goes through the double-press exit
        // check.
        clickBackExitApp();

    }

    /**
     * 两次点击退出程序.
     *
     */
    public void clickBackExitApp() {
        // The first press only shows a toast. A second press that DoubleClickUtil counts as a
        // double click starts the exit.
        if (!DoubleClickUtil.isNormalClick(2000)) {
            //两次退出App直接退出
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 300 ms after the second press on the main thread, setting
                    // Constants.EXIT to 1 before anything closes.
                    Constants.EXIT=1;
                    // Stops the polling service by class and action string, then finishes every
                    // activity held by ActivityStackManager, which closes the app's screens
                    // together.
                    PollingUtils.stopPollingService(TAG,MainActivity.this, PollingService.class, "com.khmermohasomnang.lorvonia.horizon.service.PollingService");
                    //退出APP，关闭接口轮询服务
                    ActivityStackManager.getInstance().finishAllActivities();
                }
            }, 300);
        } else {
            ToastUtils.centerToastShort(this, getResources().getString(R.string.toast_exit_app));
        }
    }

    /**
     * Shows a loading dialog and requests the game URL with the user token, game id and produce
     * id. The dialog is dismissed on every response and failure path. The code "_0000" with a
     * non-blank url opens X5WebViewActivity; any other code is handed to AutoLogin.login with the
     * server's code and message.
     */
    private void getGameTargetUrl(String gameId, String produce_id) {
        LoadingDialog.showLoadingDialog(this);
        RetrofitCreateHelper.createApi(GetGameUrl.class).commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(this), gameId, produce_id).enqueue(new Callback<GetGameUrlBean>() {
            @Override
            public void onResponse(Call<GetGameUrlBean> call, Response<GetGameUrlBean> response) {
                LoadingDialog.dissmissLoadingDialog();
                // error responses carry no body
                if (response.body() == null) {
                    ToastUtils.showRequestFailToast(MainActivity.this);
                    return;
                }
                if (response.body().getCode().equals("_0000")) {
                    // A successful response with a blank url ends here silently, with no toast and
                    // no new screen.
                    if (response.body().getUrl() == null || response.body().getUrl().trim().length() == 0) {
                        return;
                    }
                    Intent intent_x5 = new Intent(MainActivity.this, X5WebViewActivity.class);
                    // Passes the url and game id together with the screen, back-button, call,
                    // logout-url, status-bar, rotation and full-screen values exactly as the
                    // response returned them.
                    intent_x5.putExtra(X5WebViewActivity.PARAME_URL, response.body().getUrl());
                    intent_x5.putExtra(X5WebViewActivity.PARAME_IS_GAME, true);
                    intent_x5.putExtra(X5WebViewActivity.PARAME_ID_GAME, gameId);
                    intent_x5.putExtra(X5WebViewActivity.PARAME_SCREEN, response.body().getScreen());
                    intent_x5.putExtra(X5WebViewActivity.PARAME_BACK_BTN, response.body().getIf_btn());
                    intent_x5.putExtra(X5WebViewActivity.PARAME_GAME_TYPE, response.body().getIf_call());
                    intent_x5.putExtra(X5WebViewActivity.PARAME_LOGOUT_URL, response.body().getLogout_url());
                    intent_x5.putExtra(X5WebViewActivity.PARAME_STATUS_BAR, response.body().getStatus_bar());
                    intent_x5.putExtra(X5WebViewActivity.PARAME_SCREEN_ROTATION, response.body().getScreen_rotation());
                    intent_x5.putExtra(X5WebViewActivity.PARAM_IS_FULL, response.body().getIs_full());
                    startActivity(intent_x5);
                } else {
                    AutoLogin.login(MainActivity.this, response.body().getCode(), response.body().getMessage(), null, true);
                }
            }

            @Override
            public void onFailure(Call<GetGameUrlBean> call, Throwable t) {
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(MainActivity.this);
            }
        });
    }


    /**
     * For each signing certificate, computes a SHA digest, logs it as Base64 and passes that
     * string to getMD5.
     */
    private void getHashKey() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures) {
                MessageDigest md = null;
                try {
                    md = MessageDigest.getInstance("SHA");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                md.update(signature.toByteArray());
                // Base64.DEFAULT adds a line break at the end, so that break also ends up in the
                // text getMD5 copies.
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Logger.print("老铁，你的KeyHash:", keyHash);
                getMD5(keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获得应用的算法签名
     */
    private void getMD5(String hashKey) {
        // Hex-encodes only the first signature with MD5.hexdigest, logs it and copies
        // "<hashKey>--signature-><md5>" to the clipboard; when hexdigest returns null, a "No
        // signature" toast is shown instead.
        PackageManager pm = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String sign = MD5.hexdigest(packageInfo.signatures[0].toByteArray());
        if (null != sign) {
            Logger.print("老铁，你的MD5签名:", sign);
            Util.copyContentToClipboard(this, hashKey + "--signature->" + sign);
        } else {
            Toast.makeText(this, "No signature", Toast.LENGTH_LONG).show();
        }
    }


}
