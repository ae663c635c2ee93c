/*
 * Shows the user's trial fund summary and, beneath it, a paged RecyclerView of downline entries.
 * onCreate builds the views and calls initDatas, which posts trial_fund/info. On success,
 * dealDatas fills one of two layouts and then requests the first page of trial_fund/list.
 * dealListDatas builds the adapter from that first page, and only then does initAdapters attach
 * the refresh and load listeners, so later pages replace or append through the existing adapter.
 * Page start and end are reported to MobclickAgent in onResume and onPause.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.ExperienceMoneyRVAdapter;
import com.lorvonia.mohasomnanglite.api.bean.GetExperienceMoneyDownlineBean;
import com.lorvonia.mohasomnanglite.api.bean.GetExperienceMoneyInfoBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.helper.BaseRequestParam;
import com.lorvonia.mohasomnanglite.helper.ResultHandler;
import com.lorvonia.mohasomnanglite.helper.RetrofitRequest;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 免费金，代理体验金详情界面
 */
public class ExperienceMoneyActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();

    /**
     * Application context, used for resources, request parameters, result handlers and the
     * adapter. The dialog and AutoLogin are given the activity itself.
     */
    private Context mContext;

    private RelativeLayout rela_top_title_bar, rela_back_title_bar;
    private TextView tv_title_title_bar, tv_data_1_2_experience_money, tv_data_2_2_experience_money,
            tv_data_3_2_experience_money, tv_data_4_2_experience_money,
            tv_description_experience_money, tv_data_big_1_3_experience_money, tv_data_big_2_3_experience_money,
            tv_expiration_date_experience_money;
    private RecyclerView rv_experience_money;
    private LinearLayout ll_data_1_2_experience_money, ll_data_3_4_experience_money,
            ll_data_big_experience_money;
    private PullRefreshLayout pullrefresh_experience_money;

    /**
     * Null until the first list response; dealListDatas checks it to decide between building the
     * list and updating it.
     */
    private ExperienceMoneyRVAdapter experienceMoneyRVAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        setContentView(R.layout.activity_experience_money);

        initViews();
        // initViews must run first because the request callbacks write into the views it looks up.
        initDatas();
    }

    private void initDatas() {
        // The dialog covers only the info request. It is closed from both the result hook and the
        // failure hook, and the list request shows none.
        LoadingDialog.showLoadingDialog(this);
        RetrofitRequest.sendPostRequest(
                "trial_fund/info",
                BaseRequestParam.getBaseParam(mContext),
                GetExperienceMoneyInfoBean.class,
                new ResultHandler<GetExperienceMoneyInfoBean>(mContext) {
                    @Override
                    public void onResult(GetExperienceMoneyInfoBean resBean) {
                        // _0000 is the only success code. Any other code and its message go to
                        // AutoLogin.login, and then neither the summary nor the list is filled.
                        if (resBean.getCode().equals("_0000")) {
                            dealDatas(resBean.getData());
                        } else {
                            AutoLogin.login(ExperienceMoneyActivity.this, resBean.getCode(),
                                    resBean.getMessage(), null, true);
                        }
                    }

                    @Override
                    public void onAfterFailure() {
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                    }

                    @Override
                    public void onBeforeResult() {
                        LoadingDialog.dissmissLoadingDialog();
                    }
                }
        );
    }

    private void dealDatas(GetExperienceMoneyInfoBean.DataBean data) {
        // Appending an empty string lets the check work whether the status is a number or a
        // string. Anything but 1, including a null status that becomes the text null, shows the
        // not-owned layout.
        if ((data.getStatus() + "").equals("1")) { // 已拥有体验金
            tv_description_experience_money.setText(mContext.getResources().getString(R.string.free_money_description_1));

            tv_expiration_date_experience_money.setVisibility(View.VISIBLE);
            // Both timestamps are reformatted from the yyyy-MM-dd HH:mm:ss form and joined as
            // label: start — stop.
            tv_expiration_date_experience_money.setText(
                    mContext.getResources().getString(R.string.take_effect) + ": " +
                            Util.getFormatTime_SelfDefine2(data.getStart_time(),
                                    "yyyy-MM-dd HH:mm:ss", "dd-MM-yyy") + " — " +
                            Util.getFormatTime_SelfDefine2(data.getStop_time(),
                                    "yyyy-MM-dd HH:mm:ss", "dd-MM-yyy")
            );

            ll_data_1_2_experience_money.setVisibility(View.VISIBLE);
            tv_data_1_2_experience_money.setText(Util.qianweifenge(data.getAmount()));
            tv_data_2_2_experience_money.setText(Util.qianweifenge(data.getNumber()));

            ll_data_3_4_experience_money.setVisibility(View.VISIBLE);
            tv_data_3_2_experience_money.setText(Util.qianweifenge(data.getQuota()));
            tv_data_4_2_experience_money.setText(Util.qianweifenge(data.getBalance()));

            // This branch shows the two small data rows and hides the big one, and the else branch
            // does the opposite, so the two never show together.
            ll_data_big_experience_money.setVisibility(View.GONE);
        } else { // 未拥有免费金
            tv_description_experience_money.setText(mContext.getResources().getString(R.string.free_money_description_2));

            tv_expiration_date_experience_money.setVisibility(View.GONE);

            ll_data_1_2_experience_money.setVisibility(View.GONE);

            ll_data_3_4_experience_money.setVisibility(View.GONE);

            ll_data_big_experience_money.setVisibility(View.VISIBLE);
            tv_data_big_1_3_experience_money.setText(Util.qianweifenge(data.getAmount()));
            tv_data_big_2_3_experience_money.setText(Util.qianweifenge(data.getNumber()));
        }

        // First page: no cursor and no refresh flag. With no adapter yet, dealListDatas builds it
        // from this page.
        getDownlineList(true, false, null);
    }

    /**
     * 获取全部下级体验金的数据
     *
     * @param isNew
     * @param isRefreshData
     */
    private void getDownlineList(final boolean isNew, final boolean isRefreshData, String lastUserId) {
        // Base parameters from BaseRequestParam, plus last_user_id only when loading a further
        // page.
        Map<String, String> param = BaseRequestParam.getBaseParam(mContext);
        if (lastUserId != null) {
            param.put("last_user_id", lastUserId);
        }
        RetrofitRequest.sendPostRequest(
                "trial_fund/list",
                param,
                GetExperienceMoneyDownlineBean.class,
                new ResultHandler<GetExperienceMoneyDownlineBean>(mContext) {
                    @Override
                    public void onResult(GetExperienceMoneyDownlineBean resBean) {
                        if (resBean.getCode().equals("_0000")) {
                            dealListDatas(resBean.getData(), isNew, isRefreshData);
                        } else {
                            AutoLogin.login(ExperienceMoneyActivity.this, resBean.getCode(),
                                    resBean.getMessage(), null, true);
                        }
                    }

                    @Override
                    public void onAfterFailure() {
                        // On failure both pull indicators are cleared, as in onBeforeResult, and
                        // the list keeps its rows.
                        ToastUtils.showRequestFailToast(mContext);
                        pullrefresh_experience_money.setLoading(false);
                        pullrefresh_experience_money.setRefreshing(false);
                    }

                    @Override
                    public void onBeforeResult() {
                        pullrefresh_experience_money.setLoading(false);
                        pullrefresh_experience_money.setRefreshing(false);
                    }
                }
        );
    }

    private void dealListDatas(List<GetExperienceMoneyDownlineBean.DataBean> data, boolean isNew,
                               boolean isRefreshData) {
        // These casts need the bean's list to be an ArrayList at run time, or they throw
        // ClassCastException.
        if (experienceMoneyRVAdapter == null) {
            experienceMoneyRVAdapter = new ExperienceMoneyRVAdapter(mContext,
                    (ArrayList<GetExperienceMoneyDownlineBean.DataBean>) data);
            // Listeners are attached here, so pull gestures before the first list response start
            // no request from this class.
            initAdapters();
        } else {
            // Refresh passes true and the page replaces the rows; load-more passes false and the
            // page is appended after them.
            if (isRefreshData) {
                experienceMoneyRVAdapter.setData((ArrayList<GetExperienceMoneyDownlineBean.DataBean>) data);
            } else {
                experienceMoneyRVAdapter.addData((ArrayList<GetExperienceMoneyDownlineBean.DataBean>) data);
            }
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapters() {
        rv_experience_money.setAdapter(experienceMoneyRVAdapter);
        pullrefresh_experience_money.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No cursor and the refresh flag set, so the first page replaces the list.
                getDownlineList(false, true, null);
            }
        });
        pullrefresh_experience_money.setOnLoadListener(new PullRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Paging uses the user_id of the last row as the cursor. With no rows there is no
                // cursor, so the load indicator is just cleared.
                if (experienceMoneyRVAdapter.getItemCount() == 0) {
                    pullrefresh_experience_money.setLoading(false);
                    return;
                }
                getDownlineList(false, false, experienceMoneyRVAdapter.getItem(
                        experienceMoneyRVAdapter.getItemCount() - 1).getUser_id());
            }
        });
    }

    private void initViews() {
        rela_top_title_bar = (RelativeLayout) findViewById(R.id.rela_top_title_bar);
        // On API 19 and up the bar is 10 percent of screen height, and the status bar height is
        // taken from that as top padding. With a 1920-pixel screen and a 72-pixel status bar, 120
        // pixels remain for the content. Older versions use the percentage in Constants with no
        // padding.
        if (Build.VERSION.SDK_INT > 18) { // 4.4版本
            rela_top_title_bar.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            Util.getScreenHeight(mContext) * 10 / 100));
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            rela_top_title_bar.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100));
        }
        rela_top_title_bar.setBackgroundResource(R.drawable.share_link_bg_title_bar);
        tv_title_title_bar = (TextView) findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.free_money));
        rela_back_title_bar = (RelativeLayout) findViewById(R.id.rela_back_title_bar);
        rv_experience_money = (RecyclerView) findViewById(R.id.rv_experience_money);
        rv_experience_money.setLayoutManager(new LinearLayoutManager(mContext)); // 设置布局管理器

        tv_description_experience_money = (TextView) findViewById(R.id.tv_description_experience_money);
        tv_expiration_date_experience_money =
                (TextView) findViewById(R.id.tv_expiration_date_experience_money);

        tv_data_big_2_3_experience_money = (TextView) findViewById(R.id.tv_data_big_2_3_experience_money);
        tv_data_big_1_3_experience_money = (TextView) findViewById(R.id.tv_data_big_1_3_experience_money);

        tv_data_4_2_experience_money = (TextView) findViewById(R.id.tv_data_4_2_experience_money);
        tv_data_3_2_experience_money = (TextView) findViewById(R.id.tv_data_3_2_experience_money);
        ll_data_big_experience_money = (LinearLayout) findViewById(R.id.ll_data_big_experience_money);
        ll_data_3_4_experience_money = (LinearLayout) findViewById(R.id.ll_data_3_4_experience_money);

        tv_data_2_2_experience_money = (TextView) findViewById(R.id.tv_data_2_2_experience_money);
        tv_data_1_2_experience_money = (TextView) findViewById(R.id.tv_data_1_2_experience_money);
        ll_data_1_2_experience_money = (LinearLayout) findViewById(R.id.ll_data_1_2_experience_money);
        pullrefresh_experience_money = (PullRefreshLayout) findViewById(R.id.pullrefresh_experience_money);

        rela_back_title_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name goes to onPageStart and onPageEnd so the two calls pair up for this
        // screen.
        MobclickAgent.onPageStart("代理体验金页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("代理体验金页");
        MobclickAgent.onPause(this);
    }
}
