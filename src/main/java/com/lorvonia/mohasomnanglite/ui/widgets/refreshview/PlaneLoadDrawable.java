/*
 * Shows the same frame animation for loading more, but anchors the rectangle at the bottom edge of
 * the bounds so it grows downward, and draws it shifted 10 px below the pull offset.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.refreshview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * 加载更多时的动画
 */
public class PlaneLoadDrawable extends PlaneDrawable {

    private Context mContext;


    public PlaneLoadDrawable(Context context, PullRefreshLayout ptrLayout) {
        super(context, ptrLayout);
        mContext = context;
    }

    @Override
    public void setPercent(float percent) {
        mPercent = percent;

        int left = getBounds().centerX();

        int top = getBounds().bottom;

        rectF.left = left - drawableMinddleWidth * mPercent;
        rectF.right = left + drawableMinddleWidth * mPercent;
        rectF.top = top;
        // The height matches the width, 2*drawableMinddleWidth*percent, measured down from the
        // bottom edge.
        rectF.bottom = top + drawableMinddleWidth * 2 * mPercent;
    }

    @Override
    public void draw(Canvas canvas) {
        int index = (int) (System.currentTimeMillis()/42L%24L);

        final int saveCount = canvas.save();

        canvas.translate(0, mOffset + 10);

        canvas.drawBitmap(bitmaps.get(index), null, rectF, null);

        canvas.restoreToCount(saveCount);
    }
}
