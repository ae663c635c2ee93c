/*
 * Lists GetDownlineProductRankBean.DataBean rows in a RecyclerView as a rank, a product name and a
 * formatted amount, with the rank taken from the row index plus one. It follows the same scheme as
 * Rank_DownlineRVAdapter. The first three rows get rank images, and the held ArrayList is the
 * caller's own object, changed through setData, addData and clearData. Row taps go to an optional
 * OnItemClickListener_RV.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetDownlineProductRankBean;
import com.lorvonia.mohasomnanglite.inter.OnItemClickListener_RV;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

public class Rank_ProductRVAdapter extends RecyclerView.Adapter<Rank_ProductRVAdapter.MyHolder> {


    private Context context;
    private ArrayList<GetDownlineProductRankBean.DataBean> mDataSet;
    /**
     * Stays null until setOnItemClickListener is called; clicks before that are dropped.
     */
    public OnItemClickListener_RV mOnItemClickListener_rv;


    public Rank_ProductRVAdapter(Context context, ArrayList<GetDownlineProductRankBean.DataBean> dataSet) {

        this.context = context;
        this.mDataSet = dataSet;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_rank_product_item_rv, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        // A new listener is attached on every bind, replacing the one a recycled view carried, and
        // it passes the bind-time position to the callback.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener_rv != null) {
                    mOnItemClickListener_rv.itemClick(v, position);
                }
            }
        });


        // Index 0, 1 and 2 map to rank_1, rank_2 and rank_3 with white rank text. From index 3 on,
        // the image is GONE and the text is colorBlack_32. These are reset on every bind because
        // holders are reused.
        if (position <= 2) {
            holder.iv_rank_product_item_rv.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.iv_rank_product_item_rv.setImageResource(R.drawable.rank_1);
            } else if (position == 1) {
                holder.iv_rank_product_item_rv.setImageResource(R.drawable.rank_2);
            } else if (position == 2) {
                holder.iv_rank_product_item_rv.setImageResource(R.drawable.rank_3);
            }
            holder.tv_rank_rank_product_item_rv.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            holder.iv_rank_product_item_rv.setVisibility(View.GONE);
            holder.tv_rank_rank_product_item_rv.setTextColor(context.getResources().getColor(R.color.colorBlack_32));
        }

        // Adding the empty string turns the int into text, so position 2 becomes "3".
        holder.tv_rank_rank_product_item_rv.setText((position + 1) + "");

        // getItemCount returns 0 for a null list, so binding only runs when mDataSet actually
        // holds this position.
        holder.tv_product_rank_product_item_rv.setText(mDataSet.get(position).getName());

        //千位分隔
        holder.tv_amount_rank_product_item_rv.setText(Util.qianweifenge(mDataSet.get(position).getAmount()));


    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView iv_rank_product_item_rv;
        TextView tv_rank_rank_product_item_rv, tv_product_rank_product_item_rv, tv_amount_rank_product_item_rv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            iv_rank_product_item_rv = itemView.findViewById(R.id.iv_rank_product_item_rv);
            tv_rank_rank_product_item_rv = itemView.findViewById(R.id.tv_rank_rank_product_item_rv);
            tv_product_rank_product_item_rv = itemView.findViewById(R.id.tv_product_rank_product_item_rv);
            tv_amount_rank_product_item_rv = itemView.findViewById(R.id.tv_amount_rank_product_item_rv);
        }
    }


    /**
     * Replaces the reference and triggers a full redraw; passing null leaves the adapter showing
     * no rows.
     */
    public void setData(ArrayList<GetDownlineProductRankBean.DataBean> dataBeans) {
        this.mDataSet = dataBeans;
        notifyDataSetChanged();
    }

    public ArrayList<GetDownlineProductRankBean.DataBean> getData() {
        return mDataSet;
    }

    /**
     * The inserted range starts at the old size: with 20 rows held and 4 added, rows 20 to 23 are
     * announced. An empty adapter instead adopts dataBeans as its own list.
     */
    public void addData(ArrayList<GetDownlineProductRankBean.DataBean> dataBeans) {
        if (dataBeans == null || dataBeans.size() == 0) return;
        if (this.mDataSet == null || mDataSet.size() == 0) {
            setData(dataBeans);
            return;
        }
        this.mDataSet.addAll(dataBeans);
        notifyItemRangeInserted(mDataSet.size() - dataBeans.size(), dataBeans.size());
    }

    /**
     * Empties the shared list object and refreshes only if there was something to remove.
     */
    public void clearData() {
        if (mDataSet != null && mDataSet.size() != 0) {
            mDataSet.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live bean from the held list, so edits to it show on the next bind.
     */
    public GetDownlineProductRankBean.DataBean getItem(int position) {
        return mDataSet.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener_RV mOnItemClickListener_rv) {
        this.mOnItemClickListener_rv = mOnItemClickListener_rv;
    }
}
