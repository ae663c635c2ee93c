/*
 * Binds a list of OddInfoBean entries to rows of a ListView, showing each entry's role name and
 * odd. getSelect_status picks the row style: 0 gives an orange frame with dark text, and any other
 * value gives a filled orange background with white text. Rows are inflated once and then
 * recycled, with their views cached in a ViewHolder stored in the view's tag.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.WorldCupContestInfoBean.DataBean.GameInfoBean.OddInfoBean;

import java.util.ArrayList;

/**
 * 足球比分选择的适配器
 */

public class SelectedFBScoreLVAdapter extends BaseAdapter {

    private String TAG = "SelectedAmountLVAdapter";
    /**
     * Holds the holder of whichever row getView handled last; it is reassigned on every call, so
     * it is only meaningful inside one getView call.
     */
    private ViewHolder viewHolder;

    private LayoutInflater inflater;
    private ArrayList<OddInfoBean> datas;
    private Context context;
    private int selected;

    public SelectedFBScoreLVAdapter(Context context, ArrayList<OddInfoBean> datas, int selected) {
        super();
        this.selected = selected;
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so getView is never asked to read from it.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the OddInfoBean; code that needs the bean has to read
        // datas itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent drops the XML layout parameters of the row's root, so
            // the ListView supplies its default ones.
            view = inflater.inflate(R.layout.layout_item_select_fbscore_lv, null);
            viewHolder.tv_score_select_fbscore_lv = (TextView) view.findViewById(R.id.tv_score_select_fbscore_lv);
            viewHolder.tv_odd_select_fbscore_lv = (TextView) view.findViewById(R.id.tv_odd_select_fbscore_lv);
            viewHolder.linear__select_fbscore_lv = (LinearLayout) view.findViewById(R.id.linear__select_fbscore_lv);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        OddInfoBean oddInfoBean = datas.get(position);
        // Texts, background and both colours are set on every call, for new and recycled views
        // alike, so a reused row never keeps the previous bean's look.
        viewHolder.tv_odd_select_fbscore_lv.setText(oddInfoBean.getOdd());
        viewHolder.tv_score_select_fbscore_lv.setText(oddInfoBean.getRole_name());

        // Any status other than 0, not only 1, takes the filled selected style.
        if (oddInfoBean.getSelect_status() == 0) {//未选中
            viewHolder.linear__select_fbscore_lv.setBackgroundResource(R.drawable.shape_btn_frame_orange);
            viewHolder.tv_score_select_fbscore_lv.setTextColor(context.getResources().getColor(R.color.colorBlack_32));
            viewHolder.tv_odd_select_fbscore_lv.setTextColor(context.getResources().getColor(R.color.colorBlack_77));
        } else {//选中
            viewHolder.linear__select_fbscore_lv.setBackgroundResource(R.drawable.shape_btn_full_orange);
            viewHolder.tv_score_select_fbscore_lv.setTextColor(context.getResources().getColor(R.color.colorWhite));
            viewHolder.tv_odd_select_fbscore_lv.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }
        return view;
    }

    private class ViewHolder {

        private TextView tv_score_select_fbscore_lv;
        private TextView tv_odd_select_fbscore_lv;
        private LinearLayout linear__select_fbscore_lv;
    }
}
