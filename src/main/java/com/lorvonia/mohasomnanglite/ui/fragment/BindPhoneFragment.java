/*
 * Shows a screen where a signed-in user enters a phone number and an SMS code to attach that
 * number to the account. All clicks go through one onClick. The send-code button validates the
 * number and calls getPhoneCode, which starts the countdown view on success. The confirm button
 * validates both fields and calls bindPhone. Both requests run asynchronously through Retrofit
 * with the saved user token, and their callbacks report to the host activity through the
 * OnFragmentInteractionListener captured in onAttach, so the host must implement that interface.
 * When the server asks for a password, the number is left in SignActivity.phoneNum for the next
 * step to read.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.FBBindPhone;
import com.lorvonia.mohasomnanglite.api.GetPhoneCode_BindPhone;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.activity.SignActivity;
import com.lorvonia.mohasomnanglite.ui.widgets.CountdownView;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.JudgeInputInfoUtil;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定手机
 */
public class BindPhoneFragment extends Fragment implements View.OnClickListener {

    /**
     * Tag for log lines, taken from the runtime class name so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private Context mContext;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;

    private RelativeLayout rela_top_bindphone;
    private RelativeLayout rela_back_bindphone;
    private RelativeLayout rela_skip_bindphone;

    private EditText edt_phonenum_bindphone;
    private EditText edt_phonecode_bindphone;
    private CountdownView tv_send_code_bindphone;
    private TextView tv_confirm_bindphone;

    /**
     * Action codes passed as the second argument of onFragmentInteraction; the host tells outcomes
     * apart by these values, so changing one means changing the host's handling too.
     */
    public static final int ACTION_BACK = 0;
    public static final int ACTION_SKIP = 1;
    public static final int ACTION_CONFIRM = 2;
    public static final int ACTION_SET_PASSWORD = 3;


    public BindPhoneFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go into a Bundle rather than fields so the framework can restore them when it
     * recreates the fragment.
     */
    public static BindPhoneFragment newInstance(String param1, String param2) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the empty constructor instead of
        // newInstance; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The application context is kept, not the activity, so toasts and resource lookups in
        // network callbacks still have a valid context after the activity goes away. It must be
        // set before initViews, which uses it to measure the status bar and screen.
        mContext = getActivity().getApplicationContext();

        View view = inflater.inflate(R.layout.fragment_bind_phone, container, false);

        initViews(view);
        return view;
    }

    private void initViews(View view) {

        rela_top_bindphone = (RelativeLayout) view.findViewById(R.id.rela_top_bindphone);
        // On API 19 and later the header is padded down by the status bar height; on older
        // versions it instead gets a fixed height as a percentage of the screen height, e.g. a
        // 1920 px screen at 10 percent gives 1920 * 10 / 100 = 192 px.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            rela_top_bindphone.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            rela_top_bindphone.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(mContext) * Constants.height_percent_top_sign / 100));
        }

        rela_back_bindphone = (RelativeLayout) view.findViewById(R.id.rela_back_bindphone);
        rela_skip_bindphone = (RelativeLayout) view.findViewById(R.id.rela_skip_bindphone);

        tv_confirm_bindphone = (TextView) view.findViewById(R.id.tv_confirm_bindphone);
        tv_send_code_bindphone = (CountdownView) view.findViewById(R.id.tv_send_code_bindphone);
        edt_phonecode_bindphone = (EditText) view.findViewById(R.id.edt_phonecode_bindphone);
        edt_phonenum_bindphone = (EditText) view.findViewById(R.id.edt_phonenum_bindphone);

        // All four clickable views share this fragment as their listener, so onClick needs a case
        // for each of their ids.
        setListener(rela_back_bindphone);
        setListener(rela_skip_bindphone);
        setListener(tv_confirm_bindphone);
        setListener(tv_send_code_bindphone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back_bindphone:
                // The same first argument, 19, is sent with every action from this fragment; only
                // the action code differs.
                mListener.onFragmentInteraction(19, ACTION_BACK);
                break;
            case R.id.rela_skip_bindphone:
                mListener.onFragmentInteraction(19, ACTION_BACK);
                break;
            case R.id.tv_confirm_bindphone:
                String phoneNum = edt_phonenum_bindphone.getText().toString();
                String smsCode = edt_phonecode_bindphone.getText().toString();
                // Both fields must pass validation before any request goes out; && stops at the
                // first failing check, so the code is not checked when the number fails.
                if (JudgeInputInfoUtil.judgePhoneNum(mContext, phoneNum) && JudgeInputInfoUtil.judgeSMSCode(mContext, smsCode)) {
                    bindPhone(phoneNum, smsCode);
                }
                break;
            case R.id.tv_send_code_bindphone:
                String phoneNum2 = edt_phonenum_bindphone.getText().toString();
                // A code is requested only when the number is valid and the button's text is not
                // numeric; while that text is numeric, taps do nothing and no repeat request is
                // sent.
                if (JudgeInputInfoUtil.judgePhoneNum(mContext, phoneNum2) && !Util.isNumeric(tv_send_code_bindphone.getText().toString() + ""))
                    getPhoneCode(phoneNum2);
                break;
        }
    }

    //发送验证码
    private void getPhoneCode(String phoneNum) {
        // The loading dialog is shown before enqueueing and dismissed in both callbacks, so it
        // closes on any server reply as well as on network failure.
        LoadingDialog.showLoadingDialog(BindPhoneFragment.this.getActivity());

        Call<GetPhoneCodeBean> call = RetrofitCreateHelper.createApi(GetPhoneCode_BindPhone.class)
                .commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext),
                        phoneNum);
        call.enqueue(new Callback<GetPhoneCodeBean>() {
            @Override
            public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                LoadingDialog.dissmissLoadingDialog();
                // Retrofit leaves the body null for a non-2xx status or an unreadable reply; that
                // case is reported as a send failure before getCode is touched.
                if (response.body() == null) {
                    ToastUtils.centerToastShort(mContext, mContext.getResources().getString(R.string.tv_send_fail));
                    return;
                }
                // Only "_0000" starts the countdown; any other code shows the server's message and
                // leaves the button ready for another try.
                if (response.body().getCode().equals("_0000")) {
                    ToastUtils.centerToastShort(mContext, mContext.getResources().getString(R.string.toast_success));
                    tv_send_code_bindphone.start();
                } else {
                    ToastUtils.centerToastShort(mContext, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                ToastUtils.centerToastShort(mContext, mContext.getResources().getString(R.string.tv_send_fail));
                LoadingDialog.dissmissLoadingDialog();
            }
        });
    }

    /**
     * 绑定手机
     */
    private void bindPhone(final String phonenum, String smsCode) {

        // No loading dialog is shown for this request; the reply alone decides the next step.
        Call<GetPhoneCodeBean> call = RetrofitCreateHelper.createApi(FBBindPhone.class)
                .commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext),
                        phonenum, smsCode);
        call.enqueue(new Callback<GetPhoneCodeBean>() {
            @Override
            public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                if (response.body() == null) {
                    ToastUtils.showRequestFailToast(mContext);
                    return;
                }
                Logger.print(TAG, "------------->bindPhone   response:" + response.body().toString());
                if (response.body().getCode().equals("_0000")) {
                    // An is_pwd of "1" after trimming routes to ACTION_SET_PASSWORD; missing data,
                    // a null flag or any other value counts as a finished bind and sends
                    // ACTION_CONFIRM. For example " 1 " trims to "1" and goes to the password
                    // step, while "0" confirms.
                    if (response.body().getData() != null && response.body().getData().getIs_pwd() != null &&
                            response.body().getData().getIs_pwd().trim().equals("1")) {
                        // The number is stored on SignActivity's static field before the host is
                        // notified, so it is in place when the host reacts to ACTION_SET_PASSWORD.
                        SignActivity.phoneNum = phonenum;
                        // mListener is checked because the reply can arrive after onDetach has
                        // cleared it.
                        if (mListener != null) mListener.onFragmentInteraction(19, ACTION_SET_PASSWORD);
                    } else {
                        if (mListener != null) mListener.onFragmentInteraction(19, ACTION_CONFIRM);
                        ToastUtils.centerToastShort(mContext, response.body().getMessage());
                    }
                } else {
                    ToastUtils.centerToastShort(mContext, response.body().getMessage());
                }

            }

            @Override
            public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                ToastUtils.showRequestFailToast(mContext);
            }
        });
    }

    private void setListener(View view) {
        view.setOnClickListener(this);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time if the host does not implement OnFragmentInteractionListener, so a
        // wrong host fails at once instead of at the first click.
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
        // Cleared so the fragment drops its reference to the activity; callbacks arriving later
        // see null.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
