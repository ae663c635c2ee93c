/*
 * Lists home tickets in a RecyclerView, where each item's type chooses which of two image views
 * shows its picture. "scratch" fills the plain ticket image and "digital" fills the digital one;
 * either is loaded through GlideUtils with a corner value of 8. Taps report the holder's current
 * adapter position to an optional listener.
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
import com.lorvonia.mohasomnanglite.api.bean.GetData30Bean_TS;
import com.lorvonia.mohasomnanglite.util.GlideUtils;

import java.util.List;

public class HomeTicketInfoAdapter extends RecyclerView.Adapter<HomeTicketInfoAdapter.ViewHolder> {
    private TicketItemClickListener listener;
    private Context context;
    private List<GetData30Bean_TS.HomeScratchListBean> data;

    public HomeTicketInfoAdapter(Context context, List<GetData30Bean_TS.HomeScratchListBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching lets the item keep its XML layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_ticket_info, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        GetData30Bean_TS.HomeScratchListBean bean = data.get(i);
        // Calling equals on the literal also handles a null type. A type other than these two runs
        // neither branch, so both image views keep the visibility left by whatever item last used
        // the holder.
        if ("scratch".equals(bean.getType())) {
            viewHolder.ivTicketImage.setVisibility(View.VISIBLE);
            viewHolder.ivTicketDigitalImage.setVisibility(View.GONE);
            GlideUtils.getInstance().showRoundedPic(context,bean.getPath(),viewHolder.ivTicketImage,8);
        } else if ("digital".equals(bean.getType())) {
            viewHolder.ivTicketImage.setVisibility(View.GONE);
            viewHolder.ivTicketDigitalImage.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().showRoundedPic(context,bean.getPath(),viewHolder.ivTicketDigitalImage,8);
        }
        // The position is read when the tap happens, so it follows moves since binding.
        // RecyclerView returns NO_POSITION (-1) while an update is pending.
        viewHolder.itemView.setOnClickListener(view -> {
            // A null listener makes taps do nothing.
            if(listener!=null){
                listener.itemClick(viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return data == null ? 0 : data.size();
    }
    public void setListener( TicketItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds all four child views. Only the two images are set in onBindViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivTicketImage, ivTicketDigitalImage;
        TextView tvTicketName, tvTicketPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTicketImage = itemView.findViewById(R.id.iv_ticket_image);
            ivTicketDigitalImage = itemView.findViewById(R.id.iv_ticket_digital_image);
            tvTicketName = itemView.findViewById(R.id.tv_ticket_name);
            tvTicketPrice = itemView.findViewById(R.id.tv_ticket_price);
        }
    }
    public interface TicketItemClickListener{
        void itemClick(int  position);
    }

}
