/*
 * Shows points-change records as a list that mixes date title rows with record rows: an item whose
 * log_id is null is a title, and any other item is a record. Two view types keep recycled views
 * matched to their layout, so the holder read from a tag has the fields for that layout. Record
 * rows alternate gray and transparent backgrounds, starting with gray after each title, and store
 * the choice in each bean's bgColor so the next row can read it. Dates are split on "/" and
 * compared with a today string taken once at construction.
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
import com.lorvonia.mohasomnanglite.api.bean.IntegralChangeRecordBean;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

public class Details_Revenue_ExpanditureLVAdapter extends BaseAdapter {

    /**
     * View type ids returned by getItemViewType; ListView requires them to lie in 0 to
     * getViewTypeCount() - 1.
     */
    private final int TYPE_TITLE = 0;
    private final int TYPE_CONTENT = 1;
    private ArrayList<IntegralChangeRecordBean.DataBean> mDatas;
    private Context mContext;
    private LayoutInflater inflater;
    private Resources resources;
    /**
     * Set once in the constructor from Util.getNowDateShort2; rows compare against this value, so
     * the today label reflects the day the adapter was built.
     */
    private String nowDate = null;

    public Details_Revenue_ExpanditureLVAdapter(Context context, ArrayList<IntegralChangeRecordBean.DataBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        nowDate = Util.getNowDateShort2();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, here two.
        return 2;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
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
    public int getItemViewType(int position) {
        final IntegralChangeRecordBean.DataBean bean = mDatas.get(position);
        // A null log_id marks a date title; every other item is a record.
        if (bean.getLog_id() == null) {
            return TYPE_TITLE;
        } else {
            return TYPE_CONTENT;
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        final IntegralChangeRecordBean.DataBean bean = mDatas.get(position);
        if (getItemViewType(position) == TYPE_TITLE) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_item_lv_details_revenue_expanditure_title, null);
                viewHolder = new ViewHolder();
                viewHolder.root_item_title_lv_details_revenue_expanditure = (LinearLayout) convertView.findViewById(R.id.root_item_title_lv_details_revenue_expanditure);
                // Title rows are 50 dp high. Params are set only at inflation, because the row is
                // inflated with no parent and a recycled view keeps these params.
                viewHolder.root_item_title_lv_details_revenue_expanditure.setLayoutParams(new AbsListView.LayoutParams(-1, Util.dp2px(mContext, 50f)));
                viewHolder.tv_date_lv_details_revenue_expanditure = (TextView) convertView.findViewById(R.id.tv_date_lv_details_revenue_expanditure);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_item_lv_details_revenue_expanditure_content, null);

                viewHolder = new ViewHolder();
                viewHolder.root_item_content_lv_details_revenue_expanditure = (LinearLayout) convertView.findViewById(R.id.root_item_content_lv_details_revenue_expanditure);
                // Record rows are 60 dp high, set once at inflation for the same reason.
                viewHolder.root_item_content_lv_details_revenue_expanditure.setLayoutParams(new AbsListView.LayoutParams(-1, Util.dp2px(mContext, 60f)));
                viewHolder.tv_date_item_content_lv_details_revenue_expanditure = (TextView) convertView.findViewById(R.id.tv_date_item_content_lv_details_revenue_expanditure);
                viewHolder.tv_sz_type_lv_details_revenue_expanditure = (TextView) convertView.findViewById(R.id.tv_sz_type_lv_details_revenue_expanditure);
                viewHolder.tv_sz_content_lv_details_revenue_expanditure = (TextView) convertView.findViewById(R.id.tv_sz_content_lv_details_revenue_expanditure);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
        }

        // Both row kinds split the date on "/". For a date "a/b/c", a title shows "c-b" and a
        // record shows "a". A title reads split[2], so a title date needs at least three parts.
        String string = bean.getDate();
        String[] split = string.split("/");
        if(bean.getLog_id() != null) {
            // Reads the item at position - 1, so a record row must have another item before it.
            // That item's bgColor must already have been written by its own bind. Example: title,
            // record, record, record gives gray, transparent, gray.
            if(mDatas.get(position - 1).getLog_id() == null) {   // 上一个为标题
                viewHolder.root_item_content_lv_details_revenue_expanditure.setBackgroundResource(R.color.colorGray_f9);
                bean.setBgColor(0);  // 设置灰色
            } else {   // 上一个不为标题
                if(mDatas.get(position - 1).getBgColor() == 0) {  // 上一个为灰色
                    viewHolder.root_item_content_lv_details_revenue_expanditure.setBackgroundResource(R.color.colorTransparent);
                    bean.setBgColor(1);  // 设置为透明
                } else {  // 上一个为透明
                    viewHolder.root_item_content_lv_details_revenue_expanditure.setBackgroundResource(R.color.colorGray_f9);
                    bean.setBgColor(0);  // 设置灰色
                }
            }

            // When the whole date string equals today's, the record shows the today label instead
            // of the first date part.
            if(nowDate.equals(string)) {
                viewHolder.tv_date_item_content_lv_details_revenue_expanditure.setText(resources.getString(R.string.tv_today_details_reveneu_expenditure));
            } else {
                viewHolder.tv_date_item_content_lv_details_revenue_expanditure.setText(split[0]);
            }
            // Runs after the date text is set, so a record with the same date as the record before
            // it has the text cleared. Only the first record under a title shows the date.
            if(string.equals(mDatas.get(position - 1).getDate())) {
                if(mDatas.get(position - 1).getLog_id() != null) {   // 上一条不是标题
                    viewHolder.tv_date_item_content_lv_details_revenue_expanditure.setText("");
                }
            }

            // The info text is trimmed and then prefixed with four spaces.
            viewHolder.tv_sz_type_lv_details_revenue_expanditure.setText("    " + bean.getInfo().trim());
            // Type "1" shows the add label plus points and type "2" the decrease label plus
            // points; any other type leaves the text the recycled view held.
            if(bean.getTypes().equals("1")) {  // 加
                viewHolder.tv_sz_content_lv_details_revenue_expanditure.setText(resources.getString(R.string.tv_add_details_reveneu_expenditure) + bean.getPoints());
            } else if(bean.getTypes().equals("2")) {  // 减
                viewHolder.tv_sz_content_lv_details_revenue_expanditure.setText(resources.getString(R.string.tv_decrease_details_reveneu_expenditure) + bean.getPoints());
            }
        } else {
            viewHolder.tv_date_lv_details_revenue_expanditure.setText(split[2] + "-" + split[1]);
        }

        return convertView;
    }

    /**
     * One holder class serves both layouts; only the fields for the inflated layout are assigned,
     * and the others stay null.
     */
    class ViewHolder{
        private TextView tv_date_lv_details_revenue_expanditure;
        private LinearLayout root_item_title_lv_details_revenue_expanditure;
        private LinearLayout root_item_content_lv_details_revenue_expanditure;
        private TextView tv_date_item_content_lv_details_revenue_expanditure;
        private TextView tv_sz_type_lv_details_revenue_expanditure;
        private TextView tv_sz_content_lv_details_revenue_expanditure;
    }
}
