/*
 * Supplies list rows for MoneyListBean amounts, drawing the entry at index selected in orange and
 * hiding the divider under the last row. Rows reuse inflated views through a ViewHolder stored in
 * the view's tag, which also remembers the text view's original colors. The selected index is
 * fixed when the adapter is built, since nothing here changes it.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetData30Bean_5D;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.List;

public class SelectedAmountLVAdapter extends BaseAdapter {
    private String TAG = "SelectedAmountLVAdapter";

    private Context context;
    private LayoutInflater inflater;
    private List<GetData30Bean_5D.InfoBean.MoneyListBean> datas;
    /**
     * Index into datas of the highlighted entry; a value outside 0 to size minus 1 highlights
     * nothing.
     */
    private int selected;

    public SelectedAmountLVAdapter(Context context, List<GetData30Bean_5D.InfoBean.MoneyListBean> datas, int selected) {
        this.selected = selected;
        this.datas = datas;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the MoneyListBean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent. defaultColors is read just below, right after inflation
            // and before any setTextColor call on this view.
            convertView = inflater.inflate(R.layout.layout_item_select_amount_lv, null);
            holder.tv_num_select_amount_lv = convertView.findViewById(R.id.tv_num_select_amount_lv);
            holder.separate_select_amount_lv = convertView.findViewById(R.id.separate_select_amount_lv);
            holder.defaultColors = holder.tv_num_select_amount_lv.getTextColors();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //千位分隔
        holder.tv_num_select_amount_lv.setText(Util.qianweifenge(datas.get(position).getMoney()));
        // The selected row is drawn in orange. Other rows get back the color their view was
        // inflated with.
        if (selected == position) {
            holder.tv_num_select_amount_lv.setTextColor(context.getResources().getColor(R.color.colorOrange));
        } else {
            holder.tv_num_select_amount_lv.setTextColor(holder.defaultColors);
        }
        // The separator is reset on every call because convertView may come from the last row. For
        // example, with 5 amounts only position 4 hides it.
        if (position == datas.size() - 1) {
            holder.separate_select_amount_lv.setVisibility(View.GONE);
        } else {
            holder.separate_select_amount_lv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_num_select_amount_lv;
        private View separate_select_amount_lv;
        private ColorStateList defaultColors;
    }
}
