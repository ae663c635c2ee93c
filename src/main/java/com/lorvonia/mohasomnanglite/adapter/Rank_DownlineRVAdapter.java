/*
 * Shows a ranked list of GetDownlineBetRankBean.DataBean rows in a RecyclerView, where the rank
 * printed on each row is its index plus one, so the list order is the rank order. The constructor
 * and setData keep the passed ArrayList itself. addData either appends into the held list or
 * adopts the new one when nothing is held yet, and clearData empties the held list in place. Row
 * taps go to an OnItemClickListener_RV set through setOnItemClickListener. Each holder looks up
 * its image and four text views once, when it is created.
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
import com.lorvonia.mohasomnanglite.api.bean.GetDownlineBetRankBean;
import com.lorvonia.mohasomnanglite.inter.OnItemClickListener_RV;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

public class Rank_DownlineRVAdapter extends RecyclerView.Adapter<Rank_DownlineRVAdapter.MyHolder> {


    private Context context;
    private ArrayList<GetDownlineBetRankBean.DataBean> mDataSet;
    /**
     * Public and may be null; a tap on a row is ignored until a listener is set.
     */
    public OnItemClickListener_RV mOnItemClickListener_rv;


    public Rank_DownlineRVAdapter(Context context, ArrayList<GetDownlineBetRankBean.DataBean> dataSet) {

        this.context = context;
        this.mDataSet = dataSet;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the actual attach to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_rank_downline_item_rv, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        // The listener field is read on each click, so a listener set after binding still receives
        // taps; the position passed on is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener_rv != null) {
                    mOnItemClickListener_rv.itemClick(v, position);
                }
            }
        });


        // Rows 0 to 2 get the rank_1, rank_2 and rank_3 images and white rank text; later rows
        // hide the image with GONE and use colorBlack_32. Both branches set visibility and color
        // because a recycled holder keeps whatever the previous row set.
        if (position <= 2) {
            holder.iv_rank_downline_item_rv.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.iv_rank_downline_item_rv.setImageResource(R.drawable.rank_1);
            } else if (position == 1) {
                holder.iv_rank_downline_item_rv.setImageResource(R.drawable.rank_2);
            } else if (position == 2) {
                holder.iv_rank_downline_item_rv.setImageResource(R.drawable.rank_3);
            }
            holder.tv_rank_rank_downline_item_rv.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            holder.iv_rank_downline_item_rv.setVisibility(View.GONE);
            holder.tv_rank_rank_downline_item_rv.setTextColor(context.getResources().getColor(R.color.colorBlack_32));
        }

        // Rank is one-based: position 0 shows "1" and position 9 shows "10".
        holder.tv_rank_rank_downline_item_rv.setText((position + 1) + "");

        holder.tv_account_rank_downline_item_rv.setText(mDataSet.get(position).getUid());

        holder.tv_nickname_rank_downline_item_rv.setText(mDataSet.get(position).getUsername());

        //千位分隔
        holder.tv_amount_rank_downline_item_rv.setText(Util.qianweifenge(mDataSet.get(position).getAmount()));


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView iv_rank_downline_item_rv;
        TextView tv_rank_rank_downline_item_rv, tv_account_rank_downline_item_rv, tv_nickname_rank_downline_item_rv, tv_amount_rank_downline_item_rv;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            iv_rank_downline_item_rv = itemView.findViewById(R.id.iv_rank_downline_item_rv);
            tv_rank_rank_downline_item_rv = itemView.findViewById(R.id.tv_rank_rank_downline_item_rv);
            tv_account_rank_downline_item_rv = itemView.findViewById(R.id.tv_account_rank_downline_item_rv);
            tv_nickname_rank_downline_item_rv = itemView.findViewById(R.id.tv_nickname_rank_downline_item_rv);
            tv_amount_rank_downline_item_rv = itemView.findViewById(R.id.tv_amount_rank_downline_item_rv);
        }
    }


    /**
     * Keeps the given list reference, not a copy, and redraws every row.
     */
    public void setData(ArrayList<GetDownlineBetRankBean.DataBean> dataBeans) {
        this.mDataSet = dataBeans;
        notifyDataSetChanged();
    }

    public ArrayList<GetDownlineBetRankBean.DataBean> getData() {
        return mDataSet;
    }

    /**
     * Null or empty input does nothing. When the adapter holds nothing yet, the new list is
     * adopted through setData; otherwise it is appended and only the new range is announced. For
     * example, 10 rows plus 5 new ones gives notifyItemRangeInserted(10, 5).
     */
    public void addData(ArrayList<GetDownlineBetRankBean.DataBean> dataBeans) {
        if (dataBeans == null || dataBeans.size() == 0) return;
        if (this.mDataSet == null || mDataSet.size() == 0) {
            setData(dataBeans);
            return;
        }
        this.mDataSet.addAll(dataBeans);
        notifyItemRangeInserted(mDataSet.size() - dataBeans.size(), dataBeans.size());
    }

    /**
     * Clears the held list in place, which also empties the list the caller passed in; no refresh
     * is sent when the list is already null or empty.
     */
    public void clearData() {
        if (mDataSet != null && mDataSet.size() != 0) {
            mDataSet.clear();
            notifyDataSetChanged();
        }
    }

    public GetDownlineBetRankBean.DataBean getItem(int position) {
        return mDataSet.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener_RV mOnItemClickListener_rv) {
        this.mOnItemClickListener_rv = mOnItemClickListener_rv;
    }
}
