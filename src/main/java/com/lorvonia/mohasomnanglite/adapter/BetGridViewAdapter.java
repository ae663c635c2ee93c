/*
 * Feeds a grid of numbered cells, each drawn as selected or unselected from its bean's flag. Cells
 * are recycled through the holder kept in each cell's tag, so each call resets the text,
 * background and color for the current bean.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.bean.BetGridViewDataBean;

import java.util.ArrayList;

public class BetGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<BetGridViewDataBean> datas;
    private LayoutInflater inflater;

    public BetGridViewAdapter(Context mContext, ArrayList<BetGridViewDataBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean; unlike getCount, this needs datas to be non-null.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holder;
        // A new cell is inflated only when none is passed in; a recycled cell reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_gridview_bet, null);
            holder = new ViewHoler();


            holder.item_gridview_bet = (TextView) convertView.findViewById(R.id.item_gridview_bet);

            convertView.setTag(holder);
        } else {
            holder = (ViewHoler) convertView.getTag();
        }

        // The empty-string prefix turns the number into text, since an int passed to setText would
        // be taken as a resource id.
        holder.item_gridview_bet.setText("" +datas.get(position).getNumber());

        // flag_item_bg 0 means unselected with red text, and any other value means selected with
        // white text; both branches set the background and color, so a recycled cell keeps no
        // stale state.
        if (datas.get(position).getFlag_item_bg() == 0) {
            holder.item_gridview_bet.setBackgroundResource(R.drawable.icon_num_unselected_bet);
            holder.item_gridview_bet.setTextColor(mContext.getResources().getColor(R.color.colorRed));
        } else {
            holder.item_gridview_bet.setBackgroundResource(R.drawable.icon_num_selected_bet);
            holder.item_gridview_bet.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }

        return convertView;
    }

    class ViewHoler {
        TextView item_gridview_bet;
    }
}
