package com.lorvonia.mohasomnanglite.ui.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts half the given space (px) on every side of each item, so neighbouring items are the whole
 * space apart, e.g. the chips of a FlowLayoutManager.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = mSpace / 2;
        outRect.set(half, half, mSpace - half, mSpace - half);
    }
}
