/*
 * Shows the outcome of a points-mall exchange. newInstance stores the item and its cost as
 * arguments, onCreate reads them back, and onCreateView inflates the layout and fills it in
 * initViews. Each of the three buttons reports code 32 with its own action to the host activity,
 * which must implement OnFragmentInteractionListener or onAttach throws.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.activity.CouponActivity;
import com.lorvonia.mohasomnanglite.util.Util;

/**
 * 功能：积分商城---------兑换成功
 */
public class BuySuccessFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument keys: the first holds the goods, the second the cost.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Action values sent with code 32; the host tells the buttons apart by them.
     */
    public int ACTION_BACK = 0;
    public int ACTION_BACK_TO_MALL = 1;
    public int ACTION_GO_TO_COUPON = 2;

    /**
     * Set in onAttach and cleared in onDetach, so clicks can only reach the host while attached.
     */
    private OnFragmentInteractionListener mListener;
    private Resources resources;
    /**
     * The application context, used for resources and screen sizes so no activity reference is
     * kept.
     */
    private Context mContext;
    /** What was bought. */
    private String goods;
    /** The points it cost. */
    private String cost;

    private RelativeLayout rela_top_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_title_title_bar;
    private TextView tv_goods_buy_success;
    private TextView tv_cost_buy_success;
    private TextView tv_back_mall_buy_success;
    private TextView tv_to_coupon_buy_success;

    public BuySuccessFragment() {
        // Required empty public constructor
    }

    /**
     * @param goods what was bought, shown when not empty
     * @param cost  the points it cost, shown when not empty
     */
    public static BuySuccessFragment newInstance(String goods, String cost) {
        BuySuccessFragment fragment = new BuySuccessFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, goods);
        args.putString(ARG_PARAM2, cost);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null and both lines are hidden below.
        if (getArguments() != null) {
            goods = getArguments().getString(ARG_PARAM1);
            cost = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs an attached activity; getActivity() is only called here, while the view is
        // created.
        mContext = getActivity().getApplicationContext();
        resources = mContext.getResources();
        View view = inflater.inflate(R.layout.fragment_buy_success, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        rela_top_title_bar = (RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
        /* 设置标题栏高度*/
        if (Build.VERSION.SDK_INT > 18) {
            // On API 19 and up the bar is pushed down by the status bar height, so its content
            // starts below it.
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            // Older versions set the bar height to a percentage of the screen height; the multiply
            // comes before the integer divide, so a 10 percent setting on an 800 px screen gives
            // 80 px.
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100));
        }
        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(resources.getString(R.string.tv_title_integral_mall));
        rela_back_title_bar = (RelativeLayout) view.findViewById(R.id.rela_back_title_bar);

        tv_goods_buy_success = (TextView) view.findViewById(R.id.tv_goods_buy_success);
        tv_cost_buy_success = (TextView) view.findViewById(R.id.tv_cost_buy_success);
        tv_back_mall_buy_success = (TextView) view.findViewById(R.id.tv_back_mall_buy_success);
        tv_to_coupon_buy_success = (TextView) view.findViewById(R.id.tv_to_coupon_buy_success);

        // TextUtils.isEmpty treats null and "" alike, so a missing argument hides the line instead
        // of showing only the label.
        if (TextUtils.isEmpty(goods)) {
            tv_goods_buy_success.setVisibility(View.GONE);
        } else {
            // The label resource is followed directly by the value, with no separator added here.
            tv_goods_buy_success.setText(resources.getString(R.string.fragment_buy_success_goods) + goods);
        }
        if (TextUtils.isEmpty(cost)) {
            tv_cost_buy_success.setVisibility(View.GONE);
        } else {
            tv_cost_buy_success.setText(resources.getString(R.string.fragment_buy_success_cost) + cost);
        }

        rela_back_title_bar.setOnClickListener(this);
        tv_back_mall_buy_success.setOnClickListener(this);
        tv_to_coupon_buy_success.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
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
        // The host goes back for code 32 whatever the action, so this page leaves the back stack
        // and the mall's item page it was bought on is shown again.
        switch (v.getId()) {
            case R.id.rela_back_title_bar:
                // A title bar back press reports the same code as the buttons and differs only in
                // the action value.
                mListener.onFragmentInteraction(32, ACTION_BACK);
                break;
            case R.id.tv_back_mall_buy_success:
                mListener.onFragmentInteraction(32, ACTION_BACK_TO_MALL);
                break;
            case R.id.tv_to_coupon_buy_success:
                // The bought coupons are listed there; back from it returns to the mall.
                startActivity(new Intent(getActivity(), CouponActivity.class));
                mListener.onFragmentInteraction(32, ACTION_GO_TO_COUPON);
                break;
        }
    }

}
