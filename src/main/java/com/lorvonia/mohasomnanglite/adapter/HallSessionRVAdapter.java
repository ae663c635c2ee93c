/*
 * Drives a lottery hall list with three kinds of row: an open issue with a countdown, a drawn
 * issue showing four five-digit results, and a quick-bet panel marked by the "HORIZON" issue
 * prefix. getItemViewType picks the row kind and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder then fills it. On the quick-bet panel, the big/small and odd/even flags, the
 * selected amount indices and the issue number are adapter fields shared by its click handlers. A
 * confirmed bet goes from the confirm-dialog callback through getAllBetData or getBSOEData into
 * bet235, which posts the orders as JSON through Retrofit. setBetMoneyConfigBean must be called
 * before a quick-bet row is bound, because binding reads the amount lists from it.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.Pay235Order_Home;
import com.lorvonia.mohasomnanglite.api.bean.GetMoreIssueDataBean;
import com.lorvonia.mohasomnanglite.api.bean.GetPhoneCodeBean;
import com.lorvonia.mohasomnanglite.api.bean.IssueBean;
import com.lorvonia.mohasomnanglite.base.OrdersSubmitBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.AutoLogin;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.function.SaveLanguageInfo;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.ui.activity.WebViewActivity;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.ConfirmAlertDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.LoadingDialog;
import com.lorvonia.mohasomnanglite.ui.widgets.popupwindow.ShowSelectAmountPopupWin;
import com.lorvonia.mohasomnanglite.util.ToastUtils;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HallSessionRVAdapter extends RecyclerView.Adapter{
    /**
     * Number font loaded once from assets in the constructor and applied to the time and countdown
     * views on every bind.
     */
    private Typeface typeface;
    private Activity mContext;
    /**
     * Receives a message with what 0 when an open issue's play button is clicked, and is also
     * handed to ConfirmAlertDialog for the bet confirmations.
     */
    private Handler handler;
    private List<IssueBean> datas;
    private String switch_play;
    /**
     * Server clock that setPlayDatas subtracts from each issue's stop time; it is treated as
     * seconds, since the difference is multiplied by 1000 before formatting.
     */
    private long nowTimeOfServer;
    private static final int MIN_CLICK_DELAY_TIME = 2000;
    /**
     * Static, so the 2000 ms play-button debounce is shared by every row and every instance of
     * this adapter.
     */
    private static long lastClickTime;
    /**
     * Anchor view passed to ShowSelectAmountPopupWin when an amount picker opens.
     */
    private View view_top_of_window;
    public static final int TYPE_PLAY = 0;
    public static final int TYPE_RESULT = 1;
    public static final int TYPE_FAST_BET = 2;
    /**
     * Issue-number prefix that marks the quick-bet row; getItemViewType tests it before anything
     * else, and the prefix is stripped to get the issue a quick bet is placed on.
     */
    public static final String FLAG_FAST_BET = "HORIZON";
    /**
     * Issue number of the quick-bet row without its prefix, set on each quick-bet bind and sent
     * with every order from bet235; for example "HORIZON123" becomes "123".
     */
    private String issue_fast_play;
    private Gson gson;
    /**
     * The three FLAG_BET values tag the confirm dialog so the single confirm callback in dealBet
     * knows which button raised it.
     */
    private final int FLAG_BET_BS = 3;
    private final int FLAG_BET_OE = 2;
    private final int FLAG_BET_ALL = 1;
    private Random random;
    /**
     * flag_shake, flag_big_small and flag_odd_even tag the amount popup (0, 1, 2) so the shared
     * item callback knows which amount view and index to update.
     */
    private int flag_shake = 0;
    private int flag_big_small = 1;
    private int flag_odd_even = 2;
    /**
     * Indices into the q_all, q_bs and q_oe amount lists; they are preselected on bind and then
     * updated when the user picks from the popup.
     */
    private int currentSelectAmount_all = 0;
    private int currentSelectAmount_bs = 0;
    private int currentSelectAmount_oe = 0;
    /**
     * Default odds, used by calculate235WinUpTo; getOdds overwrites each one that parses from the
     * stored configuration.
     */
    private double odds_2d = 90;
    private double odds_3d = 800;
    private double odds_5d = 60000;
    private GetMoreIssueDataBean.DataBean.BetMoneyConfigBean betMoneyConfigBean;


    /**
     * Big/small and odd/even selections, 1 for selected and 0 for not. The click handlers keep at
     * most one of each pair at 1. Big and odd start selected, and refreshWholeAdapter clears all
     * four.
     */
    private int flag_big = 1;
    private int flag_small = 0;
    private int flag_odd = 1;
    private int flag_even = 0;


    public void setBetMoneyConfigBean(GetMoreIssueDataBean.DataBean.BetMoneyConfigBean betMoneyConfigBean) {
        this.betMoneyConfigBean = betMoneyConfigBean;
    }

    /**
     * Order matters: an issue with the quick-bet prefix is a quick-bet row even if it has lottery
     * data; otherwise a missing lottery_data or A1 means the issue is still open.
     */
    @Override
    public int getItemViewType(int position) {
        IssueBean bean = datas.get(position);
        if (bean.getIssue().startsWith(FLAG_FAST_BET)) {
            return TYPE_FAST_BET;
        }

        if (bean.getLottery_data() == null || bean.getLottery_data().getA1() == null)
            return TYPE_PLAY;
        else
            return TYPE_RESULT;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate;
        RecyclerView.ViewHolder holder;
        // Layouts are inflated without a parent, so row sizes are fixed later by explicit layout
        // params in the holders and in onBindViewHolder.
        if (viewType == TYPE_PLAY) {
            inflate = View.inflate(parent.getContext(), R.layout.layout_hallsession_lv, null);
            holder = new MyViewHolder_play(inflate);
            return holder;
        } else if (viewType == TYPE_RESULT) {
            inflate = View.inflate(parent.getContext(), R.layout.layout_hallsession_lv_big, null);
            holder = new MyViewHolder_result(inflate);
            return holder;
        } else {
            inflate = View.inflate(parent.getContext(), R.layout.layout_hallsession_lv_fast_bet, null);
            // The quick-bet holder is also kept in a field so shakeNumber can reach its number
            // views; if several are created, the last one wins.
            holder_fast_bet = new MyHolder_Fast_bet(inflate);
        }
        return holder_fast_bet;
    }


    public HallSessionRVAdapter(Activity mContext, Handler handler, List<IssueBean> datas, long nowTimeOfServer, View view_top_of_window) {
        this.mContext = mContext;
        this.datas = datas;
        this.handler = handler;
        // Font, play switch and odds are read once here, so changes in stored configuration after
        // construction are not seen by this adapter.
        typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/robotnumber.ttf");
        switch_play = SaveAppConfigureInfo.getConfigureInfo_switch_info(mContext);
        this.nowTimeOfServer = nowTimeOfServer;
        this.view_top_of_window = view_top_of_window;
        getOdds();
    }

    public void setNowTimeOfServer(long nowTimeOfServer) {
        this.nowTimeOfServer = nowTimeOfServer;
    }

    /**
     * Clears the big/small and odd/even selections only; no view is redrawn and no notify call is
     * made here.
     */
    public void refreshWholeAdapter(){
        this.flag_big = 0;
        this.flag_small = 0;
        this.flag_odd = 0;
        this.flag_even = 0;

    }


    /**
     * RecyclerView passes an empty list rather than null when there is no payload, so open-issue
     * rows always take the setPlayDatas path and other rows fall back to a full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if (payloads == null) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof MyViewHolder_play) {
                setPlayDatas(holder, position);
            }else{
                onBindViewHolder(holder, position);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int position_final = position;
        IssueBean bean = datas.get(position_final);
        if (holder instanceof MyViewHolder_play) {
            setPlayDatas(holder,position);
        } else if (holder instanceof MyViewHolder_result) {
            MyViewHolder_result holder_result = (MyViewHolder_result) holder;
            // Row height is 12% of the screen height; on a 2000 px screen, 2000 * 12 / 100 = 240
            // px.
            holder_result.root_hall_session_lv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext) * 12 / 100));
            holder_result.tv_session_hall_session_lv.setText(bean.getIssue());
            holder_result.tv_open_time_hour_hall_session_lv.setTypeface(typeface);
            holder_result.tv_open_time_minute_hall_session_lv.setTypeface(typeface);
            holder_result.tv_separate_time_hall_session_lv.setTypeface(typeface);
            //开奖时间
            holder_result.tv_open_time_hour_hall_session_lv.setText(Util.getFormatTime_HM(bean.getLottery_time()).split(":")[0]);
            holder_result.tv_open_time_minute_hall_session_lv.setText(Util.getFormatTime_HM(bean.getLottery_time()).split(":")[1]);
            //显示开奖内容
            holder_result.linear_unopen_hall_session_lv.setVisibility(View.GONE);
            holder_result.linear_open_hall_session_lv.setVisibility(View.VISIBLE);
            // Each result is spread into single characters with leading spaces, so "12345" shows
            // as " 1 2 3 4 5". substring(4) takes the rest, so the string needs at least four
            // characters, and "123456" shows as " 1 2 3 4 56".
            String a1_str = " " + bean.getLottery_data().getA1().substring(0, 1)
                    + " " + bean.getLottery_data().getA1().substring(1, 2)
                    + " " + bean.getLottery_data().getA1().substring(2, 3)
                    + " " + bean.getLottery_data().getA1().substring(3, 4)
                    + " " + bean.getLottery_data().getA1().substring(4);
            String b2_str = " " + bean.getLottery_data().getB2().substring(0, 1)
                    + " " + bean.getLottery_data().getB2().substring(1, 2)
                    + " " + bean.getLottery_data().getB2().substring(2, 3)
                    + " " + bean.getLottery_data().getB2().substring(3, 4)
                    + " " + bean.getLottery_data().getB2().substring(4);
            String c3_str = " " + bean.getLottery_data().getC3().substring(0, 1)
                    + " " + bean.getLottery_data().getC3().substring(1, 2)
                    + " " + bean.getLottery_data().getC3().substring(2, 3)
                    + " " + bean.getLottery_data().getC3().substring(3, 4)
                    + " " + bean.getLottery_data().getC3().substring(4);
            String d4_str = " " + bean.getLottery_data().getD4().substring(0, 1)
                    + " " + bean.getLottery_data().getD4().substring(1, 2)
                    + " " + bean.getLottery_data().getD4().substring(2, 3)
                    + " " + bean.getLottery_data().getD4().substring(3, 4)
                    + " " + bean.getLottery_data().getD4().substring(4);
            holder_result.tv_a1_hall_session_lv.setText(a1_str);
            holder_result.tv_b2_hall_session_lv.setText(b2_str);
            holder_result.tv_c3_hall_session_lv.setText(c3_str);
            holder_result.tv_d4_hall_session_lv.setText(d4_str);
        }else if (holder instanceof MyHolder_Fast_bet){
            // Kept in a field because the confirm callback and bet235 read it later, after this
            // bind has returned.
            issue_fast_play=datas.get(position_final).getIssue().replace(FLAG_FAST_BET,"");
            MyHolder_Fast_bet holder_fast_bet = (MyHolder_Fast_bet) holder;
            // The quick-bet panel has a fixed height of 270 dp, converted to pixels for this
            // device.
            holder_fast_bet.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dp2px(mContext,270)));
            holder_fast_bet.tv_shake_235_hall_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shakeNumber();
                }
            });

            //倍率选择初始化
            for (int i = 0; i < betMoneyConfigBean.getQ_all().size(); i++) {
                if (betMoneyConfigBean.getQ_all().get(i).getStatus().equals("1")) {
                    currentSelectAmount_all = i;
                    break;
                }
            }
            for (int i = 0; i < betMoneyConfigBean.getQ_bs().size(); i++) {
                if (betMoneyConfigBean.getQ_bs().get(i).getStatus().equals("1")) {
                    currentSelectAmount_bs = i;
                    break;
                }
            }
            for (int i = 0; i < betMoneyConfigBean.getQ_oe().size(); i++) {
                if (betMoneyConfigBean.getQ_oe().get(i).getStatus().equals("1")) {
                    currentSelectAmount_oe = i;
                    break;
                }
            }
            // Amounts are shown with thousands separators; getBSOEData and getAllBetData strip the
            // commas again before parsing.
            holder_fast_bet.tv_amount_235_hall_new.setText(Util.qianweifenge(betMoneyConfigBean.getQ_all().get(currentSelectAmount_all).getMoney()));
            holder_fast_bet.tv_amount_big_small_lv_fast_bet.setText(Util.qianweifenge(betMoneyConfigBean.getQ_bs().get(currentSelectAmount_bs).getMoney()));
            holder_fast_bet.tv_amount_odd_even_lv_fast_bet.setText(Util.qianweifenge(betMoneyConfigBean.getQ_oe().get(currentSelectAmount_oe).getMoney()));
            calculate235WinUpTo(holder_fast_bet.tv_win_up_to_235_hall_new,betMoneyConfigBean.getQ_all().get(currentSelectAmount_all).getMoney());
            // These three calls attach the click handlers; dealBet and dealAmountSelectEvent also
            // replace the static dialog callbacks so they point at this holder.
            dealBSOEClickEvent(holder_fast_bet);
            dealAmountSelectEvent(holder_fast_bet);
            dealBet(holder_fast_bet);
        }

    }

    private void setPlayDatas(RecyclerView.ViewHolder holder, int position) {
        // Also used on payload rebinds, so it redraws the whole open-issue row.
        IssueBean bean = datas.get(position);
        MyViewHolder_play holder_play = (MyViewHolder_play) holder;
        holder_play.tv_session_hall_session_lv.setText(bean.getIssue());
        holder_play.tv_open_time_hour_hall_session_lv.setTypeface(typeface);
        holder_play.tv_open_time_minute_hall_session_lv.setTypeface(typeface);
        holder_play.tv_separate_time_hall_session_lv.setTypeface(typeface);

        //开奖时间
        holder_play.tv_open_time_hour_hall_session_lv.setText(Util.getFormatTime_HM(bean.getLottery_time()).split(":")[0]);
        holder_play.tv_open_time_minute_hall_session_lv.setText(Util.getFormatTime_HM(bean.getLottery_time()).split(":")[1]);
        //显示未开奖内容
        holder_play.linear_unopen_hall_session_lv.setVisibility(View.VISIBLE);
        holder_play.linear_open_hall_session_lv.setVisibility(View.GONE);
        boolean isClose;
        // A missing or unparsable stop time leaves timeLeft at 0, which shows the row as closed.
        // For example, a stop time of 1000 with server time 940 leaves 60 seconds, formatted from
        // 60000 ms.
        long timeLeft = 0;
        try {
            if (bean.getStop_time() != null)
                timeLeft = Long.parseLong(bean.getStop_time().trim()) - nowTimeOfServer;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Captured by the click listener below, so whether a click is ignored is fixed when the
        // row was last bound, not when it is clicked.
        isClose = timeLeft <= 0;

        if (isClose){
            holder_play.tv_play_hall_hall_session_lv.setBackgroundResource(R.drawable.shape_quick_play_btn_full_gray);
            holder_play.tv_timeleft_hall_session_lv.setText("00:00:00");
            //将箭头隐藏
            holder_play.iv_arrow_hall_session_lv.setVisibility(View.GONE);
        }else{
            String time = Util.getFormatTime_HMs(timeLeft * 1000);
            holder_play.tv_play_hall_hall_session_lv.setBackgroundResource(R.drawable.shape_quick_play_btn_full);
            holder_play.tv_timeleft_hall_session_lv.setText(time);
            // The arrow is shown only on an open issue directly followed by the quick-bet row.
            if (position + 1 < datas.size() && datas.get(position + 1).getIssue().startsWith(FLAG_FAST_BET))
                holder_play.iv_arrow_hall_session_lv.setVisibility(View.VISIBLE);
            else
                holder_play.iv_arrow_hall_session_lv.setVisibility(View.GONE);
        }

        holder_play.tv_timeleft_hall_session_lv.setTypeface(typeface);

        holder_play.tv_play_hall_hall_session_lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1、判断是否可以点击，该段时间是否已经关盘
                if (isClose)
                    return;
                //2、判断，2000ms内是否已经发生第一次点击
                long currentTime = System.currentTimeMillis();
                // lastClickTime is updated even when the click is rejected, so repeated taps less
                // than 2000 ms apart keep being ignored.
                boolean timeRight = currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME;
                lastClickTime = currentTime;
                if (!timeRight)
                    return;

                // The position goes to the handler in a Bundle under "position", with what set to
                // 0.
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                message.obj = bundle;
                message.what = 0;
                handler.sendMessage(message);
            }
        });


        //hide the play button when play is switched off or during Google review
        if ("0".equals(switch_play) || SaveAppConfigureInfo.isGoogleReview(mContext)) {
            holder_play.tv_play_hall_hall_session_lv.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 结算投注
     */
    private void dealBet(MyHolder_Fast_bet holder){
        holder.tv_bet_big_small_lv_fast_bet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three bet buttons first needs a stored token of at least three
                // non-blank characters; otherwise it starts auto-login with code "_3003" and shows
                // no dialog.
                String userToken = SaveUserInfo.getUserToken(mContext);
                if (null == userToken || userToken.trim().length() < 3) {
                    AutoLogin.login(mContext,"_3003",null,null,false);
                    return;
                }
                ConfirmAlertDialog.showDialog(mContext, mContext.getResources().getString(R.string.tv_note_submit_orders),
                        mContext.getResources().getString(R.string.tv_note_confirm_submit_orders), handler, FLAG_BET_BS, true);
            }
        });

        holder.tv_bet_odd_even_lv_fast_bet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userToken = SaveUserInfo.getUserToken(mContext);
                if (null == userToken || userToken.trim().length() < 3) {
                    AutoLogin.login(mContext,"_3003",null,null,false);
                    return;
                }
                ConfirmAlertDialog.showDialog(mContext, mContext.getResources().getString(R.string.tv_note_submit_orders),
                        mContext.getResources().getString(R.string.tv_note_confirm_submit_orders), handler, FLAG_BET_OE, true);
            }
        });

        holder.tv_play_235_hall_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userToken = SaveUserInfo.getUserToken(mContext);
                if (null == userToken || userToken.trim().length() < 3) {
                    AutoLogin.login(mContext,"_3003",null,null,false);
                    return;
                }
                ConfirmAlertDialog.showDialog(mContext, mContext.getResources().getString(R.string.tv_note_submit_orders),
                        mContext.getResources().getString(R.string.tv_note_confirm_submit_orders), handler, FLAG_BET_ALL, true);
            }
        });

        // The confirm listener is a single static slot, so each quick-bet bind replaces it and it
        // acts on the holder from the latest bind.
        ConfirmAlertDialog.setOnConfirmClickLitener(new ConfirmAlertDialog.OnConfirmClickLitener() {
            @Override
            public void onClick(int flag) {
                switch (flag){
                    //下注所有号码
                    case FLAG_BET_ALL:
                        // A full bet is order type 0, so a successful reply rolls new numbers in
                        // bet235.
                        bet235(holder,getAllBetData(holder),0);
                        break;
                    case FLAG_BET_OE:
                        // Odd/even needs one side selected, otherwise only a toast is shown; it is
                        // sent as order type 2, and big/small as type 1.
                        if (flag_odd==0 && flag_even == 0)
                            ToastUtils.centerToastShort(mContext,mContext.getResources().getString(R.string.toast_complete_bet_info));
                        else
                            bet235(holder,getBSOEData(holder,1),2);
                        break;
                    case FLAG_BET_BS:
                        if (flag_big==0 && flag_small == 0)
                            ToastUtils.centerToastShort(mContext,mContext.getResources().getString(R.string.toast_complete_bet_info));
                        else
                            bet235(holder,getBSOEData(holder,0),1);
                        break;
                }
            }
        });
    }

    /**
     * 获取大小单双的投注数据
     * @param oe_bs 0 bs;1 oe
     */
    private ArrayList<OrdersSubmitBean> getBSOEData(MyHolder_Fast_bet holder,int oe_bs){
        // Always returns one order. When both flags of the pair are 0 the selection text is empty,
        // which dealBet prevents by checking the flags first.
        ArrayList<OrdersSubmitBean> list = new ArrayList<>();
        String money = "";
        String trxId = "";
        double currentAmount = 0;
        if (oe_bs == 0){
            money = holder.tv_amount_big_small_lv_fast_bet.getText().toString().replace(",","");
            // Big is chosen over small if both were 1, and odd over even; the click handlers keep
            // that from happening.
            trxId = flag_big == 1?"Big":flag_small == 1?"Small":"";
        }else if (oe_bs==1){
            money = holder.tv_amount_odd_even_lv_fast_bet.getText().toString().replace(",","");
            trxId = flag_odd == 1?"Odd":flag_even == 1?"Even":"";
        }
        try {
            // The shown amount is split by 4, so "10,000" becomes 10000 / 4 = 2500.0 and is sent
            // as "2500.0". Unparsable text gives 0.
            currentAmount = Double.parseDouble(money)/4;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Fields go in the order of the OrdersSubmitBean constructor: "ALL", "2D", "q", the
        // selection, the amount as text and "0".
        list.add(new OrdersSubmitBean("ALL","2D","q",trxId,currentAmount+"","0"));
        return list;
    }

    /**
     * 获取所有的投注数据
     */
    private ArrayList<OrdersSubmitBean> getAllBetData(MyHolder_Fast_bet holder){
        ArrayList<OrdersSubmitBean> list = new ArrayList<>();
        String amount_str = holder.tv_amount_235_hall_new.getText().toString().replace(",","");
        double amount = 0;
        try {
            // The full-bet amount is split by 12, so "12,000" gives 1000.0 per share; unparsable
            // text gives 0.
            amount = Double.parseDouble(amount_str)/12;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String trxid="";
        String num5 = holder.tv_num5_235_hall_new.getText().toString();
        String num4 = holder.tv_num4_235_hall_new.getText().toString();
        String num3 = holder.tv_num3_235_hall_new.getText().toString();
        String num2 = holder.tv_num2_235_hall_new.getText().toString();
        String num1 = holder.tv_num1_235_hall_new.getText().toString();
        // The five shown digits are joined in order num1 to num5 with "|", so 1, 2, 3, 4, 5
        // becomes "1|2|3|4|5".
        trxid=""+ num1+"|"+num2+"|"+num3+"|"+num4+"|"+num5;

        // Sent with "5D+", "p" and "1", unlike the "2D", "q" and "0" of getBSOEData.
        list.add(new OrdersSubmitBean("ALL","5D+","p",trxid,amount+"","1"));
        return list;
    }

    private void bet235(MyHolder_Fast_bet holder, ArrayList<OrdersSubmitBean> list, final int flag_order_type){
        // One Gson is created lazily and reused for every submission.
        if (gson == null)
            gson = new Gson();

        String data = gson.toJson(list);
        // The loading dialog is closed in both onResponse and onFailure, so each outcome hides it.
        LoadingDialog.showLoadingDialog(mContext);
        // Posts with fixed "2" and "1.3", the app language, the current token, the quick-bet issue
        // from the last bind and the order list as JSON.
        RetrofitCreateHelper.createApi(Pay235Order_Home.class).commit("2","1.3", Constants.APPLanguage,
                SaveUserInfo.getUserToken(mContext), issue_fast_play,data).enqueue(
                new Callback<GetPhoneCodeBean>() {
                    @Override
                    public void onResponse(Call<GetPhoneCodeBean> call, Response<GetPhoneCodeBean> response) {
                        LoadingDialog.dissmissLoadingDialog();
                        if (response.body() == null) {
                            ToastUtils.showRequestFailToast(mContext);
                            return;
                        }
                        // "_0000" is success, "_3003" starts auto-login with the server message,
                        // "_3004" shows the message and opens the top-up page, and any other code
                        // just shows the message.
                        if (response.body().getCode().equals("_0000")) {
                            ToastUtils.centerToastShort(mContext,mContext.getResources().getString(R.string.tv_successful_integral_mall));
                            if (flag_order_type == 0)
                                shakeNumber();
                        }else if (response.body().getCode().equals("_3003")){
                            AutoLogin.login(mContext,response.body().getCode(),response.body().getMessage(),null,true);
                        }else if (response.body().getCode().equals("_3004")){
                            ToastUtils.centerToastShort(mContext,response.body().getMessage());
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            // The top-up URL is built from the base URL with the app language and
                            // the user token as query parameters.
                            intent.putExtra(WebViewActivity.PARAME_URL,
                                    Constants.getBaseUrl() + "/frontend/topup/index?lang=" + Constants.APPLanguage + "&token=" + SaveUserInfo.getUserToken(mContext));
                            mContext.startActivity(intent);
                        }else{
                            ToastUtils.centerToastShort(mContext,response.body().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetPhoneCodeBean> call, Throwable t) {
                        LoadingDialog.dissmissLoadingDialog();
                        ToastUtils.showRequestFailToast(mContext);
                    }
                }
        );
    }

    /**
     * Each amount view opens the popup with its own list, current index and flag; the chosen value
     * then comes back through the static item listener set below.
     */
    private void dealAmountSelectEvent(MyHolder_Fast_bet holder){
        holder.tv_amount_235_hall_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowSelectAmountPopupWin.showPopupWin(mContext, view_top_of_window,
                        betMoneyConfigBean.getQ_all(),
                        currentSelectAmount_all, null, 0, holder.tv_amount_235_hall_new, flag_shake);
            }
        });

        holder.tv_amount_big_small_lv_fast_bet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowSelectAmountPopupWin.showPopupWin(mContext, view_top_of_window,
                        betMoneyConfigBean.getQ_bs(),
                        currentSelectAmount_bs, null, 0, holder.tv_amount_big_small_lv_fast_bet, flag_big_small);
            }
        });

        holder.tv_amount_odd_even_lv_fast_bet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowSelectAmountPopupWin.showPopupWin(mContext, view_top_of_window,
                        betMoneyConfigBean.getQ_oe(),
                        currentSelectAmount_oe, null, 0, holder.tv_amount_odd_even_lv_fast_bet, flag_odd_even);
            }
        });


        // Like the confirm listener, this is one static slot, replaced on each quick-bet bind and
        // acting on the latest holder.
        ShowSelectAmountPopupWin.setOnItemClickLitener(new ShowSelectAmountPopupWin.OnItemClickLitener() {
            @Override
            public void onItemClick(int flag, int position, String amount) {
                if (flag == flag_shake) {
                    holder.tv_amount_235_hall_new.setText(Util.qianweifenge(amount));
                    currentSelectAmount_all = position;
                    // Only the full-bet amount updates the win-up-to text; the big/small and
                    // odd/even amounts have no such figure here.
                    calculate235WinUpTo(holder.tv_win_up_to_235_hall_new, amount.replace(",", ""));
                } else if (flag == flag_big_small) {
                    holder.tv_amount_big_small_lv_fast_bet.setText(Util.qianweifenge(amount));
                    currentSelectAmount_bs = position;
                } else if (flag == flag_odd_even) {
                    holder.tv_amount_odd_even_lv_fast_bet.setText(Util.qianweifenge(amount));
                    currentSelectAmount_oe = position;
                }
            }
        });


    }

    /**
     * Each part is amount / 12 * 4 * odds. With 12000 and the defaults 90, 800 and 60000, the base
     * is 4000, giving 360000 + 3200000 + 240000000 = 243560000. Unparsable text gives 0.
     */
    private void calculate235WinUpTo(TextView tv, String amount) {
        double d_amount = 0;
        try {
            d_amount = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        double winUpTo_2d = d_amount / 12 * 4 * 1 * odds_2d;
        double winUpTo_3d = d_amount / 12 * 4 * 1 * odds_3d;
        double winUpTo_5d = d_amount / 12 * 4 * 1 * odds_5d;
        double winUpTo = winUpTo_2d + winUpTo_3d + winUpTo_5d;
        tv.setText(mContext.getResources().getString(R.string.tv_khr_bet) + " " + Util.qianweifenge("" + winUpTo));
    }

    /**
     * Each stored odds string that fails to parse leaves that default in place; the three are
     * independent.
     */
    private void getOdds() {
        String odd_2d_str = SaveAppConfigureInfo.getConfigureInfo_odd_2d(mContext);
        try {
            odds_2d = Double.parseDouble(odd_2d_str.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        String odd_3d_str = SaveAppConfigureInfo.getConfigureInfo_odd_3d(mContext);
        try {
            odds_3d = Double.parseDouble(odd_3d_str.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        String odd_5d_str = SaveAppConfigureInfo.getConfigureInfo_odd_5d(mContext);
        try {
            odds_5d = Double.parseDouble(odd_5d_str.trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理快捷投注中的大小单双处理
     */
    private void dealBSOEClickEvent(final MyHolder_Fast_bet holder) {

        //隐藏文本内容
        if (SaveLanguageInfo.getLanguage(mContext) != 3) {
            holder.tv_big_word_lv_fast_bet.setVisibility(View.INVISIBLE);
            holder.tv_small_word_lv_fast_bet.setVisibility(View.INVISIBLE);
            holder.tv_odd_word_lv_fast_bet.setVisibility(View.INVISIBLE);
            holder.tv_even_word_lv_fast_bet.setVisibility(View.INVISIBLE);
        }

        //1、处理大小事件
        holder.tv_big_lv_fast_bet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping an unselected side selects it and clears the other side of the pair;
                // tapping a selected side clears it. The same rule holds in all four handlers.
                if (flag_big == 0) {
                    flag_big = 1;

                    //将小设为0
                    if (flag_small == 1) {
                        flag_small = 0;
                        // The other side's look is updated only when it was actually selected, so
                        // a pair never shows both sides filled.
                        setBSOEStatus(flag_small, holder.tv_small_lv_fast_bet);
                    }

                } else {
                    flag_big = 0;
                }
                setBSOEStatus(flag_big, holder.tv_big_lv_fast_bet);
            }
        });

        holder.tv_small_lv_fast_bet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag_small == 0) {
                    flag_small = 1;
                    //将大设为0
                    if (flag_big == 1) {
                        flag_big = 0;
                        setBSOEStatus(flag_big, holder.tv_big_lv_fast_bet);
                    }
                } else {
                    flag_small = 0;
                }
                setBSOEStatus(flag_small, holder.tv_small_lv_fast_bet);
            }
        });


        //2、处理单双事件
        holder.tv_odd_lv_fast_bet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag_odd == 0) {
                    flag_odd = 1;

                    //将双设为0
                    if (flag_even == 1) {
                        flag_even = 0;
                        setBSOEStatus(flag_even, holder.tv_even_lv_fast_bet);
                    }

                } else {
                    flag_odd = 0;
                }
                setBSOEStatus(flag_odd, holder.tv_odd_lv_fast_bet);
            }
        });

        holder.tv_even_lv_fast_bet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag_even == 0) {
                    flag_even = 1;
                    //将单设为0
                    if (flag_odd == 1) {
                        flag_odd = 0;
                        setBSOEStatus(flag_odd, holder.tv_odd_lv_fast_bet);
                    }
                } else {
                    flag_even = 0;
                }
                setBSOEStatus(flag_even, holder.tv_even_lv_fast_bet);
            }
        });


    }

    /**
     * A flag of 1 shows the filled style with white text; any other value shows the outline style.
     */
    private void setBSOEStatus(int flag, TextView tv) {
        if (flag == 1){
            tv.setBackgroundResource(R.drawable.shape_abcd_full_yellow);
            tv.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }
        else{
            tv.setBackgroundResource(R.drawable.shape_abcd_yellow);
            tv.setTextColor(mContext.getResources().getColor(R.color.colorYellow_abcd_frame));
        }
    }

    /**
     * Set in onCreateViewHolder and read only by shakeNumber.
     */
    MyHolder_Fast_bet holder_fast_bet;

    /**
     * 进行号码旋转的摇摆动画
     */
    public void shakeNumber() {
        // Does nothing until a quick-bet row has been created. It runs from the shake button and
        // after a successful full bet.
        if (holder_fast_bet == null)
            return;

        rotateAnim(holder_fast_bet.tv_bg_num1_235_hall_new, holder_fast_bet.tv_num1_235_hall_new);
        rotateAnim(holder_fast_bet.tv_bg_num2_235_hall_new, holder_fast_bet.tv_num2_235_hall_new);
        rotateAnim(holder_fast_bet.tv_bg_num3_235_hall_new, holder_fast_bet.tv_num3_235_hall_new);
        rotateAnim(holder_fast_bet.tv_bg_num4_235_hall_new, holder_fast_bet.tv_num4_235_hall_new);
        rotateAnim(holder_fast_bet.tv_bg_num5_235_hall_new, holder_fast_bet.tv_num5_235_hall_new);
    }

    /**
     * Turns the background view 360 degrees around its centre for 500 ms and plays it once more
     * (repeat count 1), so about 1000 ms in all. When it ends, the paired text view gets a new
     * digit from 0 to 9.
     */
    public void rotateAnim(View view, final TextView textView) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // With fill-after off, the view returns to its starting angle when the animation ends.
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotateAnimation);
        // One Random is created lazily and shared by all five digits.
        if (random == null)
            random = new Random();
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                int nextInt = random.nextInt(10);
                // Runs once per animation, after the repeat, so each digit changes once per shake.
                textView.setText(nextInt + "");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }



    @Override
    public int getItemCount() {
        // A null data list counts as empty.
        return datas == null ? 0 : datas.size();
    }


    public interface OnItemClickLitener {
        void onItemClick(String bean);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * 已开奖
     */
    class MyViewHolder_result extends RecyclerView.ViewHolder {
        /**
         * Looks up the same ids as the open-issue holder, but onBindViewHolder uses only the time,
         * issue and result views for drawn rows.
         */
        TextView tv_session_hall_session_lv, tv_open_time_hour_hall_session_lv, tv_open_time_minute_hall_session_lv, tv_timeleft_hall_session_lv,tv_play_hall_hall_session_lv, tv_a1_hall_session_lv, tv_b2_hall_session_lv, tv_c3_hall_session_lv, tv_d4_hall_session_lv, tv_separate_time_hall_session_lv;
        LinearLayout root_hall_session_lv, linear_unopen_hall_session_lv, linear_open_hall_session_lv;

        public MyViewHolder_result(View itemView) {
            super(itemView);
            root_hall_session_lv = itemView.findViewById(R.id.root_hall_session_lv);
            linear_unopen_hall_session_lv = itemView.findViewById(R.id.linear_unopen_hall_session_lv);
            linear_open_hall_session_lv = itemView.findViewById(R.id.linear_open_hall_session_lv);
            tv_session_hall_session_lv = itemView.findViewById(R.id.tv_session_hall_session_lv);
            tv_open_time_hour_hall_session_lv = itemView.findViewById(R.id.tv_open_time_hour_hall_session_lv);
            tv_open_time_minute_hall_session_lv = itemView.findViewById(R.id.tv_open_time_minute_hall_session_lv);
            tv_timeleft_hall_session_lv = itemView.findViewById(R.id.tv_timeleft_hall_session_lv);
            tv_play_hall_hall_session_lv = itemView.findViewById(R.id.tv_play_hall_hall_session_lv);
            tv_a1_hall_session_lv = itemView.findViewById(R.id.tv_a1_hall_session_lv);
            tv_b2_hall_session_lv = itemView.findViewById(R.id.tv_b2_hall_session_lv);
            tv_c3_hall_session_lv = itemView.findViewById(R.id.tv_c3_hall_session_lv);
            tv_d4_hall_session_lv = itemView.findViewById(R.id.tv_d4_hall_session_lv);
            tv_separate_time_hall_session_lv = itemView.findViewById(R.id.tv_separate_time_hall_session_lv);
        }
    }

    /**
     * 未开奖
     */
    class MyViewHolder_play extends RecyclerView.ViewHolder {
        TextView tv_session_hall_session_lv, tv_open_time_hour_hall_session_lv, tv_open_time_minute_hall_session_lv, tv_timeleft_hall_session_lv,tv_play_hall_hall_session_lv, tv_a1_hall_session_lv, tv_b2_hall_session_lv, tv_c3_hall_session_lv, tv_d4_hall_session_lv, tv_separate_time_hall_session_lv;
        LinearLayout linear_unopen_hall_session_lv, linear_open_hall_session_lv;
        RelativeLayout root_hall_session_lv;
        ImageView iv_arrow_hall_session_lv;

        public MyViewHolder_play(View itemView) {
            super(itemView);
            root_hall_session_lv = itemView.findViewById(R.id.root_hall_session_lv);
            linear_unopen_hall_session_lv = itemView.findViewById(R.id.linear_unopen_hall_session_lv);
            linear_open_hall_session_lv = itemView.findViewById(R.id.linear_open_hall_session_lv);
            tv_session_hall_session_lv = itemView.findViewById(R.id.tv_session_hall_session_lv);
            tv_open_time_hour_hall_session_lv = itemView.findViewById(R.id.tv_open_time_hour_hall_session_lv);
            tv_open_time_minute_hall_session_lv = itemView.findViewById(R.id.tv_open_time_minute_hall_session_lv);
            tv_timeleft_hall_session_lv = itemView.findViewById(R.id.tv_timeleft_hall_session_lv);
            tv_play_hall_hall_session_lv = itemView.findViewById(R.id.tv_play_hall_hall_session_lv);
            tv_a1_hall_session_lv = itemView.findViewById(R.id.tv_a1_hall_session_lv);
            tv_b2_hall_session_lv = itemView.findViewById(R.id.tv_b2_hall_session_lv);
            tv_c3_hall_session_lv = itemView.findViewById(R.id.tv_c3_hall_session_lv);
            tv_d4_hall_session_lv = itemView.findViewById(R.id.tv_d4_hall_session_lv);
            tv_separate_time_hall_session_lv = itemView.findViewById(R.id.tv_separate_time_hall_session_lv);
            iv_arrow_hall_session_lv = itemView.findViewById(R.id.iv_arrow_hall_session_lv);
            // Sets the open-issue row height once, at creation, to 12% of the screen height. Drawn
            // rows set theirs on each bind instead.
            root_hall_session_lv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext) * 12 / 100));
        }
    }

    /**
     * 快捷投注
     */
    class MyHolder_Fast_bet extends RecyclerView.ViewHolder{
        /**
         * References to every view the quick-bet handlers use: the two side bets, the full
         * five-digit bet, the shake button and the rotating digit backgrounds.
         */
        TextView tv_bet_odd_even_lv_fast_bet;
        TextView tv_amount_odd_even_lv_fast_bet;
        TextView tv_even_word_lv_fast_bet;
        TextView tv_odd_word_lv_fast_bet;
        TextView tv_even_lv_fast_bet;
        TextView tv_odd_lv_fast_bet;
        TextView tv_bet_big_small_lv_fast_bet;
        TextView tv_amount_big_small_lv_fast_bet;
        TextView tv_small_word_lv_fast_bet;
        TextView tv_big_word_lv_fast_bet;
        TextView tv_small_lv_fast_bet;
        TextView tv_big_lv_fast_bet;
        TextView tv_play_235_hall_new;
        TextView tv_amount_235_hall_new;
        TextView tv_win_up_to_235_hall_new;
        TextView tv_shake_235_hall_new;
        TextView tv_num5_235_hall_new;
        TextView tv_num4_235_hall_new;
        TextView tv_num3_235_hall_new;
        TextView tv_num2_235_hall_new;
        TextView tv_num1_235_hall_new;
        TextView tv_bg_num5_235_hall_new;
        TextView tv_bg_num4_235_hall_new;
        TextView tv_bg_num3_235_hall_new;
        TextView tv_bg_num2_235_hall_new;
        TextView tv_bg_num1_235_hall_new;

        public MyHolder_Fast_bet(View itemView) {
            super(itemView);
            tv_bet_odd_even_lv_fast_bet = itemView.findViewById(R.id.tv_bet_odd_even_lv_fast_bet);
            tv_amount_odd_even_lv_fast_bet = itemView.findViewById(R.id.tv_amount_odd_even_lv_fast_bet);
            tv_amount_odd_even_lv_fast_bet = itemView.findViewById(R.id.tv_amount_odd_even_lv_fast_bet);
            tv_even_word_lv_fast_bet = itemView.findViewById(R.id.tv_even_word_lv_fast_bet);
            tv_odd_word_lv_fast_bet = itemView.findViewById(R.id.tv_odd_word_lv_fast_bet);
            tv_even_lv_fast_bet = itemView.findViewById(R.id.tv_even_lv_fast_bet);
            tv_odd_lv_fast_bet = itemView.findViewById(R.id.tv_odd_lv_fast_bet);
            tv_bet_big_small_lv_fast_bet = itemView.findViewById(R.id.tv_bet_big_small_lv_fast_bet);
            tv_amount_big_small_lv_fast_bet = itemView.findViewById(R.id.tv_amount_big_small_lv_fast_bet);
            tv_small_word_lv_fast_bet = itemView.findViewById(R.id.tv_small_word_lv_fast_bet);
            tv_big_word_lv_fast_bet = itemView.findViewById(R.id.tv_big_word_lv_fast_bet);
            tv_small_lv_fast_bet = itemView.findViewById(R.id.tv_small_lv_fast_bet);
            tv_big_lv_fast_bet = itemView.findViewById(R.id.tv_big_lv_fast_bet);
            tv_play_235_hall_new = itemView.findViewById(R.id.tv_play_235_hall_new);
            tv_amount_235_hall_new = itemView.findViewById(R.id.tv_amount_235_hall_new);
            tv_win_up_to_235_hall_new = itemView.findViewById(R.id.tv_win_up_to_235_hall_new);
            tv_shake_235_hall_new = itemView.findViewById(R.id.tv_shake_235_hall_new);

            tv_num5_235_hall_new = itemView.findViewById(R.id.tv_num5_235_hall_new);
            tv_num4_235_hall_new = itemView.findViewById(R.id.tv_num4_235_hall_new);
            tv_num3_235_hall_new = itemView.findViewById(R.id.tv_num3_235_hall_new);
            tv_num2_235_hall_new = itemView.findViewById(R.id.tv_num2_235_hall_new);
            tv_num1_235_hall_new = itemView.findViewById(R.id.tv_num1_235_hall_new);
            tv_bg_num5_235_hall_new = itemView.findViewById(R.id.tv_bg_num5_235_hall_new);
            tv_bg_num4_235_hall_new = itemView.findViewById(R.id.tv_bg_num4_235_hall_new);
            tv_bg_num3_235_hall_new = itemView.findViewById(R.id.tv_bg_num3_235_hall_new);
            tv_bg_num2_235_hall_new = itemView.findViewById(R.id.tv_bg_num2_235_hall_new);
            tv_bg_num1_235_hall_new = itemView.findViewById(R.id.tv_bg_num1_235_hall_new);
        }
    }


}
