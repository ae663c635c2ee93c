/*
 * Shows the signed-in user's stored name, phone and id, together with a Facebook-binding row whose
 * state comes from saved user info. The row appears only when the app's configuration turns it on.
 * Taps on the back, name and phone rows go to the host activity through
 * OnFragmentInteractionListener as code 14 plus one of the ACTION_ values. A tap on the Facebook
 * row starts Facebook login, but only while the stored flag shows the account as unbound.
 * bindFBSuccess switches the row to its bound state.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.BindFacebook;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.Arrays;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalInformationFragment extends Fragment implements View.OnClickListener {

    private String TAG = this.getClass().getSimpleName();
    private Context mContext;
    /**
     * Set in onAttach, where a host without the interface makes attach throw; cleared in onDetach,
     * and onClick uses it in between.
     */
    private OnFragmentInteractionListener mListener;
    private RelativeLayout rela_username_personal_info, rela_phone_personal_info, rela_band_fb_personal_info, rela_top_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_title_title_bar;
    private TextView tv_username_personal_info, tv_phone_personal_info, tv_id_personal_info, tv_arrow_bing_fb_personal_info, tv_bound_bing_fb_personal_info;
    /**
     * Public instance fields, not constants, sent as the second argument of onFragmentInteraction:
     * back 0, username 1, phone 2, Facebook 3.
     */
    public int ACTION_BACK = 0, ACTION_CHANGE_USERNAME = 1, ACTION_CHANGE_PHONE = 2, ACTION_BAND_FACEBOOOK = 3;

    public PersonalInformationFragment() {
        // Required empty public constructor
    }

    public static PersonalInformationFragment newInstance() {
        PersonalInformationFragment fragment = new PersonalInformationFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_personal_information, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化控件
     *
     * @param v
     */
    private void initViews(View v) {
        rela_top_title_bar = (RelativeLayout) v.findViewById(R.id.rela_top_title_bar);
        // Same title-bar sizing rule as the other screens: status-bar padding on API 19 and above,
        // a percentage of screen height below that.
        if (Build.VERSION.SDK_INT > 18) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100));
        }
        rela_back_title_bar = (RelativeLayout) v.findViewById(R.id.rela_back_title_bar);
        tv_title_title_bar = (TextView) v.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.tv_title_personal_info));
        rela_username_personal_info = (RelativeLayout) v.findViewById(R.id.rela_username_personal_info);
        rela_phone_personal_info = (RelativeLayout) v.findViewById(R.id.rela_phone_personal_info);
        rela_band_fb_personal_info = (RelativeLayout) v.findViewById(R.id.rela_band_fb_personal_info);
        tv_username_personal_info = (TextView) v.findViewById(R.id.tv_username_personal_info);
        tv_phone_personal_info = (TextView) v.findViewById(R.id.tv_phone_personal_info);
        tv_id_personal_info = (TextView) v.findViewById(R.id.tv_id_personal_info);
        tv_arrow_bing_fb_personal_info = (TextView) v.findViewById(R.id.tv_arrow_bing_fb_personal_info);
        tv_bound_bing_fb_personal_info = (TextView) v.findViewById(R.id.tv_bound_bing_fb_personal_info);
        // The stored values are read once when the view is built, so later changes to saved user
        // info appear only when the view is created again.
        HashMap<String, String> userInfo = SaveUserInfo.getInfo(mContext);
        tv_username_personal_info.setText(userInfo.get(SaveUserInfo.USERNAME));
        tv_phone_personal_info.setText(userInfo.get(SaveUserInfo.PHONE));
        tv_id_personal_info.setText(userInfo.get(SaveUserInfo.UID));
        //绑定了FB判断
        if (userInfo.get(SaveUserInfo.IS_FB).equals("1")) {
            tv_arrow_bing_fb_personal_info.setVisibility(View.GONE);
            tv_bound_bing_fb_personal_info.setVisibility(View.VISIBLE);
        }
        //FB开关判断
        String facebookSwitch = SaveAppConfigureInfo.getValueByKey(getActivity(), "facebook_login_switch");
        // The "1".equals form also covers a missing key, which hides the row just like any value
        // other than "1".
        if("1".equals(facebookSwitch)){
            rela_band_fb_personal_info.setVisibility(View.VISIBLE);
        }else {
            rela_band_fb_personal_info.setVisibility(View.GONE);
        }
        // All four rows share this fragment as their click listener, and onClick tells them apart
        // by id.
        setListener(rela_back_title_bar);
        setListener(rela_username_personal_info);
        setListener(rela_phone_personal_info);
        setListener(rela_band_fb_personal_info);
    }

    /**
     * Makes the same visibility change initViews makes for a bound account. It only works after
     * initViews has assigned both TextViews.
     */
    public void bindFBSuccess() {
        tv_arrow_bing_fb_personal_info.setVisibility(View.GONE);
        tv_bound_bing_fb_personal_info.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.rela_back_title_bar:
                // The host gets 14 together with the action value and decides what to do; this
                // fragment does not navigate itself.
                mListener.onFragmentInteraction(14, ACTION_BACK);
                break;
            //更换昵称
            case R.id.rela_username_personal_info:
                mListener.onFragmentInteraction(14, ACTION_CHANGE_USERNAME);
                break;
            //更换手机号
            case R.id.rela_phone_personal_info:
                mListener.onFragmentInteraction(14, ACTION_CHANGE_PHONE);
                break;
            //绑定FB
            case R.id.rela_band_fb_personal_info:
                // Login starts only when the stored flag is "0"; an already bound account, or any
                // other value, does nothing on tap.
                if (SaveUserInfo.getIs_fb(mContext).equals("0")) {
                    getFBInfo();
                }
                break;
        }
    }

    //获取FB信息
    private void getFBInfo() {
        // Starts the Facebook SDK login from the hosting activity, asking only for the
        // "public_profile" read permission.
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile"));
    }

    private void bindFB(String fb_id, String fb_token, String fb_username, String fb_email) {
        RetrofitCreateHelper
                .createApi(BindFacebook.class)
                .commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext), fb_id, fb_token, fb_username, fb_email)
                .enqueue(new Callback<GetPhoneCodeBean>() {
                    @Override
                    public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        if (response.body().getCode().equals("_0000")) {
                            tv_arrow_bing_fb_personal_info.setVisibility(View.GONE);
                            tv_bound_bing_fb_personal_info.setVisibility(View.VISIBLE);
                        } else {
                            AutoLogin.login(getActivity(),response.body().getCode(),response.body().getMessage(),null,false);
                        }
                        ToastUtils.centerToastShort(mContext, response.body().getMessage());
                    }

                    @Override
                    public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    /**
     * Registers this fragment as the view's click handler so the tap reaches onClick.
     */
    private void setListener(View v) {
        v.setOnClickListener(this);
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
