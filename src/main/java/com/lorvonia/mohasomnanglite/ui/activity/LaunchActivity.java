/*
 * Splash screen that reports device and app details to the server at start-up, stores the
 * configuration it returns, and then opens MainActivity, or the app market if the user accepts an
 * update. onCreate always posts jumpRunnable after jumpTime, and it reaches the handler as message
 * 0, which opens the main screen. The init request runs only when the "from" extra is 0. A "_0000"
 * reply stores tokens and configuration, cancels that pending jump and may show an update dialog
 * whose answer returns as message 1. Every other reply, and every failure, goes through goToMain.
 * The back key is swallowed, so the splash cannot be dismissed.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.Init;
import com.lorvonia.mohasomnanglite.api.bean.InitBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.function.SaveLaunchStatus;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.ConfirmAlertDialog_2;
import com.lorvonia.mohasomnanglite.util.JumpToOtherApp;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.umeng.message.PushAgent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LaunchActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();
    private LocationManager locationManager;
    /**
     * Sent to the server as "longitude,latitude"; with these defaults the string is "0.0,0.0".
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private String imsi = "";
    private String imei = "";

    private String phonetype;
    private String currentSystemVersion;
    private String appVersion;
    /**
     * Delay in milliseconds before the fallback jump to MainActivity; onCreate lowers it to 200
     * when the "from" extra is nonzero.
     */
    private int jumpTime = 1000;
    private RelativeLayout iv_splash_launch;
    /**
     * Value of the "from" extra; 0, which is also the result when the extra is absent, selects the
     * path with the server request.
     */
    private int flag_from = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        iv_splash_launch = (RelativeLayout) findViewById(R.id.iv_splash_launch);
        Intent intent = getIntent();
        if (intent != null) {
            flag_from = intent.getIntExtra("from", 0);
        }

        // Only this branch contacts the server; the other branch just shortens the delay before
        // moving on.
        if (flag_from == 0) {
            iv_splash_launch.setVisibility(View.VISIBLE);
            getAPPDatas();
        } else {
            jumpTime = 200;
            iv_splash_launch.setVisibility(View.VISIBLE);
        }
        // Posted on both paths, so MainActivity still opens if the init reply has not arrived
        // within jumpTime.
        handler.postDelayed(jumpRunnable, jumpTime);
        SaveLaunchStatus.saveLaunchStatus_launch(this);
        PushAgent.getInstance(this).onAppStart();
    }

    /**
     * For each signature the package manager reports for this app, computes a SHA digest of its
     * bytes and logs it Base64-encoded.
     */
    private void getFacebookKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_SIGNATURES);
            for (android.content.pm.Signature signature : info.signatures) {
                MessageDigest md = null;
                try {
                    md = MessageDigest.getInstance("SHA");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                md.update(signature.toByteArray());
                Logger.print("老铁，你的KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills in the device model, the OS release and a fixed app version of "1.3", then starts the
     * init request.
     */
    private void getAPPDatas() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        phonetype = Build.MODEL;
        currentSystemVersion = Build.VERSION.RELEASE;
        appVersion = "1.3";


        initToServer();

    }

    private void initToServer() {
        // The arguments are positional, so their order must match Init.commit; the user token is
        // whatever SaveUserInfo currently holds.
        Call<InitBean> call = RetrofitCreateHelper.createApi(Init.class).commit(
                "2", "1.3", Constants.APPLanguage,
                imei, imsi, phonetype, currentSystemVersion, longitude + "," + latitude,
                SaveUserInfo.getUserToken(LaunchActivity.this), Constants.channel_id);
        // Runs asynchronously; on Android, Retrofit delivers these callbacks on the main thread,
        // so the UI and handler calls below are allowed.
        call.enqueue(new Callback<InitBean>() {
            @Override
            public void onResponse(Call<InitBean> call, Response<InitBean> response) {
                // A missing body or missing code is treated like any non-success reply and moves
                // straight to the main screen.
                if (response.body() != null && response.body().getCode() != null) {
                    if (response.body().getCode().equals("_0000")) {
                        // On success only, the launch status, init token and user status are
                        // stored before the configuration is saved.
                        SaveLaunchStatus.saveLaunchStatus_has_launch(LaunchActivity.this);
                        SaveUserInfo.saveInitToken(LaunchActivity.this, response.body().getData().getInit_token());
                        SaveUserInfo.saveUserStatus(getApplicationContext(), response.body().getData().getUser_status());


                        // Flattens the nested reply into the stored app configuration; the
                        // argument order must match saveConfigureInfo.
                        InitBean.DataBean data = response.body().getData();
                        SaveAppConfigureInfo.saveConfigureInfo(LaunchActivity.this, data.getSwitch_info(), data.getVer_info().getStatus(),
                                data.getVer_info().getMessage(), data.getVer_info().getUrl(), data.getOdd().get_$2D(), data.getOdd().get_$3D(),
                                data.getOdd().get_$5D(), data.getBall_switch_info(), data.getContact_number(),
                                data.getPayment_service().getTopup_url(), data.getPayment_service().getWithdraw_url(), "1",
                                data.getPrivate_police(), data.getUser_agreement(), data.getAbout_us());
                        SaveAppConfigureInfo.saveLoginConfigureInfo(LaunchActivity.this,data.getTripartite().getIs_fb(),data.getTripartite().getIs_tiktok());
                        // Status "1" shows a cancelable update dialog and "2" a non-cancelable
                        // forced one. Both report back through handler as what=1, so the fallback
                        // jump is cancelled while the dialog is open.
                        handler.removeCallbacks(jumpRunnable);
                        // Any update status other than "1" or "2" skips the dialog and opens the
                        // main screen at once.
                        if (data.getVer_info().getStatus().equals("1")) {//可更新.
                            ConfirmAlertDialog_2.showDialog(LaunchActivity.this, null, response.body().getMessage(), handler, 1, true);
                        } else if (data.getVer_info().getStatus().equals("2")) {//强更
                            ConfirmAlertDialog_2.showDialog(LaunchActivity.this, null, response.body().getMessage(), handler, 1, false);
                        } else {
                            goToMain();
                        }
                    } else {
                        // A reply with any code other than "_0000" stores nothing and continues.
                        goToMain();
                    }
                } else {
                    goToMain();
                }

            }

            @Override
            public void onFailure(Call<InitBean> call, Throwable t) {
                // A network failure is reported to the user but does not block start-up.
                ToastUtils.showRequestFailToast(LaunchActivity.this);
                goToMain();
            }
        });
    }


    /**
     * Message 0 comes from jumpRunnable. Message 1 carries the update dialog's answer in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Intent i = new Intent(LaunchActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                    break;
                case 1://更新对话框的结果
                    // An arg1 of 0 continues to the main screen. Any other value opens the app
                    // market and finishes the splash without opening MainActivity.
                    if (msg.arg1 == 0) {
                        goToMain();
                    } else {
                        JumpToOtherApp.jumpToAPPMarket(LaunchActivity.this, null);
                        finish();
                    }
                    break;

            }
        }
    };

    private void goToMain() {
        // Cancels the pending fallback so MainActivity is not started a second time by the delayed
        // jump, and does nothing once that jump has already opened it.
        handler.removeCallbacks(jumpRunnable);
        if (isFinishing()) return;
        Intent i = new Intent(LaunchActivity.this, MainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Sends a message instead of starting the activity itself, and it is posted on the same
     * handler, so removeCallbacks can cancel it before it fires.
     */
    private final Runnable jumpRunnable = new Runnable() {

        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    };

    @Override
    protected void onDestroy() {
        // Stops a pending jump from starting MainActivity after this screen is gone, and closes
        // any update dialog still showing.
        handler.removeCallbacks(jumpRunnable);
        ConfirmAlertDialog_2.dissmissDialog();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super skips the default back handling, so the splash
        // stays until it navigates by itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
