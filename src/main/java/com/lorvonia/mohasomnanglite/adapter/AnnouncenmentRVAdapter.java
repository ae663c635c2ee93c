/*
 * Shows announcement titles in a RecyclerView, one row per entry of the list passed to the
 * constructor. onCreateViewHolder inflates the row layout, and the holder looks up the title text
 * and root layout once. onBindViewHolder then sets the row height and title, and attaches a click
 * handler only if a listener was already set. The list is held by reference, so the adapter
 * reflects later edits to it once the caller notifies the adapter.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetAnnouncementListBean;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

public class AnnouncenmentRVAdapter extends RecyclerView.Adapter<AnnouncenmentRVAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context mContext;
    private ArrayList<GetAnnouncementListBean.DataBean> datas;
    private OnItemClickLitener mOnItemClickLitener;


    public AnnouncenmentRVAdapter(Context mContext, ArrayList<GetAnnouncementListBean.DataBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public AnnouncenmentRVAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(this.inflater.inflate(R.layout.layout_item_announcement_message, parent, false));
    }

    @Override
    public void onBindViewHolder(final AnnouncenmentRVAdapter.MyViewHolder holder, int position) {
        // The row height is forced on every bind: 60dp is converted to pixels for the context's
        // screen density.
        holder.root_item_announcemnet_message.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                Util.dp2px(mContext,60F)
        ));

        holder.tv.setText(datas.get(position).getTitle());

        // If we defined a mOnItemClickLitener , then set it to the  view
        if (mOnItemClickLitener != null) {
            //  set a onclick listener to the view
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the row was bound, so
                    // a row that has moved since binding reports its current position.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        RelativeLayout root_item_announcemnet_message;

        public MyViewHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv_title_item_announce_message);
            root_item_announcemnet_message = (RelativeLayout) view.findViewById(R.id.root_item_announcemnet_message);
        }
    }

    //  Callback for clicks on list items
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    //  Defined a public setter method
    public void setOnItemClickLitener(OnItemClickLitener OnItemClickListener) {
        // The listener is checked only during binding, so rows already bound get no click handler
        // until they are bound again.
        this.mOnItemClickLitener = OnItemClickListener;
    }


}
