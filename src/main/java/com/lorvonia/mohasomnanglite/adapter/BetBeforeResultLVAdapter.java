/*
 * Shows session results in a ListView, one row per entry of the SessionResultBean's data list
 * except the first. Each row shows the issue and four result fields. getCount and getView share an
 * offset of one, so row n shows data entry n+1. Every getView call inflates a new row, sizes it to
 * 5% of the screen height and alternates its background color. getItem returns null, so rows are
 * reached only by position.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.SessionResultBean;
import com.lorvonia.mohasomnanglite.util.Util;

public class BetBeforeResultLVAdapter extends BaseAdapter {

    private Context mContext;
    private SessionResultBean mDatas;
    private LayoutInflater inflater;

    public BetBeforeResultLVAdapter(Context mContext, SessionResultBean mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        // The count is the data size minus one, kept from going below zero: 5 entries give 4 rows,
        // and 0 entries give 0 rows rather than -1. A null bean also gives 0.
        return mDatas == null ? 0 : Math.max(0, mDatas.getData().size() - 1);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so each call builds a fresh row. With no parent passed, the
        // layout params from the XML root are dropped, which is why the next lines set them
        // explicitly.
        View view = inflater.inflate(R.layout.layout_before_result_lv_bet, null);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.root_before_result_lv_item = (LinearLayout) view.findViewById(R.id.root_before_result_lv_item);
        // The multiplication runs before the integer division. For example, a 1920-pixel-high
        // screen gives 1920 * 5 / 100 = 96 pixels.
        viewHolder.root_before_result_lv_item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Util.getScreenHeight(mContext) * 5 / 100));

        viewHolder.tv_session_before_result_lv_bet = (TextView) view.findViewById(R.id.tv_session_before_result_lv_bet);
        viewHolder.tv_a1_before_result_lv_bet = (TextView) view.findViewById(R.id.tv_a1_before_result_lv_bet);
        viewHolder.tv_b2_before_result_lv_bet = (TextView) view.findViewById(R.id.tv_b2_before_result_lv_bet);
        viewHolder.tv_c3_before_result_lv_bet = (TextView) view.findViewById(R.id.tv_c3_before_result_lv_bet);
        viewHolder.tv_d4_before_result_lv_bet = (TextView) view.findViewById(R.id.tv_d4_before_result_lv_bet);

        // Alternate the row background: even and odd positions get different colors.
        if (position % 2 == 0) {
            viewHolder.root_before_result_lv_item.setBackgroundColor(mContext.getResources().getColor(R.color.colorGray_f9));
        } else {
            viewHolder.root_before_result_lv_item.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
        }

        // Rows start at the second entry; the first one is skipped.
        try {
                // Reads entry position + 1, so position 0 shows data entry 1. If any lookup
                // throws, the trace is printed and the row is still returned with only the fields
                // set before the failure.
                viewHolder.tv_session_before_result_lv_bet.setText(mDatas.getData().get(position + 1) .getIssue());
                viewHolder.tv_a1_before_result_lv_bet.setText(mDatas.getData().get(position + 1).getA1());
                viewHolder.tv_b2_before_result_lv_bet.setText(mDatas.getData().get(position + 1).getB2());
                viewHolder.tv_c3_before_result_lv_bet.setText(mDatas.getData().get(position + 1).getC3());
                viewHolder.tv_d4_before_result_lv_bet.setText(mDatas.getData().get(position + 1).getD4());
        }catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * A new holder is made on each call and is not attached to the view, so it only groups the
     * lookups within one getView.
     */
    class ViewHolder {

        private TextView tv_session_before_result_lv_bet, tv_a1_before_result_lv_bet, tv_b2_before_result_lv_bet, tv_c3_before_result_lv_bet, tv_d4_before_result_lv_bet;
        private LinearLayout root_before_result_lv_item;

    }
}
