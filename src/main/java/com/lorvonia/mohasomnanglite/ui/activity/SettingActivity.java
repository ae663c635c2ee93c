/*
 * Runs the settings screen: it shows rows for about-us, password/security, language, logout and
 * account cancellation, and shows or hides them from the saved login status and app configuration
 * flags. Every row click goes through onClick, which either opens another activity or starts a
 * Retrofit request whose callback decides the next screen or dialog. Account cancellation is a
 * chain: accountCancel posts the request, and some result codes open showNoteDialog, whose action
 * button can lead to showBindPhoneDialog, getScratchURL, the record screen or a second
 * accountCancel with type "1". Logout signs out of the Facebook LoginManager first, then tells the
 * server, and clears the stored user data only on a "_0000" reply. The Facebook CallbackManager
 * built in onCreate gets results only because onActivityResult forwards them to it.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.hjq.base.BaseDialog;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.AccountCancelAPI;
import com.lorvonia.mohasomnanglite.api.GetGameUrl;
import com.lorvonia.mohasomnanglite.api.Init;
import com.lorvonia.mohasomnanglite.api.Logout;
import com.lorvonia.mohasomnanglite.api.bean.GetGameUrlBean;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.api.bean.InitBean;
import com.lorvonia.mohasomnanglite.api.bean.ResultBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.function.SaveLoginStatus;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.BigDialog_DoubleButton2;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends BaseActivity implements View.OnClickListener, OnFragmentInteractionListener {

    /**
     * Appended to the URL returned by getScratchURL to form the page opened in X5WebViewActivity.
     */
    private final String TICKET_BOX_ADDRESS = "#/box?isHome=false&checkBox=1";
    private TextView tv_version_no_setting, tv_title_title_bar;
    private RelativeLayout rela_back_title_bar, rela_logout_setting;
    private RelativeLayout rela_about_us_setting, rela_change_pwd_setting, rela_language_setting;
    private RelativeLayout rela_top_title_bar, rela_account_cancel;
    private SettingActivity mContext;
    /**
     * getSimpleName gives the runtime class name, so log lines from this screen are tagged with
     * it.
     */
    private String TAG = this.getClass().getSimpleName();
    private final static String PUBLIC_PROFILE = "public_profile";
    /**
     * Built in onCreate and stopped in onDestroy, so the tracker's lifetime matches the
     * activity's.
     */
    private ProfileTracker profileTracker;
    /**
     * Holds the link between LoginManager and this activity: the callback registered in onCreate
     * fires only when onActivityResult passes results through this manager.
     */
    private CallbackManager mCallbackManager;
    /**
     * Sent in the logout request as one "longitude,latitude" string, longitude first; with both at
     * 0 the string is "0.0,0.0" because a double 0 prints as "0.0".
     */
    private double latitude = 0, longitude = 0;
    private LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mContext = this;

        // The registered callback only sets this activity's result: RESULT_OK after a successful
        // login and RESULT_CANCELED when the user cancels.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        setResult(RESULT_OK);
                    }

                    @Override
                    public void onCancel() {
                        SettingActivity.this.setResult(RESULT_CANCELED);
                    }

                    @Override
                    public void onError(FacebookException e) {

                    }
                });

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {

            }
        };
        // Must run after setContentView, because every findViewById call in initViews needs the
        // inflated layout.
        initViews();
        // Logs the Graph API version that FacebookSdk reports, for debugging.
        Logger.print(TAG, "--->FB SDK:" + FacebookSdk.getGraphApiVersion());
    }

    /**
     * Binds the rows, sizes the title bar, sets row visibility from login and config state, then
     * registers this activity as the click listener for six rows.
     */
    private void initViews() {
        rela_back_title_bar = findViewById(R.id.rela_back_title_bar);
        rela_logout_setting = findViewById(R.id.rela_logout_setting);
        rela_about_us_setting = findViewById(R.id.rela_about_us_setting);
        rela_change_pwd_setting = findViewById(R.id.rela_change_pwd_setting);
        rela_language_setting = findViewById(R.id.rela_language_setting);
        rela_top_title_bar = findViewById(R.id.rela_top_title_bar);
        rela_account_cancel = findViewById(R.id.rela_account_cancel);
        // Above API 18 the title bar keeps its layout height and gets top padding equal to the
        // status bar height; on older versions its height is set to a share of the screen height
        // instead, e.g. a 1920 px screen and a percentage of 8 give 1920 * 8 / 100 = 153 px after
        // integer division, multiplied first so precision is not lost.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(this), 0, 0);
        } else {
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(this) * Constants.height_percent_top_title / 100));
        }
        tv_version_no_setting = findViewById(R.id.tv_version_no_setting);
        tv_title_title_bar = findViewById(R.id.tv_title_title_bar);
        tv_version_no_setting.setText("V1.3");
        tv_title_title_bar.setText(getResources().getString(R.string.tv_title_setting));

        // When logged in, the logout and cancel rows show, and the password row shows only when
        // the "ip_switch" config value is exactly "1"; when logged out, all three are hidden.
        if (SaveLoginStatus.getLoginStatus(mContext)) {
            if ("1".equals(SaveAppConfigureInfo.getValueByKey(this, "ip_switch"))) {
                rela_change_pwd_setting.setVisibility(View.VISIBLE);
            } else {
                rela_change_pwd_setting.setVisibility(View.GONE);
            }
            rela_logout_setting.setVisibility(View.VISIBLE);
            rela_account_cancel.setVisibility(View.VISIBLE);
        } else {//未登录
            rela_change_pwd_setting.setVisibility(View.GONE);
            rela_logout_setting.setVisibility(View.GONE);
            rela_account_cancel.setVisibility(View.GONE);
        }
        // Runs after the login check so it can override it: a switch info of "0" or a true
        // isGoogleReview hides the password row even for a logged-in user.
        if ("0".equals(SaveAppConfigureInfo.getConfigureInfo_switch_info(mContext)) || SaveAppConfigureInfo.isGoogleReview(this)) {
            rela_change_pwd_setting.setVisibility(View.GONE);
        }

        // All six rows share onClick, which tells them apart by view id.
        setListener(rela_about_us_setting);
        setListener(rela_change_pwd_setting);
        setListener(rela_language_setting);
        setListener(rela_logout_setting);
        setListener(rela_back_title_bar);
        setListener(rela_account_cancel);
    }

    private void logoutFB() {
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.logOut();
    }

    private void setListener(View btn) {
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed fall to the default branch and do
        // nothing.
        switch (v.getId()) {
            case R.id.rela_about_us_setting:
                // An empty or null saved about-us URL makes initToServer fetch it and open the
                // page itself; the return skips the local launch, which would otherwise start a
                // web view with no URL.
                String urlAboutUs = SaveAppConfigureInfo.getValueByKey(this, "app_About_us_Url");
                if (TextUtils.isEmpty(urlAboutUs)) {
                    initToServer();
                    return;
                }
                Intent intent_aboutUs = new Intent(this, WebViewActivity.class);
                intent_aboutUs.putExtra(WebViewActivity.PARAME_URL, urlAboutUs);
                startActivity(intent_aboutUs);
                break;
            case R.id.rela_change_pwd_setting:
                Intent intent = new Intent(SettingActivity.this, AccountAndSecurityActivity.class);
                startActivity(intent);
                break;
            case R.id.rela_language_setting:
                Intent intent1 = new Intent(SettingActivity.this, LanguageActivity.class);
                intent1.putExtra(LanguageActivity.INTENT_FROM, 1);
                startActivity(intent1);
                break;
            case R.id.rela_back_title_bar:
                // The title bar's back row behaves like the system back key.
                onBackPressed();
                break;

            case R.id.rela_logout_setting:
                logout();
                break;

            case R.id.rela_account_cancel:
                // 是否绑定手机判断
                if (SaveUserInfo.getPhone(this).trim().length() == 0) {
                    // The negative button carries the "confirm cancel account" label and fires
                    // onCancel, which sends the request with a null type; the positive "no and
                    // exit" button runs no code here.
                    new BigDialog_DoubleButton2.Builder(this)
                            .setTitle(R.string.warning_cancelAccount)
                            .setMessage(R.string.warning_content_cancelAccount)
                            .setNegativeBtnMsg(R.string.confirm_cancel_account)
                            .setPositiveBtnMsg(R.string.no_and_exit)
                            .setListener(new BigDialog_DoubleButton2.OnListener() {
                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    // 直接申请注销账号
                                    accountCancel(null);
                                }

                                @Override
                                public void onConfirm(BaseDialog dialog) {

                                }
                            }).show();
                } else {
                    Intent intentAccountCancel = new Intent(this, AccountCancel_VeriLoginPwd.class);
                    startActivity(intentAccountCancel);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Sends the init request with platform "2", version "1.3", the device model and OS release,
     * and a fixed "0.0,0.0" location, then opens the about-us URL from the reply.
     */
    private void initToServer() {
        Call<InitBean> call = RetrofitCreateHelper.createApi(Init.class).commit("2", "1.3",
                Constants.APPLanguage, "", "", Build.MODEL, Build.VERSION.RELEASE,
                "0.0,0.0", SaveUserInfo.getUserToken(this), Constants.channel_id);
        call.enqueue(new Callback<InitBean>() {
            @Override
            public void onResponse(Call<InitBean> call, Response<InitBean> response) {
                // A null body or code ends quietly with no toast, while a network failure does
                // show one.
                if (response.body() == null || response.body().getCode() == null) {
                    return;
                }

                // Any code other than "_0000" is ignored, so the user sees nothing and can tap the
                // row again.
                if (response.body().getCode().equals("_0000")) {

                    InitBean.DataBean data_init = response.body().getData();
                    Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
                    intent.putExtra(WebViewActivity.PARAME_URL, data_init.getAbout_us());
                    startActivity(intent);

                }
            }

            @Override
            public void onFailure(Call<InitBean> call, Throwable t) {
                ToastUtils.showRequestFailToast(SettingActivity.this);
            }
        });
    }

    // 账号注销: type 为 null 时直接申请注销
    private void accountCancel(String type) {
        // The loading dialog shown here must be closed on every path, so both onResponse and
        // onFailure dismiss it before anything else.
        LoadingDialog.showLoadingDialog(SettingActivity.this);
        AccountCancelAPI service = RetrofitCreateHelper.createApi(AccountCancelAPI.class);
        // The last argument is null for the first request and "1" only when the user confirms
        // after a "_3012" reply.
        Call<ResultBean> call = service.commit("2", "1.3", Constants.APPLanguage,
                SaveUserInfo.getUserToken(SettingActivity.this), null, type);
        call.enqueue(new Callback<ResultBean>() {
            @Override
            public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                LoadingDialog.dissmissLoadingDialog();
                if (response.body() == null || response.body().getCode() == null) {
                    ToastUtils.showRequestFailToast(SettingActivity.this.getApplicationContext());
                    return;
                }
                // "_0000" opens the success page, the four listed codes open showNoteDialog with
                // their own button label, and any other code is passed with its message to
                // AutoLogin.login.
                if (response.body().getCode().equals("_0000")) {
                    // 直接到注销成功页面
                    Intent intent = new Intent(SettingActivity.this, AccountCancelSuccessActivity.class);
                    startActivity(intent);
                } else if ("_3008".equals(response.body().getCode())
                        || "_3009".equals(response.body().getCode())
                        || "_3010".equals(response.body().getCode())
                        || "_3012".equals(response.body().getCode())) {
                    showNoteDialog(response.body());
                } else {
                    AutoLogin.login(SettingActivity.this, response.body().getCode(), response.body().getMessage(),
                            null, true);
                }
            }

            @Override
            public void onFailure(Call<ResultBean> call, Throwable t) {
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(SettingActivity.this.getApplicationContext());
            }
        });
    }

    /**
     * Maps the result code to the action button label; the exit label is the default, and "_3012"
     * swaps it for "no and exit". The only caller passes one of the four listed codes, so btnStr1
     * is always set before the dialog is built.
     */
    private void showNoteDialog(ResultBean result_bean) {
        String code = result_bean.getCode();
        String btnStr1 = null;
        String btnStr2 = getString(R.string.exit);
        if ("_3008".equals(code)) {
            btnStr1 = getString(R.string.tv_withdraw_me);
        } else if ("_3009".equals(code)) {
            btnStr1 = getString(R.string.ticket_box);
        } else if ("_3010".equals(code)) {
            btnStr1 = getString(R.string.check_orders);
        } else if ("_3012".equals(code)) {
            btnStr1 = getString(R.string.confirm_cancel_account);
            btnStr2 = getString(R.string.no_and_exit);
        }
        // The dialog text is the server's message, so the reason shown to the user comes from the
        // reply rather than a local string.
        new BigDialog_DoubleButton2.Builder(SettingActivity.this)
                .setTitle(R.string.note_account_cancell)
                .setMessage(result_bean.getMessage())
                .setNegativeBtnMsg(btnStr1)
                .setPositiveBtnMsg(btnStr2)
                .setListener(new BigDialog_DoubleButton2.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // BigDialog_DoubleButton 的取消按钮是确定按钮
                        if ("_3008".equals(code)) {
                            // 绑定手机
                            showBindPhoneDialog();
                        } else if ("_3009".equals(code)) {
                            // 前往刮刮券
                            getScratchURL();
                        } else if ("_3010".equals(code)) {
                            // 跳转到历史
                            Intent in = new Intent(SettingActivity.this, RecordActivity.class);
                            startActivity(in);
                        } else if ("_3012".equals(code)) {
                            // Sends the request again with type "1"; if the server answers "_3012"
                            // again, this dialog appears again.
                            accountCancel("1");
                        }
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * The action button opens PersonalInfoActivity with EXTRA_TARGET set to 1, and the exit button
     * closes the whole settings screen.
     */
    private void showBindPhoneDialog() {
        new BigDialog_DoubleButton2.Builder(SettingActivity.this)
                .setMessage(R.string.content_no_phone_dialog)
                .setNegativeBtnMsg(R.string.tv_title_bindphone)
                .setPositiveBtnMsg(R.string.exit)
                .setListener(new BigDialog_DoubleButton2.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // 前往绑定手机界面
                        Intent in = new Intent(SettingActivity.this, PersonalInfoActivity.class);
                        in.putExtra(PersonalInfoActivity.EXTRA_TARGET, 1);
                        startActivity(in);
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Calls finish on SettingActivity itself, so exit here leaves settings and
                        // does not just dismiss the dialog.
                        finish();
                    }
                })
                .show();
    }

    /**
     * Asks for the game URL with id "25". On "_0000" with a non-blank URL it opens
     * X5WebViewActivity with display options copied from the reply; a blank URL only closes the
     * loading dialog, and any other code goes to AutoLogin.login.
     */
    private void getScratchURL() {
        LoadingDialog.showLoadingDialog(SettingActivity.this);
        GetGameUrl service = RetrofitCreateHelper.createApi(GetGameUrl.class);
        Call<GetGameUrlBean> call = service.commit("2", "1.3", Constants.APPLanguage,
                SaveUserInfo.getUserToken(getApplicationContext()), "25", "");
        call.enqueue(new Callback<GetGameUrlBean>() {
            @Override
            public void onResponse(Call<GetGameUrlBean> call, Response<GetGameUrlBean> response) {
                LoadingDialog.dissmissLoadingDialog();
                if (response.body() == null || response.body().getCode() == null) {
                    ToastUtils.showRequestFailToast(SettingActivity.this.getApplicationContext());
                    return;
                }
                if (response.body().getCode().equals("_0000")) {
                    // 有返回值
                    if (response.body().getUrl() != null && response.body().getUrl().trim().length() != 0) {
                        // 跳转到游戏界面
                        Intent in = new Intent(SettingActivity.this, X5WebViewActivity.class);
                        // The fragment is joined to the returned URL by plain string joining, with
                        // no check for an existing fragment or query.
                        in.putExtra(X5WebViewActivity.PARAME_URL, response.body().getUrl() + TICKET_BOX_ADDRESS);
                        in.putExtra(X5WebViewActivity.PARAME_IS_GAME, true);
                        // Passes the same "25" used in the request, so the web view's game id
                        // matches the URL it loads.
                        in.putExtra(X5WebViewActivity.PARAME_ID_GAME, "25");
                        in.putExtra(X5WebViewActivity.PARAME_SCREEN, response.body().getScreen());
                        in.putExtra(X5WebViewActivity.PARAME_BACK_BTN, response.body().getIf_btn());
                        in.putExtra(X5WebViewActivity.PARAME_GAME_TYPE, response.body().getIf_call());
                        in.putExtra(X5WebViewActivity.PARAME_LOGOUT_URL, response.body().getLogout_url());
                        in.putExtra(X5WebViewActivity.PARAME_STATUS_BAR, response.body().getStatus_bar());
                        in.putExtra(X5WebViewActivity.PARAME_SCREEN_ROTATION, response.body().getScreen_rotation());
                        in.putExtra(X5WebViewActivity.PARAME_REMARK, "");
                        in.putExtra(X5WebViewActivity.PARAM_IS_FULL, response.body().getIs_full());
                        startActivity(in);
                    }
                } else {
                    // 有需要处理不同Code
                    AutoLogin.login(SettingActivity.this, response.body().getCode(), response.body().getMessage(),
                            null, true);
                }
            }

            @Override
            public void onFailure(Call<GetGameUrlBean> call, Throwable t) {
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(SettingActivity.this.getApplicationContext());
            }
        });
    }

    /**
     * Facebook logout runs before the request and whatever its outcome, so a failed server logout
     * still leaves the Facebook session signed out while the local login data stays in place.
     */
    private void logout() {
        logoutFB();
        Call<GetPhoneCodeBean> call = RetrofitCreateHelper.createApi(Logout.class).commit("2", "1.3",
                Constants.APPLanguage, SaveUserInfo.getUserToken(this), SaveUserInfo.getInitToken(this),
                longitude + "," + latitude);
        // Logs the location string exactly as sent in the logout request.
        Logger.print(TAG, "------------->gps:" + longitude + "," + latitude);
        call.enqueue(new Callback<GetPhoneCodeBean>() {
            @Override
            public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                if (response.body() == null || response.body().getCode() == null) {
                    ToastUtils.showRequestFailToast(SettingActivity.this);
                    return;
                }
                if (response.body().getCode().equals("_0000")) {
                    // Local state is cleared only after the server confirms: eight user fields,
                    // the saved password, then the login flag. onBackPressed comes last, so any
                    // screen that reads login status afterwards sees the user as logged out.
                    SaveUserInfo.saveInfo(SettingActivity.this, null, null, null, null, null, null, null, null);//清除登录信息
                    SaveUserInfo.saveInfo_pwd(SettingActivity.this, null);
                    SaveLoginStatus.saveLoginStatus_un_login(SettingActivity.this);
                    onBackPressed();
                } else {
                    // On any other code the server's message is shown, and the user stays logged
                    // in locally.
                    ToastUtils.centerToastShort(SettingActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                ToastUtils.showRequestFailToast(SettingActivity.this);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the CallbackManager before the base class handles it, so the
        // LoginManager callback from onCreate receives login results.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tracker created in onCreate; it is reached only after a normal onCreate, where
        // profileTracker is always assigned.
        profileTracker.stopTracking();
    }

    @Override
    public void onFragmentInteraction(int position, int messageType) {

    }

}
