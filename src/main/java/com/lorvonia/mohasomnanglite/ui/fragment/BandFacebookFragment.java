/*
 * Shows a title-bar screen for linking a Facebook account and reports back and link-success events
 * to the host activity through OnFragmentInteractionListener with interaction id 17. bindFB sends
 * the Facebook uid, name, icon url and access token, together with the stored user token, through
 * a Retrofit call. A "_0000" reply code sends ACTION_BAND_SUCCESS, and any other code is passed to
 * AutoLogin.login. The listener is set in onAttach and cleared in onDetach, so the response
 * callback checks for a null listener or activity before using it.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.BindFacebook;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BandFacebookFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag passed to Logger.print; it is the simple class name at runtime.
     */
    private String TAG = this.getClass().getSimpleName();

    /**
     * Application context set in onCreateView before initViews, which reads it for resources and
     * status bar height; being the application context, it stays usable for toasts after the
     * fragment detaches.
     */
    private Context mContext;
    /**
     * Host activity, cast in onAttach and set to null in onDetach; the network callback relies on
     * that null to detect a detached fragment.
     */
    private OnFragmentInteractionListener mListener;

    //========view============
    private RelativeLayout rela_top_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_title_title_bar;

    private TextView tv_fb_band_facebook;

    //===========数据===========
    private String iconurl, uid, accessToken,name;
    /**
     * Sent as the second argument of onFragmentInteraction, paired with interaction id 17.
     */
    public int ACTION_BACK = 0, ACTION_BAND_SUCCESS=1;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    public static BandFacebookFragment newInstance() {
        BandFacebookFragment fragment = new BandFacebookFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getActivity() is non-null here because onCreateView only runs while the fragment is
        // attached.
        mContext = getActivity().getApplicationContext();

        View view = inflater.inflate(R.layout.fragment_band_facebook, container, false);

        initViews(view);

        return view;
    }

    private void initViews(View view) {

        //===========top============
        rela_top_title_bar = view.findViewById(R.id.rela_top_title_bar);
        // Above API 18 the bar keeps its layout height and gets top padding equal to the status
        // bar height; otherwise its height becomes Constants.height_percent_top_title percent of
        // the screen height, multiplied before dividing so integer math keeps precision (e.g. 1920
        // * 8 / 100 = 153 pixels).
        if(Build.VERSION.SDK_INT>18){
            rela_top_title_bar.setPadding(0,Util.getStatusBarHeight(mContext),0,0);
        }else{
            // LinearLayout.LayoutParams is used, so this branch expects the bar's parent to be a
            // LinearLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100);
            rela_top_title_bar.setLayoutParams(layoutParams);
        }
        rela_back_title_bar = view.findViewById(R.id.rela_back_title_bar);
        tv_title_title_bar = view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.tv_title_band_facebook));

        tv_fb_band_facebook = view.findViewById(R.id.tv_fb_band_facebook);

        rela_back_title_bar.setOnClickListener(this);
        tv_fb_band_facebook.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rela_back_title_bar:
                mListener.onFragmentInteraction(17, ACTION_BACK);
                break;
        }
    }

    private void bindFB(final String uid, final String name, final String iconurl, final String accessToken){
        // The two fixed leading arguments are sent on every call; the user token is read from
        // SaveUserInfo at call time.
        Call<GetPhoneCodeBean> call = RetrofitCreateHelper.createApi(BindFacebook.class).commit("2", "1.3", Constants.APPLanguage,
                SaveUserInfo.getUserToken(mContext), uid, name, iconurl, accessToken);
        call.enqueue(new Callback<GetPhoneCodeBean>() {
            @Override
            public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                // The reply can arrive after onDetach; without this check
                // mListener.onFragmentInteraction would throw a NullPointerException.
                if (mListener == null || getActivity() == null) {
                    return;
                }
                // Retrofit gives a null body for non-2xx responses, so these show the generic
                // request-failed toast.
                if (response.body() == null) {
                    ToastUtils.showRequestFailToast(mContext);
                    return;
                }
                Logger.print(TAG,"------------->response:"+response.body().toString());
                // "_0000" is treated as success; any other code goes to AutoLogin.login with its
                // message.
                if(response.body().getCode().equals("_0000")){
                    mListener.onFragmentInteraction(17, ACTION_BAND_SUCCESS);

                }else{
                    AutoLogin.login(getActivity(),response.body().getCode(),response.body().getMessage(),null,false);
                }
                // The server message is toasted for both success and error codes.
                ToastUtils.centerToastShort(mContext,response.body().getMessage());
            }

            @Override
            public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                // Reached on network errors or when the reply cannot be converted to
                // GetPhoneCodeBean.
                ToastUtils.showRequestFailToast(mContext);
            }
        });
    }

    //==========自定义接口回调====================================================================
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time rather than at the
        // first click.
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
    //==========自定义接口回调====================================================================
}
