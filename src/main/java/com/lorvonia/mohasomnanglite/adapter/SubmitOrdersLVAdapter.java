/*
 * Fills a ListView with SubmitOrdersLVDataBean rows, each showing a play-type icon, the bet type
 * text and the total bet passed through Util.qianweifenge. The icon is chosen by comparing
 * getBet_type with localized string resources, so only bet types equal to those exact strings get
 * a matching icon. Rows are inflated once, fixed at 49dp high and recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.bean.SubmitOrdersLVDataBean;
import com.lorvonia.mohasomnanglite.util.Logger;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

/**
 * 提交订单的ListView适配器
 */

public class SubmitOrdersLVAdapter extends BaseAdapter {

    private String TAG = getClass().getSimpleName();
    /**
     * Reassigned on every getView call to the current row's holder, so it only refers to the right
     * row during that call.
     */
    private ViewHolder viewHolder;

    private LayoutInflater inflater;
    private ArrayList<SubmitOrdersLVDataBean> datas;
    private Context context;

    public SubmitOrdersLVAdapter(Context context, ArrayList<SubmitOrdersLVDataBean> datas) {
        super();
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not called for it.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the SubmitOrdersLVDataBean at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Logs the whole list size on every row request, so scrolling writes one line per row
        // shown.
        Logger.print(TAG, "------------->getView:" + datas.size());
        View view = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The null parent drops the XML layout parameters of the root, which is why explicit
            // AbsListView.LayoutParams are set below; a ListView child needs that type rather than
            // RelativeLayout's.
            view = inflater.inflate(R.layout.layout_item_lv_submit_orders, null);
            viewHolder.root_lv_submit_orders = (RelativeLayout) view.findViewById(R.id.root_lv_submit_orders);
            // Util.dp2px turns 49dp into pixels for the device. The height is set only when a row
            // is first inflated, and recycled rows keep it.
            AbsListView.LayoutParams params_content = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, Util.dp2px(context, 49.0F));//49dp
            viewHolder.root_lv_submit_orders.setLayoutParams(params_content);
            viewHolder.imgv_ball_lv_submit_orders = (ImageView) view.findViewById(R.id.imgv_ball_lv_submit_orders);
            viewHolder.tv_bet_type_lv_submit_orders = (TextView) view.findViewById(R.id.tv_bet_type_lv_submit_orders);
            viewHolder.tv_bet_lv_submit_orders = (TextView) view.findViewById(R.id.tv_bet_lv_submit_orders);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        SubmitOrdersLVDataBean submitOrdersLVDataBean = datas.get(position);
        // Both 2D variants share the 2D icon. A bet type equal to none of the five strings leaves
        // whatever icon the view already had, from a previous row or from the layout.
        if (submitOrdersLVDataBean.getBet_type().equals(context.getResources().getString(R.string.tv_2d_standar_submit_orders)) ||
                submitOrdersLVDataBean.getBet_type().equals(context.getResources().getString(R.string.tv_2d_quick_submit_orders))) {
            viewHolder.imgv_ball_lv_submit_orders.setImageResource(R.drawable.icon_logo_2d);
        } else if (submitOrdersLVDataBean.getBet_type().equals(context.getResources().getString(R.string.tv_3d_submit_orders))) {
            viewHolder.imgv_ball_lv_submit_orders.setImageResource(R.drawable.icon_logo_3d);
        } else if (submitOrdersLVDataBean.getBet_type().equals(context.getResources().getString(R.string.tv_5d_submit_orders))) {
            viewHolder.imgv_ball_lv_submit_orders.setImageResource(R.drawable.icon_logo_5d);
        } else if (submitOrdersLVDataBean.getBet_type().equals(context.getResources().getString(R.string.tv_5d_plus_submit_orders))) {
            viewHolder.imgv_ball_lv_submit_orders.setImageResource(R.drawable.icon_logo_5dplus);
        }
        viewHolder.tv_bet_type_lv_submit_orders.setText(submitOrdersLVDataBean.getBet_type());
        // The formatted total is shown with a leading space.
        viewHolder.tv_bet_lv_submit_orders.setText(" " + Util.qianweifenge(submitOrdersLVDataBean.getTotal_bet()));
        return view;
    }

    private class ViewHolder {

        private ImageView imgv_ball_lv_submit_orders;
        private TextView tv_bet_type_lv_submit_orders;
        private RelativeLayout root_lv_submit_orders;
        private TextView tv_bet_lv_submit_orders;
    }
}
