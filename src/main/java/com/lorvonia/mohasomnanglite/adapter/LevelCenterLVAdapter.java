/*
 * Lists level rewards as a mix of two row kinds in one ListView. A record whose level is non-null
 * becomes a heading row, and a record whose level is null becomes a coupon row. getItemViewType
 * picks the kind, and getView inflates and caches the matching layout only when no recycled view
 * of that kind is offered. setContentToLayout then writes every field for the row. Coupon rows
 * switch between a claimed look and a claimable look from flag_min_max, and a tap on the claim
 * button sends the row position to the listener registered through setOnItemButtonClickListener.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetLevelDatasBean;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

public class LevelCenterLVAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private Resources resources;
    /**
     * Headings and coupons share this one flat list and one record type; only the level field
     * tells them apart, and rows appear in list order.
     */
    private ArrayList<GetLevelDatasBean.DataBean.RewardBeanXX.MinBean.RewardBean> mDatas;
    /**
     * These values are also indexes into the range set by getViewTypeCount, so they have to stay 0
     * and 1.
     */
    private  final int TYPE_TITLE=0;
    private  final int TYPE_CONTENT=1;
    private onItemButtonClickListener mListener;
    public LevelCenterLVAdapter(Context mContext, ArrayList<GetLevelDatasBean.DataBean.RewardBeanXX.MinBean.RewardBean> datas) {
        this.mContext = mContext;
        this.mDatas=datas;
        inflater=LayoutInflater.from(mContext);
        this.resources=mContext.getResources();
    }

    @Override
    public int getViewTypeCount() {
        // Two recyclable kinds; ListView only hands back a convertView of the kind getItemViewType
        // reports, which is how the tag cast in getView meets a holder built for the same layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null level means a coupon row; any non-null level means a heading.
        GetLevelDatasBean.DataBean.RewardBeanXX.MinBean.RewardBean mData = mDatas.get(position);
        if(mData.getLevel()==null){
            return TYPE_CONTENT;
        }else{
            return TYPE_TITLE;
        }

    }

    @Override
    public int getCount() {
        return mDatas==null ? 0: mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the record, so callers that need the record read it
        // from the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GetLevelDatasBean.DataBean.RewardBeanXX.MinBean.RewardBean mData = mDatas.get(position);
        ViewHolder holder;
        // The kind is computed here so the branch matches the layout ListView recycled into
        // convertView.
        int itemViewType = getItemViewType(position);
        if(itemViewType==TYPE_CONTENT){
            if(convertView==null){
                convertView=inflater.inflate(R.layout.layout_item_content_lv_level_center,null);
                holder=new ViewHolder();
                holder.root_item_content_lv_level_center = (RelativeLayout) convertView.findViewById(R.id.root_item_content_lv_level_center);
                holder.secondroot_item_content_lv_level_center = (RelativeLayout) convertView.findViewById(R.id.secondroot_item_content_lv_level_center);
                // Sets 14% of screen height in RelativeLayout params at inflation, but
                // setContentToLayout replaces them on every bind with AbsListView params at 16%,
                // and that later value is what the row is laid out with; e.g. a 1920 px tall
                // screen goes from 268 to 307 px.
                holder.root_item_content_lv_level_center.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (14*Util.getScreenHeight(mContext)/100)));
                holder.tv_coupon_type_level = (TextView) convertView.findViewById(R.id.tv_coupon_type_level);
                holder.tv_suit_play_method_level = (TextView) convertView.findViewById(R.id.tv_suit_play_method_level);
                holder.tv_favourable_content_level = (TextView) convertView.findViewById(R.id.tv_favourable_content_level);
                holder.tv_use_time_level = (TextView) convertView.findViewById(R.id.tv_use_time_level);
                holder.tv_validity_date_level = (TextView) convertView.findViewById(R.id.tv_validity_date_level);
                holder.tv_word_suit_play_method_level = (TextView) convertView.findViewById(R.id.tv_word_suit_play_method_level);
                holder.tv_word_use_time_level = (TextView) convertView.findViewById(R.id.tv_word_use_time_level);
                holder.tv_word_favourable_content_level = (TextView) convertView.findViewById(R.id.tv_word_favourable_content_level);
                holder.tv_word_validity_date_level = (TextView) convertView.findViewById(R.id.tv_word_validity_date_level);
                holder.tv_right_goto_up_level = (TextView) convertView.findViewById(R.id.tv_right_goto_up_level);
                holder.tv_right_has_got_level = (TextView) convertView.findViewById(R.id.tv_right_has_got_level);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
        }else{
            if(convertView==null){
                convertView=inflater.inflate(R.layout.layout_item_title_lv_level_center,null);
                holder=new ViewHolder();
                holder.root_item_title_lv_level_center = (LinearLayout) convertView.findViewById(R.id.root_item_title_lv_level_center);
                holder.tv_title_item_lv_level=(TextView) convertView.findViewById(R.id.tv_title_item_lv_level);
                // Heading height is 8% of screen height, e.g. 8*1920/100 = 153 px on a 1920 px
                // tall screen.
                holder.root_item_title_lv_level_center.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (8 * Util.getScreenHeight(mContext) / 100)));
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
        }

        // Both kinds go through the same binder, which branches on the level again, not on the
        // view type computed above.
        setContentToLayout(position,holder,mData);
        return convertView;
    }

    /**
     * Writes one record into its row. For coupon rows, every property that differs between the
     * claimed and claimable looks is set in both branches, because the row may be recycled from
     * the other state.
     */
    private void setContentToLayout(final int position, ViewHolder holder, GetLevelDatasBean.DataBean.RewardBeanXX.MinBean.RewardBean mData) {
        if(mData.getLevel()==null){
            holder.root_item_content_lv_level_center.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (16*Util.getScreenHeight(mContext)/100)));
            // 设置间距
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.secondroot_item_content_lv_level_center.getLayoutParams();
            // Horizontal margins are 3% and vertical margins 1% of screen width, e.g. 32 and 10 px
            // on a 1080 px wide screen.
            layoutParams.setMargins(3*Util.getScreenWidth(mContext)/100,1*Util.getScreenWidth(mContext)/100,3*Util.getScreenWidth(mContext)/100,1*Util.getScreenWidth(mContext)/100);
            // Only the left padding is kept, 11 dp converted to pixels by Util.dp2px; the other
            // three sides are set to 0.
            holder.secondroot_item_content_lv_level_center.setPadding(Util.dp2px(mContext,11.0F),0,0,0);


            //设置 适用投注方式
            String playType = mData.getPlay_type()+"";
            // Play types 1 to 5 map to fixed labels. Other values clear the text.
            if(playType.trim().equals("1")){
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
            //设置有效期
            holder.tv_word_validity_date_level.setText(mContext.getResources().getString(R.string.tv_validity_date_integral_mall));

            //设置优惠内容
            String type = mData.getType()+"";
            // Cleared first so types other than "1" and "2" show nothing instead of a recycled
            // row's text.
            holder.tv_favourable_content_level.setText("");
            if(type.trim().equals("1")){
                //满级降钱
                holder.tv_favourable_content_level.setText(resources.getString(R.string.tv_full_level)+ Util.qianweifenge(mData.getMin_money())
                        +resources.getString(R.string.tv_decrease_level)+Util.qianweifenge(mData.getOff_rates()));
            }else if(type.trim().equals("2")){
                //按百分比（几折）
                float off_rates3=0;
                //折扣率
                String off_rates = mData.getOff_rates()+"";
                // The discount fraction becomes a whole number of percent placed straight after
                // the rebate label, e.g. "0.9" gives 90. An unparsable value leaves 0, and the int
                // cast drops any fraction of a percent.
                float off_rates2 = 0.00f;
                try {
                    off_rates2 = Float.parseFloat(off_rates.trim());
                    off_rates3 = (100.0f)*off_rates2;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String lenstr1 = resources.getString(R.string.tv_rebate_submit_orders);
                int llen1 = (lenstr1+(int)(off_rates3)+"%").length();
                int len2 = holder.tv_suit_play_method_level.getText().toString().length()+5;
                int len3 = llen1>len2?llen1:len2;
                int res = len3-llen1;
                //留白
                String whiteSpace = "";
                if(res>=0){
                    for(int i=0;i<res+4;i++){
                        whiteSpace+=" ";
                    }
                }
                holder.tv_favourable_content_level.setText(resources.getString(R.string.tv_rebate_submit_orders)+(int)(off_rates3));

            }else if(type.trim().equals("3")){
                //参考人数
            }

            //设置使用次数

            String times = mData.getTimes()+"";
            // "-1" takes the many-times label; any other value is printed as text.
            if(times.trim().equals("-1")){
                holder.tv_use_time_level.setText(resources.getString(R.string.tv_many_times_level));
            }else{
                holder.tv_use_time_level.setText(times);
            }
            //有效期
            if(mData.getDate().trim().equals("1")){
                holder.tv_validity_date_level.setText(mData.getDate()+" "+resources.getString(R.string.tv_day_level));
            }else {
                holder.tv_validity_date_level.setText(mData.getDate()+" "+resources.getString(R.string.tv_days_level));
            }

            //设置右边：0表示已领取
            if(mData.getFlag_min_max()==0){
                holder.tv_right_goto_up_level.setVisibility(View.GONE);
                holder.tv_right_has_got_level.setVisibility(View.VISIBLE);
                holder.tv_right_has_got_level.setText(mContext.getResources().getString(R.string.tv_has_got_level));
                //设置背景图片
                holder.secondroot_item_content_lv_level_center.setBackgroundResource(R.drawable.bg_item_coupon_gray);

                //设置titleColor
                holder.tv_suit_play_method_level.setTextColor(resources.getColor(R.color.colorGray_7e));
                holder.tv_favourable_content_level.setTextColor(resources.getColor(R.color.colorGray_7e));
                holder.tv_use_time_level.setTextColor(resources.getColor(R.color.colorGray_7e));
                holder.tv_validity_date_level.setTextColor(resources.getColor(R.color.colorGray_7e));

                holder.tv_word_suit_play_method_level.setTextColor(resources.getColor(R.color.colorGray_7e));
                holder.tv_word_use_time_level.setTextColor(resources.getColor(R.color.colorGray_7e));
                holder.tv_word_favourable_content_level.setTextColor(resources.getColor(R.color.colorGray_7e));
                holder.tv_word_validity_date_level.setTextColor(resources.getColor(R.color.colorGray_7e));
            }else {
                // Any other flag restores the coupon background, white text and the claim button;
                // each of these is reset because a recycled row may have last shown a claimed
                // coupon.
                holder.secondroot_item_content_lv_level_center.setBackgroundResource(R.drawable.bg_item_coupon);
                //设置titleColor
                holder.tv_suit_play_method_level.setTextColor(resources.getColor(R.color.colorWhite));
                holder.tv_favourable_content_level.setTextColor(resources.getColor(R.color.colorWhite));
                holder.tv_use_time_level.setTextColor(resources.getColor(R.color.colorWhite));
                holder.tv_validity_date_level.setTextColor(resources.getColor(R.color.colorWhite));

                holder.tv_word_suit_play_method_level.setTextColor(resources.getColor(R.color.colorWhite));
                holder.tv_word_use_time_level.setTextColor(resources.getColor(R.color.colorWhite));
                holder.tv_word_favourable_content_level.setTextColor(resources.getColor(R.color.colorWhite));
                holder.tv_word_validity_date_level.setTextColor(resources.getColor(R.color.colorWhite));

                holder.tv_right_goto_up_level.setVisibility(View.VISIBLE);
                holder.tv_right_has_got_level.setVisibility(View.GONE);

                // The listener is attached only while the button is visible, and it reports the
                // position this bind was made for.
                holder.tv_right_goto_up_level.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onClick(position);
                    }
                });
            }
        }else{
            // Heading text is the lower-level label, the level, a space and the reward label, e.g.
            // level 3 gives the lower-level label, "3", a space, then the reward label.
            holder.tv_title_item_lv_level.setText(resources.getString(R.string.tv_lv_lower_level)+mData.getLevel()+" "+resources.getString(R.string.tv_reward_level));
        }
    }


    /**
     * One holder type serves both layouts. Heading rows fill only the first two fields and coupon
     * rows only the rest, so the other kind's fields stay null in each holder.
     */
    class ViewHolder{
        private LinearLayout root_item_title_lv_level_center;
        private TextView tv_title_item_lv_level;
        private RelativeLayout root_item_content_lv_level_center;
        private RelativeLayout secondroot_item_content_lv_level_center;
        //优惠券种类
        private TextView tv_coupon_type_level;
        //适用游戏方式 (文字提示：适用游戏)
        private TextView tv_word_suit_play_method_level;
        //适用游戏方式
        private TextView tv_suit_play_method_level;
        //优惠内容（文字提示：优惠）
        private TextView tv_word_favourable_content_level;
        //优惠内容
        private TextView tv_favourable_content_level;
        //使用次数(文字提示：使用)
        private TextView tv_word_use_time_level;
        private TextView tv_use_time_level;
        //有效期(文字提示：有效期)
        private TextView tv_word_validity_date_level;
        private TextView tv_validity_date_level;
        //去领取
        private TextView tv_right_goto_up_level;
        //已领取
        private TextView tv_right_has_got_level;
    }
    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnItemButtonClickListener(onItemButtonClickListener mListener) {
        this.mListener=mListener;

    }
    public  interface onItemButtonClickListener{
        void onClick(int position);
    }
}
