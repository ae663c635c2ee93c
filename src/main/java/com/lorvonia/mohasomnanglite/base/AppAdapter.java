package com.lorvonia.mohasomnanglite.base;

import android.content.Context;

import com.hjq.base.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list of items; subclasses create the view holders, which bind getData() by
 * position. setData keeps the given list itself and redraws.
 */
public abstract class AppAdapter<T> extends BaseAdapter {

    private List<T> mData;

    public AppAdapter(Context context) {
        super(context);
    }

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
