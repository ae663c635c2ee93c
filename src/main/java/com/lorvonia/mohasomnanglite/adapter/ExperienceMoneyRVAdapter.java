/*
 * RecyclerView adapter that lists downline records, showing each record's uid and its registration
 * time converted from "yyyy-MM-dd HH:mm:ss" into "dd-MM-yyyy HH:mm:ss" order. The list is held by
 * reference in mDataSet: setData swaps the reference, while addData and clearData change the list
 * object in place and send the matching change notice. Row taps go to an optional
 * OnItemClickListener_RV along with the position the row was bound at.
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
import com.lorvonia.mohasomnanglite.api.bean.GetExperienceMoneyDownlineBean;
import com.lorvonia.mohasomnanglite.inter.OnItemClickListener_RV;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

public class ExperienceMoneyRVAdapter extends RecyclerView.Adapter<ExperienceMoneyRVAdapter.MyHolder> {

    private Context context;
    /**
     * Held by reference rather than copied, so addData and clearData change the caller's list
     * object; null is allowed and counts as empty.
     */
    private ArrayList<GetExperienceMoneyDownlineBean.DataBean> mDataSet;

    public ExperienceMoneyRVAdapter(Context context, ArrayList<GetExperienceMoneyDownlineBean.DataBean> mDataSet) {
        this.context = context;
        this.mDataSet = mDataSet;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.layout_experience_monry_item_rv, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {

        // The listener field is read at click time, so a listener set after binding still gets
        // taps; the position passed is the one captured when the row was bound, not the holder's
        // current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener_rv != null) {
                    mOnItemClickListener_rv.itemClick(v, position);
                }
            }
        });

        holder.tv_account_experience_money_item_rv.setText(mDataSet.get(position).getUid());
        // The registration time is parsed with the first pattern and written with the second, so
        // day and month come first in the shown text.
        holder.tv_regis_time_experience_money_item_rv.setText(Util.getFormatTime_SelfDefine2(mDataSet.get(position).getRegister_time(), "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy HH:mm:ss"));

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_account_experience_money_item_rv;
        TextView tv_regis_time_experience_money_item_rv;

        public MyHolder(View itemView) {
            super(itemView);
            tv_account_experience_money_item_rv = itemView.findViewById(R.id.tv_account_experience_money_item_rv);
            tv_regis_time_experience_money_item_rv = itemView.findViewById(R.id.tv_regis_time_experience_money_item_rv);

        }
    }

    /**
     * 设置数据
     * @param datas
     */
    public void setData(ArrayList<GetExperienceMoneyDownlineBean.DataBean> datas) {
        // Replaces the reference outright, so a full rebind is needed because no item-level diff
        // is known.
        this.mDataSet = datas;
        notifyDataSetChanged();// 刷新数据
    }

    /**
     * 获取数据
     * @return
     */
    public ArrayList<GetExperienceMoneyDownlineBean.DataBean> getData() {
        return mDataSet;
    }

    /**
     * 增加数据
     * @param datas
     */
    public void addData(ArrayList<GetExperienceMoneyDownlineBean.DataBean> datas) {
        // A null or empty batch returns before any notification is sent.
        if (datas == null || datas.size()==0) return;

        // With existing rows, the batch is appended in place and only the new range is announced:
        // 10 rows plus 5 new gives size 15, so the range starts at 15 - 5 = 10 with a count of 5.
        // With a null or empty list, the batch list itself becomes mDataSet, and later appends go
        // into the caller's list.
        if (mDataSet != null&&mDataSet.size()!=0) {
            mDataSet.addAll(datas);
            notifyItemRangeInserted(mDataSet.size() - datas.size(), datas.size());
        } else {
            setData(datas);
        }
    }

    public void clearData(){
        // Only a non-empty list is cleared and announced; a null list stays null.
        if (mDataSet!=null&&mDataSet.size()!=0) {
            mDataSet.clear();
            notifyDataSetChanged();// 刷新数据
        }
    }

    public GetExperienceMoneyDownlineBean.DataBean getItem(int position) {
        // There is no bounds or null check, so an out-of-range position or a null list throws.
        return mDataSet.get(position);
    }

    // ----------------------------------------------------------------
    public OnItemClickListener_RV mOnItemClickListener_rv;

    /**
     * May be called at any time, because bound rows read this field only when tapped.
     */
    public void setOnItemClickListener(OnItemClickListener_RV onItemClickListener_rv) {
        mOnItemClickListener_rv = onItemClickListener_rv;
    }


}
