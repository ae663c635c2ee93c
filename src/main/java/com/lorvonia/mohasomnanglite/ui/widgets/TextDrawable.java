package com.lorvonia.mohasomnanglite.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A TextView whose compound drawables can be swapped by resource id, e.g. a checkbox icon left of
 * the privacy text or the lamp icon above the scan label. The other sides are kept.
 */
public class TextDrawable extends AppCompatTextView {

    public TextDrawable(Context context) {
        super(context);
    }

    public TextDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableLeft(int resId) {
        setDrawable(0, resId);
    }

    public void setDrawableTop(int resId) {
        setDrawable(1, resId);
    }

    /** index: 0 left, 1 top, 2 right, 3 bottom; resId 0 removes that drawable. */
    private void setDrawable(int index, int resId) {
        Drawable[] drawables = getCompoundDrawables();
        drawables[index] = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
