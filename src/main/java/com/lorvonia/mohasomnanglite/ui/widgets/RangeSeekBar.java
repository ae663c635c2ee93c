package com.lorvonia.mohasomnanglite.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar with two thumbs choosing a range [min, max] inside the rules' bounds. A touch
 * grabs the nearer thumb and drags it; the thumbs can't cross (they stay at least "reserve" apart)
 * and, with more than one cell, snap to the cell edges. Every change, by touch or setValue, is
 * reported to the OnRangeChangedListener.
 */
public class RangeSeekBar extends View {

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max);
    }

    private static final int COLOR_LINE = 0xFFD7D7D7;
    private static final int COLOR_LINE_SELECTED = 0xFF4BD962;
    private static final int COLOR_THUMB_STROKE = 0xFFBDBDBD;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private final float mLineHeight;
    private int mColorLineSelected = COLOR_LINE_SELECTED;

    private float mMin = 0;
    private float mMax = 100;
    private float mReserve = 0;
    private int mCells = 0;
    private float mLeftValue = 0;
    private float mRightValue = 100;
    /** The thumb being dragged: -1 none, 0 left, 1 right. */
    private int mDragging = -1;
    private OnRangeChangedListener mListener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mThumbRadius = 12 * density;
        mLineHeight = 3 * density;
    }

    /**
     * Sets the bounds, the smallest allowed gap between the two values and the number of cells
     * (steps) the range is divided into; 0 or 1 cell means a continuous bar.
     */
    public void setRules(float min, float max, float reserve, int cells) {
        mMin = min;
        mMax = max > min ? max : min + 1;
        mReserve = Math.max(0, Math.min(reserve, mMax - mMin));
        mCells = cells;
        applyValues(mLeftValue, mRightValue, false);
    }

    public void setValue(float min, float max) {
        applyValues(min, max, true);
    }

    public void setColorLineSelected(int color) {
        mColorLineSelected = color;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    private float snap(float value) {
        value = Math.max(mMin, Math.min(mMax, value));
        if (mCells > 1) {
            float step = (mMax - mMin) / mCells;
            value = mMin + Math.round((value - mMin) / step) * step;
        }
        return value;
    }

    private void applyValues(float left, float right, boolean notify) {
        left = snap(left);
        right = snap(right);
        if (right - left < mReserve) {
            // Keep the thumb that was moved (or asked for) and push the other one away.
            if (left != mLeftValue) {
                left = Math.max(mMin, right - mReserve);
            } else {
                right = Math.min(mMax, left + mReserve);
            }
        }
        mLeftValue = left;
        mRightValue = right;
        invalidate();
        if (notify && mListener != null) {
            mListener.onRangeChanged(this, mLeftValue, mRightValue);
        }
    }

    private float lineLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - mThumbRadius;
    }

    private float xOf(float value) {
        return lineLeft() + (value - mMin) / (mMax - mMin) * (lineRight() - lineLeft());
    }

    private float valueAt(float x) {
        float width = lineRight() - lineLeft();
        return width <= 0 ? mMin : mMin + (x - lineLeft()) / width * (mMax - mMin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(2 * mThumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float leftX = xOf(mLeftValue);
        float rightX = xOf(mRightValue);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(COLOR_LINE);
        canvas.drawRect(lineLeft(), cy - mLineHeight / 2, lineRight(), cy + mLineHeight / 2, mPaint);
        mPaint.setColor(mColorLineSelected);
        canvas.drawRect(leftX, cy - mLineHeight / 2, rightX, cy + mLineHeight / 2, mPaint);
        for (float x : new float[]{leftX, rightX}) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawCircle(x, cy, mThumbRadius - 1, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1);
            mPaint.setColor(COLOR_THUMB_STROKE);
            canvas.drawCircle(x, cy, mThumbRadius - 1, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - xOf(mLeftValue));
                float toRight = Math.abs(x - xOf(mRightValue));
                // When both thumbs sit together, the side of the touch decides which one moves.
                mDragging = toLeft < toRight || (toLeft == toRight && x < xOf(mLeftValue)) ? 0 : 1;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: the touch point itself is a move
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 0) {
                    applyValues(Math.min(valueAt(x), mRightValue), mRightValue, true);
                } else if (mDragging == 1) {
                    applyValues(mLeftValue, Math.max(valueAt(x), mLeftValue), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = -1;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
    }
}
