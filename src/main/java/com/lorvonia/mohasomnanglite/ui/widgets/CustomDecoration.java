package com.lorvonia.mohasomnanglite.ui.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid (or a one-column list): horizontalSpace between columns, verticalSpace
 * between rows, and horizontalEdge / verticalEdge at the outer edges, all in px. Every column
 * ends up the same width; items spanning several columns are handled.
 */
public class CustomDecoration extends RecyclerView.ItemDecoration {

    private final int mHorizontalSpace;
    private final int mVerticalSpace;
    private final int mHorizontalEdge;
    private final int mVerticalEdge;

    public CustomDecoration(int horizontalSpace, int verticalSpace, int horizontalEdge, int verticalEdge) {
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
        mHorizontalEdge = horizontalEdge;
        mVerticalEdge = verticalEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = state.getItemCount();
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        int row = position;
        int lastRow = itemCount - 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            spanCount = manager.getSpanCount();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            row = lookup.getSpanGroupIndex(position, spanCount);
            lastRow = lookup.getSpanGroupIndex(itemCount - 1, spanCount);
        }
        // Each column's share of the row's spacing; column i starts edge + i * (space - share) in.
        float share = (2f * mHorizontalEdge + (spanCount - 1) * mHorizontalSpace) / spanCount;
        float left = mHorizontalEdge + spanIndex * (mHorizontalSpace - share);
        float lastLeft = mHorizontalEdge + (spanIndex + spanSize - 1) * (mHorizontalSpace - share);
        outRect.left = Math.round(left);
        outRect.right = Math.round(share - lastLeft);
        outRect.top = row == 0 ? mVerticalEdge : mVerticalSpace;
        outRect.bottom = row == lastRow ? mVerticalEdge : 0;
    }
}
