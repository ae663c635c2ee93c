/*
 * Second registration step, where the user picks a username and password and the account is
 * created on the server. A confirm tap is checked in onClick, then register sends the request with
 * tokens and values read from local storage. On a success code, the reply's user data, the hashed
 * password and the login state are saved locally. Control then leaves the fragment in one of two
 * ways: it opens RegisterSuccessActivity and finishes the host activity, or it reports to the
 * host's OnFragmentInteractionListener. The host must implement that listener, and mContext is
 * only set once onCreateView has run.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.lorvonia.mohasomnanglite.api.bean.RegisterBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.function.SaveDeviceToken;
import com.lorvonia.mohasomnanglite.function.SaveLoginStatus;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.activity.RegisterSuccessActivity;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.JudgeInputInfoUtil;
import com.lorvonia.mohasomnanglite.util.MD5;
import com.lorvonia.mohasomnanglite.util.SPUtils;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置用户名，密码的界面
 */
public class RegisterFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys for the two string arguments that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String TAG = getClass().getSimpleName();

    /**
     * Action codes passed as the second argument of onFragmentInteraction, so the host can tell
     * which event happened.
     */
    public static final int ACTION_BACK = 0;
    public static final int ACTION_CONFIRM = 1;
    /**
     * Sent after a successful registration that does not open the success activity.
     */
    public int ACTION_JUMP = 2;

    private RelativeLayout rela_top_register2;
    private RelativeLayout rela_back_register2;
    private EditText edt_username_register2;
    private EditText edt_input_password_register2;
    private EditText edt_confirm_password_register2;
    private TextView tv_confirm_register2;
    /**
     * Application context taken in onCreateView; click handling and both network callbacks use it,
     * so they rely on onCreateView having run first.
     */
    private Context mContext;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;

    public RegisterFragment2() {
        // Required empty public constructor
    }

    /**
     * Factory that puts both values in the argument bundle, where onCreate picks them up,
     * including after the fragment is recreated.
     */
    public static RegisterFragment2 newInstance(String param1, String param2) {
        RegisterFragment2 fragment = new RegisterFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must be set before initViews, which needs mContext for the status bar and screen height
        // lookups.
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_register_fragment2, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        rela_top_register2 = (RelativeLayout) view.findViewById(R.id.rela_top_register2);
        // Above API 18 the top bar keeps its own height and is padded down by the status bar
        // height; otherwise it gets a fixed height as a share of the screen.
        if (Build.VERSION.SDK_INT > 18) {
            rela_top_register2.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            // Height is screen height times Constants.height_percent_top_sign divided by 100: a
            // 2000-pixel screen and a value of 10 give 200 pixels. The multiplication comes first,
            // so integer division only drops the final remainder.
            rela_top_register2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(mContext) * Constants.height_percent_top_sign / 100));
        }
        rela_back_register2 = (RelativeLayout) view.findViewById(R.id.rela_back_register2);
        edt_username_register2 = (EditText) view.findViewById(R.id.edt_username_register2);
        edt_input_password_register2 = (EditText) view.findViewById(R.id.edt_input_password_register2);
        edt_confirm_password_register2 = (EditText) view.findViewById(R.id.edt_confirm_password_register2);
        tv_confirm_register2 = (TextView) view.findViewById(R.id.tv_confirm_register2);
        // Only the back area and the confirm button get click handling, and both are routed to
        // onClick.
        setListener(rela_back_register2);
        setListener(tv_confirm_register2);
    }

    private void setListener(View view_2_set_listener) {
        view_2_set_listener.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time so later calls on mListener need no type check; the host activity
        // must implement the listener.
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
        // Cleared on detach, which is why the response callback checks mListener for null before
        // using it.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back_register2:
                // Reports the back action with the fixed first argument 5; the host decides what
                // to show next.
                mListener.onFragmentInteraction(5, ACTION_BACK);
                break;
            case R.id.tv_confirm_register2:
                String username = edt_username_register2.getText().toString();
                String password = edt_input_password_register2.getText().toString();
                String confirmPassword = edt_confirm_password_register2.getText().toString();
                // Username rule: not empty, first character not a space, and at most 16
                // characters. isEmpty is tested first, so substring(0, 1) never runs on an empty
                // string. For example, " anna" and a 17-character name are both rejected with a
                // toast.
                if (!username.isEmpty() && !username.substring(0, 1).equals(" ")
                        && username.length() <= 16) {
                    // judge2Pass decides whether the two passwords are acceptable; a request is
                    // only sent when it returns true.
                    if (JudgeInputInfoUtil.judge2Pass(mContext, password, confirmPassword)) {
                        register(username, password);
                    }
                } else {
                    ToastUtils.defaultToastShort(mContext, mContext.getResources().getString(R.string.toast_input_correct_username));
                }
                break;
        }
    }

    /**
     * Shows a loading dialog, posts the registration asynchronously and handles the reply in the
     * callback; every path of both callbacks dismisses the dialog first.
     */
    private void register(final String username, final String password) {
        LoadingDialog.showLoadingDialog(getActivity());
        // The password is trimmed and then hashed, so "abc " and "abc" give the same hash. The
        // ticket number and skip id come from shared preferences and default to empty strings when
        // unset.
        RetrofitCreateHelper.createApi(Register.class).commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getToken(mContext), username, MD5.hexdigest(password.trim()), SaveUserInfo.getInitToken(mContext), SaveDeviceToken.getDVToken(mContext), Constants.channel_id, SPUtils.getString(getActivity(), "register_free_ticket_number", ""), SPUtils.getString(getActivity(), "deep_link_skip_id", "")).enqueue(new Callback<RegisterBean>() {
            @Override
            public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                LoadingDialog.dissmissLoadingDialog();
                // A missing body is treated like a failed request.
                if (response.body() == null) {
                    ToastUtils.showRequestFailToast(mContext);
                    return;
                }
                // Only the code "_0000" counts as success; any other code shows the server's
                // message.
                if (response.body().getCode().equals("_0000")) {
                    SaveUserInfo.saveInfo(mContext,
                            response.body().getData().getPhone(),
                            response.body().getData().getUid(),
                            response.body().getData().getUsername(),
                            response.body().getData().getIs_fb(),
                            response.body().getData().getToken(),
                            response.body().getData().getWallet(),
                            response.body().getData().getBonus(),
                            null);
                    // Stores the same trimmed hash that was sent, not the plain password.
                    SaveUserInfo.saveInfo_pwd(mContext, MD5.hexdigest(password.trim()));
                    SaveLoginStatus.saveLoginStatus_login(mContext);
                    SaveUserInfo.saveUserStatus(mContext, response.body().getData().getUser_status());
                    SaveAppConfigureInfo.setIsGoogleReview(mContext,
                            response.body().getData().getIs_google_review());
                    //清除
                    SPUtils.saveString(mContext, "need_show_tips", "0");
                    SPUtils.saveString(mContext, "show_tips_content", "");
                    // Marks that a user has logged in, alongside the login status saved above.
                    SPUtils.saveString(mContext, "user_has_login", "1");
                    // When the reply sets the success-activity flag to "1", the stored ticket
                    // number and info are cleared, so a later registration reads an empty ticket
                    // number.
                    if ("1".equals(response.body().getData().getIs_success_activity())) {
                        SPUtils.saveString(mContext, "register_free_ticket_number", "");
                        SPUtils.saveString(mContext, "register_free_ticket_info", "");
                    }
                    RegisterBean.Data data = response.body().getData();
                    if ("1".equals(data.getIs_success_activity())) {
                        // The reply can arrive after the fragment has left its activity; returning
                        // here avoids starting an activity with no host, although the data above
                        // is already saved.
                        if (getActivity() == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), RegisterSuccessActivity.class);
                        intent.putExtra("active_info",data.getActivity_info());
                        startActivity(intent);
                        // Finishing the host leaves the success screen in place of the
                        // registration flow.
                        getActivity().finish();
                    } else if (mListener != null) {
                        mListener.onFragmentInteraction(18, ACTION_JUMP);
                    }
                } else {
                    ToastUtils.centerToastShort(mContext, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<RegisterBean> call, Throwable t) {
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(mContext);
            }
        });
    }
}
