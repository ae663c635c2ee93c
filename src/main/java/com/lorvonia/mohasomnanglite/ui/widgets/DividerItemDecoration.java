/*
 * Adds offsets and paints a thin divider between the rows of a linear RecyclerView list.
 * getItemOffsets reserves mSize pixels after each item, below it for VERTICAL and to its right
 * otherwise, and onDraw fills that same gap with a grey rectangle. Both skip the item isLast
 * reports, so the list ends without a trailing line.
 */
package com.lorvonia.mohasomnanglite.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin light-grey line between the items of a linear list: below each item for a VERTICAL list,
 * right of each item for a HORIZONTAL one. The last item gets none.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = 0xFFE5E5E5;

    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint();

    public DividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        // Half the screen density, rounded, but never under 1 px: density 3 gives 1.5, rounded to
        // 2; density 0.75 gives 0.375, rounded to 0 and raised to 1.
        mSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
        mPaint.setColor(DIVIDER_COLOR);
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // Also true with no adapter at all; with an empty adapter, count - 1 is -1, the same as
        // NO_POSITION.
        return parent.getAdapter() == null || position == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.setEmpty();
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // The translation is added so the line follows a child while it animates.
            float tx = child.getTranslationX();
            float ty = child.getTranslationY();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                float top = child.getBottom() + ty;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize, mPaint);
            } else {
                float left = child.getRight() + tx;
                c.drawRect(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
