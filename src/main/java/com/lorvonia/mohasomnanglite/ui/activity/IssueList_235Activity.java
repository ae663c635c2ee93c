/*
 * Shows the server's list of issues with the first still-open issue at the top, and keeps a
 * one-second server clock ticking over that list. onCreate builds the views and calls
 * requestDatas. Its callback stores the server time and bet configuration, then hands the issues
 * to initDatas, which reorders them, may insert a HORIZON row, builds a new adapter and starts
 * countDownRunnable on mHandler. Each tick advances nowTimeOfServer, passes it to the adapter, and
 * either requests again once the head issue has closed or refreshes the rows that have lottery
 * data. While the page is resumed, an accelerometer listener can vibrate the phone and shake the
 * adapter's numbers, and a message with what 0 opens HallActivity.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.HallSessionRVAdapter;
import com.lorvonia.mohasomnanglite.api.GetMoreIssueData;
import com.lorvonia.mohasomnanglite.api.bean.GetMoreIssueDataBean;
import com.lorvonia.mohasomnanglite.api.bean.IssueBean;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.bean.SessionBaseInfoBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.ui.widgets.DividerItemDecoration;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class IssueList_235Activity extends BaseActivity {

    private String TAG = getClass().getSimpleName();

    private IssueList_235Activity mContext;
    private RelativeLayout rela_top_title_bar, rela_back_title_bar;
    private TextView tv_title_title_bar;
    private RecyclerView recycler_issue_list_activity;
    private PullRefreshLayout swipeRefreshLayout_hall;
    private HallSessionRVAdapter sessionLVAdapter;

    //奖金配置
    private GetMoreIssueDataBean.DataBean.BetMoneyConfigBean bet_money_config;
    //获取详细期号数据的bean
    private GetMoreIssueDataBean.DataBean getMoreIssueDataBean;

    /**
     * Stays null until the first successful load. Each later initDatas clears and refills this
     * same list, so a new adapter and the countdown always work on one list object.
     */
    private List<IssueBean> issues = null;

    private String nowTime = null;
    /**
     * Parsed from the response's now_time and then raised by one on every 1000 ms tick, so it is
     * compared directly with each parsed stop_time. If now_time does not parse, it keeps its last
     * value, which is 0 on the first load.
     */
    private long nowTimeOfServer = 0;
    //每次相隔的倒计时时间(ms)
    private int countDownSeparateTime = 1000;

    //震动
    private Vibrator vibrator;
    private SensorManager mSensorManager;

    /**
     * True from onResume to onPause. It gates sensor registration and the tick's refresh and
     * re-request work, but the tick itself keeps reposting while the page is paused.
     */
    private boolean isOnResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_issue_list_235);
        initViews();
        requestDatas(false);
    }

    @Override
    protected void onResume() {
        isOnResume = true;
        // mSensorManager stays null until registerSensor has run once, after a load with
        // display_status "1". Before that, resuming registers nothing.
        if (mSensorManager != null)
            registerSensor();
        super.onResume();
        MobclickAgent.onPageStart("彩票列表"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    /**
     * 开启传感器
     */
    private void registerSensor() {
        // 初始化震动
        vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        // 初始化传感器,获取加速度传感器
        mSensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
        // Registered after a load where display_status is "1" while the page is resumed, and again
        // on resume; onPause removes it.
        if (mSensorManager != null && isOnResume)
            mSensorManager.registerListener(MySensorEventListener,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        if (mSensorManager != null)// 取消监听
            mSensorManager.unregisterListener(MySensorEventListener);
        isOnResume = false;
        super.onPause();
        MobclickAgent.onPageEnd("彩票列表");
        MobclickAgent.onPause(this);
    }

    /**
     * 摇一摇，随机改变数字
     */
    private void shakeNumber() {
        sessionLVAdapter.shakeNumber();
    }

    /**
     * 进入下注页面
     */
    private void goToBetActivity(int position) {
        // The position indexes the reordered list, which may include the HORIZON row. The current
        // server time is passed along so the next screen starts from the clock kept here.
        SessionBaseInfoBean bean = new SessionBaseInfoBean(
                issues.get(position).getStop_time(),
                issues.get(position).getIssue(),
                issues.get(position).getLottery_time(),
                nowTimeOfServer);
        Intent intent = new Intent(this, HallActivity.class);
        Bundle bundle = new Bundle();
        //传递每一期的信息
        bundle.putParcelable(HallActivity.PARAM_SESSION_INFO, bean);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // mHandler is set to null so that a network response arriving after destruction returns at
        // onResponse's null check instead of touching views or restarting the tick.
        if (mHandler != null)
            mHandler.removeCallbacks(countDownRunnable);
        mHandler = null;
        super.onDestroy();
    }

    /**
     * 初始化
     */
    private void initViews() {
        rela_back_title_bar = this.findViewById(R.id.rela_back_title_bar);
        //只改变状态栏颜色为橙色
        rela_top_title_bar = this.findViewById(R.id.rela_top_title_bar);
        // On newer releases the title bar is padded down by the status bar height. On older ones
        // it gets a fixed height of height_percent_top_title percent of the screen height; for
        // example, 10 percent of 1920 px gives 192 px.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(this), 0, 0);
        } else {
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(this) * Constants.height_percent_top_title / 100));
        }
        rela_top_title_bar.setBackgroundColor(getResources().getColor(R.color.colorOrange));

        tv_title_title_bar = this.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(getResources().getString(R.string.tv_title2_hall));

        recycler_issue_list_activity = this.findViewById(R.id.recycler_issue_list_activity);
        swipeRefreshLayout_hall = this.findViewById(R.id.swipeRefreshLayout_hall);
        swipeRefreshLayout_hall.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //避免重复运行
                mHandler.removeCallbacks(countDownRunnable);
                // The tick is stopped before the request. initDatas starts it again on success,
                // and restartCountDown starts it again after a failure or an empty body.
                requestDatas(true);
            }
        });
        swipeRefreshLayout_hall.setRefreshMode_PULL_FROM_START();

        rela_back_title_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 请求数据
     *
     * @param isFresh true：刷新 false：第一次进入，显示加载框
     */
    private void requestDatas(final boolean isFresh) {
        // Only the first load shows the blocking dialog. A refresh relies on the pull indicator,
        // which the 500 ms delayed runnable below hides.
        if (!isFresh) {
            LoadingDialog.showLoadingDialog(mContext);
        }
        RetrofitCreateHelper.createApi(GetMoreIssueData.class)
                .commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext))
                .enqueue(new retrofit2.Callback<GetMoreIssueDataBean>() {
                    @Override
                    public void onResponse(Call<GetMoreIssueDataBean> call, Response<GetMoreIssueDataBean> response) {
                        // A null handler means onDestroy has already run, so the response is
                        // ignored.
                        if (mHandler == null) return;
                        //说明程序没有关闭 delay时间
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFresh) {
                                    LoadingDialog.dissmissLoadingDialog();
                                } else {
                                    swipeRefreshLayout_hall.setRefreshing(false);
                                }
                            }
                        }, 500);
                        // An empty body leaves the old list and adapter in place and only resumes
                        // their countdown.
                        if (response.body() == null) {
                            restartCountDown();
                            return;
                        }
                        // This code only raises a toast with the server message. The data below is
                        // still read and shown.
                        if (response.body().getCode().equals("_4001")) {
                            ToastUtils.centerToastShort(mContext, response.body().getMessage());
                        }
                        //初始化数据
                        getMoreIssueDataBean = response.body().getData();
                        nowTime = response.body().getData().getNow_time();
                        bet_money_config = response.body().getData().getBet_money_config();
                        // A now_time that is not a number leaves nowTimeOfServer unchanged, so the
                        // rows are timed against the older clock.
                        try {
                            nowTimeOfServer = Long.parseLong(nowTime.trim());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        initDatas(response.body().getData().getIssue(), isFresh);
                    }

                    @Override
                    public void onFailure(Call<GetMoreIssueDataBean> call, Throwable t) {
                        // A failure hides both loading indicators, whichever mode started the
                        // request, before resuming the countdown.
                        LoadingDialog.dissmissLoadingDialog();
                        swipeRefreshLayout_hall.setRefreshing(false);
                        ToastUtils.showRequestFailToast(mContext);
                        restartCountDown();
                    }
                });
    }

    /** After a request that brought no list, the countdown that the refresh stopped runs on over the list shown. */
    private void restartCountDown() {
        // The adapter is required because countDownRunnable calls it. If the very first load
        // fails, no countdown starts and the screen stays empty.
        if (mHandler != null && sessionLVAdapter != null) {
            mHandler.removeCallbacks(countDownRunnable);
            mHandler.postDelayed(countDownRunnable, countDownSeparateTime);
        }
    }

    /**
     * Returns the index of the first issue that has lottery data with A1 set. It also returns 0
     * when none has, so 0 does not tell those two cases apart.
     */
    private int findCloseIssuePosition() {
        //找出issues中第一个已开奖的position
        int i = 0;
        while (i < issues.size()) {
            if (issues.get(i).getLottery_data() != null && issues.get(i).getLottery_data().getA1() != null) {
                return i;
            }
            i++;
        }
        return 0;
    }

    /**
     * 传感器监听
     */
    private SensorEventListener MySensorEventListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();
            //values[0]:X轴，values[1]：Y轴，values[2]：Z轴
            float[] values = event.values;
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // Any one axis above 38 counts as a shake. Each such sensor event vibrates for 500
                // ms and shakes the numbers again, so one long shake can trigger several times.
                if ((Math.abs(values[0]) > 38
                        || Math.abs(values[1]) > 38
                        || Math.abs(values[2]) > 38)) {
                    vibrator.vibrate(500);
                    shakeNumber();
                    //摇一摇功能
                }
            }
        }
    };

    /*
     * 初始化数据
     * */
    private void initDatas(List<IssueBean> list, boolean isFresh) {
        // Starts the countdown chain, replacing any earlier chain.
        mHandler.removeCallbacks(countDownRunnable);
        mHandler.postDelayed(countDownRunnable, countDownSeparateTime);
        // The list is cleared rather than replaced so that the adapter built below shares the
        // object that the tick reads.
        if (issues == null) {
            issues = new ArrayList<>();
        } else {
            issues.clear();
        }
        //排序，过滤
        Collections.sort(list, new Comparator<IssueBean>() {
            @Override
            public int compare(IssueBean o1, IssueBean o2) {
                // Issue strings are compared as text, which puts ids of equal length in numeric
                // order.
                return o1.getIssue().compareTo(o2.getIssue());
            }
        });

        // Ends as the first sorted issue whose stop time is after server time, or -1 if there is
        // none. A stop_time that does not parse counts as 0 and so as closed.
        int index = -1;
        // 当前期，list中的position
        for (int i = 0; i < list.size(); i++) {
            String stopTime = list.get(i).getStop_time();
            long stopTimeL = 0;
            try {
                stopTimeL = Long.parseLong(stopTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (stopTimeL - nowTimeOfServer > 0) {
                index = i;
                break;
            }
        }
        // Example: sorted [A,B,C,D] with server time between B's and C's stop times gives index 2.
        // The list becomes [C,D,B,A] and index becomes 1. An index of 0 keeps the order and also
        // sets index to 1. An index of -1, where every issue is closed, keeps the order and adds
        // no HORIZON row.
        if (index == 0) {
            issues.addAll(list);
            index = 1;
        } else if (index == -1) {
            issues.addAll(list);
        } else {
            for (int i = index; i < list.size(); i++) {
                issues.add(list.get(i));
            }
            for (int i = index - 1; i >= 0; i--) {
                issues.add(list.get(i));
            }
            index = 1;
        }

        // index - 1 is position 0, the first open issue. A copy of it, with "HORIZON" prefixed to
        // its issue id and the same times, is inserted at position 1. The tick later uses this row
        // to detect that the open issue has closed.
        if (getMoreIssueDataBean.getDisplay_status().equals("1") && index >= 0) {
            String last_issue = issues.get(index - 1).getIssue();
            IssueBean last_issue_horizon = new IssueBean("HORIZON" + last_issue,
                    issues.get(index - 1).getNowTime(),
                    issues.get(index - 1).getStop_time());
            issues.add(index, last_issue_horizon);
            //开启传感器
            registerSensor();
        }

        // A new adapter is built on every load. The divider is added only when no adapter exists
        // yet, because each addItemDecoration call adds another divider. The adapter gets
        // mHandler, the same handler that runs the tick and handles message 0.
        recycler_issue_list_activity.setLayoutManager(new LinearLayoutManager(mContext));
        if (sessionLVAdapter == null)
            recycler_issue_list_activity.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        sessionLVAdapter = new HallSessionRVAdapter(mContext, mHandler, issues, nowTimeOfServer, rela_top_title_bar);
        sessionLVAdapter.setBetMoneyConfigBean(getMoreIssueDataBean.getBet_money_config());
        recycler_issue_list_activity.setAdapter(sessionLVAdapter);
    }

    /**
     * 判断当前期是否已封盘且未开奖
     */
    private boolean isLatestIssueClose(IssueBean issueBean) {
        // Returns true only when the issue has no result (no lottery data or no A1) and its stop
        // time is at or before server time. For example, stop 1000 and now 1000 gives dif 0, which
        // counts as closed. A missing or unparsable stop time also leaves dif at 0.
        boolean isClose = false;
        long dif = 0;

        if (issueBean.getLottery_data() == null || issueBean.getLottery_data().getA1() == null) {
            try {
                //距离封盘时间
                if (issueBean.getStop_time() != null)
                    dif = Long.parseLong(issueBean.getStop_time().trim()) - nowTimeOfServer;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (dif <= 0) {
                isClose = true;
            }
        }

        return isClose;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 must carry a Bundle in obj with an int "position".
            if (msg.what == 0) {
                Bundle bundle = (Bundle) msg.obj;
                int position = bundle.getInt("position");
                goToBetActivity(position);
            }
        }
    };

    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            //当用户跳到下注页面时，会finish此页面，此Runnable就会停止
            nowTimeOfServer++;
            //倒计时刷新,每一秒都会走此方法
            sessionLVAdapter.setNowTimeOfServer(nowTimeOfServer);
            if (isOnResume) {
                // If the head issue has closed without a result and the next row is the HORIZON
                // marker, the chain stops and a refresh is requested; that load starts the chain
                // again. Otherwise every non-HORIZON row with lottery data is redrawn, with the
                // item passed as the payload.
                if (issues.size() > 1 && isLatestIssueClose(issues.get(0)) && issues.get(1).getIssue().startsWith("HORIZON")) {
                    mHandler.removeCallbacks(this);
                    requestDatas(true);
                    return;
                } else {
                    for (int i = 0; i < issues.size(); i++) {
                        if (!issues.get(i).getIssue().startsWith("HORIZON") &&
                                issues.get(i).getLottery_data() != null) {
                            sessionLVAdapter.notifyItemChanged(i, issues.get(i));
                        }
                    }
                }
            }
            // The tick reposts itself every 1000 ms, even while paused. Only onDestroy, a refresh,
            // or a restart removes it.
            mHandler.postDelayed(this, countDownSeparateTime);
        }
    };
}
