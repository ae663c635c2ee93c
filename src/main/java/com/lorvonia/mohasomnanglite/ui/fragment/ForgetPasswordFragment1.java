/*
 * Runs the first step of password recovery: the user enters a phone number, asks the server for an
 * SMS code, then submits the number and code for checking. initViews binds the views and routes
 * four of them to onClick. onClick validates the input and starts the asynchronous Retrofit calls
 * in getPhoneCode and checkCaptcha. Their results appear as toasts, and a success is reported to
 * the host activity under id 6 with ACTION_BACK or ACTION_NEXT. The host must implement
 * OnFragmentInteractionListener or onAttach throws. The retry flag, mContext and the picture-code
 * image view are package-visible so that PictureCodeCallback can read and update them.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.CheckForgetPCaptcha;
import com.lorvonia.mohasomnanglite.api.GetPhoneCode_ForgetP;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.widgets.CountdownView;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.JudgeInputInfoUtil;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordFragment1 extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached,
     * including when a network callback arrives late.
     */
    private OnFragmentInteractionListener mListener;

    private RelativeLayout rela_top_forget1;
    private RelativeLayout rela_back_forget1;
    private EditText edt_phonenum_forget1;
    private TextView tv_contact_phone_forget1;
    private EditText edt_phonecode_forget1;
    private CountdownView tv_send_code_forget1;
    private TextView tv_next_forget1;

    /**
     * Application context taken in onCreateView and used for toasts, string resources and the init
     * token; it is not tied to the activity's lifetime.
     */
    Context mContext;


    /**
     * Passed as the second argument to onFragmentInteraction, alongside the source id 6.
     */
    public final static int ACTION_BACK=0;
    public final static int ACTION_NEXT=1;

    private EditText edt_picturecode_forget1;
    ImageView imgv_picturecode_forget1;
    private TextView tv_refresh_picture_code_forget1;

    public ForgetPasswordFragment1() {
        // Required empty public constructor
    }

    /**
     * Keeps both strings in the arguments Bundle rather than in fields, so the framework restores
     * them when it re-creates the fragment through the empty constructor.
     */
    public static ForgetPasswordFragment1 newInstance(String param1, String param2) {
        ForgetPasswordFragment1 fragment = new ForgetPasswordFragment1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the empty constructor has no arguments, and both params then stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getActivity() is non-null here only because the framework calls onCreateView after
        // attaching the fragment.
        mContext=getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_forget_password_fragment1, container, false);
        initViews(view);

        // Runs after initViews so that the picture-code image view is already bound when a
        // response arrives.
        getPictureCode();

        return view;
    }


    /**
     * Only values 0 and 1 are used: PictureCodeCallback raises it to 1 before its single automatic
     * retry, and neither class lowers it, so a fragment instance retries at most once.
     */
    int flag_auto_get_picture_code = 0;   //判断是否自动获取过1次图片验证码
    final void getPictureCode() {
    }



    /**
     * Sends the phone number with the fixed client values "2" and "1.3", the app language and the
     * init token. Only the code "_0000" counts as sent. A null body (non-2xx or unparsable reply)
     * or a transport failure shows the send-fail toast, and any other code shows the server's
     * message.
     */
    private void getPhoneCode(String edt_phone){
    RetrofitCreateHelper.createApi(GetPhoneCode_ForgetP.class)
            .commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getInitToken(mContext),edt_phone)
            .enqueue(new Callback<GetPhoneCodeBean>() {
                @Override
                public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                    if (response.body() == null) {
                        ToastUtils.centerToastShort(mContext,mContext.getResources().getString(R.string.tv_send_fail));
                        return;
                    }
                    if (response.body().getCode().equals("_0000")){
                        ToastUtils.centerToastShort(mContext,mContext.getResources().getString(R.string.toast_success));
                        // The countdown replaces the button label with digits, which the send-code
                        // click handler treats as "request already pending" until the countdown
                        // ends.
                        tv_send_code_forget1.start();
                    }
                    else {
                        ToastUtils.centerToastShort(mContext,response.body().getMessage(),response.body().getMessage(),response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                    ToastUtils.centerToastShort(mContext,mContext.getResources().getString(R.string.tv_send_fail));
                }
            });
}

    private void initViews(View view) {
        rela_top_forget1=(RelativeLayout)view.findViewById(R.id.rela_top_forget1);
        // Above API 18 the top bar keeps its size and is padded by the status-bar height. Older
        // versions get a fixed height instead: with a percentage of 10 on a 1920 px screen,
        // 1920*10/100 = 192 px. Multiplying before dividing keeps the integer result exact.
        if (Build.VERSION.SDK_INT>18){
            rela_top_forget1.setPadding(0, Util.getStatusBarHeight(mContext),0,0);
        }
        else {
            rela_top_forget1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext)*Constants.height_percent_top_sign/100));
        }
        rela_back_forget1=(RelativeLayout)view.findViewById(R.id.rela_back_forget1);
        edt_phonenum_forget1=(EditText)view.findViewById(R.id.edt_phonenum_forget1);
        edt_phonecode_forget1=(EditText)view.findViewById(R.id.edt_phonecode_forget1);
        tv_send_code_forget1=(CountdownView)view.findViewById(R.id.tv_send_code_forget1);
        tv_next_forget1=(TextView)view.findViewById(R.id.tv_next_forget1);
        edt_picturecode_forget1=(EditText)view.findViewById(R.id.edt_picturecode_forget1);
        imgv_picturecode_forget1=(ImageView)view.findViewById(R.id.imgv_picturecode_forget1);
        tv_refresh_picture_code_forget1=(TextView)view.findViewById(R.id.tv_refresh_picture_code_forget1);

        tv_contact_phone_forget1=(TextView)view.findViewById(R.id.tv_contact_phone_forget1);
        tv_contact_phone_forget1.setText("012 345678");

        // Only these four views receive clicks; the edit fields and image view are not routed
        // here.
        setListener(rela_back_forget1);
        setListener(tv_send_code_forget1);
        setListener(tv_next_forget1);
        setListener(tv_refresh_picture_code_forget1);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_refresh_picture_code_forget1:{
                getPictureCode();
                break;
            }
            case R.id.rela_back_forget1:{
                mListener.onFragmentInteraction(6,ACTION_BACK);
                break;
            }
            case R.id.tv_send_code_forget1:{
                String phonenum=edt_phonenum_forget1.getText().toString();

                // The code is requested only when the number passes validation and no countdown is
                // showing, which prevents a duplicate request while one is in flight or cooling
                // down.
                if(JudgeInputInfoUtil.judgePhoneNum(mContext,phonenum)){
                    // a numeric label means the countdown is still running
                    if(!Util.isNumeric(""+tv_send_code_forget1.getText().toString()))
                      getPhoneCode(phonenum);
                }
                break;
            }
            case R.id.tv_next_forget1:{
                String phonenum=edt_phonenum_forget1.getText().toString();
                String phonecode=edt_phonecode_forget1.getText().toString();
                // Because && short-circuits, the SMS code is checked only after the phone number
                // passes.
                if(JudgeInputInfoUtil.judgePhoneNum(mContext,phonenum)&&JudgeInputInfoUtil.judgeSMSCode(mContext,phonecode)){
                    // With the commit argument order phone, code, captcha, the typed SMS code
                    // travels as captcha and the code slot is sent as null.
                    checkCaptcha(phonenum,phonecode,null);
                }
                break;
            }
        }
    }

    /**
     * Shows a blocking loading dialog that each callback dismisses. Only "_0000" moves the host to
     * the next step; any other code toasts the server message, and a null body or network failure
     * shows the generic request-failure toast.
     */
    private void checkCaptcha(String phone,String captcha,String code) {
        LoadingDialog.showLoadingDialog(getActivity());
        RetrofitCreateHelper.createApi(CheckForgetPCaptcha.class)
                .commit("2", "1.3", Constants.APPLanguage,
                        SaveUserInfo.getInitToken(mContext),phone,code,captcha)
                .enqueue(new Callback<GetPhoneCodeBean>() {
                    @Override
                    public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        if (response.body().getCode().equals("_0000")){
                            // The response may arrive after onDetach has cleared the listener; in
                            // that case the success is silently dropped.
                            if (mListener != null)
                                mListener.onFragmentInteraction(6,ACTION_NEXT);
                        }
                        else {
                            ToastUtils.centerToastShort(mContext,response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                        ToastUtils.showRequestFailToast(mContext);
                        LoadingDialog.dissmissLoadingDialog();
                    }
                });
    }


    private String TAG = this.getClass().getSimpleName();
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
