/*
 * Draws a pull-to-refresh animation by cycling through 24 frame bitmaps, loaded once in the
 * constructor, inside a rectangle that grows with the pull percent. setPercent sizes and places
 * the rectangle, and offsetTopAndBottom adds up the pull distance and requests a redraw. start()
 * and run() keep reposting themselves on a Handler every 42 ms to force redraws until stop()
 * removes the callback. draw picks its frame from the wall clock rather than a counter, so any
 * redraw shows the frame for the current time.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.refreshview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.lorvonia.mohasomnanglite.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画效果Drawable
 */
public class PlaneDrawable extends RefreshDrawable implements Runnable {
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this drawable, so
     * run() executes on that thread.
     */
    private Handler mHandler = new Handler();

    protected float mPercent;

    /**
     * Running total of every delta passed to offsetTopAndBottom; nothing here resets it.
     */
    protected int mOffset;//偏移的距离

    protected List<Bitmap> bitmaps = new ArrayList<>();

    /**
     * Half the first frame's width scaled by 7/8 in integer math: a 100 px frame gives 100/2=50,
     * 50*7=350, 350/8=43.
     */
    protected int drawableMinddleWidth;

    protected RectF rectF = new RectF();

    private boolean isRunning;

    public PlaneDrawable(Context context, PullRefreshLayout ptrLayout) {
        super(context, ptrLayout);

        // Must fill all 24 frames before any draw, since draw indexes 0 to 23.
        getBitmaps(context);
    }

    private void getBitmaps(Context context) {
        BitmapDrawable b00 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.loading_00);
        drawableMinddleWidth = b00.getMinimumWidth() / 2 * 7/8;
        bitmaps.add(b00.getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_01)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_02)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_03)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_04)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_05)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_06)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_07)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_08)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_09)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_10)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_11)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_12)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_13)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_14)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_15)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_16)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_17)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_18)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_19)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_20)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_21)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_22)).getBitmap());
        bitmaps.add(((BitmapDrawable)context.getResources().getDrawable(R.drawable.loading_23)).getBitmap());
    }
    /**
     * Colors are ignored; the frames carry their own look.
     */
    @Override
    public void setColorSchemeColors(int[] colors) {
    }

    @Override
    public void setPercent(float percent) {
        mPercent = percent;

        int left = getBounds().centerX();


        // The rectangle is 2*drawableMinddleWidth*percent on each side, centred on the bounds:
        // centre 200, width value 43 and percent 0.5 give left 178.5 and right 221.5.
        rectF.left = left - drawableMinddleWidth * mPercent;
        rectF.right = left + drawableMinddleWidth * mPercent;
        // A negative top puts the frame above y 0, growing upward as the percent rises; this
        // method does not invalidate, so the change shows on the next redraw.
        rectF.top = -drawableMinddleWidth * 2 * mPercent;
        rectF.bottom = 0;


    }

    @Override
    public void offsetTopAndBottom(int offset) {
        mOffset += offset;

        invalidateSelf();
    }

    @Override
    public void start() {
        isRunning = true;

        // The first forced redraw comes 42 ms after start.
        mHandler.postDelayed(this, 42L);
    }

    @Override
    public void run() {
        if (isRunning) {
            // Reposting before invalidating keeps the 42 ms loop going; once isRunning is false
            // the chain ends without another post.
            mHandler.postDelayed(this, 42L);

            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        isRunning = false;

        // Removing the pending callback stops redraws at once instead of after one more tick.
        mHandler.removeCallbacks(this);
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void draw(Canvas canvas) {
        // 42 ms per frame over 24 frames gives a cycle of about one second; at 1000 ms the index
        // is 1000/42=23, 23%24=23.
        int index = (int) (System.currentTimeMillis()/42L%24L);

        final int saveCount = canvas.save();

        // The -15 shift is applied on top of the pull offset; save and restore keep the
        // translation inside this draw.
        canvas.translate(0, mOffset - 15);

        canvas.drawBitmap(bitmaps.get(index), null, rectF, null);

        canvas.restoreToCount(saveCount);
    }
}
