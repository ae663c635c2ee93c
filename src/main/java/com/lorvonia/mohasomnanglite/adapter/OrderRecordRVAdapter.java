/*
 * Shows downline order records in a RecyclerView, one row per record with its time, account,
 * product, amount and commission. The list is held by reference, so setData, addData and clearData
 * act on the same list object the caller passed in, and each of them notifies the RecyclerView
 * when it changes the rows. Row taps go to the listener stored through setOnItemClickListener,
 * which is checked at tap time, so it can be set before or after rows are bound.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetDownlineAllRecordBean;
import com.lorvonia.mohasomnanglite.inter.OnItemClickListener_RV;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

public class OrderRecordRVAdapter extends RecyclerView.Adapter<OrderRecordRVAdapter.MyHolder>{
    private Context context;
    /**
     * Shared with the caller rather than copied; it may be null, which getItemCount treats as zero
     * rows.
     */
    private ArrayList<GetDownlineAllRecordBean.DataBean> mDataSet;
    public OnItemClickListener_RV mOnItemClickListener_rv;

    public OrderRecordRVAdapter(Context context, ArrayList<GetDownlineAllRecordBean.DataBean> mDataSet){
        this.context = context;
        this.mDataSet = mDataSet;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.layout_order_record_item_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener_rv != null) {
                    mOnItemClickListener_rv.itemClick(v, position);
                }
            }
        });

        String time = mDataSet.get(position).getAdd_time();
        // Reformats add_time from the year-first pattern "yyyy-MM-dd HH:mm:ss" to the day-first
        // pattern "dd-MM-yyyy HH:mm:ss" for display.
        String currentTime = Util.getFormatTime_SelfDefine2(time,"yyyy-MM-dd HH:mm:ss","dd-MM-yyyy HH:mm:ss");
        holder.tv_time_order_record_item_rv.setText(currentTime);
        holder.tv_account_order_record_item_rv.setText(mDataSet.get(position).getUid());
        holder.tv_product_order_record_item_rv.setText(mDataSet.get(position).getProduct());

        // The amount text is a leading space, the currency label string, a space, then the amount
        // passed through Util.qianweifenge; the commission line uses the same currency label after
        // the commission label and a colon.
        holder.tv_amount_order_record_item_rv.setText(" "+context.getResources().getString(R.string.tv_khr_bet)+" "+Util.qianweifenge(mDataSet.get(position).getAmount()));
        holder.tv_commission_order_record_item_rv.setText(context.getResources().getString(R.string.commission)+":"+context.getResources().getString(R.string.tv_khr_bet)+" "+Util.qianweifenge(mDataSet.get(position).getCommission()));
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public void setData(ArrayList<GetDownlineAllRecordBean.DataBean> mDataSet) {
        this.mDataSet = mDataSet;
        notifyDataSetChanged();
    }

    public ArrayList<GetDownlineAllRecordBean.DataBean> getData(){
        return mDataSet;
    }

    public void addData(ArrayList<GetDownlineAllRecordBean.DataBean> lists) {
        if(lists == null){
            return;
        }
        if(lists.size() == 0)
            return;
        // With no current rows, the incoming list replaces the data and a full refresh runs, so
        // the range insert below only runs when appending after existing rows.
        if(mDataSet == null || mDataSet.size() == 0){
            setData(lists);
            return;
        }
        this.mDataSet.addAll(lists);
        // The new rows start at the old size: with 20 rows and 10 added, the list grows to 30 and
        // rows 20 to 29 are reported as inserted.
        notifyItemRangeInserted(mDataSet.size() - lists.size(), lists.size());
    }

    public void clearData(){
        // Null or empty data returns early without a notification.
        if(mDataSet == null || mDataSet.size() == 0){
            return;
        }
        // Clears in place, so the list object the caller handed over is emptied too.
        this.mDataSet.clear();
        notifyDataSetChanged();
    }

    public GetDownlineAllRecordBean.DataBean getItem(int position) {
        return mDataSet.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener_RV onItemClickListener_rv) {
        mOnItemClickListener_rv = onItemClickListener_rv;
    }

    class MyHolder extends RecyclerView.ViewHolder{
        /**
         * Looked up once per inflated row so that each bind only sets text.
         */
        TextView tv_time_order_record_item_rv,tv_account_order_record_item_rv,tv_product_order_record_item_rv,tv_amount_order_record_item_rv,
                tv_commission_order_record_item_rv;

        public MyHolder(View itemView) {
            super(itemView);
            tv_time_order_record_item_rv = itemView.findViewById(R.id.tv_time_order_record_item_rv);
            tv_account_order_record_item_rv = itemView.findViewById(R.id.tv_account_order_record_item_rv);
            tv_product_order_record_item_rv = itemView.findViewById(R.id.tv_product_order_record_item_rv);
            tv_amount_order_record_item_rv = itemView.findViewById(R.id.tv_amount_order_record_item_rv);
            tv_commission_order_record_item_rv = itemView.findViewById(R.id.tv_commission_order_record_item_rv);
        }
    }
}
