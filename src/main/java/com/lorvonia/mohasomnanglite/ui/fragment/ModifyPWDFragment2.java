/*
 * Lets a signed-in user set a new password by typing it twice. judge2Pass checks the pair, and the
 * trimmed password is MD5-hashed and sent with the saved user token through the ChangePassword
 * Retrofit call. A loading dialog covers the request and is closed in both the response and
 * failure callbacks. The host activity must implement OnFragmentInteractionListener, or onAttach
 * throws. The host learns the outcome through onFragmentInteraction(13, action): ACTION_BACK comes
 * from the back button, and ACTION_GOTO_CONFIRM is sent after the server answers "_0000".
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
import com.lorvonia.mohasomnanglite.api.ChangePassword;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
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

public class ModifyPWDFragment2 extends Fragment implements View.OnClickListener {

    private EditText edt_confirm_new_pwd_modify_pwd2;
    private EditText edt_new_pwd_modify_pwd2;
    private OnFragmentInteractionListener mListener;
    private Context mContext;
    private RelativeLayout rela_top_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_title_title_bar;
    private RelativeLayout rela_confirm_modify_pwd2;
    private String TAG = getClass().getSimpleName();
    /**
     * Action codes passed as the second argument of onFragmentInteraction, so the host can tell a
     * back press (0) from a finished change (1).
     */
    public int ACTION_BACK = 0;
    public int ACTION_GOTO_CONFIRM = 1;

    public ModifyPWDFragment2() {
    }

    public static ModifyPWDFragment2 newInstance() {
        ModifyPWDFragment2 fragment = new ModifyPWDFragment2();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context outlives this fragment and is used for resources, the token
        // lookup and toasts, including those in the async callbacks.
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_modify_pwdfragment2, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        rela_top_title_bar = (RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
        // Above API 18 the bar keeps its own height and gains top padding equal to the status bar
        // height. On older versions it gets a fixed height of Constants.height_percent_top_title
        // percent of the screen height.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100));
        }
        rela_back_title_bar = (RelativeLayout) view.findViewById(R.id.rela_back_title_bar);
        rela_confirm_modify_pwd2 = (RelativeLayout) view.findViewById(R.id.rela_confirm_modify_pwd2);
        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.tv_title_modify_pwd));
        edt_confirm_new_pwd_modify_pwd2 = (EditText) view.findViewById(R.id.edt_confirm_new_pwd_modify_pwd2);
        edt_new_pwd_modify_pwd2 = (EditText) view.findViewById(R.id.edt_new_pwd_modify_pwd2);
        setListener(rela_back_title_bar);
        setListener(rela_confirm_modify_pwd2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back_title_bar:
                // mListener is set in onAttach and cleared only in onDetach, so it is non-null
                // while the view can receive clicks.
                mListener.onFragmentInteraction(13, ACTION_BACK);
                break;
            case R.id.rela_confirm_modify_pwd2:
                String pwd = edt_new_pwd_modify_pwd2.getText().toString();
                String confirmpwd = edt_confirm_new_pwd_modify_pwd2.getText().toString();
                // judge2Pass sees the raw text of both fields. Only the new password is trimmed
                // before hashing, so leading and trailing spaces never reach the server.
                if (JudgeInputInfoUtil.judge2Pass(mContext, pwd, confirmpwd)) {
                    modifyPassword(pwd.trim());
                }
                break;
        }
    }

    private void modifyPassword(String pwd) {
        LoadingDialog.showLoadingDialog(getActivity());
        // Only the MD5 hex digest of the password is sent, never the typed text.
        String password = MD5.hexdigest(pwd);
        ChangePassword changePassword = RetrofitCreateHelper.createApi(ChangePassword.class);
        // The token is read from SaveUserInfo at call time, so the current session identifies the
        // account.
        Call<GetPhoneCodeBean> call = changePassword.commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext), password);
        call.enqueue(new Callback<GetPhoneCodeBean>() {

            @Override
            public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                LoadingDialog.dissmissLoadingDialog();
                // Retrofit leaves body() null for non-2xx responses, and that case is shown as a
                // request failure.
                if (response.body() == null) {
                    ToastUtils.showRequestFailToast(mContext);
                    return;
                }
                // The listener is null-checked because the response can arrive after onDetach
                // cleared it.
                if (response.body().getCode().equals("_0000")) {
                    if (mListener != null)
                        mListener.onFragmentInteraction(13, ACTION_GOTO_CONFIRM);
                } else if (getActivity() != null) {
                    // Every non-"_0000" code is handed to AutoLogin.login with the server message,
                    // but only while an activity is still attached.
                    AutoLogin.login(getActivity(), response.body().getCode(), response.body().getMessage(), null, false);
                }
                // The server message is toasted on both the success and the error branch.
                ToastUtils.centerToastShort(mContext, response.body().getMessage(), response.body().getMessage(), response.body().getMessage());
            }

            @Override
            public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                LoadingDialog.dissmissLoadingDialog();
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

}
