/*
 * Lets the user edit their saved username, send it to the server, and report the result to the
 * host activity. initViews fills the field from SaveUserInfo. The confirm click checks the text
 * and calls changeUsername only when the trimmed text differs from the saved name. The async reply
 * either saves the new name and reports ACTION_CONFIRM, or passes the code to AutoLogin. Back, and
 * confirm with an unchanged name, report ACTION_BACK through the listener that onAttach requires
 * and onDetach clears.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.ChangeUsername;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeUsernameFragment extends Fragment implements View.OnClickListener {

    private String TAG = this.getClass().getSimpleName();

    /**
     * Application context taken in onCreateView; the network callback keeps using it for resources
     * and toasts, while getActivity() is null-checked there before use.
     */
    private Context mContext;

    private RelativeLayout rela_top_title_bar;
    private RelativeLayout rela_back_title_bar,rela_confirm_change_username,rela_del_change_username;
    private EditText edt_username_change_username;
    private TextView tv_title_title_bar;

    /**
     * Saved user info read once in initViews; only its USERNAME entry is used.
     */
    private HashMap<String,String> map;

    /**
     * Last saved name; confirm compares it with the edited text, and a successful change replaces
     * it.
     */
    private String username;

    public static ChangeUsernameFragment newInstance() {
        ChangeUsernameFragment fragment = new ChangeUsernameFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_change_username,container,false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        rela_top_title_bar = (RelativeLayout)view.findViewById(R.id.rela_top_title_bar);
        // Above API 18 the bar gains top padding equal to the status bar height; otherwise its
        // height becomes a percentage of the screen height, multiplied before dividing so integer
        // division keeps precision, e.g. 1920 * 8 / 100 = 153.
        if(Build.VERSION.SDK_INT > 18)
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext),0,0);
        else
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext)* Constants.height_percent_top_title/100));

        rela_back_title_bar = (RelativeLayout)view.findViewById(R.id.rela_back_title_bar);
        rela_confirm_change_username = (RelativeLayout)view.findViewById(R.id.rela_confirm_change_username);
        rela_del_change_username = (RelativeLayout)view.findViewById(R.id.rela_del_change_username);
        tv_title_title_bar = (TextView)view.findViewById(R.id.tv_title_title_bar);
        edt_username_change_username = (EditText)view.findViewById(R.id.edt_username_change_username);

        tv_title_title_bar.setText(mContext.getResources().getString(R.string.tv_title_change_username));

        // The field starts with the saved name, which lets confirm detect an unchanged value.
        map = SaveUserInfo.getInfo(mContext);
        username = map.get(SaveUserInfo.USERNAME);
        edt_username_change_username.setText(username);

        rela_back_title_bar.setOnClickListener(this);
        rela_confirm_change_username.setOnClickListener(this);
        rela_del_change_username.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rela_back_title_bar:
                // Every report from this fragment uses 15 as the first argument; mListener was set
                // in onAttach.
                mListener.onFragmentInteraction(15,ACTION_BACK);
                break;
            case R.id.rela_confirm_change_username:
                //如果新的username不为空，则更新username
                String new_username = edt_username_change_username.getText().toString();

                // Rejects empty text, text starting with a space, and text over 16 characters: "
                // bob" and a 17-character name both show the toast, while "bob " passes and is
                // later trimmed to "bob".
                if(new_username.isEmpty() || new_username.substring(0,1).equals(" ") || new_username.length() > 16){
                    ToastUtils.defaultToastShort(mContext,mContext.getResources().getString(R.string.toast_input_correct_username));
                }else{
                    // Both sides are trimmed, so entering "bob " when "bob" is saved just goes
                    // back without a request.
                    if(username.trim().equals(new_username.trim())) {//如果用户当前输入的username和原来的一样的话，则直接退回上一页
                        mListener.onFragmentInteraction(15,ACTION_BACK);
                    }else{
                        // username is updated only after the server accepts the new name, so a
                        // failed request can be retried with the same text.
                        changeUsername(new_username.trim());
                    }
                }
                break;
            // Only clears the field; nothing is saved until confirm succeeds.
            case R.id.rela_del_change_username:
                edt_username_change_username.setText("");
                break;
        }
    }

    /**
     * Shows the loading dialog, sends the saved token and the new name through the ChangeUsername
     * API, and handles the reply asynchronously; both callbacks dismiss the dialog first.
     */
    private void changeUsername(final String newUsername){
        LoadingDialog.showLoadingDialog(getActivity());
        RetrofitCreateHelper
                .createApi(ChangeUsername.class)
                .commit("2","1.3",Constants.APPLanguage, SaveUserInfo.getUserToken(mContext), newUsername)
                .enqueue(new Callback<GetPhoneCodeBean>() {
                    @Override
                    public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        // Retrofit gives a null body for a non-2xx reply, so the generic failure
                        // toast is shown and the return skips the message toast, which needs the
                        // body.
                        if(response.body() == null){
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        // Only this code saves the name locally and reports ACTION_CONFIRM. Any
                        // other code is passed with its message to AutoLogin.login while the
                        // fragment is attached.
                        if(response.body().getCode().equals("_0000")){
                            //本地更新username
                            SaveUserInfo.saveInfo_username(mContext,newUsername);
                            // Keeps the in-memory comparison value in step with storage, so
                            // confirming the same name again just goes back.
                            username = newUsername;
                            //通知父Activity更新UI
                            if(mListener != null)
                                mListener.onFragmentInteraction(15,ACTION_CONFIRM);
                        }else if(getActivity() != null){
                            //跳转到登录
                            AutoLogin.login(getActivity(),response.body().getCode(),response.body().getMessage(),null,false);
                        }

                        // Shown after both the success code and any other code.
                        ToastUtils.centerToastShort(mContext,response.body().getMessage());
                    }

                    @Override
                    public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                        // Nothing local changes on failure, so username keeps the old name and the
                        // same text can be sent again.
                        LoadingDialog.dissmissLoadingDialog();
                        //请求失败
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    /*
    ******************************************************************************************************
    将Fragment中操作一律上报给父Activity处理
    ******************************************************************************************************
     */

    public int ACTION_BACK = 0;
    /**
     * ACTION_BACK (0) and ACTION_CONFIRM (1) are the second argument of every report to the host.
     */
    public int ACTION_CONFIRM = 1;

    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host cannot receive reports, so mListener is non-null from
        // here until onDetach.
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
        // Cleared so a reply arriving after detach skips the report; the success branch checks for
        // null.
        mListener = null;
    }
}
