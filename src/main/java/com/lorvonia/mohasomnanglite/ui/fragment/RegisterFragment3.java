/*
 * Registration step for setting a payment password, which the user may also skip. Confirm checks
 * the two entries and sends them hashed along with the saved user token; skip and back go straight
 * to the host listener without a request. On a success reply the host is told to continue, with a
 * different action code when the fragment was opened with the FB origin. The host must implement
 * OnFragmentInteractionListener, and mContext is set in onCreateView before any click or reply
 * uses it.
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
import com.lorvonia.mohasomnanglite.api.Register;
import com.lorvonia.mohasomnanglite.api.bean.ResultBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.JudgeInputInfoUtil;
import com.lorvonia.mohasomnanglite.util.MD5;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置支付密码的界面
 */
public class RegisterFragment3 extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String TAG = getClass().getSimpleName();

    /**
     * Second argument to onFragmentInteraction. ACTION_CONFIRM is sent both for a skip and for a
     * normal success, while ACTION_CONFIRM_FB marks success when from equals FROM_FB.
     */
    public static final int ACTION_BACK = 0;
    public static final int ACTION_CONFIRM = 1;
    public static final int ACTION_CONFIRM_FB = 2;

    /**
     * Compared with from after a successful request to choose the action code.
     */
    public static final String FROM_FB = "FB";

    private RelativeLayout rela_top_register3;
    private RelativeLayout rela_back_register3;
    private EditText edt_input_password_register3;
    private EditText edt_confirm_password_register3;
    private TextView tv_confirm_register3;
    private Context mContext;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * Origin read from the first argument; it stays null when no arguments were supplied, and that
     * counts as the normal path.
     */
    private String from;
    private TextView tv_jump_register3;

    public RegisterFragment3() {
        // Required empty public constructor
    }

    /**
     * The first value is stored under the param1 key and read back into from in onCreate.
     */
    public static RegisterFragment3 newInstance(String from, String param2) {
        RegisterFragment3 fragment = new RegisterFragment3();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, from);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            from = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_register_3, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        rela_top_register3 = (RelativeLayout) view.findViewById(R.id.rela_top_register3);
        // Same top bar sizing as the username step: status bar padding above API 18, otherwise a
        // height of screen height times the percent constant divided by 100.
        if (Build.VERSION.SDK_INT > 18) {
            rela_top_register3.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            rela_top_register3.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(mContext) * Constants.height_percent_top_sign / 100));
        }
        rela_back_register3 = (RelativeLayout) view.findViewById(R.id.rela_back_register3);
        edt_input_password_register3 = (EditText) view.findViewById(R.id.edt_input_password_register3);
        edt_confirm_password_register3 = (EditText) view.findViewById(R.id.edt_confirm_password_register3);
        tv_confirm_register3 = (TextView) view.findViewById(R.id.tv_confirm_register3);
        tv_jump_register3 = (TextView) view.findViewById(R.id.tv_jump_register3);
        setListener(rela_back_register3);
        setListener(tv_confirm_register3);
        setListener(tv_jump_register3);
    }

    private void setListener(View viewIds) {
        viewIds.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back_register3:
                // Each action is reported with the fixed first argument 40, and the host
                // interprets it.
                mListener.onFragmentInteraction(40, ACTION_BACK);
                break;
            // Skipping reports ACTION_CONFIRM without any request, which is the same code a normal
            // success sends.
            case R.id.tv_jump_register3:
                mListener.onFragmentInteraction(40, ACTION_CONFIRM);
                break;
            case R.id.tv_confirm_register3:
                String password = edt_input_password_register3.getText().toString();
                String confirmPassword = edt_confirm_password_register3.getText().toString();

                // judge2PayPass checks the pair; nothing is sent when it returns false.
                if (JudgeInputInfoUtil.judge2PayPass(mContext, password, confirmPassword)) {
                    setPayPwd(password, confirmPassword);
                }
                break;
        }
    }

    /**
     * 用于设置支付密码
     *
     * @param pwd        密码
     * @param repeat_pwd 重复密码
     */
    private void setPayPwd(String pwd, String repeat_pwd) {
        // Both fields are trimmed and hashed separately, so the server receives two hashes; the
        // token comes from SaveUserInfo.getUserToken.
        LoadingDialog.showLoadingDialog(getActivity());
        RetrofitCreateHelper.createApi(Register.class).
                setPwd("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext),
                        MD5.hexdigest(pwd.trim()), MD5.hexdigest(repeat_pwd.trim())).
                enqueue(new Callback<ResultBean>() {
                    @Override
                    public void onResponse(Call<ResultBean> call, Response<ResultBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        // A missing body is shown as a failed request.
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        if (response.body().getCode().equals("_0000")) {
                            // Returns if the fragment has detached in the meantime, because
                            // onDetach clears mListener.
                            if (mListener == null) {
                                return;
                            }
                            // Only an origin equal to "FB" gets ACTION_CONFIRM_FB; null or any
                            // other value gets ACTION_CONFIRM.
                            if (from != null && FROM_FB.equals(from)) {
                                mListener.onFragmentInteraction(40, ACTION_CONFIRM_FB);
                            } else {
                                mListener.onFragmentInteraction(40, ACTION_CONFIRM);
                            }
                        } else {
                            // Any code other than "_0000" keeps the user on this screen and shows
                            // the server's message.
                            ToastUtils.centerToastShort(mContext, response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultBean> call, Throwable t) {
                        // A network failure dismisses the dialog and shows the generic failure
                        // toast, leaving the inputs in place for another confirm tap.
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

}
