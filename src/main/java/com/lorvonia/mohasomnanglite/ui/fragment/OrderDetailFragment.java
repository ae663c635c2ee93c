/*
 * Loads one bet order from the server by its id and fills one of two layouts with it: a draw-based
 * layout when the order carries a non-blank issue, or a match layout otherwise. onCreateView binds
 * the views and starts getDatas, whose callback passes the order data to showDatas. For a pending
 * draw order, showDatas stores the server's draw time and current time, and countDownRunnable then
 * advances the local copy of server time once per second and redraws the remaining time. The
 * shared handler carries those ticks until onDestroy removes them, and the destroyed flag stops
 * late network callbacks from touching the views. The back bar reports to the host activity
 * through OnFragmentInteractionListener.
 */
package com.lorvonia.mohasomnanglite.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.adapter.OrderDetailRVAdapter;
import com.lorvonia.mohasomnanglite.api.GetOrderDetail;
import com.lorvonia.mohasomnanglite.api.bean.OrderDetail;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.inter.OnFragmentInteractionListener;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link OrderDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OrderDetailFragment extends Fragment implements View.OnClickListener {
    /**
     * Action code passed to the host listener when the back bar is tapped.
     */
    public static int ACTION_BACK;
    private Resources resources;
    private Context mContext;
    private OnFragmentInteractionListener mListener;
    /**
     * Order id read from the arguments in onCreate and sent with every detail request.
     */
    private String order_id;
    /**
     * Read from the arguments alongside order_id; the view logic here branches on the response's
     * issue field, not on this value.
     */
    private int data_type;
    private RelativeLayout rela_top_title_bar;
    private RelativeLayout rela_back_title_bar;
    private TextView tv_title_title_bar;
    private TextView tv_orderid_order_detail;
    private TextView tv_session_order_detail;
    private TextView tv_status_order_detail;
    private TextView tv_a1_order_detail, tv_b2_order_detail, tv_c3_order_detail, tv_d4_order_detail;
    private TextView tv_ttl_order_detail;
    private ListView recyclerview_order_detail;
    private RelativeLayout rela_top_info_order_detail;
    private OrderDetailRVAdapter adapter;
    /**
     * Backing list handed to the adapter on first load; later loads clear and refill this same
     * instance, so the adapter keeps seeing current rows.
     */
    private ArrayList<OrderDetail.DataBean.OriginalInfoBean> datas;
    private TextView tv_left_time_order_detail;
    private TextView tv_date_time_order_detail;
    private TextView tv_ttl_word_order_detail;
    private TextView tv_status_payout_order_detail;
    private String TAG = getClass().getSimpleName();

    /**
     * Both values are in server seconds; nowTimeOfServer is advanced locally by the countdown, so
     * the display keeps moving without further requests.
     */
    private long nowTimeOfServer = 0, openTime = 0;
    /**
     * Delay in milliseconds between countdown ticks and before a retried tick after a failed
     * refresh.
     */
    private int countDownSeparateTime = 1000;

    /**
     * Used only to post countDownRunnable. The no-argument constructor binds it to the Looper of
     * the thread that creates the fragment, so ticks run on that thread and may update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private RelativeLayout rela_235D_result_order_detail;
    private TextView tv_contest_name_worldcup_order_detail;
    private TextView tv_game_name_worldcup_order_detail;
    private TextView tv_pay_worldcup_order_detail;
    private TextView tv_win_status_worldcup_order_detail;
    private TextView tv_date_worldcup_order_detail;
    private LinearLayout rela_worldcup_result_order_detail;
    private RelativeLayout rela_top_info_worldcup_order_detail;
    private TextView tv_status_worldcup_order_details;
    private TextView tv_result_worldcup_order_details;
    private TextView tv_event_info_order_datail;
    private TextView tv_worldcup_info_contest_order_detail;
    private TextView tv_worldcup_info_gamename_order_detail;
    private TextView tv_worldcup_info_odds_order_detail;
    private TextView tv_worldcup_info_pay_order_detail;
    private TextView tv_worldcup_info_id_order_detail;
    private TextView tv_worldcup_info_odds_2_order_detail;
    private LinearLayout linear_info_worldcup_order_detail;

    public OrderDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param order_id  order_id.
     * @param data_type data_type.
     * @return A new instance of fragment OrderDetailFragment.
     */
    public static OrderDetailFragment newInstance(String order_id, int data_type) {
        // Arguments go through a Bundle so the values survive the fragment being recreated by the
        // system, which needs the empty constructor.
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, order_id);
        args.putInt(ARG_PARAM2, data_type);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_PARAM1 = "order_id";
    private static final String ARG_PARAM2 = "data_type";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, order_id stays null and data_type stays 0, and the request is still
        // sent with a null id.
        if (getArguments() != null) {
            order_id = getArguments().getString(ARG_PARAM1);
            data_type = getArguments().getInt(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The application context outlives the activity, so toasts and resource lookups in late
        // callbacks do not hold on to a destroyed activity.
        mContext = getActivity().getApplicationContext();
        resources = mContext.getResources();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_detail, container, false);
        // Views must be bound before the request starts, because showDatas writes to these fields
        // when the response arrives.
        initViews(view);
        getDatas(false);
        return view;
    }

    /**
     * Fetches the order detail and routes it: a success code goes to showDatas, any other code
     * goes to AutoLogin, and an empty body or network failure shows a toast. isPull false shows a
     * blocking loading dialog, and true means a silent refresh that restarts the countdown if the
     * refresh fails.
     */
    private void getDatas(boolean isPull) {
        if (!isPull) {
            LoadingDialog.showLoadingDialog(getActivity());
        }
        // Stops any running countdown first, so a success that reposts it cannot leave two tick
        // chains running at double speed.
        handler.removeCallbacks(countDownRunnable);
        RetrofitCreateHelper.createApi(GetOrderDetail.class).
                commit("2", "1.3", Constants.APPLanguage, SaveUserInfo.getUserToken(mContext),order_id)
                .enqueue(new retrofit2.Callback<OrderDetail>() {
                    @Override
                    public void onResponse(Call<OrderDetail> call, Response<OrderDetail> response) {
                        // The dialog is dismissed before the destroyed check, so it never stays on
                        // screen after the fragment goes away mid-request.
                        LoadingDialog.dissmissLoadingDialog();
                        if (destroyed) return;
                        // An empty body counts as a failed request; on a silent refresh the
                        // countdown resumes from the old server time instead of freezing.
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            if (isPull) handler.postDelayed(countDownRunnable, countDownSeparateTime);
                            return;
                        }
                        Logger.print(TAG, "----------------->response:" + response.body().toString());
                        // "_0000" is the only code treated as success; every other code, including
                        // session errors, is handed to AutoLogin with the server's message.
                        if (response.body().getCode().equals("_0000")) {
                            showDatas(response.body().getData());
                        }else{
                            AutoLogin.login(getActivity(),response.body().getCode(),response.body().getMessage(),null,true);
                        }

                    }

                    @Override
                    public void onFailure(Call<OrderDetail> call, Throwable t) {
                        // The toast still shows after destruction because it uses the application
                        // context, but the countdown is only reposted while the fragment lives.
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                        if (isPull && !destroyed) handler.postDelayed(countDownRunnable, countDownSeparateTime);
                    }
                });

    }


    /**
     * Fills the views from one response. A non-blank issue selects the draw layout, with status
     * "1" as won, "0" as pending with a live countdown, and "2" as canceled; any other status
     * leaves the status views as they were. A blank or missing issue selects the match layout
     * instead.
     */
    private void showDatas(OrderDetail.DataBean body) {
        if(body == null) return;
        // A whitespace-only issue such as "  " trims to length 0, so that order is shown with the
        // match layout.
        if(body.getIssue()!= null && body.getIssue().trim().length() != 0) {
            rela_235D_result_order_detail.setVisibility(View.VISIBLE);
            rela_top_info_order_detail.setVisibility(View.VISIBLE);
            tv_orderid_order_detail.setText(
                    resources.getString(R.string.tv_order_id_bet_record) + " " + body.getOrder_id());
            // The leading space separates this text from the label next to it; the amount is
            // trimmed before being passed to Util.qianweifenge.
            tv_ttl_order_detail.setText(" " + resources.getString(R.string.tv_khr_bet) + " " + Util.qianweifenge(body.getNet_pay().trim()));
            tv_session_order_detail.setText(resources.getString(R.string.tv_session_result) + ": " + body.getIssue());
            tv_date_time_order_detail.setText(body.getBet_time());
            // Won: the payout line replaces the plain status line, and the countdown view is
            // hidden because the draw is over.
            if (body.getStatus().trim().equals("1")) {
                tv_status_payout_order_detail.setVisibility(View.VISIBLE);
                tv_status_order_detail.setVisibility(View.GONE);
                tv_status_payout_order_detail.setText(
                        resources.getString(R.string.tv_win_khr_bet_record_1) + " " +
                                resources.getString(R.string.tv_khr_bet) + " " + Util.qianweifenge(body.getPay_out().trim()));
                tv_left_time_order_detail.setVisibility(View.GONE);
            } else if (body.getStatus().trim().equals("0")) {
                // Pending: the plain status and countdown are shown, and the payout line is
                // hidden.
                tv_status_payout_order_detail.setVisibility(View.GONE);
                tv_status_order_detail.setVisibility(View.VISIBLE);
                tv_left_time_order_detail.setVisibility(View.VISIBLE);
                if (body.getLottery_data() != null) {
                    try {
                        // Server times are in seconds. If parsing fails, or lottery data is
                        // absent, the field keeps its previous value, which is 0 before the first
                        // successful load.
                        openTime = Long.parseLong(body.getLottery_data().getLottery_time().trim());

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        nowTimeOfServer = Long.parseLong(body.getLottery_data().getNow_time().trim());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // Remaining time in seconds until the draw; it is not clamped here, so a draw time
                // already passed yields zero or a negative value for the first render.
                long time = 0;
                try {
                    time = openTime - nowTimeOfServer;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Converts seconds to milliseconds for the formatter, e.g. openTime 5000 and
                // nowTimeOfServer 1400 give 3600 s, passed as 3600000 ms.
                String dateFormat = Util.getFormatTime_HMs(time * 1000);
                tv_left_time_order_detail.setText(dateFormat);
                // Starts the one-second tick chain; getDatas removes any earlier chain before each
                // request, so one chain is pending at a time.
                handler.postDelayed(countDownRunnable, countDownSeparateTime);
            } else if (body.getStatus().trim().equals("2")) {
                // Canceled: the canceled text goes in the payout line, and the countdown is
                // hidden.
                tv_status_payout_order_detail.setVisibility(View.VISIBLE);
                tv_status_order_detail.setVisibility(View.GONE);
                tv_status_payout_order_detail.setText(resources.getString(R.string.tv_canceled));
                tv_left_time_order_detail.setVisibility(View.GONE);
            }

            // Red marks a win with a payout other than "0"; status "1" with pay_out "0" stays
            // black, like pending and canceled orders.
            if (body.getStatus().trim().equals("1") && !body.getPay_out().trim().equals("0")) {
                tv_orderid_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                tv_session_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                tv_status_payout_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                tv_date_time_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                tv_ttl_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                tv_ttl_word_order_detail.setTextColor(resources.getColor(R.color.colorRed));
            } else {
                tv_orderid_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                tv_session_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                tv_status_payout_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                tv_date_time_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                tv_ttl_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                tv_ttl_word_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
            }

            // When lottery data is absent, the four result views keep whatever text they had
            // before.
            if (body.getLottery_data() != null) {
                tv_a1_order_detail.setText(body.getLottery_data().getA1());
                tv_b2_order_detail.setText(body.getLottery_data().getB2());
                tv_c3_order_detail.setText(body.getLottery_data().getC3());
                tv_d4_order_detail.setText(body.getLottery_data().getD4());
            }

            // The cast requires the response list to be an ArrayList instance.
            ArrayList<OrderDetail.DataBean.OriginalInfoBean> data = (ArrayList<OrderDetail.DataBean.OriginalInfoBean>) body.getOriginal_info();

            // A coupon with an id becomes one extra row appended to the response's own list, after
            // the bet rows. It is skipped when the response has no original list.
            if (data != null && body.getCoupon_info() != null && body.getCoupon_info().getCoupon_id() != null)
                data.add(new OrderDetail.DataBean.OriginalInfoBean(body.getCoupon_info()));

            // Reusing the list instance matters because the adapter holds this reference;
            // replacing it would leave the adapter showing stale rows.
            if (datas == null)
                datas = new ArrayList<>();
            else
                datas.clear();

            if (data != null)
                datas.addAll(data);

            // The adapter is created once; later loads only notify it, since datas was refilled in
            // place.
            if (adapter == null) {
                adapter = new OrderDetailRVAdapter(mContext, datas);
                recyclerview_order_detail.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }else{
            //足球
            rela_top_info_worldcup_order_detail.setVisibility(View.VISIBLE);
            // The match branch shows its own containers and hides the bet row list, which it does
            // not use.
            rela_worldcup_result_order_detail.setVisibility(View.VISIBLE);
            linear_info_worldcup_order_detail.setVisibility(View.VISIBLE);
            recyclerview_order_detail.setVisibility(View.GONE);
            tv_event_info_order_datail.setVisibility(View.VISIBLE);
            // The asterisk is a prefix on the event note.
            tv_event_info_order_datail.setText("*"+body.getEvent_info());
            tv_contest_name_worldcup_order_detail.setText(body.getHome()+"-"+resources.getString(R.string.worldcup_vs)+"-"+body.getGuest());
            tv_game_name_worldcup_order_detail.setText(body.getGame_name()+"-"+body.getRole_name()+"("+body.getOdd()+")");
            tv_pay_worldcup_order_detail.setText(resources.getString(R.string.tv_khr_bet)+" "+Util.qianweifenge(body.getAmount()));
            // add_time is passed straight to Util.getFormatTime_YMDHM, unlike the draw layout,
            // which shows bet_time as received.
            tv_date_worldcup_order_detail.setText(Util.getFormatTime_YMDHM(body.getAdd_time()));

            // Only the won state shows the final score and the completed label; the other states
            // leave the result text untouched.
            if(body.getStatus().trim().equals("1")){
                tv_win_status_worldcup_order_detail.setText(resources.getString(R.string.tv_win_khr_bet_record)+" "+Util.qianweifenge(body.getPay_out()));
                tv_contest_name_worldcup_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                tv_game_name_worldcup_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                tv_pay_worldcup_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                tv_win_status_worldcup_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                tv_date_worldcup_order_detail.setTextColor(resources.getColor(R.color.colorRed));
                tv_result_worldcup_order_details.setText(body.getHome_score()+"-"+body.getGuest_score());
                tv_status_worldcup_order_details.setText(resources.getString(R.string.worldcup_completed));
            }else{
                // Pending and canceled share the black text colors set below; only pending
                // recolors its status texts, and canceled keeps whatever color they had.
                if(body.getStatus().trim().equals("0")){
                    tv_win_status_worldcup_order_detail.setText(resources.getString(R.string.worldcup_in_progress));
                    tv_status_worldcup_order_details.setText(resources.getString(R.string.worldcup_in_progress));
                    tv_win_status_worldcup_order_detail.setTextColor(resources.getColor(R.color.color_share_rect_point));
                    tv_status_worldcup_order_details.setTextColor(resources.getColor(R.color.color_share_rect_point));
                }else if(body.getStatus().trim().equals("2")){
                    tv_win_status_worldcup_order_detail.setText(resources.getString(R.string.tv_canceled));
                    tv_status_worldcup_order_details.setText(resources.getString(R.string.tv_canceled));
                }
                tv_contest_name_worldcup_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                tv_game_name_worldcup_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                tv_pay_worldcup_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
                tv_date_worldcup_order_detail.setTextColor(resources.getColor(R.color.colorBlack));
            }

            // The names are wrapped in font tags so Html.fromHtml can render the team names in
            // black and the vs separator in grey within one TextView.
            String s1 = "<font color='#000000'>"+body.getHome()+"</font>";
            String s2 = "<font color='#7E7E7E'>-"+resources.getString(R.string.worldcup_vs)+"-</font>";
            String s3 = "<font color='#000000'>"+body.getGuest()+"</font>";
            Spanned spanned = Html.fromHtml(s1 + s2+ s3);
            tv_worldcup_info_contest_order_detail.setText(spanned);
            tv_worldcup_info_gamename_order_detail.setText(body.getGame_name()+"-"+body.getRole_name());
            tv_worldcup_info_odds_order_detail.setText(body.getOdd());
            tv_worldcup_info_odds_2_order_detail.setText(body.getOdd());
            tv_worldcup_info_pay_order_detail.setText(Util.qianweifenge(body.getAmount()));
            // The order id is shown inside square brackets after the localized label.
            tv_worldcup_info_id_order_detail.setText(resources.getString(R.string.worldcup_id)+"["+body.getOrder_id()+"]");
        }
    }

    // Ticks the remaining time until the draw once per second
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Advances the local copy of server time by one second per tick instead of reading the
            // device clock, so the countdown follows the server's clock.
            nowTimeOfServer++;
            long time = 0;
            try {
                time = openTime - nowTimeOfServer;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Once the draw time is reached, the display holds at zero; the tick keeps reposting
            // until onDestroy or the next getDatas removes it.
            if (time > 0) {
                String dateFormat = Util.getFormatTime_HMs(time * 1000);
                tv_left_time_order_detail.setText(dateFormat);
            } else {
                tv_left_time_order_detail.setText("00:00:00");
            }
            // Reposting itself keeps the chain going; removeCallbacks with this same Runnable is
            // the only way to stop it.
            handler.postDelayed(this, countDownSeparateTime);
        }
    };

    /**
     * Binds every view field used by showDatas and the countdown, adjusts the title bar for the
     * status bar, and wires the back bar. It must run before any response is shown.
     */
    private void initViews(View view) {
        rela_top_title_bar = (RelativeLayout) view.findViewById(R.id.rela_top_title_bar);
        //屏幕4.4以上为沉浸式状态栏
        if (Build.VERSION.SDK_INT > 18) {
            // From API 19 the layout extends under the status bar, so top padding equal to the
            // status bar height keeps the title content below it.
            rela_top_title_bar.setPadding(0, Util.getStatusBarHeight(mContext), 0, 0);
        } else {
            // On older versions the title bar gets a fixed height equal to a percentage of the
            // screen height taken from Constants.
            rela_top_title_bar.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Util.getScreenHeight(mContext) * Constants.height_percent_top_title / 100));
        }
        tv_title_title_bar = (TextView) view.findViewById(R.id.tv_title_title_bar);
        tv_title_title_bar.setText(mContext.getResources().getString(R.string.tv_title_order_detail));
        rela_back_title_bar = (RelativeLayout) view.findViewById(R.id.rela_back_title_bar);
        tv_orderid_order_detail = (TextView) view.findViewById(R.id.tv_orderid_order_detail);
        tv_ttl_order_detail = (TextView) view.findViewById(R.id.tv_ttl_order_detail);
        tv_session_order_detail = (TextView) view.findViewById(R.id.tv_session_order_detail);
        tv_left_time_order_detail = (TextView) view.findViewById(R.id.tv_left_time_order_detail);
        tv_status_payout_order_detail = (TextView) view.findViewById(R.id.tv_status_payout_order_detail);
        tv_status_order_detail = (TextView) view.findViewById(R.id.tv_status_order_detail);
        tv_date_time_order_detail = (TextView) view.findViewById(R.id.tv_date_time_order_detail);
        tv_ttl_word_order_detail = (TextView) view.findViewById(R.id.tv_ttl_word_order_detail);
        rela_top_info_order_detail = (RelativeLayout) view.findViewById(R.id.rela_top_info_order_detail);
        rela_235D_result_order_detail = (RelativeLayout) view.findViewById(R.id.rela_235D_result_order_detail);






        //------------------------------world cup
        rela_top_info_worldcup_order_detail = (RelativeLayout) view.findViewById(R.id.rela_top_info_worldcup_order_detail);
        tv_contest_name_worldcup_order_detail = (TextView) view.findViewById(R.id.tv_contest_name_worldcup_order_detail);
        tv_game_name_worldcup_order_detail = (TextView) view.findViewById(R.id.tv_game_name_worldcup_order_detail);
        tv_pay_worldcup_order_detail = (TextView) view.findViewById(R.id.tv_pay_worldcup_order_detail);
        tv_win_status_worldcup_order_detail = (TextView) view.findViewById(R.id.tv_win_status_worldcup_order_detail);
        tv_date_worldcup_order_detail = (TextView) view.findViewById(R.id.tv_date_worldcup_order_detail);
        rela_worldcup_result_order_detail = (LinearLayout) view.findViewById(R.id.rela_worldcup_result_order_detail);
        tv_status_worldcup_order_details = (TextView) view.findViewById(R.id.tv_status_worldcup_order_details);
        tv_result_worldcup_order_details = (TextView) view.findViewById(R.id.tv_result_worldcup_order_details);
        tv_event_info_order_datail = (TextView) view.findViewById(R.id.tv_event_info_order_datail);
        tv_worldcup_info_contest_order_detail = (TextView) view.findViewById(R.id.tv_worldcup_info_contest_order_detail);
        tv_worldcup_info_gamename_order_detail = (TextView) view.findViewById(R.id.tv_worldcup_info_gamename_order_detail);
        tv_worldcup_info_odds_order_detail = (TextView) view.findViewById(R.id.tv_worldcup_info_odds_order_detail);
        tv_worldcup_info_pay_order_detail = (TextView) view.findViewById(R.id.tv_worldcup_info_pay_order_detail);
        tv_worldcup_info_id_order_detail = (TextView) view.findViewById(R.id.tv_worldcup_info_id_order_detail);
        tv_worldcup_info_odds_2_order_detail = (TextView) view.findViewById(R.id.tv_worldcup_info_odds_2_order_detail);
        linear_info_worldcup_order_detail = (LinearLayout) view.findViewById(R.id.linear_info_worldcup_order_detail);

        // The countdown uses a font loaded from the app's assets; a missing asset would make
        // createFromAsset fail while the views are being bound.
        Typeface mType = Typeface.createFromAsset(getActivity().getAssets(), "fonts/robotnumber.ttf");
        tv_left_time_order_detail.setTypeface(mType);

        tv_a1_order_detail = (TextView) view.findViewById(R.id.tv_a1_order_detail);
        tv_b2_order_detail = (TextView) view.findViewById(R.id.tv_b2_order_detail);
        tv_c3_order_detail = (TextView) view.findViewById(R.id.tv_c3_order_detail);
        tv_d4_order_detail = (TextView) view.findViewById(R.id.tv_d4_order_detail);

        recyclerview_order_detail = (ListView) view.findViewById(R.id.recyclerview_order_detail);
        // The back bar is the only view that routes clicks to onClick.
        rela_back_title_bar.setOnClickListener(this);

    }

    /**
     * Requires the host to implement OnFragmentInteractionListener and fails fast with a
     * RuntimeException otherwise, so onClick can call mListener without a null check while
     * attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Clears the listener so the detached fragment does not keep a reference to the activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back_title_bar:
                // Asks the host to handle the back action, passing 21 together with ACTION_BACK.
                mListener.onFragmentInteraction(21, ACTION_BACK);
                break;

        }
    }


    /**
     * Set once in onDestroy and checked by the network callbacks, which can arrive after the views
     * are gone.
     */
    private boolean destroyed = false;

    @Override
    public void onDestroy() {
        destroyed = true;
        // Removing the pending tick stops the self-reposting countdown, which would otherwise keep
        // running and updating a dead view.
        handler.removeCallbacks(countDownRunnable);
        super.onDestroy();
    }
}
