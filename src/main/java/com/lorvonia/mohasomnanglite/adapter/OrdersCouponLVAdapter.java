/*
 * Binds coupon entries into RecyclerView rows and draws each one as a cash coupon (type "4") or a
 * regular coupon, and as unused or used according to flag_used. onBindViewHolder first resets the
 * row margins and the right-hand button. It then picks a branch: the cash branch fills the amount
 * and expiry, and the regular branch fills play type, discount text, use count and expiry. Some
 * texts get trailing spaces until they are at least as long as the neighbouring texts. Taps on the
 * right-hand button go to the OnItemClickLitener set through setOnItemClickLitener, with the
 * position read when the tap happens.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetActiveCouponBean;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

public class OrdersCouponLVAdapter extends RecyclerView.Adapter<OrdersCouponLVAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    private Resources resources;
    private ArrayList<GetActiveCouponBean.DataBean.CouponBean> datas;

    /**
     * The inflater and Resources are taken from the context once so each bind reuses them; the
     * list is held by reference.
     */
    public OrdersCouponLVAdapter(Context context, ArrayList<GetActiveCouponBean.DataBean.CouponBean> lst){
        mContext = context;
        datas = lst;
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup i, int i1) {
        MyViewHolder holder = new MyViewHolder(inflater.inflate(R.layout.layout_item_content_lv_level_center,i,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Every bind gives the row root new full-width, wrap-content params with 5dp top and
        // bottom margins, replacing whatever params the recycled view had.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int topMargin = Util.dp2px(mContext,5f);
        int bottomMargin = Util.dp2px(mContext,5f);
        params.setMargins(0,topMargin,0,bottomMargin);
        holder.root_item_content_lv_level_center.setLayoutParams(params);

        // The button handler is only attached when a listener is already set at bind time; rows
        // bound earlier get it on their next bind.
        if(mOnItemClickLitener != null){
            holder.tv_right_goto_up_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than at bind time, so the
                    // reported index follows the row after inserts or removals.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }

        // Each bind starts from the visible "receive" button; the used branches below hide it
        // again.
        holder.tv_right_goto_up_level.setVisibility(View.VISIBLE);
        holder.tv_right_goto_up_level.setText(mContext.getResources().getString(R.string.tv_receive_submit_orders));
        // The "already received" label is hidden for every coupon.
        holder.tv_right_has_got_level.setVisibility(View.GONE);

        GetActiveCouponBean.DataBean.CouponBean bean = datas.get(position);

        String type = bean.getType();

        // Prefixing with "" turns a null type into the text "null", so a missing type falls
        // through to the regular-coupon branch instead of throwing.
        if(("" + type).trim().equals("4")){
            // A flag_used of 0 gives the coloured cash background, no used overlay and white text;
            // any other value gives the gray background, the used overlay and gray text.
            if(bean.getFlag_used() == 0){
                //未使用
                holder.root_item_content_lv_level_center.setBackgroundResource(R.drawable.bg_item_coupon_cash);
                holder.rela_has_use_orders_coupon.setVisibility(View.GONE);
                holder.tv_right_goto_up_level.setVisibility(View.VISIBLE);
                holder.tv_word_value_level.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tv_word_validity_date_money_level.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tv_value_level.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tv_validity_date_money_level.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            }else{
                //不显示，用过
                holder.root_item_content_lv_level_center.setBackgroundResource(R.drawable.bg_item_coupon_gray);
                holder.rela_has_use_orders_coupon.setVisibility(View.VISIBLE);
                holder.tv_right_goto_up_level.setVisibility(View.GONE);
                holder.tv_validity_date_money_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
                holder.tv_value_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
                holder.tv_word_validity_date_money_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
                holder.tv_word_value_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
            }

            // Cash coupons show the money panel on the left and hide the regular panel; the
            // regular branch does the opposite.
            holder.rela_left_coupon_normal_level.setVisibility(View.GONE);
            holder.rela_left_coupon_money_level.setVisibility(View.VISIBLE);
            String s = resources.getString(R.string.tv_khr_bet)+" "+Util.qianweifenge(bean.getOff_rates().trim());
            int length = s.length();

            int expireLength = bean.getExpire().length();
            // Padding is only added when the expiry text is at least as long as the amount text:
            // an amount text of 10 characters and an expiry of 16 give space 6, so 8 spaces are
            // appended; a longer amount text gets none.
            int space = expireLength - length;
            String spaceStr = "";

            if(space >= 0){
                int i = 0;
                while(i<space+2){
                    spaceStr = spaceStr+" ";
                    i ++;
                }
            }

            holder.tv_validity_date_money_level.setText(bean.getExpire());
            // The amount string is built the same way as s above, then the padding is appended.
            holder.tv_value_level.setText(resources.getString(R.string.tv_khr_bet)+" "+Util.qianweifenge(bean.getOff_rates().trim())+spaceStr);

        }else{
            // Same used or unused choice as in the cash branch, but with the regular coupon
            // background and the eight regular-coupon text fields.
            if(bean.getFlag_used() == 0){
                //未使用
                holder.root_item_content_lv_level_center.setBackgroundResource(R.drawable.bg_item_coupon);
                holder.rela_has_use_orders_coupon.setVisibility(View.GONE);
                holder.tv_right_goto_up_level.setVisibility(View.VISIBLE);
                holder.tv_suit_play_method_level.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tv_favourable_content_level.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tv_use_time_level.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tv_validity_date_level.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tv_word_suit_play_method_level.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tv_word_favourable_content_level.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tv_word_use_time_level.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                holder.tv_word_validity_date_level.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            }else{
                //不显示，用过
                holder.root_item_content_lv_level_center.setBackgroundResource(R.drawable.bg_item_coupon_gray);
                holder.rela_has_use_orders_coupon.setVisibility(View.VISIBLE);
                holder.tv_right_goto_up_level.setVisibility(View.GONE);
                holder.tv_suit_play_method_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
                holder.tv_favourable_content_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
                holder.tv_use_time_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
                holder.tv_validity_date_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
                holder.tv_word_suit_play_method_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
                holder.tv_word_favourable_content_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
                holder.tv_word_use_time_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
                holder.tv_word_validity_date_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
            }

            holder.rela_left_coupon_normal_level.setVisibility(View.VISIBLE);
            holder.rela_left_coupon_money_level.setVisibility(View.GONE);

            // Values other than "1" to "5" clear the text.
            String playType = ""+bean.getPlay_type();

            // The play type also goes through "" first, so a null value becomes "null" and ends in
            // the empty-text case.
            if(playType.trim().equals("1")){
                //适用玩法
                holder.tv_suit_play_method_level.setText(resources.getString(R.string.tv_2d_daxiao_integral_mall));
            }else if(playType.trim().equals("2")){
                holder.tv_suit_play_method_level.setText(resources.getString(R.string.tv_2d_jiou_integral_mall));
            }else if(playType.trim().equals("3")){
                holder.tv_suit_play_method_level.setText(resources.getString(R.string.tv_3d_integral_mall));
            }else if(playType.trim().equals("4")){
                holder.tv_suit_play_method_level.setText(resources.getString(R.string.tv_5d_5dplus_integral_mall));
            }else if(playType.trim().equals("5")){
                holder.tv_suit_play_method_level.setText(resources.getString(R.string.tv_general_integral_mall));
            }else{
                holder.tv_suit_play_method_level.setText("");
            }

            // Type "1" shows the minimum spend followed by the amount taken off. Type "3" shows no
            // text.
            if(("" +type).trim().equals("1")){
                //优惠内容
                holder.tv_favourable_content_level.setText(resources.getString(R.string.tv_full_level)+Util.qianweifenge(bean.getMin_money())
                        +resources.getString(R.string.tv_decrease_level)+Util.qianweifenge(bean.getOff_rates()));
            }else if(("" +type).trim().equals("2")){
                // Off_rates is read as a fraction here: "0.5" parses to 0.5, times 100 gives 50,
                // and the rebate label is followed by "50%".
                String per = ""+bean.getOff_rates();
                float percent = 0;
                try{
                    percent = Float.parseFloat(per.trim())*100;

                }catch(NumberFormatException e){
                    // An unparsable rate is only logged, and percent stays 0, so the text shows
                    // "0%".
                    e.printStackTrace();
                }

                int expireLength = bean.getExpire().length();

                String s = resources.getString(R.string.tv_rebate_submit_orders)+(int)percent+"%";
                int indeedLength = s.length();

                // Reads the play-type text set earlier in this same bind, so this must stay after
                // the play-type block; 5 is added to that text's length.
                int strLenth = holder.tv_suit_play_method_level.getText().toString().length()+5;

                // indeedLength ends as the largest of the rebate text length, the expiry length
                // and the play-type length plus 5, so blank is never negative.
                if(indeedLength < expireLength){
                    indeedLength = expireLength;
                }

                if(strLenth > indeedLength){
                    indeedLength = strLenth;
                }

                String spaceStr = "";

                int blank = indeedLength-s.length();

                if(blank >= 0){
                    int i = 0;
                    // Appends blank plus 4 spaces: a rebate text of 12 characters, an expiry of 10
                    // and a play-type text of 9 (14 after adding 5) give indeedLength 14, blank 2
                    // and 6 spaces after the percent.
                    while(i<blank+4){
                        spaceStr = spaceStr+" ";
                        i ++;
                    }
                }

                holder.tv_favourable_content_level.setText(resources.getString(R.string.tv_rebate_submit_orders)+(int)percent+"%"+spaceStr);

            }else if(("" +type).trim().equals("3")){
                holder.tv_favourable_content_level.setText("");
            }

            String times = ""+bean.getTimes();

            // A times value of -1 shows the "many times" string; any other value, including "null"
            // for a missing count, is shown as raw text.
            if(times.trim().equals("-1")){
                holder.tv_use_time_level.setText(resources.getString(R.string.tv_many_times_level));
            }else{
                holder.tv_use_time_level.setText(times);
            }

            // Regular coupons show the expiry text as it arrives, with no reformatting.
            holder.tv_validity_date_level.setText(bean.getExpire());
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return datas == null ? 0 : datas.size();
    }

    /**
     * 创建ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        /**
         * Root view whose background and margins each bind sets.
         */
        RelativeLayout root_item_content_lv_level_center;

        //使用状态
        FrameLayout rela_has_use_orders_coupon;

        RelativeLayout rela_left_coupon_money_level;//现金抵用价
        RelativeLayout rela_left_coupon_normal_level;//普通优惠券

        TextView tv_right_goto_up_level;
        TextView tv_right_has_got_level;//已领取

        public TextView tv_suit_play_method_level,tv_favourable_content_level,tv_use_time_level,tv_validity_date_level,tv_word_suit_play_method_level,
                tv_word_favourable_content_level,tv_word_use_time_level,tv_word_validity_date_level;

        public TextView tv_validity_date_money_level,tv_value_level,tv_word_value_level,tv_word_validity_date_money_level;

        MyViewHolder(View itemView){
            super(itemView);

            root_item_content_lv_level_center = itemView.findViewById(R.id.root_item_content_lv_level_center);
            rela_has_use_orders_coupon = itemView.findViewById(R.id.rela_has_use_orders_coupon);
            rela_left_coupon_money_level = itemView.findViewById(R.id.rela_left_coupon_money_level);
            rela_left_coupon_normal_level = itemView.findViewById(R.id.rela_left_coupon_normal_level);

            tv_suit_play_method_level = itemView.findViewById(R.id.tv_suit_play_method_level);
            tv_favourable_content_level = itemView.findViewById(R.id.tv_favourable_content_level);
            tv_use_time_level = itemView.findViewById(R.id.tv_use_time_level);
            tv_validity_date_level = itemView.findViewById(R.id.tv_validity_date_level);
            tv_word_suit_play_method_level = itemView.findViewById(R.id.tv_word_suit_play_method_level);
            tv_word_favourable_content_level = itemView.findViewById(R.id.tv_word_favourable_content_level);
            tv_word_use_time_level = itemView.findViewById(R.id.tv_word_use_time_level);
            tv_word_validity_date_level = itemView.findViewById(R.id.tv_word_validity_date_level);

            tv_right_goto_up_level = itemView.findViewById(R.id.tv_right_goto_up_level);
            tv_right_has_got_level = itemView.findViewById(R.id.tv_right_has_got_level);

            tv_validity_date_money_level = itemView.findViewById(R.id.tv_validity_date_money_level);//现金券
            tv_value_level = itemView.findViewById(R.id.tv_value_level);
            tv_word_value_level = itemView.findViewById(R.id.tv_word_value_level);
            tv_word_validity_date_money_level = itemView.findViewById(R.id.tv_word_validity_date_money_level);
        }
    }

    //条目点击事件的监听接口
    public interface OnItemClickLitener{
        /**
         * Receives the row's itemView and the layout position it has at tap time.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Null until setOnItemClickLitener is called; while it is null, binding attaches no button
     * handler.
     */
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * 设置条目点击事件
     * @param mOnItemClickLitener
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener){
        // Setting the listener does not refresh rows that are already bound.
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
