/*
 * Hosts the sign-in and sign-up screens as fragments swapped into one container, and runs
 * third-party logins against the backend. Each fragment reports a screen code and an action to
 * onFragmentInteraction, which picks the next fragment and shows it through startTransaction.
 * startTransaction records in flag_login what kind of screen is showing, and onBackPressed and
 * goToMain read that flag together with flag_from, taken from the launching intent, to decide how
 * to leave. Facebook results reach the SDK callback through onActivityResult, TikTok results
 * arrive through TikTokCallback, and both feed loginByFB, which stores the returned user and
 * routes onward.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.internal.ImageRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.GetTempToken;
import com.lorvonia.mohasomnanglite.api.Login_FB;
import com.lorvonia.mohasomnanglite.api.bean.GetTempTokenBean;
import com.lorvonia.mohasomnanglite.api.bean.LoginBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.function.SaveDeviceToken;
import com.lorvonia.mohasomnanglite.function.SaveLoginStatus;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.ActivityStackManager;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.tiktokapi.TikTokEntryActivity;
import com.lorvonia.mohasomnanglite.ui.fragment.BindPhoneFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.ForgetPasswordFragment1;
import com.lorvonia.mohasomnanglite.ui.fragment.ForgetPasswordFragment2;
import com.lorvonia.mohasomnanglite.ui.fragment.LoginFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.LoginSuccessFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.RegisterFragment1;
import com.lorvonia.mohasomnanglite.ui.fragment.RegisterFragment2;
import com.lorvonia.mohasomnanglite.ui.fragment.RegisterFragment3;
import com.lorvonia.mohasomnanglite.ui.fragment.SetPasswordFragment;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.SPUtils;
import com.lorvonia.mohasomnanglite.util.ToastUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives screen events from its fragments and login results from TikTokEntryActivity, so both
 * callback interfaces are implemented on the activity itself.
 */
public class SignActivity extends BaseActivity implements OnFragmentInteractionListener, TikTokEntryActivity.TikTokCallback {

    private String TAG = this.getClass().getSimpleName();
    private RegisterFragment1 registerFragment1;
    private RegisterFragment2 registerFragment2;
    private RegisterFragment3 registerFragment3;
    private LoginFragment loginFragment;
    private ForgetPasswordFragment1 forgetPasswordFragment1;
    private ForgetPasswordFragment2 forgetPasswordFragment2;
    private BindPhoneFragment bindPhoneFragment;
    private LoginSuccessFragment loginSuccessFragment;
    private SetPasswordFragment setPasswordFragment;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    public static String EXTRA_FROM = "FROM";
    /**
     * Only startTransaction assigns this, deriving it from the shown fragment's class name. The
     * first LoginFragment in onCreate is committed directly, so the flag keeps its default 0
     * there.
     */
    private int flag_login = 0;//0 login, 1 login_success, 2 other fragment, 3 RegisterFragment3
    /**
     * Read from EXTRA_FROM, defaulting to 0; goToMain and goToMain_Me act only on 0, 1, 2 and
     * FROM_SCRATCH_WIN, and do nothing for any other value.
     */
    private int flag_from = 0;
    /**
     * Of these codes, successLogin checks only ACTION_LOGIN_SUCCESS and ACTION_LOGIN_SUCCESS_FB.
     */
    public int ACTION_LOGIN_SUCCESS = 0;
    public int ACTION_GO_REGISTER = 1;
    public int ACTION_GO_FORGET_PASS = 2;
    public int ACTION_LOGIN_SUCCESS_FB = 3;
    public int ACTION_BACK = 4;
    /**
     * Static, so it survives this instance; this class only reads it when creating
     * SetPasswordFragment, and clears it in onDestroy.
     */
    public static String phoneNum;
    private SignActivity mContext;
    public static final int FROM_SCRATCH_WIN = 3;
    /**
     * Taken from the intent and only forwarded to X5WebViewActivity when a FROM_SCRATCH_WIN launch
     * ends on the login-success screen.
     */
    private String game_id, produce_id;//FROM_SCRATCH_WIN
    /**
     * Any non-empty value opens registration instead of login and makes startTransaction skip the
     * back stack.
     */
    private String needShowRegister;
    private boolean formTips;//form_tips
    /**
     * Sent as the type argument of the login request so the server can tell which provider
     * supplied the id.
     */
    private final String THIRD_LOGIN_FACEBOOK = "1";
    private final String THIRD_LOGIN_TIKTOK = "3";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        mContext = this;

        // The manager must exist before onActivityResult forwards results to it, so it is created
        // here before anything else can start a login.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The Profile can still be null right after login, so the Graph "me"
                        // request is used to fetch the id and name instead.
                        Profile currentProfile = Profile.getCurrentProfile();
                        if (currentProfile == null) {
                            getFacebookInfo(loginResult.getAccessToken());
                        }

                        Logger.print(TAG, "------------->accesstoken received");
                        try {
                            Logger.print(TAG, "Callback----------------->currentProfile:"
                                    + "getFirstName " + currentProfile.getFirstName() +
                                    "  getId: " + currentProfile.getId() +
                                    "   getLastName:" + currentProfile.getLastName() +
                                    "   getMiddleName：" + currentProfile.getMiddleName() +
                                    "   getName：" + currentProfile.getName() +
                                    "   getLinkUri：" + currentProfile.getLinkUri() +
                                    "   headUri:" + currentProfile.getProfilePictureUri(100, 100));

                            // Falls back to an empty avatar when the picture URI cannot be built,
                            // so the login request is still sent.
                            String fb_icon_uri = "";
                            try {
                                fb_icon_uri = currentProfile.getProfilePictureUri(1000, 1000).toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            loginByFB(currentProfile.getId(), currentProfile.getName(), loginResult.getAccessToken().getToken(), fb_icon_uri, THIRD_LOGIN_FACEBOOK);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setResult(RESULT_OK);
                    }

                    @Override
                    public void onCancel() {
                        Logger.print(TAG, "------------------->onCancel");

                        // The result code is set for a possible caller, and a failure toast tells
                        // the user that nothing was logged in.
                        setResult(RESULT_CANCELED);
                        ToastUtils.centerToastShort(mContext, mContext.getResources().getString(R.string.toast_fail));
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Logger.print(TAG, "onError-------------------->error:" + e.toString() + "   message:" + e.getMessage());

                        try {
                            // On an authorization error a leftover access token is logged out, so
                            // the next attempt starts without it.
                            if (e instanceof FacebookAuthorizationException) {
                                if (AccessToken.getCurrentAccessToken() != null) {
                                    LoginManager.getInstance().logOut();
                                }
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        ToastUtils.centerToastShort(mContext, mContext.getResources().getString(R.string.toast_fail));
                    }
                });

        manager = this.getSupportFragmentManager();
        // The launch extras decide the exit route (flag_from), the scratch-win target (game and
        // product ids) and whether registration opens first.
        if (getIntent() != null) {
            flag_from = getIntent().getIntExtra(EXTRA_FROM, 0);
            game_id = getIntent().getStringExtra(WebViewActivity.PARAME_ID_GAME);
            produce_id = getIntent().getStringExtra(WebViewActivity.PARAME_PRODUCT_ID);
            needShowRegister = getIntent().getStringExtra(MainActivity.NEED_SHOW_REGISTER);
            formTips = getIntent().getBooleanExtra("form_tips", false);
        }
        // Registration-first mode shows RegisterFragment1 and requests a temporary token, the same
        // as when LoginFragment asks to register.
        if (!TextUtils.isEmpty(needShowRegister)) {
            registerFragment1 = RegisterFragment1.newInstance(null, null, formTips);
            startTransaction(registerFragment1);
            getTempToken();
        } else {
            // Only on first creation; after recreation the FragmentManager restores the fragment
            // already shown. No back-stack entry is added, so the login screen is the root.
            if (savedInstanceState == null) {
                loginFragment = loginFragment.newInstance(null, null);
                transaction = manager.beginTransaction();
                transaction.setCustomAnimations(R.anim.fragment_slide_left_enter,
                        R.anim.fragment_slide_left_exit,
                        R.anim.fragment_slide_right_enter,
                        R.anim.fragment_slide_right_exit);
                transaction.replace(R.id.root_activity_sign, loginFragment);
                transaction.commit();
            }
        }

        //Tiktok回调
        TikTokEntryActivity.setTikTokCallback(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleAuthResponse(getIntent());
    }

    private void handleAuthResponse(Intent intent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forward the result to the Facebook callback manager
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        // Forwarding comes first so the Facebook callbacks registered in onCreate run before the
        // base class handles the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private CallbackManager mCallbackManager;

    @Override
    protected void onDestroy() {
        // Cleared so a later instance of this activity does not reuse a phone number entered here.
        phoneNum = null;
        super.onDestroy();
    }

    /**
     * Runs an asynchronous Graph "me" request; when the JSON is non-null, its id and name plus a
     * 1000x1000 picture URI go to loginByFB with the token's string. A null JSON ends the flow
     * with no message.
     */
    public void getFacebookInfo(AccessToken currentAccessToken) {
        String appId = currentAccessToken.getUserId();
        GraphRequest request = GraphRequest.newMeRequest(currentAccessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                if (jsonObject != null) {
                    String name = jsonObject.optString("name");
                    String id = jsonObject.optString("id");

                    String firstName = jsonObject.optString("first_name");
                    String middleName = jsonObject.optString("middle_name");
                    String lastName = jsonObject.optString("last_name");

                    String fb_icon_uri = "";
                    try {
                        fb_icon_uri = ImageRequest.getProfilePictureUri(id, 1000, 1000).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loginByFB(id, name, currentAccessToken.getToken(), fb_icon_uri, THIRD_LOGIN_FACEBOOK);
                }
            }
        });

        request.executeAsync();
    }

    /**
     * @param facebook_id
     * @param username    facebook名字
     * @param token       faceTken
     */
    private void loginByFB(String facebook_id, String username, String token, String avatar, String type) {
        // Shared by Facebook and TikTok: TikTok passes only an id, leaving name, token and avatar
        // null. The free-ticket number and deep-link id come from SharedPreferences and are empty
        // strings when unset.
        String deviceToken = SaveDeviceToken.getDVToken(mContext);

        String channel_id=Constants.channel_id;
        String register_type = "2";
        String version = "1.3";//版本
        String lang = Constants.APPLanguage;//语言
        String ticket_code = SPUtils.getString(this, "register_free_ticket_number", "");
        String isLive = SPUtils.getString(this, "deep_link_skip_id", "");

        // The init token and device token are sent with the provider data so the server can link
        // the session to this install.
        RetrofitCreateHelper.createApi(Login_FB.class).commit(register_type, version, lang, facebook_id, username, token, avatar, SaveUserInfo.getInitToken(mContext), deviceToken, channel_id, type, ticket_code,isLive)
                .enqueue(new Callback<LoginBean>() {
                    @Override
                    public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                        // Retrofit leaves the body null for non-2xx replies or unparseable bodies,
                        // so this shows a generic failure toast instead of reading fields.
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        // "_0000" is the only success code; any other code shows the server's
                        // message and stores nothing.
                        if (response.body().getCode().equals("_0000")) {
                            // Saves user status, review flag, profile, wallet and token, then
                            // marks the user logged in. This must happen before the routing below
                            // so the next screen finds the data.
                            SaveUserInfo.saveUserStatus(mContext, response.body().getData().getUser_status());
                            SaveAppConfigureInfo.setIsGoogleReview(mContext, response.body().getData().getIs_google_review());
                            SaveUserInfo.saveInfo(mContext, response.body().getData().getPhone(), response.body().getData().getUid(), response.body().getData().getUsername(),
                                    response.body().getData().getIs_fb(), response.body().getData().getToken(), response.body().getData().getWallet(), response.body().getData().getBonus(), response.body().getData().getAvator());

                            SaveLoginStatus.saveLoginStatus_login(mContext);
                            SaveLoginStatus.saveHasLogin(mContext);

                            //提示隐藏
                            SPUtils.saveString(SignActivity.this, "need_show_tips", "0");
                            SPUtils.saveString(SignActivity.this, "show_tips_content", "");

                            SPUtils.saveString(mContext, "user_has_login", "1");//客户第一次登录后，标记用户登陆过

                            if ("1".equals(response.body().getData().getIs_success_activity())) {
                                // clear the stored free ticket once the activity has been triggered
                                SPUtils.saveString(SignActivity.this, "register_free_ticket_number", "");
                                SPUtils.saveString(SignActivity.this, "register_free_ticket_info", "");
                            }

                            LoginBean.DataBean data = response.body().getData();
                            // Three outcomes: is_success_activity "1" opens
                            // RegisterSuccessActivity with activity_info and closes this screen.
                            // Otherwise fb_times, trimmed, equal to "1" (for example " 1 ") leads
                            // to the bind-phone step, and any other value goes straight to
                            // goToMain.
                            if ("1".equals(data.getIs_success_activity())) {
                                Intent intent = new Intent(SignActivity.this, RegisterSuccessActivity.class);
                                intent.putExtra("active_info", data.getActivity_info());
                                startActivity(intent);
                                finish();
                            } else {
                                if (response.body().getData().getFb_times().trim().equals("1")) {
                                    successLogin(response.body(), ACTION_LOGIN_SUCCESS_FB, avatar);
                                } else {
                                    goToMain();
                                }
                            }
                        } else {
                            // The same server message fills all three text arguments of the toast
                            // helper.
                            ToastUtils.centerToastShort(mContext, response.body().getMessage(), response.body().getMessage(), response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginBean> call, Throwable t) {
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    /**
     * Saves the user data again and marks the login status. ACTION_LOGIN_SUCCESS_FB then shows
     * BindPhoneFragment and ACTION_LOGIN_SUCCESS shows LoginSuccessFragment; any other action only
     * saves.
     */
    private void successLogin(LoginBean info, int action, String fb_avater) {
        SaveUserInfo.saveInfo(mContext, info.getData().getPhone(), info.getData().getUid(),
                info.getData().getUsername(), info.getData().getIs_fb(), info.getData().getToken(), info.getData().getWallet(), info.getData().getBonus(), info.getData().getAvator());
        SaveLoginStatus.saveLoginStatus_login(mContext);

        if (action == ACTION_LOGIN_SUCCESS_FB) {
            bindPhoneFragment = bindPhoneFragment.newInstance(null, null);
            startTransaction(bindPhoneFragment);
        } else if (action == ACTION_LOGIN_SUCCESS) {
            goToLoginSuccess("LoginFragment");
        }
    }

    /**
     * Creates the manager if it is missing, sets flag_login from the fragment's simple class name,
     * and replaces the container content using the slide animations.
     */
    private void startTransaction(Fragment fragment) {
        if (manager == null) {
            manager = this.getSupportFragmentManager();
        }
        // Matching is by class simple name, so renaming one of these three fragments silently
        // changes its back-button behaviour. For example, RegisterFragment3 gives 3, which makes
        // onBackPressed ignore back.
        if (fragment.getClass().getSimpleName().equals("LoginFragment")) {
            flag_login = 0;
        } else if (fragment.getClass().getSimpleName().equals("LoginSuccessFragment")) {
            flag_login = 1;
        } else if (fragment.getClass().getSimpleName().equals("RegisterFragment3")) {
            flag_login = 3;
        } else {
            flag_login = 2;
        }
        transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_slide_left_enter,
                R.anim.fragment_slide_left_exit,
                R.anim.fragment_slide_right_enter,
                R.anim.fragment_slide_right_exit);

        transaction.replace(R.id.root_activity_sign, fragment);

        // In registration-first mode nothing is pushed, so the back stack stays empty and back on
        // an ordinary screen exits through goToMain_Me instead of popping.
        if (TextUtils.isEmpty(needShowRegister)) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commit();
    }

    @Override
    public void onFragmentInteraction(int code, int action) {
        if (code == 3) {//登录界面
            if (action == LoginFragment.ACTION_BACK) {//back
                onBackPressed();
            } else if (action == LoginFragment.ACTION_LOGIN_SUCCESS) {
                //登录成功返回
                goToMain();
            } else if (action == LoginFragment.ACTION_GO_FORGET_PASS) {//forget password
                forgetPasswordFragment1 = forgetPasswordFragment1.newInstance(null, null);
                startTransaction(forgetPasswordFragment1);
            } else if (action == LoginFragment.ACTION_GO_REGISTER) {//register
                // The temporary token is requested as soon as the first register screen is shown,
                // so it is stored before later steps run.
                registerFragment1 = registerFragment1.newInstance(null, null, formTips);
                startTransaction(registerFragment1);
                //获取临时token
                getTempToken();
            } else if (action == LoginFragment.ACTION_LOGIN_SUCCESS_FB) {//login by fb
                bindPhoneFragment = bindPhoneFragment.newInstance(null, null);
                startTransaction(bindPhoneFragment);
            }
        } else if (code == 4) {
            if (action == RegisterFragment1.ACTION_BACK) {//back
                onBackPressed();
            } else if (action == RegisterFragment1.ACTION_REGISTER) {//next
                registerFragment2 = registerFragment2.newInstance(null, null);
                startTransaction(registerFragment2);
            }
        } else if (code == 5) {
            if (action == RegisterFragment2.ACTION_BACK) {//back
                onBackPressed();
            } else if (action == RegisterFragment2.ACTION_CONFIRM) {//next
                registerFragment3 = RegisterFragment3.newInstance(null, null);
                startTransaction(registerFragment3);
            }
        } else if (code == 6) {
            if (action == ForgetPasswordFragment1.ACTION_BACK) {//back
                onBackPressed();
            } else if (action == ForgetPasswordFragment1.ACTION_NEXT) {//next
                forgetPasswordFragment2 = forgetPasswordFragment2.newInstance(null, null);
                startTransaction(forgetPasswordFragment2);
            }
        } else if (code == 7) {
            if (action == forgetPasswordFragment2.ACTION_BACK) {
                onBackPressed();
            } else if (action == forgetPasswordFragment2.ACTION_CONFIRM) {//confirm
                // Reuses the LoginFragment created in onCreate when there is one. startTransaction
                // then sets flag_login to 0, so back from there exits instead of returning to the
                // reset steps.
                if (loginFragment == null) {
                    loginFragment = loginFragment.newInstance(null, null);
                }
                startTransaction(loginFragment);
            }
        } else if (code == 18) {
            goToMain();
        } else if (code == 19) {
            //绑定手机号页面
            if (action == BindPhoneFragment.ACTION_BACK) {
                goToMain();
            } else if (action == BindPhoneFragment.ACTION_CONFIRM) {
                goToMain();
            } else if (action == BindPhoneFragment.ACTION_SET_PASSWORD) {//输入手机号 下一步
                // The phone number is read from the static field, which is null if nothing
                // assigned it first.
                setPasswordFragment = setPasswordFragment.newInstance(phoneNum);
                startTransaction(setPasswordFragment);
            }
        } else if (code == 36) {//fb绑定完成之后的设置密码页面
            // After recreation the field is null, so the fragment is recovered from the container;
            // this cast needs a SetPasswordFragment to be the fragment on screen.
            if (setPasswordFragment == null)
                setPasswordFragment = (SetPasswordFragment) manager.findFragmentById(R.id.root_activity_sign);
            if (action == setPasswordFragment.ACTION_BACK) {//back
                onBackPressed();
            } else if (action == setPasswordFragment.ACTION_CONFIRM) {//confirm button
                // The "FB" argument tells RegisterFragment3 that it follows the Facebook
                // bind-and-set-password path rather than normal registration.
                registerFragment3 = RegisterFragment3.newInstance("FB", null);
                startTransaction(registerFragment3);
            }
        } else if (code == 40) {
            if (action == RegisterFragment3.ACTION_BACK) {//back
                onBackPressed();
            } else if (action == RegisterFragment3.ACTION_CONFIRM) {
                // Both confirm actions pass "RegisterFragment3" as the origin, because the class
                // name of registerFragment3 is that string.
                goToLoginSuccess(registerFragment3.getClass().getSimpleName());
            } else if (action == RegisterFragment3.ACTION_CONFIRM_FB) {
                goToLoginSuccess("RegisterFragment3");
            }
        }
    }

    /**
     * Because startTransaction sets flag_login to 1 here, a later back press or goToMain takes the
     * login-success branch.
     */
    private void goToLoginSuccess(String from) {
        loginSuccessFragment = loginSuccessFragment.newInstance(from, null);
        startTransaction(loginSuccessFragment);
    }

    /**
     * 获取临时token
     */
    private void getTempToken() {
        // Sends register type "2", version "1.3", the app language and the IMEI. A non-null reply
        // stores the temporary token; a failure is only logged and the flow carries on without
        // one.
        GetTempToken getTempToken = RetrofitCreateHelper.createApi(GetTempToken.class);
        Call<GetTempTokenBean> call = getTempToken.commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getIMEI(this));
        call.enqueue(new Callback<GetTempTokenBean>() {
            @Override
            public void onResponse(Call<GetTempTokenBean> call, Response<GetTempTokenBean> response) {
                if (response.body() != null) {
                    SaveUserInfo.saveToken(SignActivity.this, response.body().getTump_token());
                }

            }

            @Override
            public void onFailure(Call<GetTempTokenBean> call, Throwable t) {
                Logger.print(TAG, "onFailure---->t:" + t.toString());
            }
        });
    }

    /**
     * The exit route depends on flag_from. 0 opens MainActivity at page 0, 1 just finishes, and 2
     * sets a static flag for the caller and finishes. FROM_SCRATCH_WIN returns to the game page
     * only after a successful login (flag_login 1).
     */
    private void goToMain() {

        if (flag_from == 0) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("WILL_SHOW_PAGE", 0);
            startActivity(intent);
            finish();
        } else if (flag_from == 1) {
            finish();
        } else if (flag_from == 2) {
            Constants.isJumpToBetFromOtherActivity = true;
            finish();
        } else if (flag_from == FROM_SCRATCH_WIN) {
            if (flag_login == 1) {
                Intent intent = new Intent(this, X5WebViewActivity.class);
                intent.putExtra(X5WebViewActivity.PARAME_IS_PUSH_NOTIFICATION, true);
                intent.putExtra(X5WebViewActivity.PARAME_ID_GAME, game_id);
                intent.putExtra(X5WebViewActivity.PARAME_PRODUCT_ID, produce_id);
                startActivity(intent);
                finish();
            } else {
                // MainActivity is started only when ActivityStackManager reports no other activity
                // besides this one, so finishing does not leave the task empty.
                if (!ActivityStackManager.isHasOtherActivity("SignActivity")) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
            }
        }
    }

    /**
     * Same routing as goToMain, except that flag_from 0 opens MainActivity with WILL_SHOW_PAGE 3
     * instead of 0.
     */
    private void goToMain_Me() {
        if (flag_from == 0) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("WILL_SHOW_PAGE", 3);
            startActivity(intent);
            finish();
        } else if (flag_from == 1) {
            finish();
        } else if (flag_from == 2) {
            Constants.isJumpToBetFromOtherActivity = true;
            finish();
        } else if (flag_from == FROM_SCRATCH_WIN) {
            if (flag_login == 1) {
                Intent intent = new Intent(this, X5WebViewActivity.class);
                intent.putExtra(X5WebViewActivity.PARAME_IS_PUSH_NOTIFICATION, true);
                intent.putExtra(X5WebViewActivity.PARAME_ID_GAME, game_id);
                intent.putExtra(X5WebViewActivity.PARAME_PRODUCT_ID, produce_id);
                startActivity(intent);
                finish();
            } else {
                if (!ActivityStackManager.isHasOtherActivity("SignActivity")) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On the last register step (3) back is ignored. On login (0) it leaves through
        // goToMain_Me, and on login-success (1) it leaves through goToMain.
        if (flag_login == 3) {
            return;
        } else if (flag_login == 0) {//from login
            goToMain_Me();
            return;
        } else if (flag_login == 1) {
            goToMain();
            return;
        }

        // Other screens (2) pop the back stack. When nothing was pushed, as in registration-first
        // mode, the activity leaves through goToMain_Me.
        if (manager.getBackStackEntryCount() == 0) {
            goToMain_Me();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onTikTokSuccess(String openId) {
        loginByFB(openId, null, null, null, THIRD_LOGIN_TIKTOK);
    }

    @Override
    public void onTikTokCancel() {
        // A cancelled TikTok login only shows a toast, using the hjq toast library rather than the
        // app's ToastUtils.
        com.hjq.toast.ToastUtils.show(getString(R.string.tv_cancel_confirm_dialog));
    }

    @Override
    public void onTikTokFailure(String message) {
        com.hjq.toast.ToastUtils.show(message);
    }
}
