/*
 * Backs an ExpandableListView with month groups of scratch-card payout records. groupsDatas.get(i)
 * supplies a header and childsDatas.get(i) the records under it, so both lists must match in
 * length and order. A header shows its month with the year and month parts reordered, plus the
 * month's amount in KHR. A child row shows name, serial number, formatted cash time and either a
 * paid amount or an in-review label, depending on getCash_status. Group and child views are
 * recycled through holder objects kept in each view's tag.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetScratchCardRecordListBean;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

/**
 * 刮刮卡兑奖记录的ExpandableListView的适配器
 */

public class TicketsPayoutExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Header data for group i; index i must line up with childsDatas.get(i).
     */
    private ArrayList<GetScratchCardRecordListBean.DataBean.MouthCountBean> groupsDatas;
    /**
     * One inner list per group. An empty inner list gives a group with no children, and a missing
     * one makes getChildrenCount throw for that index.
     */
    private ArrayList<ArrayList<GetScratchCardRecordListBean.DataBean.ListBean>> childsDatas;

    public TicketsPayoutExpandableListAdapter(Context context, ArrayList<GetScratchCardRecordListBean.DataBean.MouthCountBean> groupsDatas, ArrayList<ArrayList<GetScratchCardRecordListBean.DataBean.ListBean>> childsDatas) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.groupsDatas = groupsDatas;
        this.childsDatas = childsDatas;
    }

    @Override
    public int getGroupCount() {
        // There is no null check, so groupsDatas must be set before the list asks for its count.
        return groupsDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childsDatas.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupsDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childsDatas.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within a group, so children of different groups share ids;
        // hasStableIds returning false tells the list not to rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder_TicketsPayout holder;
        if (convertView == null) {
            holder = new GroupHolder_TicketsPayout();
            // A null parent drops the root's XML layout parameters, and the list applies its
            // defaults.
            convertView = inflater.inflate(R.layout.group_tickets_payout, null);
            holder.tv_amount_group_tickets_payout = (TextView) convertView.findViewById(R.id.tv_amount_group_tickets_payout);
            holder.tv_date_group_tickets_payout = (TextView) convertView.findViewById(R.id.tv_date_group_tickets_payout);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder_TicketsPayout) convertView.getTag();
        }

        String mouthStr = ((GetScratchCardRecordListBean.DataBean.MouthCountBean) getGroup(groupPosition)).getDate();//YYYYMM
        // substring(4) takes everything after the fourth character and substring(0, 4) the first
        // four, so the two parts swap places around a hyphen. A value shorter than four characters
        // throws.
        holder.tv_date_group_tickets_payout.setText(mouthStr.substring(4) + "-" + mouthStr.substring(0, 4));//MM-YYYY

        // The month_prizes_amount label, the literal "KHR " and the formatted amount are
        // concatenated with no other separator.
        String amountStr = context.getResources().getString(R.string.month_prizes_amount) + "KHR " + Util.qianweifenge(groupsDatas.get(groupPosition).getAmount());
        holder.tv_amount_group_tickets_payout.setText(amountStr);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder_TicketsPayout childHolder;
        if (convertView == null) {
            childHolder = new ChildHolder_TicketsPayout();
            // The child layout is inflated only for a fresh view; recycled ones reuse the holder
            // found in their tag.
            convertView = inflater.inflate(R.layout.child_tickets_payout, null);
            childHolder.iv_child_tickets_payout = (ImageView) convertView.findViewById(R.id.iv_child_tickets_payout);
            childHolder.tv_name_child_tickets_payout = (TextView) convertView.findViewById(R.id.tv_name_child_tickets_payout);
            childHolder.tv_serial_num_tickets_payout = (TextView) convertView.findViewById(R.id.tv_serial_num_tickets_payout);
            childHolder.tv_time_tickets_payout = (TextView) convertView.findViewById(R.id.tv_time_tickets_payout);
            childHolder.tv_status_child_tickets_payout = (TextView) convertView.findViewById(R.id.tv_status_child_tickets_payout);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder_TicketsPayout) convertView.getTag();
        }

        // getChild is looked up again for each field. A null entry skips every update, so a
        // recycled view keeps the previous record's texts and colours.
        if (getChild(groupPosition, childPosition) != null) {
            childHolder.tv_name_child_tickets_payout.setText(((GetScratchCardRecordListBean.DataBean.ListBean) getChild(groupPosition, childPosition)).getS_name());
            childHolder.tv_serial_num_tickets_payout.setText(context.getResources().getString(R.string.serialize_number) + ((GetScratchCardRecordListBean.DataBean.ListBean) getChild(groupPosition, childPosition)).getS_serial_num());
            // Util.getFormatTime_SelfDefine receives getCash_time together with the pattern of
            // hours, minutes and seconds followed by day, month and year.
            childHolder.tv_time_tickets_payout.setText(Util.getFormatTime_SelfDefine(((GetScratchCardRecordListBean.DataBean.ListBean) getChild(groupPosition, childPosition)).getCash_time(), "HH:mm:ss dd-MM-yyyy"));
            // Only a cash status of exactly "2" shows the amount with a plus sign in the red
            // colour resource. Any other status shows the in_review label in a second colour, and
            // a null status throws here.
            if (((GetScratchCardRecordListBean.DataBean.ListBean) getChild(groupPosition, childPosition)).getCash_status().equals("2")) {
                childHolder.tv_status_child_tickets_payout.setText("+" + Util.qianweifenge(((GetScratchCardRecordListBean.DataBean.ListBean) getChild(groupPosition, childPosition)).getAmount()));
                childHolder.tv_status_child_tickets_payout.setTextColor(context.getResources().getColor(R.color.colorRed_1722));
            } else {
                childHolder.tv_status_child_tickets_payout.setText(context.getResources().getString(R.string.in_review));
                childHolder.tv_status_child_tickets_payout.setTextColor(context.getResources().getColor(R.color.color_share_rect_point));
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be selected and report child clicks to the
        // ExpandableListView.
        return true;
    }

}
