/*
 * Shows a list of downline user records in a RecyclerView, one row per record, with the account
 * id, username, bet amount and registration time. The adapter holds the caller's list by
 * reference, so setData, addData and clearData change that same list and then send RecyclerView
 * the matching change notice. Row clicks go to an optional OnItemClickListener_RV with the bound
 * position, and nothing happens if none is set.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetDownlineListBean;
import com.lorvonia.mohasomnanglite.inter.OnItemClickListener_RV;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

public class MyUsersRVAdapter extends RecyclerView.Adapter<MyUsersRVAdapter.MyHolder> {

    /**
     * Holds the caller's list itself, not a copy, so later changes made by the caller or by
     * addData and clearData show up here and in the caller.
     */
    private ArrayList<GetDownlineListBean.DataBean> mDataSet;
    private Context context;
    public OnItemClickListener_RV mOnItemClickListener_rv;

    public MyUsersRVAdapter(Context context, ArrayList<GetDownlineListBean.DataBean> mDataSet){
        this.context = context;
        this.mDataSet = mDataSet;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.layout_my_users_item_rv,parent,false));
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped until setOnItemClickListener supplies a listener; the
                // listener gets the position passed to this bind call.
                if(mOnItemClickListener_rv != null){
                    mOnItemClickListener_rv.itemClick(v,position);
                }
            }
        });

        holder.tv_account_my_users_item_rv.setText(mDataSet.get(position).getUid());
        holder.tv_nick_name_my_users_item_rv.setText(mDataSet.get(position).getUsername());
        // The bet value is passed through Util.qianweifenge before display, and the registration
        // time goes through Util with the two date patterns shown.
        holder.tv_bet_amount_my_users_item_rv.setText(Util.qianweifenge(mDataSet.get(position).getBet()));
        holder.tv_regi_time_my_users_item_rv.setText(Util.getFormatTime_SelfDefine2(mDataSet.get(position).getRegister_time(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy"));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data has
        // arrived.
        return mDataSet == null?0:mDataSet.size();
    }
    public void setData(ArrayList<GetDownlineListBean.DataBean> datas) {
        this.mDataSet = datas;
        notifyDataSetChanged();
    }

    public ArrayList<GetDownlineListBean.DataBean> getData() {
        return mDataSet;
    }

    /**
     * Null or empty input is ignored. Example: with 10 rows and 5 new ones, the list grows to 15
     * and the insert notice starts at 15 - 5 = 10 with a count of 5.
     */
    public void addData(ArrayList<GetDownlineListBean.DataBean> data) {
        if (data != null && data.size() != 0) {
            // With no current rows, the new list is adopted whole through setData and a full
            // refresh, not appended.
            if (mDataSet == null || mDataSet.size() == 0) {
                setData(data);
            } else {
                mDataSet.addAll(data);
                notifyItemRangeInserted(mDataSet.size() - data.size(), data.size());
            }
        }
    }

    public void clearData() {
        // Clears the list in place, which also empties the caller's list; when it is already empty
        // or null, no refresh is sent.
        if (mDataSet != null && mDataSet.size() != 0) {
            mDataSet.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * No bounds check is made; position must be in 0 to getItemCount() - 1.
     */
    public GetDownlineListBean.DataBean getItem(int position) {
        return mDataSet.get(position);
    }

    class MyHolder extends RecyclerView.ViewHolder{

        TextView tv_account_my_users_item_rv, tv_nick_name_my_users_item_rv, tv_bet_amount_my_users_item_rv, tv_regi_time_my_users_item_rv;

        public MyHolder(View itemView) {
            super(itemView);

            tv_account_my_users_item_rv    = (TextView) itemView.findViewById(R.id.tv_account_my_users_item_rv);
            tv_nick_name_my_users_item_rv  = (TextView) itemView.findViewById(R.id.tv_nick_name_my_users_item_rv);
            tv_bet_amount_my_users_item_rv = (TextView) itemView.findViewById(R.id.tv_bet_amount_my_users_item_rv);
            tv_regi_time_my_users_item_rv  = (TextView) itemView.findViewById(R.id.tv_regi_time_my_users_item_rv);
        }
    }

    public void setOnItemClickListener(OnItemClickListener_RV onItemClickListener_rv){
        this.mOnItemClickListener_rv = onItemClickListener_rv;
    }
}
