package com.lorvonia.mohasomnanglite.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar image of the activity-record rows. The drawing is de.hdodenhof's CircleImageView;
 * this name keeps the adapters' imports.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
