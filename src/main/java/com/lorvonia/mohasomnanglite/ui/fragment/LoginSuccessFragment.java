/*
 * Closes the sign-up or login flow with a success page. newInstance stores the name of the
 * fragment it came from, onCreate reads it back, and initViews picks the register or login texts
 * by that name and shows the saved account. Both the title bar back and the start button report
 * code 18 to the host, which must implement OnFragmentInteractionListener or onAttach throws.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.HashMap;

/**
 * 登录/注册成功的界面: tells the user the account is ready and goes on to the app.
 */
public class LoginSuccessFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument keys: the first holds the name of the fragment it came from, the second a second
     * string kept in mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Static here, unlike the instance action fields of the other pages, so hosts can compare
     * without an instance.
     */
    public static final int ACTION_BACK = 0;
    public static final int ACTION_START = 1;

    /**
     * Set in onAttach and cleared in onDetach; the click handler relies on it being set.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * The application context, used for resources and the saved user info.
     */
    private Context mContext;
    /** Simple name of the fragment that led here: "RegisterFragment3" or "LoginFragment". */
    private String from;
    private String mParam2;

    private RelativeLayout rela_top_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_title_title_bar;
    private TextView tv_message_login_success;
    private TextView tv_account_login_success;
    private TextView tv_start_login_success;

    public LoginSuccessFragment() {
        // Required empty public constructor
    }

    /**
     * The caller passes its own simple class name as from, which initViews compares by exact text.
     */
    public static LoginSuccessFragment newInstance(String from, String param2) {
        LoginSuccessFragment fragment = new LoginSuccessFragment();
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
        // Needs an attached activity, which is the case while the view is being created.
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_login_success, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        rela_top_title_bar = (RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
        // API 19 and up pad the bar by the status bar height; older versions give it a fixed share
        // of the screen height.
        if (Build.VERSION.SDK_INT > 18) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100));
        }
        rela_back_title_bar = (RelativeLayout) view.findViewById(R.id.rela_back_title_bar);
        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar);
        tv_message_login_success = (TextView) view.findViewById(R.id.tv_message_login_success);
        tv_account_login_success = (TextView) view.findViewById(R.id.tv_account_login_success);
        tv_start_login_success = (TextView) view.findViewById(R.id.tv_start_login_success);

        // The sign-up flow ends here after the pay password step; a plain login only says so.
        if ("RegisterFragment3".equals(from)) {
            tv_title_title_bar.setText(mContext.getResources().getString(R.string.fragment_login_success_title_register));
            tv_message_login_success.setText(mContext.getResources().getString(R.string.fragment_login_success_message_register));
        } else {
            tv_title_title_bar.setText(mContext.getResources().getString(R.string.fragment_login_success_title_login));
            tv_message_login_success.setText(mContext.getResources().getString(R.string.fragment_login_success_message_login));
        }

        // The account comes from the stored user info, not from arguments, so it reflects what the
        // sign-up or login step saved.
        HashMap<String, String> info = SaveUserInfo.getInfo(mContext);
        String username = info.get(SaveUserInfo.USERNAME);
        String uid = info.get(SaveUserInfo.UID);
        // Hidden only when both values are empty; if either is present the line is shown.
        if (TextUtils.isEmpty(username) && TextUtils.isEmpty(uid)) {
            tv_account_login_success.setVisibility(View.GONE);
        } else {
            // For a user "abc" with UID "123" this shows "abc  (UID: 123)", with two spaces before
            // the bracket.
            tv_account_login_success.setText(username + "  (UID: " + uid + ")");
        }

        rela_back_title_bar.setOnClickListener(this);
        tv_start_login_success.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The account is ready either way, so both leave the sign screens: SignActivity
            // handles code 18 by going on to the main screen.
            case R.id.rela_back_title_bar:
                // Both buttons send the same code and differ only in the action value.
                mListener.onFragmentInteraction(18, ACTION_BACK);
                break;
            case R.id.tv_start_login_success:
                mListener.onFragmentInteraction(18, ACTION_START);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener fails here at attach time, not on the first click.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        // Clearing the listener releases the host activity once this fragment is detached.
        super.onDetach();
        mListener = null;
    }
}
