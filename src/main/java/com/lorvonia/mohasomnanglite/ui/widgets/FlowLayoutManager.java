package com.lorvonia.mohasomnanglite.ui.widgets;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out left to right at their own size, starting a new row when the next one doesn't
 * fit. All items are laid out (the lists are short, e.g. filter chips); the rows scroll vertically
 * when they are taller than the view.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private int mScrollOffset;
    private int mContentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            if (left + width > right && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top - mScrollOffset, left + width, top + height - mScrollOffset);
            left += width;
            rowHeight = Math.max(rowHeight, height);
        }
        mContentHeight = top + rowHeight + getPaddingBottom();
        // Content may have shrunk below the current scroll position.
        int maxOffset = Math.max(0, mContentHeight - getHeight());
        if (mScrollOffset > maxOffset) {
            offsetChildrenVertical(mScrollOffset - maxOffset);
            mScrollOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, mContentHeight - getHeight());
        int travel = Math.max(0, Math.min(maxOffset, mScrollOffset + dy)) - mScrollOffset;
        mScrollOffset += travel;
        offsetChildrenVertical(-travel);
        return travel;
    }
}
