/*
 * RecyclerView adapter for a strip of name tabs, each one a quarter of the screen wide. Selection
 * lives in each bean's select status: zero shows dark text with the indicator view hidden, and any
 * other value shows orange text with the indicator visible. The adapter only reads that state, so
 * the caller must change the beans and notify. Taps are passed to an optional OnItemClickLitener
 * with the holder's current layout position.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetFBGameEventBean;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

public class FBGuessBarRVAdapter extends RecyclerView.Adapter<FBGuessBarRVAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<GetFBGameEventBean.DataBean> datas;
    private Context mContext;

    public FBGuessBarRVAdapter(Context context, ArrayList<GetFBGameEventBean.DataBean> datas) {
        this.mContext = context;
        this.datas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.layout_item_rv_bar_fb_guess, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int i) {
        // Integer division of the screen width: on a 1080 px wide screen each tab is 1080 / 4 =
        // 270 px, so four tabs fill one screen width.
        holder.rela_rv_bar_fb_guess.setLayoutParams(new RecyclerView.LayoutParams(Util.getScreenWidth(mContext)/4, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.tv_rv_bar_fb_guess.setText(datas.get(i).getName());
        // Only 0 counts as unselected; any other status value takes the orange, indicator-visible
        // branch.
        if (datas.get(i).getSelectStatus()==0){
            holder.view_rv_bar_fb_guess.setVisibility(View.GONE);
            holder.tv_rv_bar_fb_guess.setTextColor(mContext.getResources().getColor(R.color.colorBlack_32));
        }else{
            holder.view_rv_bar_fb_guess.setVisibility(View.VISIBLE);
            holder.tv_rv_bar_fb_guess.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
        }

        // The click listener is attached only if one is set when the row is bound, so rows bound
        // before setOnItemClickLitener stay unclickable until they are rebound.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read when the tap happens, so it reflects moves made
                    // after binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero tabs.
        return null == datas ? 0 : datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_rv_bar_fb_guess;
        RelativeLayout rela_rv_bar_fb_guess;
        View view_rv_bar_fb_guess;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_rv_bar_fb_guess = itemView.findViewById(R.id.tv_rv_bar_fb_guess);
            rela_rv_bar_fb_guess = itemView.findViewById(R.id.rela_rv_bar_fb_guess);
            view_rv_bar_fb_guess = itemView.findViewById(R.id.view_rv_bar_fb_guess);
        }

    }


    /**
     * Receives the tapped row view and its layout position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }



}
