package com.lorvonia.mohasomnanglite.ui.widgets.refreshview;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * The indicator a PullRefreshLayout draws in the gap it opens above (or below) its content.
 * The layout sets its bounds to the whole layout, reports the pull as setPercent(0..1) and every
 * move of the content as offsetTopAndBottom(delta), and runs start()/stop() while refreshing or
 * loading. Subclasses draw from those values.
 */
public abstract class RefreshDrawable extends Drawable implements Animatable {

    private final Context mContext;
    private final PullRefreshLayout mRefreshLayout;

    public RefreshDrawable(Context context, PullRefreshLayout layout) {
        mContext = context;
        mRefreshLayout = layout;
    }

    public Context getContext() {
        return mContext;
    }

    public PullRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    /** How far the pull has gone, 0 (none) to 1 (far enough to refresh or load). */
    public abstract void setPercent(float percent);

    public abstract void setColorSchemeColors(int[] colorSchemeColors);

    /** The content has moved by offset px (positive: down). */
    public abstract void offsetTopAndBottom(int offset);

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
