package com.lorvonia.mohasomnanglite.util;

import android.content.Context;

/**
 * Sizes for the dialogs; the same as Util's.
 */
public class DensityUtil {

    public static int dp2px(Context context, int dp) {
        return Util.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return Util.getScreenWidth(context);
    }
}
