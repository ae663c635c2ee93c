/*
 * Drives a banner ViewPager that reports Integer.MAX_VALUE pages and maps each page position onto
 * count real banners by remainder, so swiping seems never to end. Each page inflates
 * custom_pager_item, shows the fixed banner drawable and reports its wrapped index to the listener
 * when tapped. The inflated view is returned as the page key, which is why isViewFromObject
 * compares by identity.
 */
package com.lorvonia.mohasomnanglite.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.bean.BannerInfoCacheBean;

import java.util.ArrayList;
import java.util.List;

public class HallViewpagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<Bitmap> bitmapList;
    /**
     * The number of real banners. It must be above 0, since instantiateItem divides by it.
     */
    private int count;
    private LayoutInflater layoutInflater;
    private ArrayList<BannerInfoCacheBean> cacheList = null;

    public HallViewpagerAdapter(Context context, List<Bitmap> bitmaps, ArrayList<BannerInfoCacheBean> cacheList, int count) {
        this.mContext = context;
        this.bitmapList = bitmaps;
        this.cacheList = cacheList;
        this.count = count;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        //解决左右无限滑动
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //解决左右无限滑动
        final int finalPosition1 = position % count;
        // Moves a negative remainder into 0..count-1, e.g. -1 with count 3 becomes 2.
        final int finalPosition = finalPosition1 < 0 ? finalPosition1 + count : finalPosition1;

        View view = layoutInflater.inflate(R.layout.custom_pager_item, null);
        ImageView imgView = view.findViewById(R.id.tv_pager);
        imgView.setBackgroundResource(R.drawable.banner);

        // The view is added here and returned as the key, so destroyItem can remove that same
        // object.
        container.addView(view);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the wrapped index, not the raw page position. The listener must be set
                // before the first tap.
                mOnItemClickLitener.onItemClick(finalPosition);
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are created fresh each time, so a removed view is simply discarded.
        container.removeView((View) object);
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    private onItemClickListener mOnItemClickLitener;

    public void setOnItemClickLitener(onItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
