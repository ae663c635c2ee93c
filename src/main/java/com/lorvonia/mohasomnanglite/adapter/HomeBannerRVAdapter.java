/*
 * Shows a list of home game banners in a RecyclerView, one InfoBean per item. Each image is drawn
 * as a square sized from image_size minus 9 dp margins on both sides, and is loaded by Universal
 * Image Loader with the default options. The caption appears only when display_status is "1" and
 * the item's game_info is not empty. Taps pass the bound position to a listener that can be set
 * afterwards.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.GetData30Bean_AG;
import com.lorvonia.mohasomnanglite.util.ImageLoaderUtil;
import com.lorvonia.mohasomnanglite.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeBannerRVAdapter extends RecyclerView.Adapter<HomeBannerRVAdapter.MyHolder> {

    private Context mContext;
    private List<GetData30Bean_AG.InfoBean> datas;
    private int size_imageview;
    private String display_status;

    /**
     * display_status must be non-null, because onBindViewHolder calls equals on it.
     */
    public HomeBannerRVAdapter(List<GetData30Bean_AG.InfoBean> datas, String display_status, Context context, int image_size) {
        this.datas = datas;
        this.display_status = display_status;
        mContext = context;
        size_imageview = image_size;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rv_banner_home, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int position) {

        // The listener is attached only when set before this bind; rows bound earlier keep
        // whatever listener they had. The position is captured at bind time.
        if (mOnItemClickListener != null) {
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onClick(position);
                }
            });
        }
        // Makes a square image slot: image_size less the left and right margins. For example, 300
        // px with 9 dp converting to 27 px gives 300 - 54 = 246 px per side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size_imageview - Util.dp2px(mContext, 9) * 2, size_imageview - Util.dp2px(mContext, 9) * 2);
        layoutParams.leftMargin = Util.dp2px(mContext, 9);
        layoutParams.rightMargin = Util.dp2px(mContext, 9);
        // Only the top gets a margin, 10 dp, not the bottom.
        layoutParams.topMargin = Util.dp2px(mContext, 10);
        myHolder.iv_item_rv_banner_home.setLayoutParams(layoutParams);

        ImageLoader.getInstance().displayImage(datas.get(position).getGame_img(), myHolder.iv_item_rv_banner_home, ImageLoaderUtil.getOptions_default());

        // Comparing on the literal "1" means a null display_status throws here rather than hiding
        // the caption.
        if (display_status.equals("1") && datas.get(position).getGame_info() != null && !datas.get(position).getGame_info().isEmpty()) {
            myHolder.tv_item_rv_banner_home.setVisibility(View.VISIBLE);
            myHolder.tv_item_rv_banner_home.setText(datas.get(position).getGame_info());
        } else {
            // INVISIBLE keeps the caption's space, so items with and without text keep the same
            // height.
            myHolder.tv_item_rv_banner_home.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return datas != null ? datas.size() : 0;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        ImageView iv_item_rv_banner_home;
        TextView tv_item_rv_banner_home;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            iv_item_rv_banner_home = itemView.findViewById(R.id.iv_item_rv_banner_home);
            tv_item_rv_banner_home = itemView.findViewById(R.id.tv_item_rv_banner_home);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
