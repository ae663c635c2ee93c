/*
 * Shows the agent's performance figures fetched from "agent/pm", along with four entry rows and a
 * back button. The figures load when the view is created and load again, without the dialog, each
 * time the fragment is shown after being hidden. The entry rows do not navigate themselves; each
 * one hands a new fragment instance to the hosting activity through SwitchFragmentListener.
 * onAttach requires the host to implement that interface, and onDetach clears it.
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

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetAgentPerformanceBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.helper.BaseRequestParam;
import com.lorvonia.mohasomnanglite.helper.ResultHandler;
import com.lorvonia.mohasomnanglite.helper.RetrofitRequest;
import com.lorvonia.mohasomnanglite.inter.SwitchFragmentListener;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.umeng.analytics.MobclickAgent;

/**
 * 绩效fragment
 */
public class PerformanceFragment extends Fragment implements View.OnClickListener {

    private String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private RelativeLayout rela_back_title_bar, rela_top_title_bar, rela_my_users_performance,
            rela_commission_performance, rela_rank_performance, rela_order_record_performance;
    private TextView tv_title_title_bar;
    private TextView tv_today_commission_performance;
    private TextView tv_total_commission_performance;
    private TextView tv_new_user_today_performance;
    private TextView tv_active_today_performance;
    private TextView tv_total_users_today_performance;
    /**
     * Non-null only between onAttach and onDetach; onClick relies on that window.
     */
    private SwitchFragmentListener mListener;

    public PerformanceFragment() {
    }

    public static PerformanceFragment newInstance() {
        PerformanceFragment fragment = new PerformanceFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_performance, container, false);
        initViews(view);
        // Initial load shows the loading dialog; later reloads from onHiddenChanged do not.
        getDatas(true);
        return view;
    }

    /**
     * 请求绩效数据
     */
    private void getDatas(boolean isShowDialog) {
        if (isShowDialog) {
            LoadingDialog.showLoadingDialog(getActivity());
        }
        // Sends only the base parameters: there is no paging, and each response replaces all five
        // figures.
        RetrofitRequest.sendPostRequest("agent/pm",
                BaseRequestParam.getBaseParam(mContext), GetAgentPerformanceBean.class,
                new ResultHandler<GetAgentPerformanceBean>(mContext) {
                    @Override
                    public void onBeforeResult() {
                        // There is no pull layout here, so only the dialog needs dismissing.
                        LoadingDialog.dissmissLoadingDialog();
                    }

                    @Override
                    public void onResult(GetAgentPerformanceBean getAgentPerformanceBean) {
                        // Only "_0000" updates the figures; any other code goes to
                        // AutoLogin.login, and the previous values stay on screen.
                        if (getAgentPerformanceBean.getCode().equals("_0000")) {
                            dealDatas(getAgentPerformanceBean.getData());
                        } else {
                            AutoLogin.login(getActivity(),getAgentPerformanceBean.getCode(),getAgentPerformanceBean.getMessage(),null,true);
                        }
                    }

                    @Override
                    public void onAfterFailure() {
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    private void dealDatas(GetAgentPerformanceBean.DataBean data) {
        // Each of the five values is formatted through Util.qianweifenge before it is shown. The
        // method assumes data is not null.
        tv_today_commission_performance.setText(Util.qianweifenge(data.getToday_commission()));
        tv_total_commission_performance.setText(Util.qianweifenge(data.getTotal_commission()));
        tv_new_user_today_performance.setText(Util.qianweifenge(data.getToday_user()));
        tv_active_today_performance.setText(Util.qianweifenge(data.getActive()));
        tv_total_users_today_performance.setText(Util.qianweifenge(data.getTotal_user()));
    }

    private void initViews(View view) {
        rela_top_title_bar = (RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
        // The layout's background is cleared, so the title bar shows whatever is behind it.
        rela_top_title_bar.setBackground(null);
        if (Build.VERSION.SDK_INT > 18) {
            // Fixed at 10% of screen height: a 1920 px screen gives 1920 * 10 / 100 = 192 px. The
            // status-bar padding added next falls inside that height, leaving 192 px minus the
            // status bar for the title content.
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext) * 10 / 100));
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100));
        }
        rela_back_title_bar = (RelativeLayout) view.findViewById(R.id.rela_back_title_bar);
        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.tv_performance_me));
        tv_today_commission_performance = (TextView) view.findViewById(R.id.tv_today_commission_performance);
        tv_total_commission_performance = (TextView) view.findViewById(R.id.tv_total_commission_performance);
        tv_new_user_today_performance = (TextView) view.findViewById(R.id.tv_new_user_today_performance);
        tv_active_today_performance = (TextView) view.findViewById(R.id.tv_active_today_performance);
        tv_total_users_today_performance = (TextView) view.findViewById(R.id.tv_total_users_today_performance);
        rela_my_users_performance = (RelativeLayout) view.findViewById(R.id.rela_my_users_performance);
        rela_commission_performance = (RelativeLayout) view.findViewById(R.id.rela_commission_performance);
        rela_rank_performance = (RelativeLayout) view.findViewById(R.id.rela_rank_performance);
        rela_order_record_performance = (RelativeLayout) view.findViewById(R.id.rela_order_record_performance);

        // Must come after every findViewById above, since setListener registers clicks on five of
        // these fields and would fail on any still null.
        setListener();
    }

    private void setListener() {
        rela_back_title_bar.setOnClickListener(this);
        rela_my_users_performance.setOnClickListener(this);
        rela_commission_performance.setOnClickListener(this);
        rela_rank_performance.setOnClickListener(this);
        rela_order_record_performance.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Branches on view id; an id not listed is ignored.
        switch (v.getId()) {
            case R.id.rela_back_title_bar:
                //返回点击事件
                getActivity().onBackPressed();
                break;
            case R.id.rela_my_users_performance:
                //我的用户点击事件
                mListener.switchFragment(MyUsersFragment.newInstance());
                break;
            case R.id.rela_commission_performance:
                //佣金明细点击事件
                mListener.switchFragment(CommissionFragment.newInstance());
                break;
            case R.id.rela_rank_performance:
                //排行榜点击事件
                mListener.switchFragment(RankFragment.newInstance());
                break;
            case R.id.rela_order_record_performance:
                //订单记录点击事件
                mListener.switchFragment(OrderRecordFragment.newInstance());
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only on becoming visible; hiding the fragment does nothing.
        if (!hidden) {
            getDatas(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach time rather than on the
        // first click.
        if (context instanceof SwitchFragmentListener) {
            mListener = (SwitchFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement SwitchFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-tracking start, paired with onPageEnd in onPause under the same name.
        MobclickAgent.onPageStart("代理绩效页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("代理绩效页");
    }
}
