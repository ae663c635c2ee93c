/*
 * Binds a list of mall coupon records to grid cells, each showing the applicable play type, the
 * discount, how often and how long the coupon can be used, the points needed and an exchange
 * button. getView inflates a cell only when the grid offers no recycled view. It caches the cell's
 * child views in a ViewHoler stored as the view's tag, then rewrites every field from the record
 * at that position. Taps on the exchange button are passed by position to the listener registered
 * through setOnItemButtonClickListener, so that listener has to be set before the grid is shown.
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
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetIntegralMallInfoBean;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

public class IntegralMallGridViewAdapter extends BaseAdapter {
    /**
     * The list is held by reference, so later changes the caller makes to it are what getCount and
     * getView read.
     */
    private ArrayList<GetIntegralMallInfoBean.DataBean> datas;
    private LayoutInflater inflater;
    private Context mContext;
    private Resources resources;
    private onItemButtonClickListener mListener;
    public IntegralMallGridViewAdapter(Context mContext, ArrayList<GetIntegralMallInfoBean.DataBean> datas) {
        this.mContext = mContext;
        this.datas=datas;
        inflater=LayoutInflater.from(mContext);
        this.resources=mContext.getResources();
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid instead of an exception.
        return datas==null ? 0: datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows the slot, not the record, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHoler holer;
        if(convertView==null){
            // Inflating without a parent drops the layout root's own size attributes, which is why
            // the root's height is set explicitly just below.
            convertView=inflater.inflate(R.layout.layout_item_gridview_integral_mall,null);
            holer=new ViewHoler();
            holer.root_item_gv_integral_mall = (LinearLayout) convertView.findViewById(R.id.root_item_gv_integral_mall);
            // Cell height is 40% of the screen width, multiplied before dividing to keep integer
            // precision; e.g. a 1080 px wide screen gives 80*1080/100 = 864, halved to 432 px.
            holer.root_item_gv_integral_mall.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (80*Util.getScreenWidth(mContext)/100)/2));
            holer.tv_suit_play_method_gv_integral_mall = (TextView) convertView.findViewById(R.id.tv_suit_play_method_gv_integral_mall);
            holer.tv_favourable_content_gv_integral_mall = (TextView) convertView.findViewById(R.id.tv_favourable_content_gv_integral_mall);
            holer.tv_use_times_gv_integral_mall = (TextView) convertView.findViewById(R.id.tv_use_times_gv_integral_mall);
            holer.tv_validity_date_gv_integral_mall = (TextView) convertView.findViewById(R.id.tv_validity_date_gv_integral_mall);
            holer.tv_integral_gv_integral_mall = (TextView) convertView.findViewById(R.id.tv_integral_gv_integral_mall);
            holer.tv_shopcar_gv_integral_mall = (TextView) convertView.findViewById(R.id.tv_shopcar_gv_integral_mall);
            // The tag keeps the holder so a recycled cell skips the findViewById lookups.
            convertView.setTag(holer);
        }else{
            holer=(ViewHoler)convertView.getTag();
        }
        GetIntegralMallInfoBean.DataBean datasBean= datas.get(position);

        //设置 适用投注方式
        String playType = datasBean.getPlay_type()+"";
        // Play types 1 to 5 map to fixed labels. Any other value, including a null one
        // (concatenated to "null"), clears the text.
        if(playType.trim().equals("1")){
            holer.tv_suit_play_method_gv_integral_mall.setText(resources.getString(R.string.tv_2d_daxiao_integral_mall));
        }else if(playType.trim().equals("2")){
            holer.tv_suit_play_method_gv_integral_mall.setText(resources.getString(R.string.tv_2d_jiou_integral_mall));
        }else if(playType.trim().equals("3")){
            holer.tv_suit_play_method_gv_integral_mall.setText(resources.getString(R.string.tv_3d_integral_mall));
        }else if(playType.trim().equals("4")){
            holer.tv_suit_play_method_gv_integral_mall.setText(resources.getString(R.string.tv_5d_5dplus_integral_mall));
        }else if(playType.trim().equals("5")){
            holer.tv_suit_play_method_gv_integral_mall.setText(resources.getString(R.string.tv_general_integral_mall));
        }else{
            holer.tv_suit_play_method_gv_integral_mall.setText("");
        }

        //设置优惠内容
        String type = datasBean.getType()+"";
        // Cleared first so a type with no branch below, such as "3", never shows text left over
        // from a recycled cell.
        holer.tv_favourable_content_gv_integral_mall.setText("");
        if(type.trim().equals("1")){
            //满级降钱
            holer.tv_favourable_content_gv_integral_mall.setText(resources.getString(R.string.tv_full_level)+ Util.qianweifenge(datasBean.getMin_money())
                    +resources.getString(R.string.tv_decrease_level)+Util.qianweifenge(datasBean.getOff_rates()));
        }else if(type.trim().equals("2")){
            //按百分比（几折）
            //折扣率
            String off_rates = datasBean.getOff_rates()+"";
            // The discount arrives as a fraction and is shown as a whole percentage, e.g. "0.85"
            // gives 85 and the text ends in "85%". An unparsable value leaves 0 and shows "0%",
            // and the int cast truncates, so 0.855 gives 85.
            float off_rates2 = 0.00f;
            float off_rates3 = 0;
            try {
                off_rates2 = Float.parseFloat(off_rates.trim());
                off_rates3 = (100.0f)*off_rates2;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            String lenstr1 = resources.getString(R.string.tv_rebate_submit_orders);
            // Pads the discount text with spaces so it is at least as long as the play-type text
            // set above, which therefore has to be bound first. res is never negative, so res+4
            // spaces are always added; e.g. a 10-character discount beside a 14-character play
            // label gets 8 spaces, and a longer discount gets 4.
            int llen1 = (lenstr1+(int)(off_rates3)+"%").length();
            int len2 = holer.tv_suit_play_method_gv_integral_mall.getText().toString().length();
            int len3 = llen1>len2?llen1:len2;
            int res = len3-llen1;
            //留白
            String whiteSpace = "";
            if(res>=0){
                for(int i=0;i<res+4;i++){
                    whiteSpace+=" ";
                }
            }
            holer.tv_favourable_content_gv_integral_mall.setText(resources.getString(R.string.tv_rebate_submit_orders)+(int)(off_rates3)+"%"+whiteSpace);

        }else if(type.trim().equals("3")){
            //参考人数
        }

        //设置使用次数

        String times = datasBean.getTimes()+"";
        // "-1" is shown with the many-times label; any other value is printed as it is.
        if(times.trim().equals("-1")){
            holer.tv_use_times_gv_integral_mall.setText(resources.getString(R.string.tv_many_times_level));
        }else{
            holer.tv_use_times_gv_integral_mall.setText(times);
        }
        //有效期
        if(datasBean.getDate().trim().equals("1")){
            holer.tv_validity_date_gv_integral_mall.setText(datasBean.getDate()+" "+resources.getString(R.string.tv_day_level));
        }else {
            holer.tv_validity_date_gv_integral_mall.setText(datasBean.getDate()+" "+resources.getString(R.string.tv_days_level));
        }
        //所需积分
        holer.tv_integral_gv_integral_mall.setText(datasBean.getPoints());
        //点击去兑换
        holer.tv_shopcar_gv_integral_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(position);
            }
        });

        return convertView;
    }
    /**
     * Holds one cell's child views and is created once per inflated cell.
     */
    class ViewHoler {
        LinearLayout root_item_gv_integral_mall;
        //适用投注方式
        TextView tv_suit_play_method_gv_integral_mall;
        //优惠内容
        TextView tv_favourable_content_gv_integral_mall;
        //使用次数
        TextView tv_use_times_gv_integral_mall;
        //有效期
        TextView tv_validity_date_gv_integral_mall;
        //所需积分
        TextView tv_integral_gv_integral_mall;
        //点击兑换
        TextView tv_shopcar_gv_integral_mall;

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
