/*
 * Shows the sign-in screen and runs phone-or-UID login, with Facebook, TikTok and agreement links
 * as side entry points. onCreateView inflates the layout, routes every clickable view to onClick
 * and creates the TikTok API. onAttach binds the host activity as the listener for navigation and
 * success events. onClick gates register, phone login and Facebook login on the agreePrivacy flag
 * and checks input lengths; loginByPhoneOrUid then posts hashed credentials through Retrofit, and
 * its success path saves the session with the Save* helpers before reporting ACTION_LOGIN_SUCCESS.
 * Agreement links open a WebViewActivity from cached configuration, or from a fresh init request
 * when the cached URL is empty.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;
import com.facebook.login.LoginManager;
import com.hjq.base.BaseDialog;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.Init;
import com.lorvonia.mohasomnanglite.api.Login_Phone_UID;
import com.lorvonia.mohasomnanglite.api.bean.InitBean;
import com.lorvonia.mohasomnanglite.api.bean.LoginBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.function.SaveDeviceToken;
import com.lorvonia.mohasomnanglite.function.SaveLoginStatus;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.activity.WebViewActivity;
import com.lorvonia.mohasomnanglite.ui.widgets.TextDrawable;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.BigDialog_DoubleButton2;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.BottomShowPhoneDialog;
import com.lorvonia.mohasomnanglite.util.DoubleClickUtil;
import com.lorvonia.mohasomnanglite.util.JudgeInputInfoUtil;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.MD5;
import com.lorvonia.mohasomnanglite.util.SPUtils;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends Fragment implements View.OnClickListener {

    private String TAG = this.getClass().getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The only permission getFBInfo asks for; the list handed to LoginManager holds just this one
     * entry.
     */
    private static final String PUBLIC_PROFILE = "public_profile";

    private TextView tv_forget_pass_login, tv_login_login, tv_register_login, tv_privacy_agreement, tv_user_agreement, tv_facebook_login;
    private RelativeLayout linear_top_login, rela_back_login;
    private EditText edt_phonenum_login, edt_password_login;
    private ProgressDialog dialog;

    private PercentLinearLayout ll_third_login_tips;
    private ImageView iv_tiktok_login;
    private TikTokOpenApi tikTokOpenApi;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private Context mContext;

    /**
     * These are sent as the second argument of mListener.onFragmentInteraction. Every call in this
     * fragment passes ACTION_LOGIN_SUCCESS_FB as the first argument, so the host tells the events
     * apart by the second value.
     */
    public final static int ACTION_GO_REGISTER = 1;
    public final static int ACTION_GO_FORGET_PASS = 2;
    public final static int ACTION_LOGIN_SUCCESS_FB = 3;
    public final static int ACTION_BACK = 4;
    public static final int ACTION_LOGIN_SUCCESS = 0;
    private String uid = null;
    private String iconurl = null;
    private String name = null;
    private String accessToken = null;
    private TextDrawable tv_agree_privacy;


    /**
     * Starts true, so the terms count as accepted until the user taps tv_agree_privacy. Register,
     * phone login and Facebook login refuse to go on while it is false; the TikTok, back,
     * forgot-password and agreement-link actions ignore it.
     */
    private boolean agreePrivacy = true;
    /**
     * Rebuilt by getTiktokAuRequest on every TikTok tap and then passed to
     * tikTokOpenApi.authorize.
     */
    private Authorization.Request request;

    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * The two strings are put in the arguments Bundle so they survive fragment recreation;
     * onCreate reads them back.
     */
    public static LoginFragment newInstance(String param1, String param2) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was made with the no-arg constructor instead of
        // newInstance, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context is kept so the login callbacks can still show toasts and write
        // preferences after the fragment is detached; getActivity() must be non-null at this
        // point.
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        initViews(view);
        dialog = new ProgressDialog(getActivity());
        // The TikTok click handler relies on tikTokOpenApi being set here, once per view creation.
        initTiktok();
        return view;
    }

    private void initViews(View view) {
        edt_phonenum_login = (EditText) view.findViewById(R.id.edt_phonenum_login);
        edt_password_login = (EditText) view.findViewById(R.id.edt_password_login);
        tv_forget_pass_login = (TextView) view.findViewById(R.id.tv_forget_pass_login);
        tv_login_login = (TextView) view.findViewById(R.id.tv_login_login);
        tv_register_login = (TextView) view.findViewById(R.id.tv_register_login);

        linear_top_login = (RelativeLayout) view.findViewById(R.id.linear_top_login);
        rela_back_login = (RelativeLayout) view.findViewById(R.id.rela_back_login);
        tv_privacy_agreement = (TextView) view.findViewById(R.id.tv_privacy_agreement);
        tv_user_agreement = (TextView) view.findViewById(R.id.tv_user_agreement);
        tv_agree_privacy = (TextDrawable) view.findViewById(R.id.tv_agree_privacy);
        iv_tiktok_login = (ImageView) view.findViewById(R.id.iv_tiktok_login);

        // On API 19 and above the top bar keeps its layout height and is pushed down by the
        // status-bar height. On older versions its height becomes height_percent_top_sign percent
        // of the screen height, computed with integer division, so the result rounds down.
        if (Build.VERSION.SDK_INT > 18) {
            linear_top_login.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(mContext) * Constants.height_percent_top_sign / 100);
            linear_top_login.setLayoutParams(layoutParams);
        }

        tv_facebook_login = view.findViewById(R.id.tv_facebook_login);
        ll_third_login_tips = view.findViewById(R.id.ll_third_login_tips);
        // Both switches come from cached app configuration. Only the exact string "1" turns an
        // option on, so null or any other value hides it, and "1".equals(...) cannot throw on
        // null.
        String is_facebook_on = SaveAppConfigureInfo.getValueByKey(getActivity(), "facebook_login_switch");
        String is_tiktok_on = SaveAppConfigureInfo.getValueByKey(getActivity(), "tiktok_login_switch");

        if ("1".equals(is_facebook_on)) {
            tv_facebook_login.setVisibility(View.VISIBLE);
        } else {
            tv_facebook_login.setVisibility(View.GONE);
        }
        if ("1".equals(is_tiktok_on)) {
            iv_tiktok_login.setVisibility(View.VISIBLE);
        } else {
            iv_tiktok_login.setVisibility(View.GONE);
            // With TikTok hidden, Facebook's right margin is set to zero so no gap is kept for the
            // absent icon. The cast needs tv_facebook_login's parent to supply
            // LinearLayout.LayoutParams.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_facebook_login.getLayoutParams();
            params.rightMargin = 0;
            tv_facebook_login.setLayoutParams(params);
        }
        // The third-party hint row is hidden only when both switches are off; one enabled provider
        // is enough to show it.
        if (!"1".equals(is_facebook_on) && !"1".equals(is_tiktok_on)) {
            ll_third_login_tips.setVisibility(View.GONE);
        } else {
            ll_third_login_tips.setVisibility(View.VISIBLE);
        }

        // All nine views go to the single onClick switch below, which picks the action by view id.
        setListener(tv_forget_pass_login);
        setListener(tv_login_login);
        setListener(tv_register_login);
        setListener(rela_back_login);
        setListener(tv_privacy_agreement);
        setListener(tv_user_agreement);
        setListener(tv_agree_privacy);
        setListener(tv_facebook_login);
        setListener(iv_tiktok_login);

    }

    private void setListener(View view) {
        view.setOnClickListener(this);
    }


    private void initTiktok(){
        tikTokOpenApi = TikTokOpenApiFactory.create(getActivity());
    }

    /**
     * Scope asks only for basic user info; state is a fixed literal that is the same on every
     * request.
     */
    private void getTiktokAuRequest(){
        request = new Authorization.Request();
        request.scope = "user.info.basic";
        request.state = "117";
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener. Any other context fails
        // here with a RuntimeException instead of failing later on a null listener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. successLogin checks it for null because its network callback can
        // finish after this point.
        mListener = null;
    }

    @Override
    public void onClick(View v) {

        // Any click for which DoubleClickUtil.isNormalClick(1000) returns false is ignored
        // completely, and no branch below runs.
        if (!DoubleClickUtil.isNormalClick(1000)) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_tiktok_login:
                getTiktokAuRequest();
                // The returned boolean is only logged; nothing in this fragment branches on it.
                boolean isAu = tikTokOpenApi.authorize(request);
                Logger.print(TAG,"---->tiktok isAu:"+isAu);
                break;
            case R.id.rela_back_login:
                mListener.onFragmentInteraction(ACTION_LOGIN_SUCCESS_FB, ACTION_BACK);
                break;
            case R.id.tv_register_login:
                if (agreePrivacy) {
                    mListener.onFragmentInteraction(ACTION_LOGIN_SUCCESS_FB, ACTION_GO_REGISTER);
                } else {
                    ToastUtils.centerToastShort(getContext(), getString(R.string.must_agree_privacy));
                }
                break;
            case R.id.tv_forget_pass_login:
                mListener.onFragmentInteraction(ACTION_LOGIN_SUCCESS_FB, ACTION_GO_FORGET_PASS);
                break;
            case R.id.tv_login_login:
                if (agreePrivacy) {
                    // phone goes to loginByPhoneOrUid untrimmed; only the password is trimmed,
                    // inside loginByPhoneOrUid, before hashing.
                    String phone = "" + edt_phonenum_login.getText().toString();
                    String password = "" + edt_password_login.getText().toString();
                    // Length checks use the trimmed values. A phone that trims to fewer than 8
                    // characters is rejected, and a password must trim to 6 through 16 characters,
                    // so "abc12" (5 characters) or a 17-character password shows the password
                    // toast.
                    if (phone.trim().length() < 8) {
                        ToastUtils.centerToastShort(mContext, mContext.getResources().getString(R.string.toast_input_correct_account));
                    } else if (password.trim().length() < 6 || password.trim().length() > 16) {
                        ToastUtils.centerToastShort(mContext, mContext.getResources().getString(R.string.toast_input_correct_password));
                    } else {
                        loginByPhoneOrUid(phone, password);
                    }
                } else {
                    ToastUtils.centerToastShort(getContext(), getString(R.string.must_agree_privacy));
                }

                break;
            case R.id.tv_agree_privacy:
                // Flips the flag and swaps the checkbox drawable to match, which keeps the icon in
                // step with what register and login will check.
                if (agreePrivacy) {
                    agreePrivacy = false;
                    tv_agree_privacy.setDrawableLeft(R.drawable.cb_unselect);
                } else {
                    agreePrivacy = true;
                    tv_agree_privacy.setDrawableLeft(R.drawable.cb_select);
                }
                break;
            case R.id.tv_privacy_agreement:
                // The cached URL is used when present. An empty or null value calls
                // initToServer(true, false) instead, which fetches init data and opens the privacy
                // page from the response.
                String privacyurl = SaveAppConfigureInfo.getValueByKey(getActivity(), "app_Privacy_Policy_Url");
                if (TextUtils.isEmpty(privacyurl)) {
                    initToServer(true, false);
                } else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(WebViewActivity.PARAME_URL, privacyurl);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.tv_user_agreement:
                // Same pattern for the user agreement, with the flags reversed so only the
                // agreement page opens.
                String useragreeurl = SaveAppConfigureInfo.getValueByKey(getActivity(), "app_User_Agreement_Url");
                if (TextUtils.isEmpty(useragreeurl)) {
                    initToServer(false, true);
                } else {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(WebViewActivity.PARAME_URL, useragreeurl);
                    getActivity().startActivity(intent);
                }
                break;

            case R.id.tv_facebook_login:
                if (agreePrivacy) {
                    // Starts LoginManager's read-permission login for public_profile against the
                    // host activity.
                    getFBInfo();
                } else {
                    ToastUtils.centerToastShort(getContext(), getString(R.string.must_agree_privacy));
                }
                break;
        }
    }

    //在登录页面获取url
    private void initToServer(final boolean isPrivate, final boolean isUserAgreement) {
        // Sends the init request with a zero location and the saved user token. isPrivate and
        // isUserAgreement pick which page to open, and each caller sets exactly one of them.
        RetrofitCreateHelper.createApi(Init.class).commit("2", "1.3", Constants.APPLanguage, "", "",
                Build.MODEL, Build.VERSION.RELEASE,
                "0.0,0.0", SaveUserInfo.getUserToken(getActivity()),
                Constants.channel_id).enqueue(new Callback<InitBean>() {
            @Override
            public void onResponse(Call<InitBean> call, Response<InitBean> response) {
                // The response is acted on only if the body is non-null and its code equals
                // "_0000". Any other code is dropped with no message, while a transport failure
                // shows the request-fail toast.
                if (response.body() != null && response.body().getCode() != null && response.body().getCode().equals("_0000")) {
                    InitBean.DataBean dataBean = response.body().getData();
                    // Missing data or a detached fragment (getActivity() null) stops here, because
                    // starting an activity needs a live host.
                    if (dataBean == null || getActivity() == null) {
                        return;
                    }
                    if (isUserAgreement) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra(WebViewActivity.PARAME_URL, dataBean.getUser_agreement());
                        getActivity().startActivity(intent);
                    }
                    if (isPrivate) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra(WebViewActivity.PARAME_URL, dataBean.getPrivate_police());
                        getActivity().startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<InitBean> call, Throwable t) {
                ToastUtils.showRequestFailToast(getActivity());
            }
        });
    }

    private void getFBInfo() {
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList(PUBLIC_PROFILE));
    }

    private void loginByPhoneOrUid(String phone, final String password) {
        // The password is trimmed and MD5-hashed before sending. The last argument is the stored
        // deep_link_skip_id only when the deep_link_skip_id_up_login flag is true, otherwise "".
        // Example: on a device where the flag is still false the request carries "". After a
        // successful login sets the flag, later logins carry the stored id, or "" if none is
        // stored.
        RetrofitCreateHelper.createApi(Login_Phone_UID.class).commit(
                "2",
                "1.3",
                Constants.APPLanguage,
                phone,
                MD5.hexdigest(password.trim()),
                SaveDeviceToken.getDVToken(mContext),
                Constants.channel_id,
                SPUtils.getBoolean(mContext, "deep_link_skip_id_up_login", false) ? SPUtils.getString(mContext, "deep_link_skip_id", "") : ""
        ).enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                // A null body, as Retrofit returns for a non-2xx HTTP response, is handled like a
                // network failure.
                if (response.body() == null) {
                    ToastUtils.showRequestFailToast(mContext);
                    return;
                }
                if ("_0000".equals(response.body().getCode())) {
                    // Setting this flag makes every later login attach the stored deep-link id, as
                    // read when the request is built above.
                    SPUtils.saveBoolean(mContext, "deep_link_skip_id_up_login", true);
                    LoginBean loginBean = response.body();
                    // The saved hash is made the same way as the one sent, trim then MD5, so the
                    // two match for the same input.
                    SaveUserInfo.saveInfo_pwd(mContext, MD5.hexdigest(password.trim()));
                    SaveUserInfo.saveUserStatus(mContext, response.body().getData().getUser_status());
                    SaveAppConfigureInfo.setIsGoogleReview(mContext, response.body().getData().getIs_google_review());

                    successLogin(loginBean);
                } else if ("_3011".equals(response.body().getCode())) {
                    showAccountCancalledDialog(response.body().getMessage());
                } else {
                    ToastUtils.centerToastShort(mContext, response.body().getMessage(), response.body().getMessage(), response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                ToastUtils.showRequestFailToast(mContext);
            }
        });
    }

    // 账户失效弹窗
    private void showAccountCancalledDialog(String msg) {
        // The title is a fixed string and the message is the server's text. onConfirm has an empty
        // body, so that button does only what the dialog does by itself, while onCancel leads to
        // the contact-number sheet.
        new BigDialog_DoubleButton2.Builder(getActivity())
                .setTitle(R.string.note_account_cancell)
                .setMessage(msg)
                .setNegativeBtnMsg(R.string.hotline)
                .setPositiveBtnMsg(R.string.tv_cancel_confirm_dialog)
                .setCancelable(true)
                .setListener(new BigDialog_DoubleButton2.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        showCompanyPhoneDialog();
                    }
                }).show();
    }

    // 展示公司电话弹窗
    private void showCompanyPhoneDialog() {
        // Nothing is shown when the cached contact_number is empty by JudgeInputInfoUtil.isEmpty;
        // otherwise the sheet lists that one number.
        String companyPhone = SaveAppConfigureInfo.getValueByKey(getContext(), "contact_number");
        if (!JudgeInputInfoUtil.isEmpty(companyPhone)) {
            ArrayList<String> datas = new ArrayList<>();
            datas.add(companyPhone);
            new BottomShowPhoneDialog.Builder(getActivity()).setPhones(datas).show();
        }
    }

    /**
     * Saves the profile fields and token from the response, marks the login state, then notifies
     * the host. The listener check is needed because this runs from a network callback that can
     * complete after onDetach. It assumes getData() is non-null, which the caller has already
     * dereferenced.
     */
    private void successLogin(LoginBean loginBean) {
        SaveUserInfo.saveInfo(mContext,
                loginBean.getData().getPhone(),
                loginBean.getData().getUid(),
                loginBean.getData().getUsername(),
                loginBean.getData().getIs_fb(),
                loginBean.getData().getToken(),
                loginBean.getData().getWallet(),
                loginBean.getData().getBonus(),
                loginBean.getData().getAvator());
        SaveLoginStatus.saveLoginStatus_login(mContext);
        SaveLoginStatus.saveHasLogin(mContext);
        if (mListener != null) {
            mListener.onFragmentInteraction(LoginFragment.ACTION_LOGIN_SUCCESS_FB, LoginFragment.ACTION_LOGIN_SUCCESS);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }

    };


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
