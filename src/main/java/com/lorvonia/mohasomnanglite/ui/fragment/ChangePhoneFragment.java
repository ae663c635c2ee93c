/*
 * Lets a signed-in user either replace the phone number saved on the device or attach one when
 * none is saved, using one layout with two sets of inputs. initViews reads the saved number
 * through SaveUserInfo and makes visible only the views of the matching mode, each with its own
 * number field, code field and countdown send button. Clicks from both modes go through onClick.
 * Send buttons call getPhoneCode with a flag that picks which countdown to start, and confirm
 * buttons call confirmNewPhone, which uses the same ChangePhone request in both modes. Outcomes
 * reach the host activity through the OnFragmentInteractionListener set in onAttach, and a
 * password step hands the new number over through PersonalInfoActivity.phoneNum.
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
import com.lorvonia.mohasomnanglite.api.ChangePhone;
import com.lorvonia.mohasomnanglite.api.UpdatePhoneCaptcha;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.InputTextHelper;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.activity.PersonalInfoActivity;
import com.lorvonia.mohasomnanglite.ui.widgets.CountdownView;
import com.lorvonia.mohasomnanglite.util.JudgeInputInfoUtil;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePhoneFragment extends Fragment implements View.OnClickListener {

    private String TAG = getClass().getSimpleName();
    private Context mContext;
    private OnFragmentInteractionListener mListener;

    private RelativeLayout rela_top_title_bar;
    private LinearLayout root_fragment_change_phone;

    private RelativeLayout rela_back_title_bar;
    private TextView tv_title_title_bar;

    private RelativeLayout rela_confirm_change_phone;
    private TextView tv_current_phone_change_phone;
    private LinearLayout linear_input_smscode_change_phone;
    private CountdownView tv_send_code_change_phone;
    private EditText edt_phone_change_phone;
    private EditText edt_phonecode_change_phone;

    private LinearLayout linear_input_phone_bind_phone;
    private EditText edt_phonenumber_bind_phone;
    private View view_horizon_1_bind_phone;
    private View view_horizon_2_bind_phone;

    private LinearLayout linear_input_smscode_bind_phone;
    private EditText edt_phonecode_bind_phone;
    private CountdownView tv_send_code_bind_phone;

    private RelativeLayout rela_next_bind_phone;
    private TextView tv_next_bind_phone;
    private View view_horizon_4_change_phone;
    private View view_horizon_3_change_phone;
    private RelativeLayout rela_input_phone_change_phone;
    private View view_horizon_2_change_phone;
    private View view_horizon_1_change_phone;
    private RelativeLayout rela_top_change_phone;
    private TextView tv_confirm_change_phone;

    /**
     * Saved user info read once in initViews; only its phone entry is used here.
     */
    private HashMap<String, String> map;
    /**
     * Number saved when the view was built; missing or blank selects bind mode.
     */
    private String phone;

    /**
     * Action codes sent as the second argument of onFragmentInteraction, always with 16 as the
     * first; the values 0 to 2 must match what the host expects.
     */
    public int ACTION_BACK = 0;
    public int ACTION_CONFIRM = 1;
    public int ACTION_NEXT_TO_SET_PASSWORD = 2;

    /**
     * Keeps code requests from overlapping: it is set false when a send starts and back to true in
     * either callback. Both send buttons share it, so while one request is pending neither button
     * sends.
     */
    private boolean isCanClick = true;

    private int flag_page = 0;


    public ChangePhoneFragment() {
        // Required empty public constructor
    }

    public static ChangePhoneFragment newInstance() {
        return new ChangePhoneFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Application context kept for resources and toasts in callbacks; it must be assigned
        // before initViews, which uses it for sizes, colors and strings.
        mContext = getActivity().getApplicationContext();

        View view = inflater.inflate(R.layout.fragment_change_phone, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        rela_top_title_bar = (RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
        // Same header sizing rule as the sign screens: status bar padding on API 19 and later,
        // otherwise a fixed height, e.g. a 2000 px screen at 8 percent gives 2000 * 8 / 100 = 160
        // px.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100));
        }
        root_fragment_change_phone = (LinearLayout) view.findViewById(R.id.root_fragment_change_phone);

        rela_back_title_bar = (RelativeLayout) view.findViewById(R.id.rela_back_title_bar);


        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar);
        rela_confirm_change_phone = (RelativeLayout) view.findViewById(R.id.rela_confirm_change_phone);

        tv_current_phone_change_phone = (TextView) view.findViewById(R.id.tv_current_phone_change_phone);

        edt_phone_change_phone = (EditText) view.findViewById(R.id.edt_phone_change_phone);
        edt_phonecode_change_phone = (EditText) view.findViewById(R.id.edt_phonecode_change_phone);
        tv_send_code_change_phone = (CountdownView) view.findViewById(R.id.tv_send_code_change_phone);
        linear_input_smscode_change_phone = (LinearLayout) view.findViewById(R.id.linear_input_smscode_change_phone);

        rela_top_change_phone = (RelativeLayout) view.findViewById(R.id.rela_top_change_phone);
        rela_input_phone_change_phone = (RelativeLayout) view.findViewById(R.id.rela_input_phone_change_phone);

        view_horizon_1_change_phone = view.findViewById(R.id.view_horizon_1_change_phone);
        view_horizon_2_change_phone = view.findViewById(R.id.view_horizon_2_change_phone);
        view_horizon_3_change_phone = view.findViewById(R.id.view_horizon_3_change_phone);
        view_horizon_4_change_phone = view.findViewById(R.id.view_horizon_4_change_phone);

        //绑定手机
        linear_input_phone_bind_phone = (LinearLayout) view.findViewById(R.id.linear_input_phone_bind_phone);
        view_horizon_1_bind_phone = view.findViewById(R.id.view_horizon_1_bind_phone);
        linear_input_smscode_bind_phone = (LinearLayout) view.findViewById(R.id.linear_input_smscode_bind_phone);
        view_horizon_2_bind_phone = view.findViewById(R.id.view_horizon_2_bind_phone);

        rela_next_bind_phone = (RelativeLayout) view.findViewById(R.id.rela_next_bind_phone);
        tv_send_code_bind_phone = (CountdownView) view.findViewById(R.id.tv_send_code_bind_phone);
        edt_phonecode_bind_phone = (EditText) view.findViewById(R.id.edt_phonecode_bind_phone);
        edt_phonenumber_bind_phone = (EditText) view.findViewById(R.id.edt_phonenumber_bind_phone);
        tv_next_bind_phone = (TextView) view.findViewById(R.id.tv_next_bind_phone);

        tv_confirm_change_phone = (TextView) view.findViewById(R.id.tv_confirm_change_phone);

        //判断界面显示
        map = SaveUserInfo.getInfo(mContext);
        phone = map.get(SaveUserInfo.PHONE);
        // A number made only of spaces counts as none, e.g. "   " trims to length 0 and opens bind
        // mode.
        if (phone != null && phone.trim().length() != 0) {
            //更换手机号码
            flag_page = 0;
            linear_input_smscode_change_phone.setVisibility(View.VISIBLE);

            rela_confirm_change_phone.setVisibility(View.VISIBLE);

            rela_top_change_phone.setVisibility(View.VISIBLE);
            rela_input_phone_change_phone.setVisibility(View.VISIBLE);

            view_horizon_1_change_phone.setVisibility(View.VISIBLE);
            view_horizon_2_change_phone.setVisibility(View.VISIBLE);
            view_horizon_3_change_phone.setVisibility(View.VISIBLE);
            view_horizon_4_change_phone.setVisibility(View.VISIBLE);

            // Change mode uses a gray background and shows the current number above the inputs.
            root_fragment_change_phone.setBackgroundColor(mContext.getResources().getColor(R.color.colorGray_f9));
            tv_title_title_bar.setText(mContext.getResources().getString(R.string.tv_title_change_phone));

            tv_current_phone_change_phone.setText(phone);

            //约束提交
            InputTextHelper.with(getActivity())
                    .addView(edt_phone_change_phone)
                    .addView(edt_phonecode_change_phone)
                    .setMain(tv_confirm_change_phone)
                    .build();
        } else {
            //绑定手机号码
            flag_page = 1;
            linear_input_phone_bind_phone.setVisibility(View.VISIBLE);
            view_horizon_1_bind_phone.setVisibility(View.VISIBLE);
            linear_input_smscode_bind_phone.setVisibility(View.VISIBLE);
            view_horizon_2_bind_phone.setVisibility(View.VISIBLE);
            rela_next_bind_phone.setVisibility(View.VISIBLE);

            root_fragment_change_phone.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
            tv_title_title_bar.setText(mContext.getResources().getString(R.string.tv_title_bindphone));

            //约束提交
            InputTextHelper.with(getActivity())
                    .addView(edt_phonenumber_bind_phone)
                    .addView(edt_phonecode_bind_phone)
                    .setMain(tv_next_bind_phone)
                    .build();
        }

        // All five views use this fragment as listener regardless of mode; onClick tells them
        // apart by id.
        rela_back_title_bar.setOnClickListener(this);
        rela_confirm_change_phone.setOnClickListener(this);
        tv_send_code_change_phone.setOnClickListener(this);
        rela_next_bind_phone.setOnClickListener(this);
        tv_send_code_bind_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back_title_bar:
                // Every action from this fragment is reported with 16 as the first argument.
                mListener.onFragmentInteraction(16, ACTION_BACK);
                break;

            case R.id.rela_confirm_change_phone:
                String phone = edt_phone_change_phone.getText().toString();
                String smsCode = edt_phonecode_change_phone.getText().toString();
                // Validation sees the raw text, while confirmNewPhone receives trimmed values.
                if (JudgeInputInfoUtil.judgePhoneNum(mContext, phone) && JudgeInputInfoUtil.judgeSMSCode(mContext, smsCode)) {
                    confirmNewPhone(phone.trim(), smsCode.trim());
                }
                break;
            case R.id.tv_send_code_change_phone:
                String phone2 = edt_phone_change_phone.getText().toString();
                // Three conditions must all hold: a valid number, a button text that is not
                // numeric, and no code request already pending. The number is sent untrimmed on
                // this path.
                if (JudgeInputInfoUtil.judgePhoneNum(mContext, phone2) && !Util.isNumeric(tv_send_code_change_phone.getText().toString() + "")
                        && isCanClick) {
                    isCanClick = false;
                    // Flag 0 tells the callback to start the change-mode countdown.
                    getPhoneCode(phone2, 0);
                }
                break;

            case R.id.rela_next_bind_phone:
                //绑定手机
                String bindPhone_phone = edt_phonenumber_bind_phone.getText().toString();
                String bindPhone_smsCode = edt_phonecode_bind_phone.getText().toString();
                if (JudgeInputInfoUtil.judgePhoneNum(mContext, bindPhone_phone) && JudgeInputInfoUtil.judgeSMSCode(mContext,
                        bindPhone_smsCode)) {
                    // Bind mode goes through the same confirmNewPhone as change mode; only the
                    // source fields differ.
                    confirmNewPhone(bindPhone_phone.trim(), bindPhone_smsCode.trim());
                }
                break;

            case R.id.tv_send_code_bind_phone:
                //绑定手机
                String bindPhone_send_phone = edt_phonenumber_bind_phone.getText().toString();
                if (JudgeInputInfoUtil.judgePhoneNum(mContext, bindPhone_send_phone) && !Util.isNumeric(
                        tv_send_code_bind_phone.getText().toString() + "") && isCanClick) {
                    isCanClick = false;
                    // Flag 1 selects the bind-mode countdown.
                    getPhoneCode(bindPhone_send_phone, 1);
                }
                break;

            default:
                break;
        }
    }

    //确认是否可以修改手机号
    private void confirmNewPhone(final String phone, String smsCode) {
        // Sends token, new number and code; no loading dialog is shown for this request.
        Call<GetPhoneCodeBean> call = RetrofitCreateHelper.createApi(ChangePhone.class)
                .commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext),
                        phone, smsCode);
        call.enqueue(new Callback<GetPhoneCodeBean>() {
            @Override
            public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                if (response.body() == null) {
                    ToastUtils.showRequestFailToast(mContext);
                    return;
                }
                Logger.print(TAG, "confirmNewPhone------------------->response:" + response.body().toString());
                if (response.body().getCode().equals("_0000")) {
                    // An is_pwd of "1" after trimming means a password must be set next: the
                    // number goes to PersonalInfoActivity.phoneNum and ACTION_NEXT_TO_SET_PASSWORD
                    // is sent, without saving the number locally. Any other value, or missing
                    // data, saves the number with saveInfo_phone and sends ACTION_CONFIRM.
                    if (response.body().getData() != null && response.body().getData().getIs_pwd() != null
                            && response.body().getData().getIs_pwd().trim().equals("1")) {
                        PersonalInfoActivity.phoneNum = phone;
                        //跳转到设置密码界面
                        if (mListener != null) {
                            mListener.onFragmentInteraction(16, ACTION_NEXT_TO_SET_PASSWORD);
                        }

                    } else {
                        //绑定新手机号码成功
                        SaveUserInfo.saveInfo_phone(mContext, phone);
                        if (mListener != null) {
                            mListener.onFragmentInteraction(16, ACTION_CONFIRM);
                        }
                        ToastUtils.centerToastShort(mContext, response.body().getMessage());
                    }
                } else {
                    // For a non-success code, AutoLogin.login gets the code and message only while
                    // the fragment still has an activity. The toast shows either way, since it
                    // uses the application context.
                    if (getActivity() != null) {
                        AutoLogin.login(getActivity(), response.body().getCode(), response.body().getMessage(), null, false);
                    }
                    ToastUtils.centerToastShort(mContext, response.body().getMessage());
                }

            }

            @Override
            public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                ToastUtils.showRequestFailToast(mContext);
            }
        });

    }

    //获取验证码
    private void getPhoneCode(String phone, final int flag) {
        Call<GetPhoneCodeBean> call = RetrofitCreateHelper.createApi(UpdatePhoneCaptcha.class)
                .commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext),
                        phone);
        call.enqueue(new Callback<GetPhoneCodeBean>() {
            @Override
            public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {

                // Reset before any early return, so a null body or an error code still lets the
                // user send again.
                isCanClick = true;
                if (response.body() == null) {
                    ToastUtils.centerToastShort(mContext, mContext.getResources().getString(R.string.tv_send_fail));
                    return;
                }
                if (response.body().getCode().equals("_0000")) {
                    ToastUtils.centerToastShort(mContext, mContext.getResources().getString(R.string.toast_success));
                    // The flag picks which countdown starts; a value other than 0 or 1 starts
                    // none.
                    if (flag == 0) {
                        //更换手机验证码
                        tv_send_code_change_phone.start();
                    } else if (flag == 1) {
                        //绑定手机验证码
                        tv_send_code_bind_phone.start();
                    }
                } else {
                    // Failure codes go to AutoLogin.login with true as the last argument, where
                    // confirmNewPhone passes false; no toast is shown here directly.
                    AutoLogin.login(getActivity(), response.body().getCode(), response.body().getMessage(), null, true);
                }
            }

            @Override
            public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                ToastUtils.centerToastShort(mContext, mContext.getResources().getString(R.string.tv_send_fail));
                // A network failure also resets isCanClick, so the send buttons work again.
                isCanClick = true;
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, or a RuntimeException is thrown at attach time.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; confirmNewPhone checks for null before each notification.
        mListener = null;
    }

}
