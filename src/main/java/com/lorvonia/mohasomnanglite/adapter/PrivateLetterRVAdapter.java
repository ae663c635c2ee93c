/*
 * Lists private-letter messages in a RecyclerView, and each row shows the message title and an
 * unread marker. onBindViewHolder fixes the row height, fills the title, shows or hides the marker
 * based on is_read, and attaches a click handler when a listener is set. Taps are reported through
 * OnItemClickLitener with the row's position at tap time.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetAnnouncementListBean;
import com.lorvonia.mohasomnanglite.util.Util;

import java.util.ArrayList;

public class PrivateLetterRVAdapter extends RecyclerView.Adapter<PrivateLetterRVAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Held by reference, not copied; null means no rows.
     */
    private ArrayList<GetAnnouncementListBean.DataBean> datas;

    public PrivateLetterRVAdapter(Context context, ArrayList<GetAnnouncementListBean.DataBean> lst){
        mContext = context;
        datas = lst;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup i, int i1) {
        MyViewHolder holder = new MyViewHolder(inflater.inflate(R.layout.layout_item_private_letter_message,i,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        //设置item 的高度
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Util.dp2px(mContext,60f));
        // Each bind replaces the root's params with full width and a fixed 60dp height, whatever
        // size the layout file gave it.
        holder.root_item_private_letter_message.setLayoutParams(params);

        String title = datas.get(position).getTitle();

        holder.tv.setText(title);

        // Only the exact string "1" counts as read; any other value shows the unread marker.
        if(datas.get(position).getIs_read().equals("1")){
            holder.image_unread_private_message.setVisibility(View.GONE);
        }else{
            holder.image_unread_private_message.setVisibility(View.VISIBLE);
        }


        // The handler is attached only if a listener is already set at bind time; rows bound
        // earlier get it on their next bind.
        if(mOnItemClickLitener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it follows the row after the list
                    // changes.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView,pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    //条目点击监听接口
    public interface OnItemClickLitener{
        /**
         * Receives the tapped row's itemView and its layout position.
         */
        void onItemClick(View view, int position);
    }
    private OnItemClickLitener mOnItemClickLitener;
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener){
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    //创建ViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv;
        RelativeLayout root_item_private_letter_message;
        ImageView image_unread_private_message;

        MyViewHolder(View itemView){
            super(itemView);
            // The row's views are looked up once per inflation and reused by every later bind.
            tv = itemView.findViewById(R.id.tv_title_item_private_letter_message);
            root_item_private_letter_message = itemView.findViewById(R.id.root_item_private_letter_message);
            image_unread_private_message = itemView.findViewById(R.id.image_unread_private_message);
        }
    }
}
