package com.lorvonia.mohasomnanglite.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "send SMS code" button. It holds one TextView whose label comes from android:text (with
 * android:textSize and android:textColor) on this view's tag. start() disables the button and
 * shows the seconds left, 60 down to 1; then the label comes back and the button is enabled again.
 * Callers tell a running countdown by the numeric text.
 */
public class CountdownView extends LinearLayout {

    private static final int TOTAL_SECONDS = 60;
    /** Sorted by attribute id, as obtainStyledAttributes requires. */
    private static final int[] TEXT_ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};

    private final TextView mTextView;
    private CharSequence mLabel;
    private int mSecondsLeft;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSecondsLeft--;
            if (mSecondsLeft > 0) {
                mTextView.setText(String.valueOf(mSecondsLeft));
                postDelayed(this, 1000);
            } else {
                stop();
            }
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        if (a.hasValue(0)) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
        }
        ColorStateList textColor = a.getColorStateList(1);
        if (textColor != null) {
            mTextView.setTextColor(textColor);
        }
        mLabel = a.getText(2);
        a.recycle();
        mTextView.setText(mLabel);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    /** Starts (or restarts) the 60-second countdown. */
    public void start() {
        removeCallbacks(mTick);
        mSecondsLeft = TOTAL_SECONDS;
        setEnabled(false);
        mTextView.setText(String.valueOf(mSecondsLeft));
        postDelayed(mTick, 1000);
    }

    /** Ends the countdown at once: label back, button enabled. */
    public void stop() {
        removeCallbacks(mTick);
        mTextView.setText(mLabel);
        setEnabled(true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mTextView.setEnabled(enabled);
    }
}
