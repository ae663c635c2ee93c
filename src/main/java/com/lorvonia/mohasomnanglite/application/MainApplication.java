/*
 * Sets up the process once at start. It applies the saved or default language, records
 * first-launch defaults, starts the crash, toast, scanner, social-login, analytics/push and image
 * libraries, and registers a receiver for award-result broadcasts. Umeng setup is split: pre-init
 * runs on the main thread, while full init, push handlers and push registration run on a separate
 * thread. A lifecycle callback counts started activities to tell when the app as a whole enters
 * the foreground or background. On each change it writes the state to SaveAppStatus and
 * Constants.EXIT, and it requests open time on return or stops polling on leave.
 */
package com.lorvonia.mohasomnanglite.application;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.TikTokOpenConfig;
import com.facebook.FacebookSdk;
import com.hjq.language.MultiLanguages;
import com.hjq.toast.ToastUtils;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.CrashHandler;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.function.SaveAppStatus;
import com.lorvonia.mohasomnanglite.function.SaveDeviceToken;
import com.lorvonia.mohasomnanglite.function.SaveSession;
import com.lorvonia.mohasomnanglite.function.StartRequestOpenResult;
import com.lorvonia.mohasomnanglite.helper.ActivityStackManager;
import com.lorvonia.mohasomnanglite.receiver.MyAnimationBroadCast;
import com.lorvonia.mohasomnanglite.service.PollingService;
import com.lorvonia.mohasomnanglite.service.PollingUtils;
import com.lorvonia.mohasomnanglite.ui.activity.X5WebViewActivity;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.OpenAwardAniDialog;
import com.lorvonia.mohasomnanglite.util.ImageLoaderUtil;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.message.entity.UMessage;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.HashMap;
import java.util.Locale;

public class MainApplication extends Application {
    /**
     * Number of activities now between onStart and onStop. The next activity starts before the
     * previous one stops, so moving from A to B goes 1, 2, 1 and never reaches 0. Only entering or
     * leaving the app as a whole triggers the switch branches below.
     */
    public int count = 0;
    private String TAG = MainApplication.class.getSimpleName();


    @Override
    public void onCreate() {
        super.onCreate();

        // Initialised before the first-launch branch, which calls setAppLanguage on this library.
        MultiLanguages.init(this);

        // 檢測是否第一次進入應用
        if (TextUtils.isEmpty(SPUtils.getString(MainApplication.this.getApplicationContext(), "is_first_launch_app", ""))) {

            // An empty stored value means the key was never written, and saving "1" makes this
            // branch run only once until app data is cleared. So English and review flag "0" are
            // only defaults, and later user changes are not overwritten on restart.
            SPUtils.saveString(MainApplication.this.getApplicationContext(), "is_first_launch_app", "1");

            //默認設置為英文
            MultiLanguages.setAppLanguage(getApplicationContext(), Locale.ENGLISH);

            //谷歌上架默認保存0
            SaveAppConfigureInfo.setIsGoogleReview(getApplicationContext(), "0");

        }


        ActivityStackManager.getInstance().init(this);

        ToastUtils.init(this);
        CrashHandler.getInstance().init(getApplicationContext());


        ZXingLibrary.initDisplayOpinion(this);

        FacebookSdk.sdkInitialize(getApplicationContext());

        // Returns quickly; the full Umeng init and push registration continue on their own thread.
        initUM();

        initTiktok();

        ImageLoaderUtil.initImageLoader(this);

        // Registered at application level, so award-result broadcasts arrive whichever activity is
        // showing.
        registerMyBroadCastReceiver();


        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

                // The first activity started while none were started, so the app has just come to
                // the foreground.
                if (count == 0) {
                    //应用切换到前台
                    SaveAppStatus.saveInfo(MainApplication.this, "2");

                    Constants.EXIT = 0;

                    StartRequestOpenResult.getOpenTime(TAG, MainApplication.this);

                }

                count++;

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Decrement first; reaching 0 means the last visible activity has stopped.
                count--;

                if (count == 0) {
                    //应用切换到后台
                    SaveAppStatus.saveInfo(MainApplication.this, "1");

                    // On leaving, any running award animation is closed. The saved session is
                    // cleared only when dissmissGifDialog returns true, and then polling is
                    // stopped using the service class and its action name.
                    Constants.EXIT = 1;

                    //关闭开奖动画
                    if (OpenAwardAniDialog.dissmissGifDialog()) {
                        //清空保存的Session
                        SaveSession.saveInfo(MainApplication.this, "");
                    }

                    //退出后台，停止轮询
                    PollingUtils.stopPollingService(TAG, MainApplication.this, PollingService.class, "com.khmermohasomnang.lorvonia.horizon.service.PollingService");

                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }

    private void initTiktok() {

        /**
         * 将TikTok的client Key 注册到应用上下文
         */
        TikTokOpenConfig tikTokOpenConfig = new TikTokOpenConfig("YOUR_TIKTOK_CLIENT_KEY");
        // Registers the config holding the client key globally with the factory.
        TikTokOpenApiFactory.init(tikTokOpenConfig);

    }


    /**
     * Push setup and preInit run here on the main thread. initUMPush runs on a new thread, so full
     * init and network registration do not hold up onCreate. Page collection is MANUAL, so page
     * views are recorded only where code reports them.
     */
    private void initUM() {
        PushAgent.setup(this, Constants.appkey, Constants.pushScretkey);
        UMConfigure.preInit(this, Constants.appkey, Constants.channel);
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        new Thread(new Runnable() {
            @Override
            public void run() {
                initUMPush();
            }
        }).start();

    }

    private void initUMPush() {
        // Full init runs before the agent is fetched and used. Handlers are attached by
        // pushSetting before register is called, so messages arriving after registration already
        // have them.
        UMConfigure.init(this, Constants.appkey, Constants.channel, UMConfigure.DEVICE_TYPE_PHONE, Constants.pushScretkey);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        pushSetting(mPushAgent);

        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(final String deviceToken) {

                // Stored for later reads through SaveDeviceToken; each register call fires this
                // again and overwrites the previous value.
                SaveDeviceToken.saveDVToken(getApplicationContext(), deviceToken);

                Logger.print(TAG, "---------->~~~  deviceToken:" + deviceToken);

            }

            @Override
            public void onFailure(final String s, final String s1) {

                Logger.print(TAG, "---------->deviceToken onFailure  s：" + s + "  s1:" + s1);

            }
        });

        //关闭推送
        mPushAgent.disable(new UPushSettingCallback() {
            @Override
            public void onSuccess() {
                Logger.print(TAG, "---------->关闭推送成功");
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.print(TAG, "---------->关闭推送失败");
            }
        });

    }

    private void pushSetting(PushAgent pushAgent) {
        // Limits how many notifications from this agent are displayed at once to one.
        pushAgent.setDisplayNotificationNumber(1);

        // Both message callbacks keep the library's default display and only add logging of the
        // raw payload.
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
                Logger.print(TAG, "notification receiver:" + uMessage.getRaw().toString());
            }

            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                return super.getNotification(context, uMessage);
            }

            @Override
            public void dealWithCustomMessage(Context context, UMessage uMessage) {
                super.dealWithCustomMessage(context, uMessage);
                Logger.print(TAG, "custom receiver:" + uMessage.getRaw().toString());
            }
        });
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                super.dealWithCustomAction(context, uMessage);
                Logger.print(TAG, "dealWithCustomAction: " + uMessage.getRaw().toString());
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
                Logger.print(TAG, "click openActivity: " + uMessage.getRaw().toString());
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                Logger.print(TAG, "click launchApp: " + uMessage.getRaw().toString());


                // extra holds the key/value pairs sent with the push; it is read as a HashMap to
                // get game_id and produce_id.
                HashMap<String, String> map = (HashMap<String, String>) uMessage.extra;

                // Example: extra {game_id=12, produce_id=3} opens X5WebViewActivity with those
                // ids. A missing game_id key, or a blank one such as "  ", falls back to the
                // library's default launch.
                if (map.containsKey("game_id")) {
                    String gameID = map.get("game_id");
                    if (gameID == null || gameID.trim().isEmpty()) {

                        super.launchApp(context, uMessage);

                    } else {

                        // produce_id may be absent, in which case null is passed as the product
                        // extra.
                        String produceID = map.get("produce_id");

                        Intent myIntent = new Intent(context, X5WebViewActivity.class);

                        myIntent.putExtra(X5WebViewActivity.PARAME_IS_PUSH_NOTIFICATION, true);

                        myIntent.putExtra(X5WebViewActivity.PARAME_ID_GAME, gameID);
                        myIntent.putExtra(X5WebViewActivity.PARAME_PRODUCT_ID, produceID);

                        myIntent.setPackage(context.getPackageName());
                        // NEW_TASK is needed because this startActivity belongs to the
                        // Application, not an activity. CLEAR_TOP with RESET_TASK_IF_NEEDED brings
                        // an existing instance to the top instead of stacking another.
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                        startActivity(myIntent);

                    }
                } else {

                    super.launchApp(context, uMessage);

                }

            }

            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                super.dismissNotification(context, uMessage);
                Logger.print(TAG, "click dismissNotification: " + uMessage.getRaw().toString());
            }
        });
    }

    /**
     * The instance passed to registerReceiver, kept for the life of the process.
     */
    MyAnimationBroadCast openResultReceiver;

    private void registerMyBroadCastReceiver() {
        openResultReceiver = new MyAnimationBroadCast();
        IntentFilter myFilter = new IntentFilter();
        myFilter.addAction("com.khmermohasomnang.lorvonia.award.open.result");

        // The overload taking an export flag exists from API 33. RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out, and older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(openResultReceiver, myFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(openResultReceiver, myFilter);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {

        // The locale-wrapped context becomes the base, so application-level resources and strings
        // use the chosen language.
        Context mobileContext = MultiLanguages.attach(base);

        super.attachBaseContext(mobileContext);
        // MultiDex.install needs the attached base context, so it runs after
        // super.attachBaseContext and before onCreate uses classes from secondary dex files.
        MultiDex.install(MainApplication.this);
    }


}
