/*
 * Draws one extra header view over an ExpandableListView so the group at the top stays labelled.
 * The list registers itself as its own scroll listener, and each onScroll and onLayout runs
 * refreshHeader. refreshHeader asks the OnHeaderUpdateListener to fill the header for the first
 * visible group, then measures and places it; dispatchDraw then paints it above the rows. No
 * header appears until setOnHeaderUpdateListener is called, and a caller's own scroll listener is
 * kept aside and called after the header work.
 */
package com.lorvonia.mohasomnanglite.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the first visible group pinned at its top. The
 * header view comes from OnHeaderUpdateListener.getPinnedHeader() and is refilled through
 * updatePinnedHeader(header, group) whenever the first visible group changes; the next group's
 * row pushes it up as it arrives.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private OnHeaderUpdateListener mHeaderUpdateListener;
    private OnScrollListener mOnScrollListener;
    private View mHeaderView;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Going through super keeps this object as the real listener, because the override below
        // only stores the caller's one.
        super.setOnScrollListener(this);
    }

    /** Other scroll listeners are called after the pinned header has been updated. */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        // The header view is asked for once, here. With a null listener both stay null, and
        // refreshHeader and dispatchDraw do nothing.
        mHeaderView = listener == null ? null : listener.getPinnedHeader();
        if (mHeaderView != null && mHeaderView.getLayoutParams() == null) {
            mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refreshHeader();
        requestLayout();
        invalidate();
    }

    private boolean hasGroups() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        return adapter != null && adapter.getGroupCount() > 0;
    }

    private int groupAt(int flatPosition) {
        return getPackedPositionGroup(getExpandableListPosition(flatPosition));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        refreshHeader();
    }

    /** Refills the header for the first visible group and places it, pushed up by the next group's row. */
    private void refreshHeader() {
        if (mHeaderView == null || !hasGroups()) {
            return;
        }
        int firstVisible = getFirstVisiblePosition();
        int firstGroup = groupAt(firstVisible);
        // A negative group leaves the header as it was.
        if (firstGroup < 0) {
            return;
        }
        // mHeaderUpdateListener is non-null here, because mHeaderView is only set from it.
        mHeaderUpdateListener.updatePinnedHeader(mHeaderView, firstGroup);
        if (mHeaderView.isLayoutRequested()) {
            measureChild(mHeaderView, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        }
        int width = mHeaderView.getMeasuredWidth();
        int height = mHeaderView.getMeasuredHeight();
        int top = 0;
        View next = getChildAt(1);
        // Push-up example: the header is 40 px tall and the second row belongs to the next group
        // with top 25, so top = 25 - 40 = -15 and the header slides 15 px up.
        if (next != null && groupAt(firstVisible + 1) == firstGroup + 1 && next.getTop() < height) {
            top = next.getTop() - height;
        }
        mHeaderView.layout(0, top, width, top + height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && hasGroups() && getChildCount() > 0) {
            // The header is not a child of the list, so it is drawn by hand after the rows to sit
            // on top of them.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list skips the refresh, but the caller's listener is still told.
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
