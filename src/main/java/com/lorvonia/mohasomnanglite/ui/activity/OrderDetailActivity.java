/*
 * Shows one bet order fetched by its id. onCreate reads the id from the launching intent's bundle,
 * binds the views, and getDatas requests the order through Retrofit. A successful response goes to
 * showDatas, which picks one of two layouts: an order with no issue fills the world-cup views, and
 * any other order fills the draw views, result numbers and item list. For an open draw order a
 * once-per-second countdown runs on the handler, sharing openTime and nowTimeOfServer. getDatas, a
 * failed refresh and onDestroy stop or restart that loop, and the destroyed flag keeps a late
 * response from filling the views.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.OrderDetailRVAdapter;
import com.lorvonia.mohasomnanglite.api.GetOrderDetail;
import com.lorvonia.mohasomnanglite.api.bean.OrderDetail;
import com.lorvonia.mohasomnanglite.base.BaseActivity;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.refreshview.PullRefreshLayout;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Log tag, taken from the runtime class name, so a subclass logs under its own name.
     */
    private String TAG = this.getClass().getSimpleName();

    /**
     * Callers put the order id under KEY_ORDER_ID inside a Bundle stored under KEY_BUNDLE.
     * order_id stays "" when the intent carries no such bundle.
     */
    public static String KEY_BUNDLE = "bundle"; public static int ACTION_BACK; public static String KEY_ORDER_ID = "order_id"; private String order_id = "";
    /**
     * Views of the draw-style layout, bound once in initViews and filled by showDatas.
     */
    private TextView tv_title_title_bar,tv_orderid_order_detail,tv_ttl_order_detail,
            tv_session_order_detail,tv_left_time_order_detail,tv_status_payout_order_detail,tv_status_order_detail,
            tv_date_time_order_detail, tv_ttl_word_order_detail;
    /**
     * Title bar containers and the three section containers whose visibility showDatas switches on
     * by order type.
     */
    private RelativeLayout rela_back_title_bar,rela_top_title_bar,rela_top_info_order_detail,
            rela_235D_result_order_detail, rela_top_info_worldcup_order_detail;
    /**
     * The four result slots of the draw, filled from the lottery data when it is present.
     */
    private TextView tv_a1_order_detail,tv_b2_order_detail,tv_c3_order_detail,tv_d4_order_detail;
    /**
     * Pull-to-refresh wrapper; its listener reloads with isfromRefresh true, and both request
     * callbacks stop its spinner.
     */
    private PullRefreshLayout refreshlayout_order_detail;

    // worldcup result
    private TextView  tv_contest_name_worldcup_order_detail,tv_game_name_worldcup_order_detail,tv_pay_worldcup_order_detail,
    tv_win_status_worldcup_order_detail,tv_date_worldcup_order_detail;
    /**
     * Result block of the world-cup layout, shown only when the order has no issue.
     */
    private LinearLayout rela_worldcup_result_order_detail;
    private TextView tv_status_worldcup_order_details,tv_result_worldcup_order_details;
    private TextView tv_event_info_order_datail;

    // worldcup info
    private TextView tv_worldcup_info_contest_order_detail,tv_worldcup_info_gamename_order_detail,
            tv_worldcup_info_odds_order_detail,tv_worldcup_info_pay_order_detail,
            tv_worldcup_info_id_order_detail,tv_worldcup_info_odds_2_order_detail;
    /**
     * Bet info block of the world-cup layout, made visible together with the result block.
     */
    private LinearLayout linear_info_worldcup_order_detail;

    private ListView recyclerview_order_detail;
    /**
     * Replaced by a new adapter on every successful draw-type load.
     */
    private OrderDetailRVAdapter adapter;

    /**
     * Cached in onCreate before any request starts, so showDatas can read strings and colours from
     * it.
     */
    private Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, or every findViewById there returns null.
        setContentView(R.layout.activity_order_detail);
        resources = this.getResources();

        Intent intent = this.getIntent();
        if(intent != null)
        {
            Bundle bundle = intent.getBundleExtra(KEY_BUNDLE);
            if(bundle != null)
            {
                // A bundle without the key makes getString return null, so order_id may be null as
                // well as "".
                order_id = bundle.getString(KEY_ORDER_ID);
                Logger.print(TAG,"------------->order_id:" + order_id);
            }
        }

        // Views are bound before the first request, because both callbacks touch
        // refreshlayout_order_detail and showDatas writes into the bound views.
        initViews();
        getDatas(false);
    }

    /**
     * Never read or written in the code shown here.
     */
    private int data_type;
    private void initViews()
    {
        rela_top_title_bar = (RelativeLayout) findViewById(R.id.rela_top_title_bar);
        // From API 19 up the title bar is padded by the status bar height so its content sits
        // below the status bar. On older versions it is instead sized to a percentage of the
        // screen height, with integer division done last: a 1920 px screen and a percentage of 8
        // give 1920 * 8 / 100 = 153 px.
        if(Build.VERSION.SDK_INT > 18)
        {
            int navigationPadding = Util.getStatusBarHeight(this);
            rela_top_title_bar.setPadding(0,navigationPadding,0,0);
        }
        else
        {
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(this) * Constants.height_percent_top_title / 100));
        }

        tv_title_title_bar = (TextView) findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(getResources().getString(R.string.tv_title_order_detail));
        rela_back_title_bar = (RelativeLayout) findViewById(R.id.rela_back_title_bar);
        tv_orderid_order_detail = (TextView) findViewById(R.id.tv_orderid_order_detail);
        tv_ttl_order_detail = (TextView) findViewById(R.id.tv_ttl_order_detail);
        tv_session_order_detail = (TextView) findViewById(R.id.tv_session_order_detail);
        tv_left_time_order_detail = (TextView) findViewById(R.id.tv_left_time_order_detail);
        tv_status_payout_order_detail = (TextView) findViewById(R.id.tv_status_payout_order_detail);
        tv_status_order_detail = (TextView) findViewById(R.id.tv_status_order_detail);
        tv_date_time_order_detail = (TextView) findViewById(R.id.tv_date_time_order_detail);
        tv_ttl_word_order_detail = (TextView) findViewById(R.id.tv_ttl_word_order_detail);
        rela_top_info_order_detail = (RelativeLayout) findViewById(R.id.rela_top_info_order_detail);
        rela_235D_result_order_detail = (RelativeLayout) findViewById(R.id.rela_235D_result_order_detail);
        rela_top_info_worldcup_order_detail = (RelativeLayout) findViewById(R.id.rela_top_info_worldcup_order_detail);
        tv_contest_name_worldcup_order_detail = (TextView) findViewById(R.id.tv_contest_name_worldcup_order_detail);
        tv_game_name_worldcup_order_detail = (TextView) findViewById(R.id.tv_game_name_worldcup_order_detail);
        tv_pay_worldcup_order_detail = (TextView) findViewById(R.id.tv_pay_worldcup_order_detail);
        tv_win_status_worldcup_order_detail = (TextView) findViewById(R.id.tv_win_status_worldcup_order_detail);
        tv_date_worldcup_order_detail = (TextView) findViewById(R.id.tv_date_worldcup_order_detail);
        rela_worldcup_result_order_detail = (LinearLayout) findViewById(R.id.rela_worldcup_result_order_detail);
        tv_status_worldcup_order_details = (TextView) findViewById(R.id.tv_status_worldcup_order_details);
        tv_result_worldcup_order_details = (TextView) findViewById(R.id.tv_result_worldcup_order_details);
        tv_event_info_order_datail = (TextView) findViewById(R.id.tv_event_info_order_datail);

        // worldcup info
        tv_worldcup_info_contest_order_detail = (TextView) findViewById(R.id.tv_worldcup_info_contest_order_detail);
        tv_worldcup_info_gamename_order_detail = (TextView) findViewById(R.id.tv_worldcup_info_gamename_order_detail);
        tv_worldcup_info_odds_order_detail = (TextView) findViewById(R.id.tv_worldcup_info_odds_order_detail);
        tv_worldcup_info_pay_order_detail = (TextView) findViewById(R.id.tv_worldcup_info_pay_order_detail);
        tv_worldcup_info_id_order_detail = (TextView) findViewById(R.id.tv_worldcup_info_id_order_detail);
        tv_worldcup_info_odds_2_order_detail = (TextView) findViewById(R.id.tv_worldcup_info_odds_2_order_detail);
        linear_info_worldcup_order_detail = (LinearLayout) findViewById(R.id.linear_info_worldcup_order_detail);

        // font robotnumber
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/robotnumber.ttf");
        tv_left_time_order_detail.setTypeface(typeface);

        tv_a1_order_detail = (TextView) findViewById(R.id.tv_a1_order_detail);
        tv_b2_order_detail = (TextView) findViewById(R.id.tv_b2_order_detail);
        tv_c3_order_detail = (TextView) findViewById(R.id.tv_c3_order_detail);
        tv_d4_order_detail = (TextView) findViewById(R.id.tv_d4_order_detail);

        refreshlayout_order_detail = (PullRefreshLayout) findViewById(R.id.refreshlayout_order_detail);
        recyclerview_order_detail = (ListView)findViewById(R.id.recyclerview_order_detail);
        // 下拉刷新
        refreshlayout_order_detail.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                getDatas(true);
            }
        });

        // click
        rela_back_title_bar.setOnClickListener(this);
    }

    /**
     * Fetches the order and routes the result. On the first load it shows a blocking dialog. The
     * countdown is stopped before each request, so a refresh that succeeds and restarts it through
     * showDatas never leaves two copies posting on the handler.
     */
    private void getDatas(boolean isfromRefresh)
    {
        if(!isfromRefresh)
        LoadingDialog.showLoadingDialog(this);
        handler.removeCallbacks(countDownRunnable);

        // The two fixed leading arguments are sent as they stand, followed by the app language,
        // the saved user token and the order id.
        RetrofitCreateHelper.createApi(GetOrderDetail.class).commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(this), order_id)
        .enqueue(new Callback<OrderDetail>()
       {
           @Override
           public void onResponse(Call<OrderDetail> call, Response<OrderDetail> response)
           {
               // Dialog and spinner are cleared before the destroyed check, so they end even when
               // the activity is gone.
               LoadingDialog.dissmissLoadingDialog();
               refreshlayout_order_detail.setRefreshing(false);
               if(destroyed) return;
               // An empty body counts as a failed request. A refresh resumes the countdown that
               // getDatas stopped, so the display keeps ticking from the earlier data.
               if(response.body() == null)
               {
                   ToastUtils.showRequestFailToast(OrderDetailActivity.this);
                   if(isfromRefresh) handler.postDelayed(countDownRunnable, countDownSeparateTime);
                   return;
               }
               // Only the code "_0000" is a success; any other code, with its message, is handed
               // to AutoLogin.login.
               if(response.body().getCode().equals("_0000"))
               {
                   showDatas(response.body().getData());
               }
               else
               {
                  AutoLogin.login(OrderDetailActivity.this,response.body().getCode(),response.body().getMessage(),null,true);
               }
           }

           @Override
           public void onFailure(Call<OrderDetail> call, Throwable t)
           {
                // This callback also fires when the call is cancelled or cannot be sent. The
                // countdown is resumed only for a refresh and only while the activity is alive,
                // matching the check in onResponse.
                LoadingDialog.dissmissLoadingDialog();
                refreshlayout_order_detail.setRefreshing(false);
                ToastUtils.showRequestFailToast(OrderDetailActivity.this);
                if(isfromRefresh && !destroyed) handler.postDelayed(countDownRunnable, countDownSeparateTime);
           }
       });
    }

    /**
     * Fills the screen from one order. A null bean leaves the screen as it was. An issue that is
     * null or blank after trimming selects the world-cup layout; any other issue selects the draw
     * layout. In both layouts, status "1" shows the payout, "0" shows the in-progress state and
     * "2" shows canceled.
     */
    private void showDatas(OrderDetail.DataBean dataBean)
    {
        if(dataBean == null)return;

        if(dataBean.getIssue() == null || dataBean.getIssue().trim().length() == 0)
        {
            rela_top_info_worldcup_order_detail.setVisibility(View.VISIBLE);
            rela_worldcup_result_order_detail.setVisibility(View.VISIBLE);
            linear_info_worldcup_order_detail.setVisibility(View.VISIBLE);
            tv_event_info_order_datail.setVisibility(View.VISIBLE);

            // The event note is prefixed with an asterisk, e.g. "*" plus the event text.
            tv_event_info_order_datail.setText("*" + dataBean.getEvent_info());

            // Home and guest are joined around the localized vs string with hyphens, e.g.
            // home-vs-guest.
            tv_contest_name_worldcup_order_detail.setText(dataBean.getHome() + "-" + resources.getString(R.string.worldcup_vs) + "-" + dataBean.getGuest());
            tv_game_name_worldcup_order_detail.setText(dataBean.getGame_name() + "-" + dataBean.getRole_name() + "(" + dataBean.getOdd() + ")");
            tv_pay_worldcup_order_detail.setText(resources.getString(R.string.tv_khr_bet) + " " + Util.qianweifenge(dataBean.getAmount()));
            tv_date_worldcup_order_detail.setText(Util.getFormatTime_YMDHM(dataBean.getAdd_time()));

            // Status "1" marks a settled bet: the payout line is filled, the five summary lines
            // turn red and the final score is shown.
            if(dataBean.getStatus().trim().equals("1"))
            {
                tv_win_status_worldcup_order_detail.setText(resources.getString(R.string.tv_win_khr_bet_record) + " " + Util.qianweifenge(dataBean.getPay_out()));
                tv_contest_name_worldcup_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                tv_game_name_worldcup_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                tv_pay_worldcup_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                tv_win_status_worldcup_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                tv_date_worldcup_order_detail.setTextColor(resources.getColor(R.color.colorRed));

                tv_result_worldcup_order_details.setText(dataBean.getHome_score() + "-" + dataBean.getGuest_score());
                tv_status_worldcup_order_details.setText(resources.getString(R.string.worldcup_completed));
            }
            else
            {
                // Status "0" and "2" only set text, and "0" also gives the status lines their own
                // colour. Any other status leaves the win and status text as they were, but still
                // turns the summary lines black.
                if(dataBean.getStatus().trim().equals("0"))
                {
                    tv_win_status_worldcup_order_detail.setText(resources.getString(R.string.worldcup_in_progress));
                    tv_status_worldcup_order_details.setText(resources.getString(R.string.worldcup_in_progress));
                    tv_win_status_worldcup_order_detail.setTextColor(resources.getColor(R.color.color_share_rect_point));
                    tv_status_worldcup_order_details.setTextColor(resources.getColor(R.color.color_share_rect_point));
                }
                else if(dataBean.getStatus().trim().equals("2"))
                {
                    tv_win_status_worldcup_order_detail.setText(resources.getString(R.string.tv_canceled));
                    tv_status_worldcup_order_details.setText(resources.getString(R.string.tv_canceled));
                }

                tv_contest_name_worldcup_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                tv_game_name_worldcup_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                tv_pay_worldcup_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                tv_date_worldcup_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
            }

            // Built as HTML so one TextView can show the team names in black and the vs separator
            // in grey.
            String home_team = "<font color='#000000'>" + dataBean.getHome() + "</font>";
            String vs_contest = "<font color='#7E7E7E'>-" + resources.getString(R.string.worldcup_vs) + "-</font>";
            String khr = "<font color='#000000'>" + dataBean.getGuest() + "</font>";

            tv_worldcup_info_contest_order_detail.setText(Html.fromHtml(home_team + vs_contest + khr));
            tv_worldcup_info_gamename_order_detail.setText(dataBean.getGame_name() + "-" + dataBean.getRole_name());
            tv_worldcup_info_odds_order_detail.setText(dataBean.getOdd());
            tv_worldcup_info_odds_2_order_detail.setText(dataBean.getOdd());
            tv_worldcup_info_pay_order_detail.setText(Util.qianweifenge(dataBean.getAmount()));
            // The order id appears in brackets after its label, e.g. label[12345].
            tv_worldcup_info_id_order_detail.setText(resources.getString(R.string.worldcup_id) + "[" + dataBean.getOrder_id() + "]");
        }
        else
        {
            // Draw layout: the result block, the refreshable list and the top info are all made
            // visible.
            rela_235D_result_order_detail.setVisibility(View.VISIBLE);
            refreshlayout_order_detail.setVisibility(View.VISIBLE);
            rela_top_info_order_detail.setVisibility(View.VISIBLE);

            tv_orderid_order_detail.setText(resources.getString(R.string.tv_order_id_bet_record) + dataBean.getOrder_id());
            tv_ttl_order_detail.setText(" " + resources.getString(R.string.tv_khr_bet) + " " + Util.qianweifenge(dataBean.getNet_pay().trim()));
            tv_session_order_detail.setText(resources.getString(R.string.tv_session_result) + ":" + dataBean.getIssue());

            // Bet time is shown as sent by the server, while the world-cup layout formats add_time
            // itself.
            tv_date_time_order_detail.setText(dataBean.getBet_time());

            // The visibility of the payout line, the status line and the countdown depends on
            // status. Only "0" shows the countdown, and only "0" starts the handler loop.
            if(dataBean.getStatus().trim().equals("1"))
            {
                tv_status_payout_order_detail.setVisibility(View.VISIBLE);
                tv_status_order_detail.setVisibility(View.GONE);

                tv_status_payout_order_detail.setText(resources.getString(R.string.tv_win_khr_bet_record_1) + " " + resources.getString(R.string.tv_khr_bet) + " " + Util.qianweifenge(dataBean.getPay_out().trim()));

                tv_left_time_order_detail.setVisibility(View.GONE);
            }
            else if(dataBean.getStatus().trim().equals("0"))
            {
                tv_status_payout_order_detail.setVisibility(View.GONE);
                tv_status_order_detail.setVisibility(View.VISIBLE);

                tv_left_time_order_detail.setVisibility(View.VISIBLE);

                try
                {
                    // A value that cannot be parsed leaves openTime at its previous value, 0 on
                    // the first load.
                    openTime = Long.parseLong(dataBean.getLottery_data().getLottery_time().trim());
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }

                try
                {
                    nowTimeOfServer = Long.parseLong(dataBean.getLottery_data().getNow_time().trim());
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }

                // Both times are in seconds, so the difference is multiplied by 1000 for the
                // formatter. For example, a lottery time of 1000 and a server time of 940 give 60,
                // which is passed as 60000.
                long leftTime = 0;
                try
                {
                    leftTime = openTime - nowTimeOfServer;
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }

                String lefttime_temp_str = Util.getFormatTime_HMs(leftTime * 1000);
                tv_left_time_order_detail.setText(lefttime_temp_str);

                // Starts the one-second tick; getDatas removed any earlier copy before this
                // request.
                handler.postDelayed(countDownRunnable, countDownSeparateTime);
            }
            else if(dataBean.getStatus().trim().equals("2"))
            {
                tv_status_payout_order_detail.setVisibility(View.VISIBLE);
                tv_status_order_detail.setVisibility(View.GONE);

                tv_status_payout_order_detail.setText(resources.getString(R.string.tv_canceled));

                tv_left_time_order_detail.setVisibility(View.GONE);
            }

            // Red marks a settled order with a non-zero payout. The check compares strings after
            // trimming, so only the exact text "0" counts as no payout, and "0.00" would turn red.
            // All other cases are black.
            if(dataBean.getStatus().trim().equals("1"))
            {
                if(!dataBean.getPay_out().trim().equals("0"))
                {
                    tv_orderid_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                    tv_session_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                    tv_status_payout_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                    tv_date_time_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                    tv_ttl_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                    tv_ttl_word_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                }
                else
                {
                    tv_orderid_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                    tv_session_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                    tv_status_payout_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                    tv_date_time_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                    tv_ttl_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                    tv_ttl_word_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                }
            }
            else
            {
                tv_orderid_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                tv_session_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                tv_status_payout_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                tv_date_time_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                tv_ttl_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                tv_ttl_word_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
            }

            // The four result slots are filled only when lottery data is present; otherwise they
            // keep their earlier text.
            if(dataBean.getLottery_data() != null)
            {
                tv_a1_order_detail.setText(dataBean.getLottery_data().getA1());
                tv_b2_order_detail.setText(dataBean.getLottery_data().getB2());
                tv_c3_order_detail.setText(dataBean.getLottery_data().getC3());
                tv_d4_order_detail.setText(dataBean.getLottery_data().getD4());
            }

            // recycler view
            ArrayList<OrderDetail.DataBean.OriginalInfoBean> beanList = (ArrayList) dataBean.getOriginal_info();
            // A coupon with an id is appended as one extra row after the original items, wrapped
            // in the item bean type.
            if(dataBean.getCoupon_info() != null && dataBean.getCoupon_info().getCoupon_id() != null)
                beanList.add(new OrderDetail.DataBean.OriginalInfoBean(dataBean.getCoupon_info()));

            // Each load hands the new list to a new adapter.
            adapter = new OrderDetailRVAdapter(this,beanList);
            recyclerview_order_detail.setAdapter(adapter);
        }
    }

    /**
     * Draw time and the server's current time in seconds. showDatas sets both, and the countdown
     * advances nowTimeOfServer locally by one per tick instead of asking the server again.
     */
    private long openTime = 0;
    private long nowTimeOfServer = 0;
    /**
     * Delay between countdown ticks in milliseconds.
     */
    private int countDownSeparateTime = 1000;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * posted runnables run on the UI thread and may touch views. It handles no messages of its own
     * and serves only postDelayed.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
        }
    };

    /**
     * One tick advances the local server time by a second and redraws the remaining time. At zero
     * or below it shows "00:00:00" but keeps posting itself. Only removeCallbacks in getDatas or
     * onDestroy ends the loop.
     */
    private Runnable countDownRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            ++ nowTimeOfServer;

            long leftTime = 0;
            try
            {
                leftTime = openTime - nowTimeOfServer;
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }

            if(leftTime > 0)
            {
                // The remaining seconds are turned into milliseconds for the formatter, e.g. 59
                // becomes 59000.
                String lefttime_temp_str = Util.getFormatTime_HMs(leftTime * 1000);
                tv_left_time_order_detail.setText(lefttime_temp_str);
            }
            else
            {
               tv_left_time_order_detail.setText("00:00:00");
            }

            // Reposting itself keeps the loop alive; without this line the countdown would stop
            // after one tick.
            handler.postDelayed(this,countDownSeparateTime);
        }
    };

    /**
     * Set in onDestroy and read by the request callbacks, so a response that arrives after the
     * activity is destroyed returns before it updates any views.
     */
    private boolean destroyed = false;

    @Override
    protected void onDestroy()
    {
        // The flag is set and the loop is removed before the superclass teardown, so no tick or
        // late response runs against the dead screen.
        destroyed = true;
        handler.removeCallbacks(countDownRunnable);
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        // Only the title bar back area is registered, and it behaves like the system back key.
        if(v.getId() == R.id.rela_back_title_bar)
        {
            onBackPressed();
        }
    }
}
