/*
 * Lets the user enter a new password twice and submits it to the BindFBSetPassowrd API. The
 * confirm click runs JudgeInputInfoUtil.judge2Pass, and only a passing check leads to setPassword.
 * setPassword sends the MD5 hex digest of the password together with the saved user token. A
 * "_0000" reply stores the phone number from the arguments and tells the host activity (36,
 * ACTION_CONFIRM). The back button reports (36, ACTION_BACK) through the same listener, which
 * onAttach requires and onDetach clears.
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
import com.lorvonia.mohasomnanglite.api.BindFBSetPassowrd;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.InputTextHelper;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.util.JudgeInputInfoUtil;
import com.lorvonia.mohasomnanglite.util.MD5;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SetPasswordFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SetPasswordFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument key used by newInstance and onCreate; the value is the phone number saved after a
     * successful request.
     */
    private static String ARG_PARAM1 = "phoneNum";
    private String phoneNum;

    private OnFragmentInteractionListener mListener;

    private Context mContext;
    private RelativeLayout rela_top_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_title_title_bar;
    private EditText edt_password1_set_password;
    private EditText edt_password2_set_password;
    private TextView tv_confirm_set_pwd_fr;
    private String TAG = getClass().getSimpleName();

    public SetPasswordFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment SetPasswordFragment.
     */
    public static SetPasswordFragment newInstance(String param1) {
        SetPasswordFragment fragment = new SetPasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phoneNum = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context is kept for resources, token lookup, toasts and saving the phone
        // number.
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_set_password, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        rela_top_title_bar = (RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
        // Same title bar sizing as the result screen: status bar padding on SDK above 18,
        // otherwise a height that is a percentage of the screen.
        if(Build.VERSION.SDK_INT> 18){
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext),0,0);
        }else{
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(mContext)* Constants.height_percent_top_title/100));
        }
        rela_back_title_bar = (RelativeLayout) view.findViewById(R.id.rela_back_title_bar);
        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.title_set_password));
        edt_password1_set_password = (EditText) view.findViewById(R.id.edt_password1_set_password);
        edt_password2_set_password = (EditText) view.findViewById(R.id.edt_password2_set_password);

        tv_confirm_set_pwd_fr = (TextView)view.findViewById(R.id.tv_confirm_set_pwd_fr);
        InputTextHelper.with(getActivity()).
                addView(edt_password1_set_password).
                addView(edt_password2_set_password).
                setMain(tv_confirm_set_pwd_fr).
                build();
        rela_back_title_bar.setOnClickListener(this);
        tv_confirm_set_pwd_fr.setOnClickListener(this);
    }
    /**
     * Sent as the second argument of onFragmentInteraction, with 36 as the first, so the host can
     * tell a back press from a completed password set.
     */
    public int ACTION_BACK =0;
    public int ACTION_CONFIRM =1;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rela_back_title_bar:
                // mListener is non-null only between onAttach and onDetach.
                mListener.onFragmentInteraction(36,ACTION_BACK);
                break;
            case R.id.tv_confirm_set_pwd_fr:
                String psd1=edt_password1_set_password.getText().toString();
                String psd2=edt_password2_set_password.getText().toString();
                // The two raw field values go to judge2Pass; no request is made unless it returns
                // true.
                if(JudgeInputInfoUtil.judge2Pass(mContext,psd1,psd2)){
                    setPassword(psd1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the MD5 hex digest of password0 goes into the request, never the typed text.
     */
    private void setPassword(String password0) {
        RetrofitCreateHelper.createApi(BindFBSetPassowrd.class).commit("2", "1.3",
                Constants.APPLanguage,
                SaveUserInfo.getUserToken(mContext),MD5.hexdigest(password0)).enqueue(new Callback<GetPhoneCodeBean>() {
            @Override
            public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                // A null body gets the generic failure toast and the host is not notified, so the
                // screen stays open.
                if(response.body() == null){
                    ToastUtils.showRequestFailToast(mContext);
                    return;
                }
                // On "_0000" the phone number is saved before the host is told, so the host sees
                // it stored when it reacts.
                if(response.body().getCode().equals("_0000")){
                    //保存手机号到本地
                    SaveUserInfo.saveInfo_phone(mContext,phoneNum);
                    mListener.onFragmentInteraction(36,ACTION_CONFIRM);
                }else{
                    // Any other code shows the server's message and leaves the user on this screen
                    // to try again.
                    ToastUtils.centerToastShort(mContext,response.body().getMessage());
                }
            }
            @Override
            public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                // Transport failures get the same generic toast as an empty body.
                ToastUtils.showRequestFailToast(mContext);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks OnFragmentInteractionListener throws a RuntimeException.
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
        // Cleared so the detached fragment holds no reference to the activity.
        mListener = null;
    }
}
