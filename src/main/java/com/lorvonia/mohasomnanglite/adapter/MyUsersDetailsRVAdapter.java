/*
 * Shows one downline's records in a RecyclerView, each row giving a name, a reformatted time, an
 * amount and a commission. The adapter works on the list it is given directly: setData swaps it in
 * with a full refresh, addData appends a page and announces only the new range, and clearData
 * empties it in place. Row taps reach the optional OnItemClickListener_RV given to
 * setOnItemClickListener.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetOneDownlineRecordBean;
import com.lorvonia.mohasomnanglite.inter.OnItemClickListener_RV;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

public class MyUsersDetailsRVAdapter extends RecyclerView.Adapter<MyUsersDetailsRVAdapter.MyHolder> {
    private Context context;
    private ArrayList<GetOneDownlineRecordBean.DataBean> mDataSet;
    public MyUsersDetailsRVAdapter(Context context, ArrayList<GetOneDownlineRecordBean.DataBean> mDataSet) {
        this.context = context;
        this.mDataSet = mDataSet;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the row layout's own size
        // attributes and leaves attaching to RecyclerView.
        MyHolder vh = new MyHolder(LayoutInflater.from(context).inflate(R.layout.layout_my_users_details_item_rv, parent,false));
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {

        // A new listener is set on each bind so a recycled row reports its current position. Taps
        // made before any listener is registered are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener_rv!=null){
                    mOnItemClickListener_rv.itemClick(v,position);
                }
            }
        });

        holder.tv_name_my_users_details_item_rv.setText(mDataSet.get(position).getName());
        // Util.getFormatTime_SelfDefine2 rewrites the time from year-first to day-first order and
        // keeps the same clock part.
        holder.tv_time_my_users_details_item_rv.setText(Util.getFormatTime_SelfDefine2(mDataSet.get(position).getAdd_time(),"yyyy-MM-dd HH:mm:ss","dd-MM-yyyy HH:mm:ss"));
        // Amount and commission both pass through Util.qianweifenge and follow the tv_khr_bet
        // string; the amount line keeps a leading space.
        holder.tv_amount_my_users_details_item_rv.setText(" "+context.getResources().getString(R.string.tv_khr_bet)+" "+Util.qianweifenge(mDataSet.get(position).getAmount()));
        holder.tv_commission_my_users_details_item_rv.setText(context.getResources().getString(R.string.commission)+":"+context.getResources().getString(R.string.tv_khr_bet)+" "+Util.qianweifenge(mDataSet.get(position).getCommission()));
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return mDataSet==null ? 0 : mDataSet.size();
    }

    public void setData(ArrayList<GetOneDownlineRecordBean.DataBean> mDataSet) {
        this.mDataSet = mDataSet;
        notifyDataSetChanged();
    }

    public ArrayList<GetOneDownlineRecordBean.DataBean> getData() {
        return mDataSet;
    }
    /**
     * Null or empty input changes nothing. When the held list is empty, the new list is adopted
     * whole through setData; otherwise its items are appended and the insert range starts at the
     * old size, e.g. 20 held plus 10 new notifies 10 items starting at 20.
     */
    public void addData(ArrayList<GetOneDownlineRecordBean.DataBean> mDataSet) {
        if (mDataSet==null || mDataSet.size()==0){
            return;
        }
        if (this.mDataSet==null || this.mDataSet.size()==0){
            setData(mDataSet);
        }else {
            this.mDataSet.addAll(mDataSet);
            notifyItemRangeInserted(this.mDataSet.size() -mDataSet.size(), mDataSet.size());
        }
    }
    /**
     * Clears the held list in place, so the list the caller passed to the constructor or setData
     * is emptied too.
     */
    public void clearData(){
        if (mDataSet==null || mDataSet.size()==0){
            return;
        }
        this.mDataSet.clear();
        notifyDataSetChanged();
    }
    /**
     * Reads the held list directly, so position has to lie below getItemCount.
     */
    public GetOneDownlineRecordBean.DataBean getItem(int position){
        return mDataSet.get(position);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_name_my_users_details_item_rv;
        TextView tv_time_my_users_details_item_rv;
        TextView tv_amount_my_users_details_item_rv;
        TextView tv_commission_my_users_details_item_rv;
        public MyHolder(View itemView) {
            super(itemView);
            tv_name_my_users_details_item_rv = (TextView) itemView.findViewById(R.id.tv_name_my_users_details_item_rv);
            tv_time_my_users_details_item_rv = (TextView) itemView.findViewById(R.id.tv_time_my_users_details_item_rv);
            tv_amount_my_users_details_item_rv = (TextView) itemView.findViewById(R.id.tv_amount_my_users_details_item_rv);
            tv_commission_my_users_details_item_rv = (TextView) itemView.findViewById(R.id.tv_commission_my_users_details_item_rv);
        }
    }
    //点击监听
    public OnItemClickListener_RV mOnItemClickListener_rv;
    public void setOnItemClickListener(OnItemClickListener_RV onItemClickListener) {
        this.mOnItemClickListener_rv = onItemClickListener;
    }

}
