/*
 * Shows a purchase-success screen with an orange title bar and one confirm button. Each time it
 * resumes it reports code 35 with value 1 to the host activity, and both the back area and the
 * confirm button report code 35 with value 0; the host decides what those values do. The host must
 * implement OnFragmentInteractionListener. onAttach sets it and onDetach clears it, so the resume
 * and click calls depend on the fragment being attached.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.util.Util;

/**
 * 功能：世界杯---------购买成功
 */
public class WorldCupBuySuccessFragment extends Fragment implements View.OnClickListener {

    private OnFragmentInteractionListener mListener;
    /**
     * Both are set in onCreateView before initViews runs, and initViews depends on them.
     */
    private Resources resources;
    private Context mContext;

    private TextView tv_title_title_bar;
    private RelativeLayout rela_back_title_bar;
    private RelativeLayout rela_top_title_bar;

    private TextView tv_confirm_worldcup_buy_success;

    private RelativeLayout rela_clear_bet_worldcup;

    public WorldCupBuySuccessFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments; the screen is the same for every purchase.
     */
    public static WorldCupBuySuccessFragment newInstance() {
        WorldCupBuySuccessFragment fragment = new WorldCupBuySuccessFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is used only for sizing and colors, not for anything tied to the
        // activity.
        mContext=getActivity().getApplicationContext();
        resources=getResources();
        View view = inflater.inflate(R.layout.fragment_world_cup_buy_success, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        rela_top_title_bar=(RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
        /* 设置标题栏高度*/
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR2){
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext),0,0);
        }else {
            rela_top_title_bar.setLayoutParams(new
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext) * Constants.height_percent_top_title/100));
        }
        rela_top_title_bar.setBackgroundColor(mContext.getResources().getColor(R.color.colorOrange));
        tv_title_title_bar=(TextView) view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(resources.getString(R.string.title_bet_worldcup_shopcar));
        rela_back_title_bar=(RelativeLayout) view.findViewById(R.id.rela_back_title_bar);
        tv_confirm_worldcup_buy_success=(TextView) view.findViewById(R.id.tv_confirm_worldcup_buy_success);

        rela_back_title_bar.setOnClickListener(this);
        tv_confirm_worldcup_buy_success.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Called before super.onResume, and again on every resume, for example when returning from
        // another screen, so the host gets value 1 each time.
        mListener.onFragmentInteraction(35, 1);
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Failing here at attach time means mListener is non-null in onResume and onClick.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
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
            // Both cases fall through to one call, so back and confirm behave the same.
            case R.id.rela_back_title_bar:
            case R.id.tv_confirm_worldcup_buy_success:
                mListener.onFragmentInteraction(35, 0);
                break;
        }
    }

}
