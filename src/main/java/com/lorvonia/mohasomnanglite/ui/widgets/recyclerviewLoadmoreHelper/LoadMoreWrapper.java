/*
 * Positions 0 to n-1 are the wrapped adapter's own, and position n (its item count) is the footer,
 * so positions pass through unchanged in both directions. The observer registered in the
 * constructor forwards each change of the wrapped adapter under the same positions. The footer is
 * the only row this class creates, binds and keeps away from the wrapped adapter's recycling
 * callback. mLoadState is its only state, and every footer bind reads it.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.recyclerviewLoadmoreHelper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Wraps a RecyclerView adapter and adds one footer row after its items. setLoadState shows in the
 * footer: a spinner while LOADING, an empty row once LOADING_COMPLETE, a short grey line at
 * LOADING_END (no more data). Changes announced by the wrapped adapter are passed on.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;

    // onCreateViewHolder checks only this type, so a wrapped adapter returning this same value
    // would have its rows created as footers.
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter mAdapter;
    // Starts as LOADING_COMPLETE, so the footer is an empty row until setLoadState is first
    // called.
    private int mLoadState = LOADING_COMPLETE;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // Registered once in the constructor. Without it the wrapper would not hear of changes
        // made through the wrapped adapter, and the list would show stale rows.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Forwarded as one single-item move per item, e.g. moving 3 items from 2 to 5
                // sends 2 to 5, 3 to 6 and 4 to 7.
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        });
    }

    public void setLoadState(int loadState) {
        mLoadState = loadState;
        // The last position is always the footer, e.g. 0 when the wrapped adapter is empty, so
        // only the footer rebinds.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // One more than the wrapped count, so the footer row exists even when the list is empty.
        return mAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 wrapped items, positions 0 to 9 ask the wrapped adapter and position 10 is the
        // footer.
        return position == mAdapter.getItemCount() ? TYPE_FOOTER : mAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(parent.getContext());
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides, not the position, so a footer holder is bound by load state
        // whatever position it is given.
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind(mLoadState);
        } else {
            mAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind(mLoadState);
        } else {
            mAdapter.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The wrapped adapter never created the footer holder, so it is not told when that holder
        // is recycled.
        if (!(holder instanceof FooterHolder)) {
            mAdapter.onViewRecycled(holder);
        }
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progressBar;
        private final View endLine;

        FooterHolder(Context context) {
            super(new LinearLayout(context));
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout root = (LinearLayout) itemView;
            root.setGravity(Gravity.CENTER);
            // The row keeps its height in every state, so scrolling can always bring it into view.
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(40 * density)));
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            root.addView(progressBar);
            endLine = new View(context);
            endLine.setBackgroundColor(0xFFCCCCCC);
            // The line is 40dp wide and one dp tall, at least 1px, e.g. at density 0.4 the height
            // rounds to 0 and becomes 1.
            root.addView(endLine, new LinearLayout.LayoutParams(Math.round(40 * density), Math.max(1, Math.round(density))));
        }

        void bind(int loadState) {
            // In LOADING_COMPLETE, or any value other than LOADING and LOADING_END, both views are
            // GONE, leaving an empty row of fixed height.
            progressBar.setVisibility(loadState == LOADING ? View.VISIBLE : View.GONE);
            endLine.setVisibility(loadState == LOADING_END ? View.VISIBLE : View.GONE);
        }
    }
}
