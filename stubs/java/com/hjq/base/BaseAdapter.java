// Stand-in for the AndroidProject base library's BaseAdapter (com.hjq.base, not served by any
// registry here): a RecyclerView adapter whose view holders inflate their own layout and bind by
// position, with an item click listener. Not generic: the project extends BaseAdapter.ViewHolder
// by that name, which would be a raw type (and lose findViewById's type) if BaseAdapter were.
package com.hjq.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapter extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    private final Context context;
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    public Context getContext() {
        return context;
    }

    public String getString(@StringRes int id) {
        return context.getString(id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(@LayoutRes int layoutId) {
            super(LayoutInflater.from(context).inflate(layoutId, recyclerView, false));
            itemView.setOnClickListener(this);
        }

        public abstract void onBindView(int position);

        public <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        @Override
        public void onClick(View view) {
            int position = getLayoutPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(recyclerView, view, position);
            }
        }
    }
}
