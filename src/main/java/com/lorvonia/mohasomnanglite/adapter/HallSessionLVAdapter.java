/*
 * Feeds a ListView of lottery issues, using one of two row layouts: the normal one for issues not
 * yet drawn, and the big one for issues whose lottery_data has a non-null A1. getView inflates a
 * row or reuses a recycled one, keeping its views in a ViewHolder stored as the row's tag, then
 * hands off to setContentLayout. setContentLayout fills in the issue, the draw hour and minute,
 * and then either the drawn numbers or a countdown to the stop time. Tapping the play button on a
 * row that is not closed sends the caller's Handler a Message with what 0 and the row position in
 * a Bundle. One asset Typeface, loaded in the constructor, is shared by every row's time views.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.IssueBean;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.List;

public class HallSessionLVAdapter extends BaseAdapter {

    /**
     * Used for the screen height in row sizing and for reading colour resources.
     */
    private Activity mContext;
    private List<IssueBean> datas;
    /**
     * Supplied by the caller; it receives the play-button messages built in setContentLayout.
     */
    private Handler handler;
    private LayoutInflater inflater;
    /**
     * Created once per adapter, so binding a row never reloads the font asset.
     */
    private Typeface typeface;

    public HallSessionLVAdapter(Activity context, Handler handler, List<IssueBean> datas) {
        mContext = context;
        this.handler = handler;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/robotnumber.ttf");
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two row types, 0 and 1, which is the range getItemViewType returns. Because of this the
        // ListView only passes back a convertView of the same type, so the tag cast in getView
        // always finds a holder built for the matching layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        IssueBean bean = datas.get(position);
        // Type 0 means not drawn and 1 means drawn. getView and setContentLayout run the same null
        // test, so all three must be changed together.
        return (bean.getLottery_data() == null || bean.getLottery_data().getA1() == null) ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Both branches below bind the same holder fields. Each layout must therefore contain
        // every id, or findViewById returns null and setContentLayout throws when it uses that
        // view.
        ViewHolder holder = null;
        //未开奖的期数使用普通布局，已开奖的期数使用大布局
        if (datas.get(position).getLottery_data() == null || datas.get(position).getLottery_data().getA1() == null) {
            //代表之前没有创建过
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating with a null parent drops the root's XML layout params;
                // setContentLayout sets the row height itself afterwards.
                convertView = inflater.inflate(R.layout.layout_hallsession_lv, null);
                holder.root_hall_session_lv = (LinearLayout) convertView.findViewById(R.id.root_hall_session_lv);
                holder.linear_unopen_hall_session_lv = (LinearLayout) convertView.findViewById(R.id.linear_unopen_hall_session_lv);
                holder.linear_open_hall_session_lv = (LinearLayout) convertView.findViewById(R.id.linear_open_hall_session_lv);
                holder.tv_session_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_session_hall_session_lv);
                holder.tv_open_time_hour_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_open_time_hour_hall_session_lv);
                holder.tv_open_time_minute_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_open_time_minute_hall_session_lv);
                holder.tv_timeleft_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_timeleft_hall_session_lv);
                holder.tv_play_hall_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_play_hall_hall_session_lv);
                holder.tv_a1_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_a1_hall_session_lv);
                holder.tv_b2_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_b2_hall_session_lv);
                holder.tv_c3_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_c3_hall_session_lv);
                holder.tv_d4_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_d4_hall_session_lv);
                holder.tv_separate_time_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_separate_time_hall_session_lv);
                // Storing the holder in the tag lets a recycled row skip every findViewById call.
                convertView.setTag(holder);
            } else {
                //代表之前创建过->获取内部封装好的parentholder对象
                holder = (ViewHolder) convertView.getTag();
            }
        } else {
            //代表之前没有创建过
            if (convertView == null) {
                holder = new ViewHolder();
                // The drawn layout, with the same ids as the normal one.
                convertView = inflater.inflate(R.layout.layout_hallsession_lv_big, null);
                holder.root_hall_session_lv = (LinearLayout) convertView.findViewById(R.id.root_hall_session_lv);
                holder.linear_unopen_hall_session_lv = (LinearLayout) convertView.findViewById(R.id.linear_unopen_hall_session_lv);
                holder.linear_open_hall_session_lv = (LinearLayout) convertView.findViewById(R.id.linear_open_hall_session_lv);
                holder.tv_session_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_session_hall_session_lv);
                holder.tv_open_time_hour_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_open_time_hour_hall_session_lv);
                holder.tv_open_time_minute_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_open_time_minute_hall_session_lv);
                holder.tv_timeleft_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_timeleft_hall_session_lv);
                holder.tv_play_hall_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_play_hall_hall_session_lv);
                holder.tv_a1_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_a1_hall_session_lv);
                holder.tv_b2_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_b2_hall_session_lv);
                holder.tv_c3_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_c3_hall_session_lv);
                holder.tv_d4_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_d4_hall_session_lv);
                holder.tv_separate_time_hall_session_lv = (TextView) convertView.findViewById(R.id.tv_separate_time_hall_session_lv);
                convertView.setTag(holder);
            } else {
                //代表之前创建过->获取内部封装好的parentholder对象
                holder = (ViewHolder) convertView.getTag();
            }
        }

        // Runs for new and recycled rows alike, so it must overwrite every value a previous issue
        // may have left in these views.
        setContentLayout(holder, position, datas.get(position));
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout root_hall_session_lv, linear_unopen_hall_session_lv, linear_open_hall_session_lv;
        private TextView tv_session_hall_session_lv, tv_open_time_hour_hall_session_lv, tv_open_time_minute_hall_session_lv,
                tv_timeleft_hall_session_lv, tv_play_hall_hall_session_lv, tv_a1_hall_session_lv, tv_b2_hall_session_lv,
                tv_c3_hall_session_lv, tv_d4_hall_session_lv, tv_separate_time_hall_session_lv;


    }

    /**
     * Binds one issue to its row. The drawn or not-drawn choice sets the visibility of the two
     * inner blocks, and it also sets the isClose flag that the click listener captures at the end.
     */
    private void setContentLayout(ViewHolder holder, final int position, IssueBean bean) {
        //期数
        holder.tv_session_hall_session_lv.setText(bean.getIssue());

        //开奖时间（小时，分钟）
        holder.tv_open_time_hour_hall_session_lv.setTypeface(typeface);
        holder.tv_open_time_minute_hall_session_lv.setTypeface(typeface);
        holder.tv_separate_time_hall_session_lv.setTypeface(typeface);

        // The formatted time is split on ':' into index 0 for the hour and index 1 for the minute.
        // A string without a colon makes index 1 throw ArrayIndexOutOfBoundsException.
        holder.tv_open_time_hour_hall_session_lv.setText(Util.getFormatTime_HM(bean.getLottery_time()).split(":")[0]);
        holder.tv_open_time_minute_hall_session_lv.setText(Util.getFormatTime_HM(bean.getLottery_time()).split(":")[1]);
        //距离开奖的倒计时
        boolean isClose = false;
        if (bean.getLottery_data() != null && bean.getLottery_data().getA1() != null) {
            // Row height is 12% of the screen height, e.g. 2000 px gives 2000*12/100 = 240 px.
            // Multiplying before dividing matters, because 12/100 alone is 0 in integer math.
            holder.root_hall_session_lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext) * 12 / 100));
            //该期已经开奖
            holder.linear_unopen_hall_session_lv.setVisibility(View.GONE);
            holder.linear_open_hall_session_lv.setVisibility(View.VISIBLE);
            // Puts a space between the first four characters and leaves the rest as one piece,
            // e.g. "12345" becomes "1 2 3 4 5" and "123456" becomes "1 2 3 4 56". Each of A1 to D4
            // needs at least 4 characters, or substring throws. Only A1 is null-checked before
            // this line.
            holder.tv_a1_hall_session_lv.setText(bean.getLottery_data().getA1().substring(0, 1) + " " + bean.getLottery_data().getA1().substring(1, 2) + " " + bean.getLottery_data().getA1().substring(2, 3) + " " + bean.getLottery_data().getA1().substring(3, 4) + " " + bean.getLottery_data().getA1().substring(4));
            holder.tv_b2_hall_session_lv.setText(bean.getLottery_data().getB2().substring(0, 1) + " " + bean.getLottery_data().getB2().substring(1, 2) + " " + bean.getLottery_data().getB2().substring(2, 3) + " " + bean.getLottery_data().getB2().substring(3, 4) + " " + bean.getLottery_data().getB2().substring(4));
            holder.tv_c3_hall_session_lv.setText(bean.getLottery_data().getC3().substring(0, 1) + " " + bean.getLottery_data().getC3().substring(1, 2) + " " + bean.getLottery_data().getC3().substring(2, 3) + " " + bean.getLottery_data().getC3().substring(3, 4) + " " + bean.getLottery_data().getC3().substring(4));
            holder.tv_d4_hall_session_lv.setText(bean.getLottery_data().getD4().substring(0, 1) + " " + bean.getLottery_data().getD4().substring(1, 2) + " " + bean.getLottery_data().getD4().substring(2, 3) + " " + bean.getLottery_data().getD4().substring(3, 4) + " " + bean.getLottery_data().getD4().substring(4));
        } else {
            holder.root_hall_session_lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext) * 12 / 100));
            //该期还没有开奖
            holder.linear_unopen_hall_session_lv.setVisibility(View.VISIBLE);
            holder.linear_open_hall_session_lv.setVisibility(View.GONE);
            // Both start at 0, so a null stop_time gives diff = -nowTime, which counts as closed.
            // A stop_time that fails to parse leaves diff_time at 0, which also counts as closed.
            long temp = 0;
            long diff_time = 0;
            try {
                if (bean.getStop_time() != null)
                    temp = Long.parseLong(bean.getStop_time().trim());
                // The difference is treated as seconds, since it is multiplied by 1000 before
                // formatting. For example, stop 1000 and now 940 give 60, and 60000 is passed to
                // the formatter.
                diff_time = temp - bean.getNowTime();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (diff_time <= 0) {
                isClose = true;
            }
            // Computed in every case but only shown when the issue is still open.
            String format = Util.getFormatTime_HMs(diff_time * 1000);
            if (isClose) {
                //已经过了封盘时间
                holder.tv_play_hall_hall_session_lv.setBackgroundColor(mContext.getResources().getColor(R.color.colorSmallGray));
                // A closed issue shows a fixed zero countdown and a grey button instead of a
                // negative time.
                holder.tv_timeleft_hall_session_lv.setText("00:00:00");
            } else {
                //还没过封盘时间
                holder.tv_play_hall_hall_session_lv.setBackgroundResource(R.drawable.shape_quick_play_btn_full);
                holder.tv_timeleft_hall_session_lv.setText(format);
            }
            // Set only here because the countdown view is visible only in the not-drawn block.
            holder.tv_timeleft_hall_session_lv.setTypeface(typeface);
        }

        //立即下注
        final boolean finalIsClose = isClose;
        // Replaced on every bind, so a recycled row never keeps the position or closed state of
        // the issue it showed before.
        holder.tv_play_hall_hall_session_lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A closed issue ignores the tap.
                if (finalIsClose) {
                    //已经过了封盘时间
                } else {
                    //还没过封盘时间
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    message.obj = bundle;
                    message.what = 0;
                    handler.sendMessage(message);
                }

            }
        });
    }
}
