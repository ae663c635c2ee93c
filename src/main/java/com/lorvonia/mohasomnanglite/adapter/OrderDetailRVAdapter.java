/*
 * Supplies rows to an Android ListView for an order's detail, where each list element is either a
 * placed bet or a coupon applied to the order. getItemViewType splits rows by whether the element
 * carries a bet type. getView then inflates a different layout for each type and reuses a recycled
 * row only when it has the same type. Bet rows are filled by setContentLayout from the element's
 * own fields, and coupon rows by setCouponData from its nested coupon info, styled in gray. All
 * rows read the same list, context and Resources, which are held from the constructor.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.OrderDetail;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

/**
 * Adapter for a ListView-style host. View recycling relies on getViewTypeCount and getItemViewType
 * agreeing, so a row handed back as convertView was built from the same layout as the one now
 * requested.
 */
public class OrderDetailRVAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private Resources resources;
    /**
     * Row type for elements whose bet type is non-null. The framework uses row types as indexes
     * into its recycle bins, so this value must stay below getViewTypeCount.
     */
    private final int TYPE_BET_INFO = 0;
    /**
     * Row type for elements with a null bet type, which the code treats as a coupon entry.
     */
    private final int TYPE_COUPON = 1;

    /**
     * The constructor stores the caller's list reference, so the list is shared with the caller.
     * Changes the caller makes to it show up here once the host is told the data changed.
     */
    private ArrayList<OrderDetail.DataBean.OriginalInfoBean> datas;

    /**
     * Resolves the inflater and Resources once from the context, so getView and the two fill
     * methods need not look them up for each row. A null list is allowed and yields zero rows.
     */
    public OrderDetailRVAdapter(Context context,ArrayList<OrderDetail.DataBean.OriginalInfoBean> datas){
        this.mContext = context;
        this.datas = datas;
        inflater = LayoutInflater.from(mContext);
        resources = mContext.getResources();
    }

    /**
     * Must match the number of distinct values getItemViewType returns, which is two here. A
     * smaller value would let the framework hand a bet row to a coupon position, or fail on an
     * out-of-range type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * A null bet type alone decides the coupon layout. This also guarantees setContentLayout only
     * runs on elements with a non-null bet type, which it trims without a check.
     */
    @Override
    public int getItemViewType(int position) {
        if(datas.get(position).getBet_type() != null){
            return TYPE_BET_INFO;
        }else{
            return TYPE_COUPON;
        }
    }

    /**
     * Null-safe count. With zero rows the framework never calls getItemViewType or getView, so
     * their unguarded list access is not reached.
     */
    @Override
    public int getCount() {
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

    /**
     * One holder class serves both layouts. findViewById returns null for an id the inflated
     * layout lacks, so each branch of getView may only touch the fields its own layout provides.
     */
    class MyViewHolder{
        LinearLayout root_item_rv_shopcar;
        RelativeLayout rela_left_coupon_money_level;
        RelativeLayout rela_left_coupon_normal_level;
        RelativeLayout root_item_content_lv_level_center; //有的优惠券
        TextView tv_play_method_rv_shopcar;
        TextView tv_prize_a1_rv_shopcar;
        TextView tv_prize_b2_rv_shopcar;
        TextView tv_prize_c3_rv_shopcar;
        TextView tv_prize_d4_rv_shopcar;
        TextView tv_number_rv_shopcar;
        TextView tv_times_rv_shopcar;
        TextView tv_amount_rv_shopcar;
        TextView tv_totalmoney_rv_shopcar;
        TextView tv_delete_rv_shopcar;
        TextView tv_content_quick_2d_rv_shopcar;
        LinearLayout linear_win_lv_order_detail;
        TextView tv_win_rv_shopcar;
        TextView tv_word_khr_total_lv_order_detail;
        ImageView imgv_playmethod_shopcar;
        TextView tv_multiply_rv_order_detail;
        RelativeLayout secondroot_item_content_lv_level_center; //优惠券的
        FrameLayout rela_has_use_orders_coupon;
        TextView tv_suit_play_method_level;
        TextView tv_favourable_content_level;
        TextView tv_use_time_level;
        TextView tv_validity_date_level;
        TextView tv_word_suit_play_method_level;
        TextView tv_word_favourable_content_level;
        TextView tv_word_use_time_level;
        TextView tv_word_validity_date_level;
        TextView tv_right_goto_up_level;
        TextView tv_right_has_got_level;
        //KHR类型
        TextView tv_validity_date_money_level;
        TextView tv_value_level;
        TextView tv_word_value_level;
        TextView tv_word_validity_date_money_level;

        /**
         * Looks up every view once, at inflation time. getView stores the holder as the row's tag,
         * so recycled rows skip these lookups.
         */
        public MyViewHolder(View convertView) {
            root_item_rv_shopcar = (LinearLayout) convertView.findViewById(R.id.root_item_rv_shopcar);
            rela_left_coupon_money_level = (RelativeLayout) convertView.findViewById(R.id.rela_left_coupon_money_level);
            rela_left_coupon_normal_level = (RelativeLayout) convertView.findViewById(R.id.rela_left_coupon_normal_level);
            root_item_content_lv_level_center = (RelativeLayout) convertView.findViewById(R.id.root_item_content_lv_level_center);
            tv_play_method_rv_shopcar = (TextView) convertView.findViewById(R.id.tv_play_method_rv_shopcar);
            tv_prize_a1_rv_shopcar = (TextView) convertView.findViewById(R.id.tv_prize_a1_rv_shopcar);
            tv_prize_b2_rv_shopcar = (TextView) convertView.findViewById(R.id.tv_prize_b2_rv_shopcar);
            tv_prize_c3_rv_shopcar = (TextView) convertView.findViewById(R.id.tv_prize_c3_rv_shopcar);
            tv_prize_d4_rv_shopcar = (TextView) convertView.findViewById(R.id.tv_prize_d4_rv_shopcar);
            tv_number_rv_shopcar = (TextView) convertView.findViewById(R.id.tv_number_rv_shopcar);
            tv_times_rv_shopcar = (TextView) convertView.findViewById(R.id.tv_times_rv_shopcar);
            tv_amount_rv_shopcar = (TextView) convertView.findViewById(R.id.tv_amount_rv_shopcar);
            tv_totalmoney_rv_shopcar = (TextView) convertView.findViewById(R.id.tv_totalmoney_rv_shopcar);
            tv_delete_rv_shopcar = (TextView) convertView.findViewById(R.id.tv_delete_rv_shopcar);
            tv_content_quick_2d_rv_shopcar = (TextView) convertView.findViewById(R.id.tv_content_quick_2d_rv_shopcar);
            linear_win_lv_order_detail = (LinearLayout) convertView.findViewById(R.id.linear_win_lv_order_detail);
            tv_win_rv_shopcar = (TextView) convertView.findViewById(R.id.tv_win_rv_shopcar);
            tv_word_khr_total_lv_order_detail = (TextView) convertView.findViewById(R.id.tv_word_khr_total_lv_order_detail);
            imgv_playmethod_shopcar = (ImageView) convertView.findViewById(R.id.imgv_playmethod_shopcar);
            tv_multiply_rv_order_detail = (TextView) convertView.findViewById(R.id.tv_multiply_rv_order_detail);
            root_item_content_lv_level_center = (RelativeLayout) convertView.findViewById(R.id.root_item_content_lv_level_center);
            secondroot_item_content_lv_level_center = (RelativeLayout) convertView.findViewById(R.id.secondroot_item_content_lv_level_center);
            rela_has_use_orders_coupon = (FrameLayout) convertView.findViewById(R.id.rela_has_use_orders_coupon);
            tv_suit_play_method_level = (TextView) convertView.findViewById(R.id.tv_suit_play_method_level);
            tv_favourable_content_level = (TextView) convertView.findViewById(R.id.tv_favourable_content_level);
            tv_use_time_level = (TextView) convertView.findViewById(R.id.tv_use_time_level);
            tv_validity_date_level = (TextView) convertView.findViewById(R.id.tv_validity_date_level);
            tv_word_suit_play_method_level = (TextView) convertView.findViewById(R.id.tv_word_suit_play_method_level);
            tv_word_favourable_content_level = (TextView) convertView.findViewById(R.id.tv_word_favourable_content_level);
            tv_word_use_time_level = (TextView) convertView.findViewById(R.id.tv_word_use_time_level);
            tv_word_validity_date_level = (TextView) convertView.findViewById(R.id.tv_word_validity_date_level);
            tv_right_goto_up_level = (TextView) convertView.findViewById(R.id.tv_right_goto_up_level);
            tv_right_has_got_level = (TextView) convertView.findViewById(R.id.tv_right_has_got_level);
            tv_validity_date_money_level = (TextView) convertView.findViewById(R.id.tv_validity_date_money_level);
            tv_value_level = (TextView) convertView.findViewById(R.id.tv_value_level);
            tv_word_value_level = (TextView) convertView.findViewById(R.id.tv_word_value_level);
            tv_word_validity_date_money_level = (TextView) convertView.findViewById(R.id.tv_word_validity_date_money_level);
        }
    }

    /**
     * Branches on the row type and inflates the matching layout only when no recycled view is
     * given; otherwise the holder comes from the tag set at inflation. Inflating with a null
     * parent drops the layout root's params, so each path sets AbsListView.LayoutParams itself
     * before binding.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(getItemViewType(position) == TYPE_BET_INFO){
            MyViewHolder holder;
            if(convertView == null){
                convertView = inflater.inflate(R.layout.layout_item_lv_order_detail,null);
                holder = new MyViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (MyViewHolder) convertView.getTag();
            }
            // Bet rows set their own height and all their colors inside setContentLayout, so
            // nothing else is needed here.
            setContentLayout(holder,position);
        }else{
            MyViewHolder holder;
            if(convertView == null){
                convertView = inflater.inflate(R.layout.layout_item_content_lv_level_center,null);
                holder = new MyViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (MyViewHolder) convertView.getTag();
            }
            // Coupon rows are 16 percent of Util.getScreenHeight tall; for 1920 that is
            // 1920*16/100 = 307 px. Multiplying before dividing keeps integer arithmetic from
            // losing the value. The same order is used for the margins below: 3 percent of
            // Util.getScreenWidth on the sides and 1 percent top and bottom, so 1080 gives 32 and
            // 10 px.
            holder.root_item_content_lv_level_center.setLayoutParams(new AbsListView.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext)*16/100));
            holder.root_item_content_lv_level_center.setBackgroundColor(mContext.getResources().getColor(R.color.colorTransparent));
            //优惠券
            holder.secondroot_item_content_lv_level_center.setBackgroundResource(R.drawable.bg_item_coupon_gray);
            ((RelativeLayout.LayoutParams)holder.secondroot_item_content_lv_level_center.getLayoutParams()).setMargins(
                    Util.getScreenWidth(mContext)*3/100,
                    Util.getScreenWidth(mContext)*1/100,
                    Util.getScreenWidth(mContext)*3/100,
                    Util.getScreenWidth(mContext)*1/100);
            // Left padding is 11 dp converted through Util.dp2px; the other sides are zero.
            holder.secondroot_item_content_lv_level_center.setPadding(Util.dp2px(mContext,11),0,0,0);
            // These visibility and color settings run on every bind, not only at inflation, so a
            // recycled coupon row always gets the same gray style.
            holder.rela_has_use_orders_coupon.setVisibility(View.VISIBLE);
            holder.tv_right_goto_up_level.setVisibility(View.GONE);
            //优惠券分类
            holder.tv_suit_play_method_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
            holder.tv_favourable_content_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
            holder.tv_use_time_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
            holder.tv_validity_date_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
            holder.tv_word_suit_play_method_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
            holder.tv_word_favourable_content_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
            holder.tv_word_use_time_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
            holder.tv_word_validity_date_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));

            // Passes the nested coupon object, which setCouponData dereferences without a null
            // check, so each coupon element must carry coupon info.
            setCouponData(holder,datas.get(position).getCoupon_info());

        }

        return convertView;
    }

    /**
     * Fills the coupon card in one of two modes chosen by the coupon type. Type "4" shows the
     * money panel with value and expiry; any other type shows the normal panel with play method,
     * discount text, use count and expiry. Values are compared as trimmed strings after
     * concatenating with "", so a null field becomes "null" and matches no numbered case.
     */
    private void setCouponData(MyViewHolder holder,OrderDetail.DataBean.CouponInfoBean datas){
        String playmethod = datas.getPlay_type();
        // Play types "1" to "5" each select a string resource for the play-method label. Any other
        // value, including null, sets no text here.
        if((playmethod+"").trim().equals("1")){
            holder.tv_suit_play_method_level.setText(resources.getString(R.string.tv_2d_daxiao_integral_mall));
        }else if((playmethod+"").trim().equals("2")){
            holder.tv_suit_play_method_level.setText(resources.getString(R.string.tv_2d_jiou_integral_mall));
        }else if((playmethod+"").trim().equals("3")){
            holder.tv_suit_play_method_level.setText(resources.getString(R.string.tv_3d_integral_mall));
        }else if((playmethod+"").trim().equals("4")){
            holder.tv_suit_play_method_level.setText(resources.getString(R.string.tv_5d_5dplus_integral_mall));
        }else if((playmethod+"").trim().equals("5")){
            holder.tv_suit_play_method_level.setText(resources.getString(R.string.tv_general_integral_mall));
        }
        // A null type becomes "null" here, so it takes this normal-panel branch.
        if(!(datas.getType()+"").trim().equals("4")){ //!= 4
            holder.rela_left_coupon_normal_level.setVisibility(View.VISIBLE);
            holder.rela_left_coupon_money_level.setVisibility(View.GONE);
            // Type "1" builds a threshold text from the full-level label, the minimum amount, the
            // decrease label and the off amount. Both amounts pass through Util.qianweifenge.
            if((datas.getType()+"").trim().equals("1")){ //优惠
                holder.tv_favourable_content_level.setText(resources.getString(R.string.tv_full_level)+
                        Util.qianweifenge(datas.getMin_money())+
                        resources.getString(R.string.tv_decrease_level)+
                        Util.qianweifenge(datas.getOff_rates()));
            }else if((datas.getType()+"").trim().equals("2")){ //打折
                // Type "2" reads off_rates as a fraction and shows it as a whole percentage: "0.8"
                // gives 100*0.8 = 80, so the text ends in "80%". A value that fails to parse
                // leaves result at 0, so the text shows "0%".
                float result = 0;
                try{
                    result = 100 * Float.parseFloat((datas.getOff_rates()+"").trim());
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
                // The padding built below widens the discount text to the longest of three
                // lengths: the expiry string, the discount text itself, and the play-method text
                // plus 5.
                int lengthDate = datas.getExpire().length();
                int lengthType = (resources.getString(R.string.tv_rebate_submit_orders)+((int)result)+"%").length();
                int lengthPlayMethod = holder.tv_suit_play_method_level.getText().toString().length()+5;

                int replace_length = 0;
                String replace = "";
                // replace_length becomes the larger of the discount and expiry lengths, then the
                // play-method length replaces it if that is not smaller. The empty branch keeps
                // the current value.
                if(lengthType > lengthDate){
                    replace_length = lengthType;
                }else{
                    replace_length = lengthDate;
                }
                if(replace_length > lengthPlayMethod){

                }else{
                    replace_length = lengthPlayMethod;
                }
                // Pads with (longest - discount length + 4) spaces. Example: a discount text of 10
                // chars, an expiry of 10 and a play-method text of 8 (counted as 13) give 13-10+4
                // = 7 spaces. The longest is never shorter than the discount text, so this check
                // is always met.
                lengthType = replace_length - lengthType;
                if(lengthType>=0){
                    for(int i=0;i<lengthType+4;i++){
                        replace+=" ";
                    }
                }
                holder.tv_favourable_content_level.setText(resources.getString(R.string.tv_rebate_submit_orders)+((int)result)+"%"+replace);
            }else if((datas.getType()+"").trim().equals("3")){
                // Type "3" clears the discount text. Types other than "1", "2" and "3" set no
                // discount text in this branch.
                holder.tv_favourable_content_level.setText("");
            }
            //use_times
            String time = ""+datas.getTimes();
            // A times value of "-1" shows the many-times label instead of a number. The ""+ before
            // it turns any value, including null, into a string first.
            if(time.trim().equals("-1")){
                holder.tv_use_time_level.setText(resources.getString(R.string.tv_many_times_level));
            }else{
                holder.tv_use_time_level.setText(time);
            }
            holder.tv_validity_date_level.setText(datas.getExpire());
        }else if((datas.getType()+"").trim().equals("4")){ //== 4
            holder.tv_validity_date_money_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
            holder.tv_value_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
            holder.tv_word_validity_date_money_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
            holder.tv_word_value_level.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
            //模式切换
            holder.rela_left_coupon_normal_level.setVisibility(View.GONE);
            holder.rela_left_coupon_money_level.setVisibility(View.VISIBLE);
            //长度比较
            String replace = "";
            // The value text is the bet label, a space, and the trimmed off amount passed through
            // Util.qianweifenge. Its length is measured before padding is added.
            int lengthType = (resources.getString(R.string.tv_khr_bet)+" "+Util.qianweifenge(datas.getOff_rates().trim())).length();
            int lengthDate = datas.getExpire().length();
            // Pads the value with (expiry length - value length + 2) spaces; for example, an
            // expiry of 10 and a value of 8 give 4 spaces. When the value is longer than the
            // expiry, no padding is added.
            lengthDate = lengthDate - lengthType;
            if(lengthDate>=0){
                for(int i=0;i<lengthDate+2;i++){
                    replace += " ";
                }
            }
            holder.tv_validity_date_money_level.setText(datas.getExpire());
            holder.tv_value_level.setText(resources.getString(R.string.tv_khr_bet)+" "+Util.qianweifenge(datas.getOff_rates().trim())+replace);
        }
    }

    /**
     * Binds one bet row at a fixed height of 110 dp converted through Util.dp2px. Each view whose
     * visibility or color depends on the data is set in both outcomes, because a recycled row
     * keeps whatever an earlier position left on it.
     */
    public void setContentLayout(MyViewHolder holder, int position) {

        //根据数据显示不同样式
        holder.root_item_rv_shopcar.setLayoutParams(new AbsListView.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, Util.dp2px(mContext,110)));
        OrderDetail.DataBean.OriginalInfoBean data = datas.get(position);
        // Bet types "2D", "3D", "5D" and "5D+" each pick an icon; any other value sets no icon.
        // Matching is exact and case-sensitive after trimming, and the trimmed text is shown as
        // the play-method label.
        String des = data.getBet_type().trim();
        holder.tv_play_method_rv_shopcar.setText(des);
        if (des.equals("2D")) {
            holder.imgv_playmethod_shopcar.setImageResource(R.drawable.icon_logo_2d);
        } else if (des.equals("3D")) {
            holder.imgv_playmethod_shopcar.setImageResource(R.drawable.icon_logo_3d);
        } else if (des.equals("5D")) {
            holder.imgv_playmethod_shopcar.setImageResource(R.drawable.icon_logo_5d);
        } else if (des.equals("5D+")) {
            holder.imgv_playmethod_shopcar.setImageResource(R.drawable.icon_logo_5dplus);
        }

        // Each prize letter is tested with a case-sensitive contains. For example, "AC" shows the
        // A and C tags and hides B and D.
        if (data.getPrize().contains("A")) {
            holder.tv_prize_a1_rv_shopcar.setVisibility(View.VISIBLE);
        } else {
            holder.tv_prize_a1_rv_shopcar.setVisibility(View.GONE);
        }
        if (data.getPrize().contains("B")) {
            holder.tv_prize_b2_rv_shopcar.setVisibility(View.VISIBLE);
        } else {
            holder.tv_prize_b2_rv_shopcar.setVisibility(View.GONE);
        }
        if (data.getPrize().contains("C")) {
            holder.tv_prize_c3_rv_shopcar.setVisibility(View.VISIBLE);
        } else {
            holder.tv_prize_c3_rv_shopcar.setVisibility(View.GONE);
        }
        if (data.getPrize().contains("D")) {
            holder.tv_prize_d4_rv_shopcar.setVisibility(View.VISIBLE);
        } else {
            holder.tv_prize_d4_rv_shopcar.setVisibility(View.GONE);
        }
        // Checked last, so "ALL" forces all four tags on. Its own "A" would already have shown tag
        // A from the earlier test.
        if (data.getPrize().contains("ALL")) {
            holder.tv_prize_a1_rv_shopcar.setVisibility(View.VISIBLE);
            holder.tv_prize_b2_rv_shopcar.setVisibility(View.VISIBLE);
            holder.tv_prize_c3_rv_shopcar.setVisibility(View.VISIBLE);
            holder.tv_prize_d4_rv_shopcar.setVisibility(View.VISIBLE);
        }
        // The first matching keyword wins; a bet containing both "Small" and "-" shows the small
        // label. For the four keywords, and for any bet containing "-" (which is shown as stored),
        // the quick-bet text replaces the number view. Any other bet is shown in the number view.
        if (data.getBet().contains("Small")) {
            holder.tv_content_quick_2d_rv_shopcar.setVisibility(View.VISIBLE);
            holder.tv_content_quick_2d_rv_shopcar.setText(resources.getString(R.string.tv_small_bet));
            holder.tv_number_rv_shopcar.setVisibility(View.GONE);
        } else if (data.getBet().contains("Big")) {
            holder.tv_content_quick_2d_rv_shopcar.setVisibility(View.VISIBLE);
            holder.tv_content_quick_2d_rv_shopcar.setText(resources.getString(R.string.tv_big_bet));
            holder.tv_number_rv_shopcar.setVisibility(View.GONE);
        } else if (data.getBet().contains("Odd")) {
            holder.tv_content_quick_2d_rv_shopcar.setVisibility(View.VISIBLE);
            holder.tv_content_quick_2d_rv_shopcar.setText(resources.getString(R.string.tv_odd_bet));
            holder.tv_number_rv_shopcar.setVisibility(View.GONE);
        } else if (data.getBet().contains("Even")) {
            holder.tv_content_quick_2d_rv_shopcar.setVisibility(View.VISIBLE);
            holder.tv_content_quick_2d_rv_shopcar.setText(resources.getString(R.string.tv_even_bet));
            holder.tv_number_rv_shopcar.setVisibility(View.GONE);
        } else if (data.getBet().contains("-")) {
            holder.tv_content_quick_2d_rv_shopcar.setVisibility(View.VISIBLE);
            holder.tv_content_quick_2d_rv_shopcar.setText(data.getBet());
            holder.tv_number_rv_shopcar.setVisibility(View.GONE);
        } else {
            holder.tv_content_quick_2d_rv_shopcar.setVisibility(View.GONE);
            holder.tv_number_rv_shopcar.setVisibility(View.VISIBLE);
            holder.tv_number_rv_shopcar.setText(data.getBet());
        }

        //判断如果中奖
        if (data.getPay_out() != null && !data.getPay_out().trim().equals("0")) {
            holder.linear_win_lv_order_detail.setVisibility(View.VISIBLE);
            holder.tv_win_rv_shopcar.setText(Util.qianweifenge(data.getPay_out().trim()));
            //文字颜色变红
            holder.tv_play_method_rv_shopcar.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            holder.tv_times_rv_shopcar.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            holder.tv_amount_rv_shopcar.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            holder.tv_multiply_rv_order_detail.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            holder.tv_totalmoney_rv_shopcar.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            holder.tv_win_rv_shopcar.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            holder.tv_number_rv_shopcar.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            holder.tv_content_quick_2d_rv_shopcar.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            holder.tv_word_khr_total_lv_order_detail.setTextColor(mContext.getResources().getColor(R.color.colorRed));
        } else { //未中奖，前景是黑色
            // The non-winning branch resets each color explicitly, so a recycled row that was red
            // does not stay red.
            holder.linear_win_lv_order_detail.setVisibility(View.GONE);
            //文字颜色为默认颜色
            holder.tv_play_method_rv_shopcar.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            holder.tv_times_rv_shopcar.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
            holder.tv_amount_rv_shopcar.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
            holder.tv_multiply_rv_order_detail.setTextColor(mContext.getResources().getColor(R.color.colorGray_7e));
            holder.tv_totalmoney_rv_shopcar.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            holder.tv_win_rv_shopcar.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            holder.tv_number_rv_shopcar.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            holder.tv_content_quick_2d_rv_shopcar.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            holder.tv_word_khr_total_lv_order_detail.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
        }

        //set Times
        holder.tv_times_rv_shopcar.setText(Util.qianweifenge_origin(data.getTimes()));
        holder.tv_amount_rv_shopcar.setText(Util.qianweifenge_origin(data.getAmount()));

        //set TotalMoney
        holder.tv_totalmoney_rv_shopcar.setText(Util.qianweifenge_origin(data.getBet_amount().trim()));
    }


}
