/*
 * Shows a RecyclerView list of BetDataBean entries, one card per bet sized to 15% of the screen
 * height. onBindViewHolder first sets the play method label and icon from getPlayMethod and
 * toggles four prize markers from the digits in getPrize. It then renders the bet in one of two
 * ways. A standard bet shows its digit groups as coloured HTML built by getFormatNumStr, and a
 * quick bet shows a summary of its QuickBetData. Clicks on each row's delete view go to an
 * OnItemDeleteListener, which only reaches rows bound after setOnItemDeleteLitener has been
 * called.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.bean.BetDataBean;
import com.lorvonia.mohasomnanglite.bean.QuickBetData;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

/**
 * 购物车的适配器
 */

public class ShopcarRVAdapter extends RecyclerView.Adapter<ShopcarRVAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;

    private ArrayList<BetDataBean> datas;
    private Resources resources;
    /**
     * Null until setOnItemDeleteLitener is called; onBindViewHolder wires the delete click only
     * when this is non-null at bind time.
     */
    private OnItemDeleteListener mOnItemClickLitener;

    public ShopcarRVAdapter(Context context, ArrayList<BetDataBean> datas) {
        mContext = context;
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the XML layout parameters, though
        // onBindViewHolder replaces them on each bind.
        View view = inflater.inflate(R.layout.layout_item_rv_shopcar, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The height is recomputed on every bind in integer math, multiplying before dividing: a
        // screen height of 1920 px from Util.getScreenHeight gives 1920 * 15 / 100 = 288 px.
        holder.root_item_rv_shopcar.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext) * 15 / 100));
        BetDataBean betDataBean = datas.get(position);
        // Play methods 0 to 3 map to the 2D, 3D, 5D and 5D-plus label and icon. Any other value
        // sets neither, so a recycled holder keeps the label and icon of the row it showed before.
        if (betDataBean.getPlayMethod() == 0) {//2d玩法
            holder.tv_play_method_rv_shopcar.setText(resources.getString(R.string.tv_2d_bet));
            holder.imgv_playmethod_shopcar.setImageResource(R.drawable.icon_logo_2d);
        } else if (betDataBean.getPlayMethod() == 1) {//3d
            holder.tv_play_method_rv_shopcar.setText(resources.getString(R.string.tv_3d_bet));
            holder.imgv_playmethod_shopcar.setImageResource(R.drawable.icon_logo_3d);
        } else if (betDataBean.getPlayMethod() == 2) {//5d
            holder.tv_play_method_rv_shopcar.setText(resources.getString(R.string.tv_5d_bet));
            holder.imgv_playmethod_shopcar.setImageResource(R.drawable.icon_logo_5d);
        } else if (betDataBean.getPlayMethod() == 3) {//5dplus
            holder.tv_play_method_rv_shopcar.setText(resources.getString(R.string.tv_5d_plus_bet));
            holder.imgv_playmethod_shopcar.setImageResource(R.drawable.icon_logo_5dplus);
        }

        // Each marker is shown when getPrize contains its digit anywhere. A prize string "13"
        // shows the a1 and c3 markers and hides b2 and d4; a null prize string throws here.
        if (betDataBean.getPrize().contains("1") == true) {
            holder.tv_prize_a1_rv_shopcar.setVisibility(View.VISIBLE);
        } else {
            holder.tv_prize_a1_rv_shopcar.setVisibility(View.GONE);
        }
        if (betDataBean.getPrize().contains("2") == true) {
            holder.tv_prize_b2_rv_shopcar.setVisibility(View.VISIBLE);
        } else {
            holder.tv_prize_b2_rv_shopcar.setVisibility(View.GONE);
        }
        if (betDataBean.getPrize().contains("3") == true) {
            holder.tv_prize_c3_rv_shopcar.setVisibility(View.VISIBLE);
        } else {
            holder.tv_prize_c3_rv_shopcar.setVisibility(View.GONE);
        }
        if (betDataBean.getPrize().contains("4") == true) {
            holder.tv_prize_d4_rv_shopcar.setVisibility(View.VISIBLE);
        } else {
            holder.tv_prize_d4_rv_shopcar.setVisibility(View.GONE);
        }

        // A null getBetData marks a standard bet whose figures come straight from BetDataBean; a
        // non-null one marks a quick bet whose figures come from QuickBetData. Each branch shows
        // one of tv_number and tv_content_quick_2d and hides the other.
        if (betDataBean.getBetData() == null) {//常规数据
            holder.tv_content_quick_2d_rv_shopcar.setVisibility(View.GONE);
            holder.tv_number_rv_shopcar.setVisibility(View.VISIBLE);
            holder.tv_times_rv_shopcar.setText(betDataBean.getOrderNum());//期数
            holder.tv_amount_rv_shopcar.setText(betDataBean.getMoney());//单注金额
            holder.tv_totalmoney_rv_shopcar.setText(betDataBean.getSum());//投注总额

            // Every digit field is expanded by getFormatNumStr and wrapped in the same font tag.
            // 2D uses wan and qian, 3D uses bai, shi and ge, and 5D uses all five.
            String ge = "<font color='#C81623'>" + getFormatNumStr(betDataBean.getUnitsNum()) + "</font>";
            String shi = "<font color='#C81623'>" + getFormatNumStr(betDataBean.getTensNum()) + "</font>";
            String qian = "<font color='#C81623'>" + getFormatNumStr(betDataBean.getThousandsNum()) + "</font>";
            String wan = "<font color='#C81623'>" + getFormatNumStr(betDataBean.getTenThousandsNum()) + "</font>";

            if (betDataBean.getPlayMethod() == 0) {//2d
                // The groups are joined by " | " spans, and Html.fromHtml turns the font tags into
                // coloured text.
                holder.tv_number_rv_shopcar.setText(Html.fromHtml(wan + "<font color='#000000'> | </font>" + qian));
            } else if (betDataBean.getPlayMethod() == 1) {//3d
                String bai = "<font color='#C81623'>" + getFormatNumStr(betDataBean.getHundredsNum()) + "</font>";
                holder.tv_number_rv_shopcar.setText(Html.fromHtml(bai + "<font color='#000000'> | </font>" + shi + "<font color='#000000'> | </font>" + ge));
            } else if (betDataBean.getPlayMethod() == 2 || betDataBean.getPlayMethod() == 3) {
                String bai = "<font color='#C81623'>" + getFormatNumStr(betDataBean.getHundredsNum()) + "</font>";
                holder.tv_number_rv_shopcar.setText(Html.fromHtml(wan + "<font color='#000000'> | </font>" + qian + "<font color='#000000'> | </font>" + bai + "<font color='#000000'> | </font>" + shi + "<font color='#000000'> | </font>" + ge));
            }
        } else {//快速选号
            holder.tv_content_quick_2d_rv_shopcar.setVisibility(View.VISIBLE);
            holder.tv_number_rv_shopcar.setVisibility(View.GONE);
            QuickBetData quickBetData = betDataBean.getBetData();
            holder.tv_times_rv_shopcar.setText(quickBetData.getTimes());//期数
            holder.tv_amount_rv_shopcar.setText(quickBetData.getAmount());//单注金额
            holder.tv_totalmoney_rv_shopcar.setText(quickBetData.getTotal_bet());//投注总额

            // Flags are tested in this order and the first one equal to 1 wins, so big takes
            // precedence over small, odd, even and the ruler range. For the ruler, minNum 10 and
            // maxNum 49 give "10-49". If no flag is 1, the text stays as it was on the holder's
            // last bind.
            if (quickBetData.getFlag_2d_quick_big() == 1) {//大
                holder.tv_content_quick_2d_rv_shopcar.setText(resources.getString(R.string.tv_big_bet));
            } else if (quickBetData.getFlag_2d_quick_small() == 1) {//小
                holder.tv_content_quick_2d_rv_shopcar.setText(resources.getString(R.string.tv_small_bet));
            } else if (quickBetData.getFlag_2d_quick_odd() == 1) {//单
                holder.tv_content_quick_2d_rv_shopcar.setText(resources.getString(R.string.tv_odd_bet));
            } else if (quickBetData.getFlag_2d_quick_even() == 1) {//双
                holder.tv_content_quick_2d_rv_shopcar.setText(resources.getString(R.string.tv_even_bet));
            } else if (quickBetData.getFlag_controller_ruler() == 1) {
                holder.tv_content_quick_2d_rv_shopcar.setText(quickBetData.getMinNum() + "-" + quickBetData.getMaxNum());
            }
        }

        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            // A fresh listener is attached on each bind. It reads getLayoutPosition at click time
            // instead of capturing position, so the reported index follows the row after items
            // above it are inserted or removed.
            holder.tv_delete_rv_shopcar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    //将数字格式化成：2, 3, 5的格式
    private String getFormatNumStr(String numStr) {
        String result = "";
        String temp;
        // Appends each character followed by ", " except after the last one. For "235", i = 0 and
        // 1 append the digit plus the separator and i = 2 appends only "5". A one-character string
        // comes back unchanged, "" yields "", and a null numStr throws at length().
        for (int i = 0; i < numStr.length(); i++) {
            if (i == numStr.length() - 1) {
                temp = "";
            } else {
                temp = ", ";
            }
            result = result + numStr.substring(i, i + 1) + temp;
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // Null data counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up each row view once when the item is inflated, so binding never calls findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout root_item_rv_shopcar;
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
        TextView tv_content_quick_2d_rv_shopcar;//给二维快速选择的内容显示
        private ImageView imgv_playmethod_shopcar;

        public MyViewHolder(View view) {
            super(view);
            root_item_rv_shopcar = (LinearLayout) view.findViewById(R.id.root_item_rv_shopcar);
            tv_play_method_rv_shopcar = (TextView) view.findViewById(R.id.tv_play_method_rv_shopcar);
            tv_prize_a1_rv_shopcar = (TextView) view.findViewById(R.id.tv_prize_a1_rv_shopcar);
            tv_prize_b2_rv_shopcar = (TextView) view.findViewById(R.id.tv_prize_b2_rv_shopcar);
            tv_prize_c3_rv_shopcar = (TextView) view.findViewById(R.id.tv_prize_c3_rv_shopcar);
            tv_prize_d4_rv_shopcar = (TextView) view.findViewById(R.id.tv_prize_d4_rv_shopcar);
            tv_number_rv_shopcar = (TextView) view.findViewById(R.id.tv_number_rv_shopcar);
            tv_times_rv_shopcar = (TextView) view.findViewById(R.id.tv_times_rv_shopcar);
            tv_amount_rv_shopcar = (TextView) view.findViewById(R.id.tv_amount_rv_shopcar);
            tv_totalmoney_rv_shopcar = (TextView) view.findViewById(R.id.tv_totalmoney_rv_shopcar);
            tv_delete_rv_shopcar = (TextView) view.findViewById(R.id.tv_delete_rv_shopcar);
            tv_content_quick_2d_rv_shopcar = (TextView) view.findViewById(R.id.tv_content_quick_2d_rv_shopcar);
            imgv_playmethod_shopcar = (ImageView) view.findViewById(R.id.imgv_playmethod_shopcar);
        }
    }

    //define interface
    public interface OnItemDeleteListener {
        /**
         * Receives the row's itemView and its layout position at the moment of the click.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Rows bound while this field was null get no delete handler until they are rebound. Rows
     * already wired call whichever listener is current, because onClick reads the field when the
     * click happens.
     */
    public void setOnItemDeleteLitener(OnItemDeleteListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
