/*
 * Runs a phone-number sign-up screen: the user enters a number, requests an SMS code, then submits
 * the number, code and invite code to a check endpoint, and the result goes to the host activity
 * through OnFragmentInteractionListener. When the saved ip_switch config is "1", initData chooses
 * a promotion source. Stored free-ticket values restore a saved promotion, and without them the
 * activity list is fetched from the server. That promotion sets the tips text and makes the back
 * button show a give-up dialog instead of leaving at once. Facebook and TikTok sign-up icons
 * follow config switches and work only while the privacy checkbox is ticked, and the agreement
 * links open a web view. The host must implement the listener, because onAttach throws otherwise.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import com.google.gson.Gson;
import com.hjq.base.BaseDialog;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.CheckSignCaptcha;
import com.lorvonia.mohasomnanglite.api.GetActivityListApi;
import com.lorvonia.mohasomnanglite.api.GetPhoneCode;
import com.lorvonia.mohasomnanglite.api.Init;
import com.lorvonia.mohasomnanglite.api.bean.GetActivityListBean;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.api.bean.InitBean;
import com.lorvonia.mohasomnanglite.bean.PromotionInfoBean;
import com.lorvonia.mohasomnanglite.bean.WindowBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.function.SaveLoginStatus;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.activity.WebViewActivity;
import com.lorvonia.mohasomnanglite.ui.dialog.CommonTipsDialog;
import com.lorvonia.mohasomnanglite.ui.dialog.GiveUpDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.CountdownView;
import com.lorvonia.mohasomnanglite.ui.widgets.TextDrawable;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.BigDialog_DoubleButton2;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.BottomShowPhoneDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.DoubleUtil;
import com.lorvonia.mohasomnanglite.util.JudgeInputInfoUtil;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.SPUtils;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every clickable view registered in initViews routes to the single onClick below, which switches
 * on the view id.
 */
public class RegisterFragment1 extends Fragment implements View.OnClickListener {

    /**
     * Holds the runtime simple class name and serves as the Logger tag for the activity-list
     * failure and the TikTok authorize result.
     */
    private String TAG=this.getClass().getSimpleName();
    /**
     * Sent as the second argument of onFragmentInteraction, always with 4 as the first. That
     * happens on a direct back tap, on the give-up dialog's giveUp, and on the exit button of the
     * account-cancelled dialog.
     */
    public static final int ACTION_BACK = 0;
    /**
     * Sent with 4 only from checkSignCaptcha, and only after the server answers with code _0000.
     */
    public static final int ACTION_REGISTER = 1;
    /**
     * These keys are shared by newInstance and onCreate, so each value is read back under the same
     * key it was written with.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;
    private String mParam2;

    private Context mContext;
    private int flag_auto_get_picture_code =0;//是否自动获取验证码
    private RelativeLayout rela_top_register1;
    private RelativeLayout rela_back_register1;
    private EditText edt_phonenum_register1;
    private EditText edt_phonecode_register1;
    private CountdownView tv_send_code_register1;
    private EditText edt_picturecode_register1;
    private ImageView imgv_picture_code_register1;
    private TextView tv_register_register;
    private EditText edt_expandcode_register1;
    private TextView tv_refresh_picture_code_register1;

    /**
     * Host callback, assigned in onAttach and set back to null in onDetach, so it refers to the
     * activity only while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;
    private boolean formTips;
    private LinearLayout llThirdRegisterMethod;

    public RegisterFragment1() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RegisterFragment1.
     */
    public static RegisterFragment1 newInstance(String param1, String param2,boolean formTips) {
        // Values travel in the arguments Bundle rather than constructor parameters because the
        // system can recreate the fragment through the empty constructor and restore its
        // arguments. formTips is stored as a boolean under ARG_PARAM3.
        RegisterFragment1 fragment = new RegisterFragment1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putBoolean(ARG_PARAM3,formTips);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance. The fields then keep their defaults: null strings and false for formTips.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            formTips = getArguments().getBoolean(ARG_PARAM3);
        }
    }

    /**
     * request is rebuilt on each TikTok tap by getTiktokAuRequest, while tikTokOpenApi is created
     * once per view creation in initTiktok.
     */
    private Authorization.Request request;
    private TikTokOpenApi tikTokOpenApi;
    private ImageView ivRegisterFb;
    private ImageView ivRegisterTiktok;
    /**
     * Filled only in initData's stored-ticket branch, from the saved register_free_ticket_number
     * value.
     */
    private String serialNumber;
    private TextView tv_privacy_agreement;
    private TextView tv_user_agreement;
    private TextView tvTips;
    private LinearLayout llThirdRegisterMethodTips;
    /**
     * Chooses the give-up dialog type on back. It is true ("money") when ticket values were found
     * in preferences and false ("ticket") when the promotion came from the server list.
     */
    private boolean isMoney;
    private PromotionInfoBean infoBean;
    /**
     * Saved payout amount as a string. initData parses it to a double only to decide whether the
     * tips line is shown and to format the amount.
     */
    private String money;
    /**
     * Becomes true once a promotion is known, either restored from preferences or found in the
     * server list. While false, the back button leaves immediately with ACTION_BACK.
     */
    private boolean hasActivity;
    private TextDrawable tv_agree_privacy;
    /**
     * Starts true, so the checkbox starts ticked. onClick flips it, and the Facebook and TikTok
     * taps refuse to proceed while it is false.
     */
    private boolean agreePrivacy=true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Taken before initViews and initData because both use mContext: the status bar padding in
        // initViews and the login-status check in initData.
        mContext = getActivity();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register_fragment1, container, false);
        // The order matters: initData writes to tvTips and llThirdRegisterMethod, so the views
        // must be looked up first, and the TikTok API must exist before any TikTok tap reaches
        // authorize.
        initViews(view);
        initTiktok();
        initData();
        return view;
    }

    private void initData() {
        // Only an exact "1" enables the promotion logic. Otherwise nothing here runs, hasActivity
        // stays false, and the tips and third-party row keep their layout defaults.
        if("1".equals(SaveAppConfigureInfo.getValueByKey(getActivity(), "ip_switch"))) {
            // True only when both the stored ticket number and the stored payout money are empty.
            // In that case the promotion is fetched from the server instead of restored from
            // preferences.
            boolean isCheckTicket = TextUtils.isEmpty(SPUtils.getString(getActivity(), "register_free_ticket_number", ""))
                    && TextUtils.isEmpty(SPUtils.getString(getActivity(), "free_ticket_payout_money", ""));
            if (isCheckTicket) {
                isMoney = false;
                getActivityDialogList();
                // In the server branch the third-party sign-up row shows only for users who are
                // not logged in. The stored-ticket branch below shows it unconditionally.
                if (!SaveLoginStatus.getHasLogin(mContext)) {
                    llThirdRegisterMethod.setVisibility(View.VISIBLE);
                } else {
                    llThirdRegisterMethod.setVisibility(View.GONE);
                }
            } else {
                llThirdRegisterMethod.setVisibility(View.VISIBLE);
                isMoney = true;
                String json = SPUtils.getString(getActivity(), "RegisterActivityBean", "");
                Gson gson = new Gson();
                // Restores the promotion that was saved as JSON under the RegisterActivityBean
                // preference key, and Gson maps it back to PromotionInfoBean.
                infoBean = gson.fromJson(json, PromotionInfoBean.class);
                hasActivity = true;
                serialNumber = SPUtils.getString(getActivity(), "register_free_ticket_number", "");
                money = SPUtils.getString(getActivity(), "free_ticket_payout_money", "");
                // Worked cases: money "5" parses to 5.0, which is greater than 0, so the tips show
                // the amount formatted by DoubleUtil.getBigDecimal2. "0" gives 0.0 and hides the
                // tips, and an empty string hides them without parsing.
                if (!TextUtils.isEmpty(money)) {
                    double payMoney = Double.parseDouble(money);
                    if (payMoney > 0) {
                        tvTips.setVisibility(View.VISIBLE);
                        tvTips.setText(String.format(getString(R.string.get_dollar_after_registration), DoubleUtil.getBigDecimal2(payMoney, false)));
                    } else {
                        tvTips.setVisibility(View.GONE);
                    }
                } else {
                    tvTips.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fetches the activity list with the user token, showing a loading dialog that both callbacks
     * dismiss before doing anything else.
     */
    private void getActivityDialogList() {
        LoadingDialog.showLoadingDialog(getActivity());
        RetrofitCreateHelper
                .createApi(GetActivityListApi.class)
                .commit("2", "1.3", Constants.APPLanguage,SaveUserInfo.getUserToken(mContext))
                .enqueue(new Callback<GetActivityListBean>() {
                    @Override
                    public void onResponse(retrofit2.Call<GetActivityListBean> call, Response<GetActivityListBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        // A missing body or data list only dismisses the dialog. No promotion is
                        // set, so hasActivity keeps its current value.
                        if (null == response.body() || null == response.body().getData()) {
                            return;
                        }
                        List<WindowBean> data = response.body().getData();
                        // Scans the windows in order and takes the first info whose type is "1",
                        // then stops. For example, with types "2", "1", "1", index 1 is used and
                        // index 2 is ignored. Entries with null info are skipped.
                        for(int i=0;i<data.size();i++){
                            PromotionInfoBean info = data.get(i).getInfo();
                            if(null!=info){
                                if("1".equals(info.getType())){
                                    handleData(info);
                                    // Set after handleData has stored infoBean, so a later back
                                    // tap finds the promotion and shows the "ticket" give-up
                                    // dialog, because isMoney was set false before this request.
                                    hasActivity = true;
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<GetActivityListBean> call, Throwable t) {
                        // Failure only logs the message, dismisses the loader and shows a toast.
                        // There is no retry, and hasActivity is not changed.
                        Logger.print(TAG,"onFailure-------------->t:"+t.getMessage());
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });

    }

    /**
     * infoBean is replaced even when the tips end up hidden. Only child_type "2" shows the
     * free-ticket text, and any other value hides the tips line.
     */
    private void handleData(PromotionInfoBean info) {
        infoBean = info;
        if(null!=info){
            if("2".equals(info.getChild_type())){
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setText(getString(R.string.free_ticket_for_you));
            }else{
                tvTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests an SMS code for an already validated number, using SaveUserInfo.getToken, unlike
     * the activity-list and init calls, which use getUserToken.
     */
    private void getPhoneCode(String phone){
        LoadingDialog.showLoadingDialog(getActivity());
        RetrofitCreateHelper
                .createApi(GetPhoneCode.class)
                .commit("2","1.3",Constants.APPLanguage, SaveUserInfo.getToken(mContext),phone)
                .enqueue(new Callback<GetPhoneCodeBean>() {
                    @Override
                    public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        if (null == response.body()) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        // Success shows a toast and starts the countdown. The running countdown is
                        // what later makes onClick skip repeated send requests.
                        if (response.body().getCode().equals("_0000")) {
                            ToastUtils.centerToastShort(mContext,mContext.getResources().getString(R.string.toast_success));
                            tv_send_code_register1.start();
                        }else{
                            // Non-success codes leave the countdown idle, so the user can ask
                            // again. _3011 opens the account-cancelled dialog with the server
                            // message, _1000 opens a one-button tips dialog, and any other code
                            // shows its message as a toast.
                            if ("_3011".equals(response.body().getCode())){
                                showAccountCancalledDialog(response.body().getMessage());
                            }else if ("_1000".equals(response.body().getCode())){
                                new CommonTipsDialog.Builder(getActivity())
                                        .setTitle(getString(R.string.tips))
                                        .setContent(response.body().getMessage())
                                        .setButtonText(getString(R.string.Got_it))
                                        .show();
                            }else {
                                ToastUtils.centerToastShort(mContext,response.body().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                        // A transport failure shows the send-failed toast and dismisses the
                        // loader, and the countdown is not started.
                        ToastUtils.centerToastShort(mContext,mContext.getResources().getString(R.string.tv_send_fail));
                        LoadingDialog.dissmissLoadingDialog();
                    }
                });

    }


    /**
     * The negative button (hotline) opens the contact-number sheet. The positive button (exit)
     * leaves the screen with action 4 and ACTION_BACK.
     */
    private void showAccountCancalledDialog(String body) {
        new BigDialog_DoubleButton2.Builder(getActivity())
                .setTitle(R.string.note_account_cancell)
                .setMessage(body)
                .setNegativeBtnMsg(R.string.hotline)
                .setPositiveBtnMsg(R.string.exit)
                .setCancelable(true)
                .setListener(new BigDialog_DoubleButton2.OnListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {

                        showCompanyPhoneDialog();
                    }

                    @Override
                    public void onConfirm(BaseDialog dialog) {

                        mListener.onFragmentInteraction(4, ACTION_BACK);
                    }
                })
                .show();
    }

    private void showCompanyPhoneDialog() {
        // The contact number comes from saved app configuration. When JudgeInputInfoUtil.isEmpty
        // reports it empty, nothing is shown.
        String phone = SaveAppConfigureInfo.getValueByKey(getContext(), "contact_number");
        if(!JudgeInputInfoUtil.isEmpty(phone)){
            ArrayList<String> phones = new ArrayList<>();
            phones.add(phone);
            new BottomShowPhoneDialog.Builder(getActivity())
                    .setPhones(phones)
                    .show();
        }
    }


    /**
     * Submits the sign-up check. onClick always passes null for picCode, because no picture code
     * is read on this screen.
     */
    private void checkSignCaptcha(String phone, String picCode, String code,String expandCode){
        LoadingDialog.showLoadingDialog(getActivity());
        RetrofitCreateHelper
                .createApi(CheckSignCaptcha.class)
                .commit("2","1.3",Constants.APPLanguage, SaveUserInfo.getToken(mContext),phone,picCode,code,expandCode)
                .enqueue(new Callback<GetPhoneCodeBean>() {
                    @Override
                    public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        if (null == response.body()) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        if (response.body().getCode().equals("_0000")){
                            // Success notifies the host only while the fragment is attached. If
                            // the response arrives after onDetach, the result is dropped.
                            if (mListener != null) {
                                mListener.onFragmentInteraction(4, ACTION_REGISTER);
                            }
                        }else{
                            ToastUtils.centerToastShort(mContext,response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });

    }



    private void initViews(View view) {
        rela_top_register1 = (RelativeLayout) view.findViewById(R.id.rela_top_register1);
        // Pads the top bar by the status bar height so its contents start below the system status
        // bar.
        rela_top_register1.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);

        rela_back_register1 = (RelativeLayout) view.findViewById(R.id.rela_back_register1);

        edt_phonenum_register1 = (EditText) view.findViewById(R.id.edt_phonenum_register1);
        edt_phonecode_register1 = (EditText) view.findViewById(R.id.edt_phonecode_register1);
        tv_send_code_register1 = (CountdownView) view.findViewById(R.id.tv_send_code_register1);

        edt_picturecode_register1 = (EditText) view.findViewById(R.id.edt_picturecode_register1);
        imgv_picture_code_register1 = (ImageView) view.findViewById(R.id.imgv_picture_code_register1);

        tv_register_register = (TextView) view.findViewById(R.id.tv_register_register);

        edt_expandcode_register1 = (EditText) view.findViewById(R.id.edt_expandcode_register1);

        tv_refresh_picture_code_register1 = (TextView) view.findViewById(R.id.tv_refresh_picture_code_register1);

        tv_privacy_agreement = view.findViewById(R.id.tv_privacy_agreement);
        tv_user_agreement = view.findViewById(R.id.tv_user_agreement);
        tv_agree_privacy = view.findViewById(R.id.tv_agree_privacy);

        tvTips = view.findViewById(R.id.tv_tips);
        ivRegisterFb = view.findViewById(R.id.iv_register_fb);
        ivRegisterTiktok = view.findViewById(R.id.iv_register_tiktok);
        llThirdRegisterMethodTips = view.findViewById(R.id.ll_third_register_method_tips);
        llThirdRegisterMethod = view.findViewById(R.id.ll_third_register_method);

        // Each clickable view is routed to onClick through this helper, which just sets this
        // fragment as its click listener.
        setListener(rela_back_register1);

        setListener(tv_send_code_register1);
        setListener(tv_register_register);
        setListener(tv_refresh_picture_code_register1);
        setListener(tv_privacy_agreement);
        setListener(tv_user_agreement);
        setListener(tv_agree_privacy);

        setListener(ivRegisterFb);
        setListener(ivRegisterTiktok);

        // The switches are read once per view creation, so later config changes apply only when
        // the view is created again.
        String facebookLoginSwitch = SaveAppConfigureInfo.getValueByKey(getActivity(), "facebook_login_switch");
        String tiktokLoginSwitch = SaveAppConfigureInfo.getValueByKey(getActivity(), "tiktok_login_switch");
        if("1".equals(facebookLoginSwitch)) {
            ivRegisterFb.setVisibility(View.VISIBLE);
        }else{
            ivRegisterFb.setVisibility(View.GONE);
        }

        if("1".equals(tiktokLoginSwitch)) {
            ivRegisterTiktok.setVisibility(View.VISIBLE);
        }else{
            ivRegisterTiktok.setVisibility(View.GONE);
            // Once the TikTok icon is gone, the Facebook icon's right margin is zeroed so no
            // trailing gap remains. The cast requires that icon's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivRegisterFb.getLayoutParams();
            layoutParams.rightMargin = 0;
            ivRegisterFb.setLayoutParams(layoutParams);
        }
        // The tips row is shown only when at least one switch is exactly "1", like the icons.
        if(!"1".equals(facebookLoginSwitch)&&!"1".equals(tiktokLoginSwitch)){
            llThirdRegisterMethodTips.setVisibility(View.GONE);
        }else{
            llThirdRegisterMethodTips.setVisibility(View.VISIBLE);
        }

    }

    private void setListener(View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement the listener throws at once, so every
        // later mListener use can assume the right type.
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
        // Dropping the reference keeps the fragment from holding the detached activity.
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back_register1:
                // With a promotion, a GiveUpDialog shows the promotion's scratch image, typed
                // "money" or "ticket" by isMoney. Its giveUp leaves with ACTION_BACK, and
                // registerNow has an empty body. Without a promotion the screen is left
                // immediately.
                if(hasActivity){
                    if(isMoney){
                        new GiveUpDialog.Builder(getActivity())
                                .setTicketPic(infoBean.getConfig().getScratch_img())
                                .setType("money")
                                .setListener(new GiveUpDialog.GiveUpListener() {
                                    @Override
                                    public void giveUp() {
                                        mListener.onFragmentInteraction(4, ACTION_BACK);
                                    }

                                    @Override
                                    public void registerNow() {

                                    }
                                }).show();
                    }else {
                        new GiveUpDialog.Builder(getActivity())
                                .setTicketPic(infoBean.getConfig().getScratch_img())
                                .setType("ticket")
                                .setListener(new GiveUpDialog.GiveUpListener() {
                                    @Override
                                    public void giveUp() {
                                        mListener.onFragmentInteraction(4, ACTION_BACK);
                                    }

                                    @Override
                                    public void registerNow() {

                                    }
                                }).show();
                    }
                }else {
                    mListener.onFragmentInteraction(4, ACTION_BACK);
                }
                break;
            case R.id.tv_send_code_register1:
                // The number is validated before anything else, and an invalid number stops the
                // click here.
                String phone = edt_phonenum_register1.getText().toString();
                if(!JudgeInputInfoUtil.judgePhoneNum(mContext,phone)){
                    return;
                }
                // A numeric label means the countdown is still running
                if(!Util.isNumeric(  ""+tv_send_code_register1.getText().toString())){
                    getPhoneCode(phone);
                }
                break;
            case R.id.tv_register_register:
                // Checks run in order: phone number, then SMS code, then invite code. The first
                // check that fails ends the click before any request is sent.
                String phoneNum = edt_phonenum_register1.getText().toString();
                String phoneCode = edt_phonecode_register1.getText().toString();
                if(!JudgeInputInfoUtil.judgePhoneNum(mContext,phoneNum)){
                    return;
                }
                if (!JudgeInputInfoUtil.judgeSMSCode(mContext,phoneCode)){
                    return;
                }
                String expandCode = edt_expandcode_register1.getText().toString();
                if (!JudgeInputInfoUtil.judgeInviteCode(mContext,expandCode)){
                    return;
                }
                checkSignCaptcha(phoneNum,null,phoneCode,expandCode);
                break;
            case R.id.tv_refresh_picture_code_register1:

                break;
            case R.id.iv_register_fb:
                // Both third-party buttons are blocked with a toast while the privacy checkbox is
                // unticked.
                if(!agreePrivacy){
                    ToastUtils.centerToastShort(getContext(),getString(R.string.must_agree_privacy));
                    return;
                }
                // Starts a Facebook login asking only for the public_profile read permission.
                getFBInfo();
                break;
            case R.id.iv_register_tiktok:
                if(!agreePrivacy){
                    ToastUtils.centerToastShort(getContext(),getString(R.string.must_agree_privacy));
                    return;
                }
                // The request must be built before authorize is called. The boolean authorize
                // returns is only logged.
                getTiktokAuRequest();
                boolean isAu = tikTokOpenApi.authorize(request);
                Logger.print(TAG,"---->tiktok isAu:"+isAu);
                break;
            case R.id.tv_privacy_agreement:
                // A cached policy URL opens directly. When none is configured, initToServer(true,
                // false) fetches the URLs and opens only the privacy one.
                String privacyUrl = SaveAppConfigureInfo.getValueByKey(getActivity(), "app_Privacy_Policy_Url");
                if(TextUtils.isEmpty(privacyUrl)){
                    initToServer(true,false);
                }else{
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(WebViewActivity.PARAME_URL,privacyUrl);
                    getActivity().startActivity(intent);
                }

                break;
            case R.id.tv_user_agreement:
                // Same flow as the privacy link, except that the empty case calls
                // initToServer(false, true) so only the user-agreement URL is opened.
                String userUrl = SaveAppConfigureInfo.getValueByKey(getActivity(), "app_User_Agreement_Url");
                if(TextUtils.isEmpty(userUrl)){
                    initToServer(false,true);
                }else{
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra(WebViewActivity.PARAME_URL,userUrl);
                    getActivity().startActivity(intent);
                }

                break;
            case R.id.tv_agree_privacy:
                // Flips agreePrivacy and swaps the checkbox drawable, so the icon always matches
                // the flag.
                if(agreePrivacy){
                    agreePrivacy = false;
                    tv_agree_privacy.setDrawableLeft(R.drawable.cb_unselect);
                }else{
                    agreePrivacy = true;
                    tv_agree_privacy.setDrawableLeft(R.drawable.cb_select);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The two flags choose which returned URL to open. Callers here pass exactly one as true, and
     * if both were true the agreement page would start first, then the privacy page. The device
     * model and OS release are sent with the request.
     */
    private void initToServer(boolean userPrivacy,boolean userAgreement) {
        RetrofitCreateHelper.createApi(Init.class)
                .commit("2",
                        "1.3", Constants.APPLanguage, "", "", Build.MODEL, Build.VERSION.RELEASE, "0.0,0.0",
                        SaveUserInfo.getUserToken(getActivity()), Constants.channel_id)
                .enqueue(new Callback<InitBean>() {
                    @Override
                    public void onResponse(Call<InitBean> call, Response<InitBean> response) {
                        // The fragment proceeds only on a non-null body with code _0000. It then
                        // returns if data is null or getActivity is null, since the fragment may
                        // have left its activity while the call ran.
                        if (null != response.body() && null!=response.body().getCode() && response.body().getCode().equals("_0000")) {
                            InitBean.DataBean data = response.body().getData();
                            if (null == data || null == getActivity()) {
                                return;
                            }
                            if(userAgreement){
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra(WebViewActivity.PARAME_URL,data.getUser_agreement());
                                getActivity().startActivity(intent);
                            }

                            if(userPrivacy) {
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra(WebViewActivity.PARAME_URL, data.getPrivate_police());
                                getActivity().startActivity(intent);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<InitBean> call, Throwable t) {
                        // Failure only shows the request-failed toast, and no page is opened.
                        ToastUtils.showRequestFailToast(getActivity());
                    }
                });
    }

    /**
     * The only permission requested by getFBInfo.
     */
    private static final String PUBLIC_PROFILE = "public_profile";
    private void getFBInfo(){
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList(PUBLIC_PROFILE));
    }

    private void initTiktok() {
        // Created from the current activity during onCreateView, before any click can use it.
        tikTokOpenApi = TikTokOpenApiFactory.create(getActivity());
    }

    private void getTiktokAuRequest() {
        // A new request is built on every TikTok tap, always with the basic user-info scope and
        // the same fixed state value.
        request = new Authorization.Request();
        request.scope = "user.info.basic";
        request.state = "117";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
