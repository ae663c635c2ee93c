/*
 * Shows the agent's commission records as a paged list with a total, filtered by a period chosen
 * in a popup. getDatas posts to agent/day with optional last_id, start and end parameters.
 * dealDatas then builds, replaces or extends the adapter's rows, depending on whether the call was
 * a new query, a refresh or a load-more. The popup answers through handler: message 1 carries a
 * preset period id that searchRecord turns into dates, and message 2 carries custom dates.
 * search_start_date, search_end_date and period_checked_id hold the current filter, which every
 * later refresh and load-more reuses.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.CommissionsRVAdapter;
import com.lorvonia.mohasomnanglite.api.bean.GetAgentCommissionBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.helper.BaseRequestParam;
import com.lorvonia.mohasomnanglite.helper.ResultHandler;
import com.lorvonia.mohasomnanglite.helper.RetrofitRequest;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.popupwindow.CommissionOptionsPopupWin;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

public class CommissionFragment extends Fragment implements View.OnClickListener{

    private String TAG = getClass().getSimpleName();

    private Context mContext;

    private RelativeLayout rela_top_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_title_title_bar;

    /**
     * 选择周期 TextView
     */
    private TextView tv_select_commission;

    /**
     * Rewritten on every successful reply, including load-more pages.
     */
    private TextView tv_total_commission;


    /**
     * Null until the first successful reply; dealDatas builds it then, and load-more is only wired
     * up at that point.
     */
    private CommissionsRVAdapter commissionsRVAdapter;

    private PullRefreshLayout pullrefresh_commission;
    private RecyclerView rv_commission;

    /**
     * 筛选条件
     */
    private String search_start_date = null;
    /**
     * Both dates are yyyy-MM-dd strings, or null for no limit; getDatas leaves null or empty
     * values out of the request.
     */
    private String search_end_date = null;
    /**
     * Radio id of the selected period, passed to the popup so it opens with that choice checked;
     * it starts on the all-records option, which matches the null dates.
     */
    private int period_checked_id = R.id.rb_all_commission_options_popupwin;

    public static CommissionFragment newInstance() {
        CommissionFragment fragment = new CommissionFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_commission,container,false);
        initViews(view);
        // Initial unfiltered load, with the loading dialog shown.
        getDatas(true,false,null,null,null);
        return view;
    }

    /**
     * isNew shows the loading dialog and makes the reply replace the rows, and isRefresh replaces
     * them without the dialog. With both false the reply is appended, and last_id is the id of the
     * last row already shown.
     */
    private void getDatas(final boolean isNew, final boolean isRefresh, final String last_id, String start, String end){
        if(isNew)LoadingDialog.showLoadingDialog(getActivity());

        // Base parameters are fetched fresh on each call and optional ones are added only when
        // non-empty, so the all-records query sends neither start nor end.
        Map<String, String> baseParam = BaseRequestParam.getBaseParam(mContext);
        if(last_id != null && !last_id.isEmpty()){
            baseParam.put("last_id",last_id);
        }
        if(start != null && !start.isEmpty()){
            baseParam.put("start",start);
        }
        if(end != null && !end.isEmpty()){
            baseParam.put("end",end);
        }

        RetrofitRequest.<GetAgentCommissionBean>sendPostRequest(
                "agent/day",
                baseParam,
                GetAgentCommissionBean.class,
                new ResultHandler<GetAgentCommissionBean>(mContext) {
                    @Override
                    public void onBeforeResult() {
                        // Clears the dialog and both pull indicators; onAfterFailure does the same
                        // on the failure path.
                        LoadingDialog.dissmissLoadingDialog();
                        pullrefresh_commission.setRefreshing(false);
                        pullrefresh_commission.setLoading(false);
                    }

                    @Override
                    public void onResult(GetAgentCommissionBean bean) {
                        // Any other code goes to AutoLogin.login with its message, and the rows
                        // and total stay as they were.
                        if(bean.getCode().equals("_0000")) {
                            dealDatas(bean.getData(),isNew,isRefresh);
                        }else{
                            //跳到登录页面
                            AutoLogin.login(getActivity(),bean.getCode(),bean.getMessage(),null,true);
                        }

                    }

                    @Override
                    public void onAfterFailure() {
                        // After a failed request the list and total keep their previous contents.
                        LoadingDialog.dissmissLoadingDialog();
                        pullrefresh_commission.setRefreshing(false);
                        pullrefresh_commission.setLoading(false);
                        //请求失败
                        ToastUtils.showRequestFailToast(mContext);
                    }
                });
    }

    private void dealDatas(GetAgentCommissionBean.DataBean data_bean, boolean isNew, boolean isRefresh){
        //设置总共返水金额
        tv_total_commission.setText(mContext.getResources().getString(R.string.tv_khr_bet) + " " + Util.qianweifenge(data_bean.getTotal() + ""));

        // The first successful response creates the adapter. Only then does initAdapter attach the
        // load listener; the refresh listener is also attached in initViews, so a pull can fetch
        // again before data has loaded once.
        if(commissionsRVAdapter == null){
            commissionsRVAdapter = new CommissionsRVAdapter(mContext, (ArrayList<GetAgentCommissionBean.DataBean.ListBean>) data_bean.getList());
            initAdapter();
        }else{
            // New queries and refreshes replace the rows; a load-more appends the next page.
            if(isNew || isRefresh){
                commissionsRVAdapter.setData((ArrayList<GetAgentCommissionBean.DataBean.ListBean>) data_bean.getList());
            }else{
                commissionsRVAdapter.addData((ArrayList<GetAgentCommissionBean.DataBean.ListBean>) data_bean.getList());
            }

        }
    }

    private void initAdapter(){
        // Called only from dealDatas, the one time the adapter is built.
        rv_commission.setAdapter(commissionsRVAdapter);

        pullrefresh_commission.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重新获取当前选择的数据
                getDatas(false,true,null,search_start_date,search_end_date);
            }
        });
        // Load-more is only enabled here, after the first successful reply.
        pullrefresh_commission.setOnLoadListener(new PullRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                //取其中最后一条的id，去load更多
                if (commissionsRVAdapter.getItemCount() == 0) {
                    pullrefresh_commission.setLoading(false);
                    return;
                }
                // Pages from the id of the last row, e.g. the item at index 19 when 20 rows are
                // shown, and keeps the current date filter.
                getDatas(false,false,commissionsRVAdapter.getItem(commissionsRVAdapter.getItemCount() -1).getId(),search_start_date,search_end_date);
            }
        });
    }

    private void initViews(View view){
        rela_top_title_bar = (RelativeLayout)view.findViewById(R.id.rela_top_title_bar);
        // Same title bar sizing: status-bar padding above API 18, otherwise screen height *
        // percent / 100 in integer arithmetic.
        if(Build.VERSION.SDK_INT > 18)
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext),0,0);
        else
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext)*Constants.height_percent_top_title/100));

        rela_top_title_bar.setBackgroundResource(R.drawable.share_link_bg_title_bar);

        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.commission));

        rela_back_title_bar = (RelativeLayout)view.findViewById(R.id.rela_back_title_bar);

        tv_select_commission = (TextView)view.findViewById(R.id.tv_select_commission);
        tv_total_commission = (TextView)view.findViewById(R.id.tv_total_commission);

        pullrefresh_commission = (PullRefreshLayout)view.findViewById(R.id.pullrefresh_commission);
        rv_commission = (RecyclerView)view.findViewById(R.id.rv_commission);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_commission.setLayoutManager(linearLayoutManager);

        //设置监听
        setListener();

        // Lets pull-to-refresh refetch with the current filter even before the first load has
        // finished.
        pullrefresh_commission.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDatas(false,true,null,search_start_date,search_end_date);
            }
        });
    }

    private void setListener(){
        rela_back_title_bar.setOnClickListener(this);
        tv_select_commission.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rela_back_title_bar:
                // Back goes through the activity's own back handling, not a listener report.
                getActivity().onBackPressed();
                break;
            case R.id.tv_select_commission:
                // Opens at most one popup; it is given the current period id, and its result
                // returns through handler.
                if(!CommissionOptionsPopupWin.isShareMethodPopupWinShowing()){
                    CommissionOptionsPopupWin.showShareMethodPopupWin(mContext,rela_top_title_bar,period_checked_id, handler);
                }
                break;
        }
    }

    /**
     * Receives the popup's choices: what 1 with the radio id in arg1, and what 2 with begin and
     * end dates in the message Bundle.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    //选周期
                    final int checked_id = msg.arg1;

                    // Stored before searching so the next popup opens on this period.
                    period_checked_id = checked_id;

                    searchRecord(checked_id);

                    break;
                case 2:
                    //选自定义时间
                    Bundle data = msg.getData();
                    // The popup's dates use the "dd - MM - yyyy" pattern with spaces around the
                    // dashes; they are trimmed here and converted to yyyy-MM-dd for the request.
                    String time_begin = data.getString(CommissionOptionsPopupWin.PARAM_BEGIN_DATE).trim();
                    String time_end = data.getString(CommissionOptionsPopupWin.PARAM_END_DATE).trim();

                    search_start_date = Util.getFormatTime_SelfDefine2(time_begin,"dd - MM - yyyy","yyyy-MM-dd");
                    search_end_date = Util.getFormatTime_SelfDefine2(time_end,"dd - MM - yyyy","yyyy-MM-dd");

                    // The label shows the two dates on separate lines with the spaces removed, so
                    // "dd - MM - yyyy" appears as dd-MM-yyyy.
                    tv_select_commission.setText(time_begin.replace(" ","") + "\r\n" + time_end.replace(" ",""));

                    //重新加载数据
                    getDatas(true,false,null, search_start_date, search_end_date);
                    break;
            }
        }
    };

    /**
     * 根据当前选择的时间段进行重新查询
     */
    private void searchRecord(int period_checked_id) {
        // Each preset sets both filter dates and the label, and one new query runs at the end; an
        // id matching no branch keeps the previous dates and still reloads.
        if (period_checked_id == R.id.rb_this_week_commission_options_popupwin) {//本周

            String time = Util.getThisWeek();
            // The result of Util.getThisWeek is split on the comma into start and end, each in the
            // yyyy-MM-dd form the reformatting below expects.
            search_start_date = time.split(",")[0];
            search_end_date = time.split(",")[1];

            String begin_time_show = Util.getFormatTime_SelfDefine2(search_start_date, "yyyy-MM-dd", "dd-MM-yyyy");
            String end_time_show = Util.getFormatTime_SelfDefine2(search_end_date, "yyyy-MM-dd", "dd-MM-yyyy");
            tv_select_commission.setText(begin_time_show + "\r\n" + end_time_show);

        } else if (period_checked_id == R.id.rb_this_month_commission_options_popupwin) {//本月

            Calendar ca = Calendar.getInstance();
            //获取这个月的最后一天
            int lastDay = ca.getActualMaximum(Calendar.DAY_OF_MONTH);
            int year = ca.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence the +1; months below 10 are zero-padded, e.g. 3
            // becomes "03".
            int month = ca.get(Calendar.MONTH);
            month = month + 1;
            String mon = month + "";
            if (month < 10) {
                mon = "0" + month;
            }

            search_start_date = year + "-" + mon + "-01";
            // The end day is the month's real length from getActualMaximum, e.g. 30 for a 30-day
            // month; the label shows only month and year.
            search_end_date = year + "-" + mon + "-" + lastDay;
            tv_select_commission.setText(mon + " - " + year);

        } else if (period_checked_id == R.id.rb_last_month_commission_options_popupwin) {//上个月

            // Formatting uses the default zone, the same zone the Calendar below is built in.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            TimeZone timeZone = TimeZone.getDefault();
            simpleDateFormat.setTimeZone(timeZone);

            // 获取当前的日期
            Calendar calendar = Calendar.getInstance();
            //获取当前年
            int year = calendar.get(Calendar.YEAR);
            //获取当前月
            int month = calendar.get(Calendar.MONTH);

            //设置日期函数
            calendar.add(Calendar.MONTH, -1);
            //获取上月的最后一天
            int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // After stepping back one month, the day is set to that month's last day; Calendar.add
            // already clamps a day missing from the shorter month, e.g. day 31 into a 30-day
            // month.
            calendar.set(Calendar.DAY_OF_MONTH, lastDay);
            //获取上月的最后一天的日期 需格式化
            final String day_end = simpleDateFormat.format(calendar.getTime());
            //设置成1号
            SimpleDateFormat simpleDateFormat_1 = new SimpleDateFormat("yyyy-MM-01");
            // The literal 01 in this pattern makes the same instant format as the first of that
            // month, so one Calendar yields both ends of the range.
            simpleDateFormat_1.setTimeZone(timeZone);
            //获取上月的1号的日期 需格式化
            final String day_begin = simpleDateFormat_1.format(calendar.getTime());

            search_start_date = day_begin;
            search_end_date = day_end;
            // day_begin splits into year, month and "01", and the label is rebuilt as MM-yyyy.
            String begin_time_show = day_begin.split("-")[1] + "-" + day_begin.split("-")[0];
            tv_select_commission.setText(begin_time_show);

        } else if (period_checked_id == R.id.rb_all_commission_options_popupwin) {//全部

            // Null dates make getDatas leave out start and end, which gives the unfiltered query.
            search_start_date = null;
            search_end_date = null;
            tv_select_commission.setText(mContext.getResources().getString(R.string.tv_all_transaction));
        }

        // New query: the dialog is shown, and paging starts over because last_id is null.
        getDatas(true,false,null,search_start_date, search_end_date);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent page tracking; onResume and onPause use the same page name, so each
        // visit's start and end are paired.
        MobclickAgent.onPageStart("代理佣金页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("代理佣金页");
    }
}
