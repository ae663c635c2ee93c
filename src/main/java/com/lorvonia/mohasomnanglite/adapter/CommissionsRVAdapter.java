/*
 * Shows agent commission entries in a RecyclerView, one row per entry with its reformatted date
 * and a plus-prefixed amount. The adapter keeps the list it is given by reference. setData,
 * addData and clearData swap or change that list, and each is followed by the matching notify call
 * so the rows redraw. Clicks on any row go to the OnItemClickListener_RV set through
 * setOnItemClickListener, if one is present when the click happens.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetAgentCommissionBean;
import com.lorvonia.mohasomnanglite.inter.OnItemClickListener_RV;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

public class CommissionsRVAdapter extends RecyclerView.Adapter<CommissionsRVAdapter.MyHolder> {

    public OnItemClickListener_RV mOnItemClickListener_rv;
    private ArrayList<GetAgentCommissionBean.DataBean.ListBean> mDataSet;
    private Context  context;

    public CommissionsRVAdapter(Context context, ArrayList<GetAgentCommissionBean.DataBean.ListBean> mDataSet) {
        super();
        this.context=context;
        this.mDataSet=mDataSet;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutID = R.layout.layout_commission_item_rv;
        // Inflates against the parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params without being added to it here.
        final View view = LayoutInflater.from(context).inflate(layoutID, parent, false);
        final MyHolder vh = new MyHolder(view);//视图层
        return vh;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {


        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A handler is attached on every bind and checks for a listener only when clicked;
                // it reports the position passed to this bind, not the holder's current position.
                if (mOnItemClickListener_rv != null) {
                    mOnItemClickListener_rv.itemClick(view,position);
                }
            }
        });

        // Reorders the date from the year-month-day pattern to day-month-year through Util.
        holder.tv_date_commission_rv.setText(Util.getFormatTime_SelfDefine2
                (mDataSet.get(position).getDate(),"yyyy-MM-dd","dd-MM-yyyy"));
        // The amount text is "+", the currency label, a space, and then the commission formatted
        // by Util.qianweifenge.
        holder.tv_amount_commission_rv.setText("+" + context.getResources().getString(R.string.tv_khr_bet)+" "+
                Util.qianweifenge(
                        mDataSet.get(position).getCommission())
        );

    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public void setData(ArrayList<GetAgentCommissionBean.DataBean.ListBean> data) {
        // Replaces the list reference, so later addData and clearData calls act on this list.
        mDataSet = data;
        notifyDataSetChanged();
    }

    public ArrayList<GetAgentCommissionBean.DataBean.ListBean> getData() {
        return mDataSet;
    }

    /**
     * 增加数据
     */
    public void addData(ArrayList<GetAgentCommissionBean.DataBean.ListBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // When nothing is shown yet, the passed list is adopted whole through setData instead of
        // being appended.
        if (mDataSet == null || mDataSet.size() == 0) {
            setData(data);
            return;
        }

        mDataSet.addAll(data);
        // Notifies only the appended range: with 10 items and 5 added, the list holds 15 and
        // positions 10 to 14 are announced.
        notifyItemRangeInserted(mDataSet.size() - data.size(), data.size());
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // Clearing empties the stored list in place, so the list given to the constructor or to
        // setData is emptied too.
        if (mDataSet == null || mDataSet.size() == 0) {
            return;
        }
        mDataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * 得到指定条目的内容
     */
    public GetAgentCommissionBean.DataBean.ListBean getItem(int postion) {
        // The index must lie between 0 and getItemCount() minus one.
        return mDataSet.get(postion);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_date_commission_rv;
        TextView tv_amount_commission_rv;

        public MyHolder(View itemView) {
            super(itemView);
            tv_date_commission_rv=itemView.findViewById(R.id.tv_date_commission_rv);
            tv_amount_commission_rv=itemView.findViewById(R.id.tv_amount_commission_rv);
        }
    }

    //设置监听
    public void setOnItemClickListener(OnItemClickListener_RV mOnItemClickListener_rv) {
        // Can be set or replaced at any time, because click handlers read this field only when a
        // click happens.
        this.mOnItemClickListener_rv = mOnItemClickListener_rv;
    }
}
