/*
 * Takes the user's current password and checks it with the server before the host moves on to the
 * next password-change step. Clicking the confirm row runs JudgeInputInfoUtil.judgePass on the raw
 * text; if that passes, valicatePassword sends the trimmed, MD5-hashed value with the saved user
 * token while a loading dialog covers the request. Results and the back button go to the attached
 * OnFragmentInteractionListener with the literal 12 as first argument and ACTION_GOTO_NETXT or
 * ACTION_BACK as second, so the host must implement that interface, which onAttach enforces.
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
import com.lorvonia.mohasomnanglite.api.ValicatePwd;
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

public class ModifyPWDFragment1 extends Fragment implements View.OnClickListener {

    private String TAG = this.getClass().getSimpleName();
    private RelativeLayout rela_top_title_bar, rela_back_title_bar;
    private TextView tv_title_title_bar;

    private EditText edt_origin_pwd_modify_pwd;
    private RelativeLayout rela_confirm_modify_pwd;

    private OnFragmentInteractionListener mListener;
    private Context mContext;

    /**
     * These are the second-argument values the host receives, next to the literal 12, from the
     * back button and from a successful check.
     */
    public int ACTION_BACK = 0;
    public int ACTION_GOTO_NETXT = 1;

    public ModifyPWDFragment1() {
        // Required empty public constructor
    }

    public static ModifyPWDFragment1 newInstance() {
        ModifyPWDFragment1 fragment = new ModifyPWDFragment1();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context is used for resources, toasts and the saved token, so it stays
        // valid inside the network callbacks after detach.
        mContext = getActivity().getApplicationContext();

        View view = inflater.inflate(R.layout.fragment_modify_pwdfragment1, container, false);

        initViews(view);
        return view;
    }

    private void initViews(View view) {
        rela_top_title_bar = (RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
        // On API 19 and above the title bar is padded by the status-bar height; older versions
        // size it to height_percent_top_title percent of the screen height, rounded down by
        // integer division.
        if (Build.VERSION.SDK_INT > 18) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100);
            rela_top_title_bar.setLayoutParams(layoutParams);
        }

        rela_back_title_bar = (RelativeLayout) view.findViewById(R.id.rela_back_title_bar);
        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar);

        edt_origin_pwd_modify_pwd = (EditText) view.findViewById(R.id.edt_origin_pwd_modify_pwd);
        rela_confirm_modify_pwd = (RelativeLayout) view.findViewById(R.id.rela_confirm_modify_pwd);

        tv_title_title_bar.setText(mContext.getResources().getString(R.string.tv_title_modify_pwd));

        setListener(rela_back_title_bar);
        setListener(rela_confirm_modify_pwd);
    }

    private void setListener(View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_confirm_modify_pwd:
                // judgePass sees the untrimmed text, but only the trimmed value is hashed and
                // sent, so leading or trailing spaces do not change what the server checks.
                String input_origin_pwd = edt_origin_pwd_modify_pwd.getText().toString();
                if (JudgeInputInfoUtil.judgePass(mContext, input_origin_pwd)) {
                    valicatePassword(input_origin_pwd.trim());
                }

                break;
            case R.id.rela_back_title_bar:
                mListener.onFragmentInteraction(12, ACTION_BACK);
                break;
        }
    }

    private void valicatePassword(String pwd) {
        // Shown before the call and dismissed first thing in both callbacks, so it closes even if
        // the fragment has gone away in the meantime.
        LoadingDialog.showLoadingDialog(getActivity());
        RetrofitCreateHelper.createApi(ValicatePwd.class).commit(
                "2",
                "1.3",
                Constants.APPLanguage,
                SaveUserInfo.getUserToken(mContext),
                MD5.hexdigest(pwd)
        ).enqueue(new Callback<GetPhoneCodeBean>() {
            @Override
            public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                LoadingDialog.dissmissLoadingDialog();
                // The result is dropped if the fragment has been detached: mListener is nulled in
                // onDetach, and AutoLogin needs an activity.
                if (mListener == null || getActivity() == null) {
                    return;
                }
                if (response.body() == null) {
                    ToastUtils.showRequestFailToast(mContext);
                    return;
                }
                // "_0000" moves on to the next step; any other code is passed with its message to
                // AutoLogin.login, which decides how to react.
                if (response.body().getCode().equals("_0000")) {
                    mListener.onFragmentInteraction(12, ACTION_GOTO_NETXT);
                } else {
                    AutoLogin.login(getActivity(), response.body().getCode(), response.body().getMessage(), null, true);
                }

            }

            @Override
            public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                LoadingDialog.dissmissLoadingDialog();
                ToastUtils.showRequestFailToast(mContext);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement OnFragmentInteractionListener fails at
        // once with a RuntimeException.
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
        // Cleared on detach; the onResponse callback checks this before using it.
        mListener = null;
    }

}
