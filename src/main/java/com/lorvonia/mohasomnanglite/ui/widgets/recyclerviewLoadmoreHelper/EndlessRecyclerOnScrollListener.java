package com.lorvonia.mohasomnanglite.ui.widgets.recyclerviewLoadmoreHelper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore() once each time the last item (with a LoadMoreWrapper: its footer) comes into
 * view while the list is scrolled down. A list that can't scroll (wrap_content inside a scroll view
 * lays out every row) calls it each time a layout shows new rows. Needs a LinearLayoutManager (or a
 * GridLayoutManager).
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean mLastItemVisible;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int itemCount = manager.getItemCount();
        boolean lastItemVisible = itemCount > 0 && manager.findLastVisibleItemPosition() == itemCount - 1;
        boolean still = !recyclerView.canScrollVertically(-1) && !recyclerView.canScrollVertically(1);
        if (lastItemVisible && (!mLastItemVisible && dy > 0 || still)) {
            onLoadMore();
        }
        mLastItemVisible = lastItemVisible;
    }

    public abstract void onLoadMore();
}
