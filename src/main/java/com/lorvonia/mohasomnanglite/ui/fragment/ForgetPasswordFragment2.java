/*
 * Runs the second step of password recovery: the user types a new password twice and, once local
 * validation passes, the MD5 hex digest is sent to the server. The request carries only the fixed
 * client values, the language, the init token and that digest, with no phone number or code. The
 * server's message is always shown. Only the success code "_0000" tells the host activity, under
 * id 7, to finish with ACTION_CONFIRM, while the back button reports ACTION_BACK. The host must
 * implement OnFragmentInteractionListener or onAttach throws.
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
import com.lorvonia.mohasomnanglite.api.ChangeNewPwd;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.util.JudgeInputInfoUtil;
import com.lorvonia.mohasomnanglite.util.MD5;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordFragment2 extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Valid only between onAttach and onDetach; onDetach resets it to null.
     */
    private OnFragmentInteractionListener mListener;

    private RelativeLayout rela_top_forget2;
    private RelativeLayout rela_back_forget2;
    private EditText edt_newpass_forget2;
    private EditText edt_confirm_newpass_forget2;
    private TextView tv_confirm_forget2;

    private TextView tv_contact_phone_forget2;
    /**
     * Application context, used for toasts, resources and the token lookup.
     */
    private Context mContext;


    public ForgetPasswordFragment2() {
        // Required empty public constructor
    }

    /**
     * Stores the strings in the arguments Bundle so they survive the framework re-creating the
     * fragment.
     */
    public static ForgetPasswordFragment2 newInstance(String param1, String param2) {
        ForgetPasswordFragment2 fragment = new ForgetPasswordFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built directly, leaving both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Safe to call getActivity() here because onCreateView follows onAttach.
        mContext=getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_forget_fragment2, container, false);
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        rela_top_forget2=(RelativeLayout)view.findViewById(R.id.rela_top_forget2);
        // Above API 18 the top bar is padded by the status-bar height; otherwise it gets a fixed
        // height of screen height times the percentage divided by 100.
        if (Build.VERSION.SDK_INT>18){
            rela_top_forget2.setPadding(0, Util.getStatusBarHeight(mContext),0,0);
        }
        else {
            rela_top_forget2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext)*Constants.height_percent_top_sign/100));
        }

        rela_back_forget2=(RelativeLayout)view.findViewById(R.id.rela_back_forget2);
        edt_newpass_forget2=(EditText)view.findViewById(R.id.edt_newpass_forget2);
        edt_confirm_newpass_forget2=(EditText)view.findViewById(R.id.edt_confirm_newpass_forget2);
        tv_confirm_forget2=(TextView)view.findViewById(R.id.tv_confirm_forget2);

        tv_contact_phone_forget2=(TextView)view.findViewById(R.id.tv_contact_phone_forget2);
        tv_contact_phone_forget2.setText("012 345678");

        // Only the back area and the confirm button route clicks to onClick.
        setListener(rela_back_forget2);
        setListener(tv_confirm_forget2);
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

    private String TAG = this.getClass().getSimpleName();

    /**
     * Per-instance action codes sent as the second argument with source id 7: 0 for back and 1 for
     * confirm.
     */
    public int ACTION_BACK=0;
    public int ACTION_CONFIRM=1;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rela_back_forget2:{
                mListener.onFragmentInteraction(7,ACTION_BACK);
                break;
            }
            case R.id.tv_confirm_forget2:{
                String newPass=edt_newpass_forget2.getText().toString();
                String comfirmPass=edt_confirm_newpass_forget2.getText().toString();
                // The request is sent only when judge2Pass accepts both entries.
                if(JudgeInputInfoUtil.judge2Pass(mContext,newPass,comfirmPass))
                  confirmPwd(newPass);

                break;
            }
        }
    }

    /**
     * Hashes the password with MD5 and sends only the hex digest, so the plain text never enters
     * the request. No loading dialog is shown, so repeated taps can send repeated requests.
     */
    private void confirmPwd(String newPass){
        RetrofitCreateHelper.createApi(ChangeNewPwd.class)
                .commit("2", "1.3", Constants.APPLanguage,
                        SaveUserInfo.getInitToken(mContext),MD5.hexdigest(newPass))
                .enqueue(new Callback<GetPhoneCodeBean>() {
                    @Override
                    public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                        // A null body comes from a non-2xx or unparsable reply, and only the
                        // generic failure toast is shown.
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        // The server message is shown for every parsed reply, success or not,
                        // before the code is checked.
                        ToastUtils.centerToastShort(mContext,response.body().getMessage());
                        // Any code other than "_0000" leaves the user on this screen to try again.
                        if (response.body().getCode().equals("_0000"))
                        mListener.onFragmentInteraction(7,ACTION_CONFIRM);
                    }
                    @Override
                    public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }
}
