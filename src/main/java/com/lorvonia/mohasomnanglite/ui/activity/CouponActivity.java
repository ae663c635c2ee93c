/*
 * Lists the signed-in user's coupons under three tabs (active, used and expired) in one
 * pull-to-refresh ListView. onCreate builds the views and loads the active tab. getCoupons
 * enqueues a Retrofit request for a status, with an optional last coupon id as the paging cursor,
 * and sends a successful reply for the still-selected tab to setDatasToAdapter. That method fills
 * the single list backing the adapter and copies it into the cache for that status, which
 * switchCouponStatusType reuses instead of fetching again. Tapping an active coupon requests
 * session info, whose reply reaches handler as message 888 and is passed to
 * JumpToBet2DFragment.jump.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.CouponLVAdapter;
import com.lorvonia.mohasomnanglite.api.GetUserCouponData;
import com.lorvonia.mohasomnanglite.api.bean.GetUserCouponDataBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.GetCurrentSessionInfo_Result;
import com.lorvonia.mohasomnanglite.function.JumpToBet2DFragment;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 优惠券界面
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();

    // 可用（有效的券）
    public static final String COUPON_STATUS_CAN_USE = "active";
    // 过期失效
    public static final String COUPON_STATUS_INVALIDATE = "expired";
    // 已使用
    public static final String COUPON_STATUS_HAS_USE = "used";
    /**
     * Selected tab. Status values are compared with ==, so every value stored here or passed
     * around must be one of the three constants above, not an equal string built elsewhere.
     */
    private String current_coupon_status = COUPON_STATUS_CAN_USE;
    /**
     * Used as the cursor only by the first load in onCreate, where it holds null, so that load
     * replaces rather than appends.
     */
    private String last_coupon_id = null;

    private Resources resources;
    private RelativeLayout rela_top_title_bar, rela_back_title_bar;
    private TextView tv_title_title_bar, tv_can_use_coupon, tv_invalidate_coupon, tv_has_use_coupon,
            tv_bar_can_use_coupon, tv_bar_has_use_coupon, tv_bar_invalidate_coupon;
    private PullRefreshLayout pullRefreshLayout_coupon;
    private ListView lv_coupon;

    private CouponLVAdapter adapter;
    /**
     * The one list instance the adapter was built on. It is cleared and refilled in place so
     * notifyDataSetChanged shows new rows, and it stays null until the first successful load.
     */
    private ArrayList<GetUserCouponDataBean.DataBean> adapterDatas;
    /**
     * Per-tab snapshots of adapterDatas taken after each successful load. An empty snapshot makes
     * the next switch to that tab fetch again.
     */
    private ArrayList<GetUserCouponDataBean.DataBean> datas_active, datas_expire, datas_usered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        setContentView(R.layout.activity_coupon);
        initViews();
        // The first load shows the modal dialog, and the active tab is selected by default.
        getCoupons(current_coupon_status, last_coupon_id, false);
    }

    private void initViews() {
        rela_top_title_bar = (RelativeLayout) findViewById(R.id.rela_top_title_bar);
        // On API 19 and up only the status bar height is added as top padding. Older versions give
        // the bar a height that is a percentage of screen height, in integer math, so 1920 pixels
        // at 8 percent would give 153.
        if (Build.VERSION.SDK_INT > 18) { // 4.4版本
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(this), 0, 0);
        } else {
            rela_top_title_bar.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            Util.getScreenHeight(this) * Constants.height_percent_top_title / 100));
        }
        tv_title_title_bar = (TextView) findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(resources.getString(R.string.tv_title_coupon));
        rela_back_title_bar = (RelativeLayout) findViewById(R.id.rela_back_title_bar);

        tv_can_use_coupon = (TextView) findViewById(R.id.tv_can_use_coupon);
        tv_has_use_coupon = (TextView) findViewById(R.id.tv_has_use_coupon);
        tv_invalidate_coupon = (TextView) findViewById(R.id.tv_invalidate_coupon);
        tv_bar_can_use_coupon = (TextView) findViewById(R.id.tv_bar_can_use_coupon);
        tv_bar_has_use_coupon = (TextView) findViewById(R.id.tv_bar_has_use_coupon);
        tv_bar_invalidate_coupon = (TextView) findViewById(R.id.tv_bar_invalidate_coupon);

        pullRefreshLayout_coupon = (PullRefreshLayout) findViewById(R.id.pullRefreshLayout_coupon);
        lv_coupon = (ListView) findViewById(R.id.lv_coupon);

        // 下拉刷新-以及设置监听回调
        pullRefreshLayout_coupon.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A null cursor makes setDatasToAdapter clear the list, so refreshing replaces the
                // tab's rows. Silent mode skips the dialog while the pull indicator is showing.
                getCoupons(current_coupon_status, null, true);
            }
        });
        pullRefreshLayout_coupon.setOnLoadListener(new PullRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // The last shown coupon's id is the paging cursor. With no rows there is none, so
                // only the load indicator is cleared.
                if (adapterDatas == null || adapterDatas.isEmpty()) {
                    pullRefreshLayout_coupon.setLoading(false);
                    return;
                }
                getCoupons(current_coupon_status, adapterDatas.get(adapterDatas.size() - 1).getCoupon_id(),
                        true);
            }
        });

        rela_back_title_bar.setOnClickListener(this);
        tv_can_use_coupon.setOnClickListener(this);
        tv_has_use_coupon.setOnClickListener(this);
        tv_invalidate_coupon.setOnClickListener(this);
    }

    /**
     * 获取当前用户所有优惠券资料
     *
     * @param status
     */
    private void getCoupons(String status, String last_coupon_id, boolean silentLoading) {
        // Pull gestures call this silently; tab switches and the first load show the modal dialog
        // instead.
        if (!silentLoading) {
            LoadingDialog.showLoadingDialog(this);
        }
        Call<GetUserCouponDataBean> call = RetrofitCreateHelper.createApi(GetUserCouponData.class).commit(
                "2", "1.3", Constants.APPLanguage,
                SaveUserInfo.getUserToken(this), status, last_coupon_id);
        call.enqueue(new Callback<GetUserCouponDataBean>() {
            @Override
            public void onResponse(Call<GetUserCouponDataBean> call, Response<GetUserCouponDataBean> response) {
                // The dialog and both pull indicators are reset on every reply, whichever request
                // started them.
                LoadingDialog.dissmissLoadingDialog();
                pullRefreshLayout_coupon.setRefreshing(false);
                pullRefreshLayout_coupon.setLoading(false);
                if (response.body() == null) {
                    ToastUtils.showRequestFailToast(CouponActivity.this);
                    return;
                }
                if (response.body().getCode().equals("_0000")) {
                    // Reference comparison with the field: a reply arriving after the user
                    // switched tabs is dropped, so a slow request cannot fill the newly selected
                    // tab with the old tab's coupons.
                    if (status == current_coupon_status) {
                        setDatasToAdapter(status, last_coupon_id, response.body().getData());
                    }
                } else {
                    // A non-null adapter means setDatasToAdapter already created adapterDatas. The
                    // shown rows are emptied before AutoLogin receives the error code and message.
                    if (adapter != null) {
                        adapterDatas.clear();
                        adapter.notifyDataSetChanged();
                    }
                    AutoLogin.login(CouponActivity.this, response.body().getCode(),
                            response.body().getMessage(), null, false);
                }
            }

            @Override
            public void onFailure(Call<GetUserCouponDataBean> call, Throwable t) {
                // Same cleanup as a reply, plus the failure toast; the list keeps whatever rows it
                // had.
                ToastUtils.showRequestFailToast(CouponActivity.this);
                LoadingDialog.dissmissLoadingDialog();
                pullRefreshLayout_coupon.setRefreshing(false);
                pullRefreshLayout_coupon.setLoading(false);
            }
        });
    }

    /**
     * 设置数据进Adapter
     *
     * @param status
     * @param last_coupon_id
     * @param datas
     */
    private void setDatasToAdapter(String status, String last_coupon_id, ArrayList<GetUserCouponDataBean.DataBean> datas) {
        // Created on the first success and never replaced afterwards, since the adapter holds this
        // exact instance.
        if (adapterDatas == null) {
            adapterDatas = new ArrayList<>();
        }
        // A null cursor means a first page or a refresh, so old rows go; with a cursor the page is
        // appended. Example: with 10 active rows shown, a load-more returning 5 leaves 15.
        if (last_coupon_id == null) {
            adapterDatas.clear();
        }
        for (int i = 0; i < datas.size(); i++) {
            // 数据json本身的结构冗余-加入状态字段方便Adapter区分状态（同时也方便二级数据缓存）
            datas.get(i).setStatus(status);
            adapterDatas.add(datas.get(i));
        }
        // The adapter and its button listener are set up once. Later loads only notify, because
        // adapterDatas was changed in place.
        if (adapter == null) {
            adapter = new CouponLVAdapter(CouponActivity.this, adapterDatas);
            lv_coupon.setAdapter(adapter);
            // 优惠券使用监听器
            adapter.setOnItemButtonClickListener(new CouponLVAdapter.onItemButtonClickListener() {
                @Override
                public void onClick(int position, String couponStatus) {
                    // Only active coupons react; the button on used or expired rows does nothing
                    // here.
                    if (couponStatus.equals(CouponActivity.COUPON_STATUS_CAN_USE)) {
                        // 跳转去竞猜
                        LoadingDialog.showLoadingDialog(CouponActivity.this);
                        // The dialog stays up until handler receives message 888.
                        GetCurrentSessionInfo_Result.getCurrentSessionInfo_Result(handler, false);
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }

        // 初始化或重用 各自的数据缓存
        if (status == CouponActivity.COUPON_STATUS_CAN_USE) {
            if (datas_active == null) {
                datas_active = new ArrayList<>();
            } else {
                datas_active.clear();
            }
            datas_active.addAll(adapterDatas);
        }
        if (status == CouponActivity.COUPON_STATUS_HAS_USE) {
            if (datas_usered == null) {
                datas_usered = new ArrayList<>();
            } else {
                datas_usered.clear();
            }
            datas_usered.addAll(adapterDatas);
        }
        if (status == CouponActivity.COUPON_STATUS_INVALIDATE) {
            if (datas_expire == null) {
                datas_expire = new ArrayList<>();
            } else {
                datas_expire.clear();
            }
            datas_expire.addAll(adapterDatas);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back_title_bar:
                onBackPressed();
                break;
            case R.id.tv_can_use_coupon:
                switchCouponStatusType(COUPON_STATUS_CAN_USE);
                break;
            case R.id.tv_has_use_coupon:
                switchCouponStatusType(COUPON_STATUS_HAS_USE);
                break;
            case R.id.tv_invalidate_coupon:
                switchCouponStatusType(COUPON_STATUS_INVALIDATE);
                break;
        }
    }

    /**
     * 处理优惠券状态切换
     * 有用的/无用的/用过的
     *
     * @param status
     */
    private void switchCouponStatusType(String status) {
        if (current_coupon_status == status) {
            return;
        } else {
            // 取消原有的被选中状态
            if (current_coupon_status == COUPON_STATUS_CAN_USE) {
                tv_can_use_coupon.setTextColor(resources.getColor(R.color.colorBlack));
                tv_bar_can_use_coupon.setVisibility(View.INVISIBLE);
            } else if (current_coupon_status == COUPON_STATUS_HAS_USE) {
                tv_has_use_coupon.setTextColor(resources.getColor(R.color.colorBlack));
                tv_bar_has_use_coupon.setVisibility(View.INVISIBLE);
            } else if (current_coupon_status == COUPON_STATUS_INVALIDATE) {
                tv_invalidate_coupon.setTextColor(resources.getColor(R.color.colorBlack));
                tv_bar_invalidate_coupon.setVisibility(View.INVISIBLE);
            }
        }
        // The old tab was turned black with its bar hidden; now the new one is marked red with its
        // bar shown.
        current_coupon_status = status;
        if (current_coupon_status == COUPON_STATUS_CAN_USE) {
            tv_can_use_coupon.setTextColor(resources.getColor(R.color.colorRed));
            tv_bar_can_use_coupon.setVisibility(View.VISIBLE);
            // A missing or empty cache means the tab never loaded or came back empty, so it is
            // fetched with the dialog. Otherwise the snapshot is shown without a request.
            if (datas_active == null || datas_active.size() == 0) {
                getCoupons(current_coupon_status, null, false);
            } else {
                adapterNotify(datas_active);
            }
        } else if (current_coupon_status == COUPON_STATUS_HAS_USE) {
            tv_has_use_coupon.setTextColor(resources.getColor(R.color.colorRed));
            tv_bar_has_use_coupon.setVisibility(View.VISIBLE);
            if (datas_usered == null || datas_usered.size() == 0) {
                getCoupons(current_coupon_status, null, false);
            } else {
                adapterNotify(datas_usered);
            }
        } else if (current_coupon_status == COUPON_STATUS_INVALIDATE) {
            tv_invalidate_coupon.setTextColor(resources.getColor(R.color.colorRed));
            tv_bar_invalidate_coupon.setVisibility(View.VISIBLE);
            if (datas_expire == null || datas_expire.size() == 0) {
                getCoupons(current_coupon_status, null, false);
            } else {
                adapterNotify(datas_expire);
            }
        }
    }

    /**
     * Copies a tab's snapshot into adapterDatas. It runs only for a non-empty snapshot, which
     * needs an earlier setDatasToAdapter, so adapterDatas and adapter already exist. The snapshot
     * list itself is not touched by later appends.
     */
    private void adapterNotify(ArrayList<GetUserCouponDataBean.DataBean> datas) {
        adapterDatas.clear(); // 每次清空重新加入数据-不然会累计
        adapterDatas.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * handler - 处理
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 888 is handled: it closes the dialog opened by the coupon button and
            // passes the Bundle in msg.obj to JumpToBet2DFragment.jump with 0.
            switch (msg.what) {
                case 888:
                    // 处理竞猜Session-Info请求结果
                    LoadingDialog.dissmissLoadingDialog();
                    Bundle bundle = (Bundle) msg.obj;
                    JumpToBet2DFragment.jump(CouponActivity.this, bundle, 0);
                    break;
            }

        }
    };
}
