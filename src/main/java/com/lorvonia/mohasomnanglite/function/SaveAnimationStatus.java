/*
 * Stores one string under "status" in the "animation" preferences file, written synchronously by
 * saveInfo and read by getInfo. The public constants STATUS_OPEN and STATUS_CLOSE name the two
 * values, though any string passed in is stored as given, and getInfo returns STATUS_OPEN until
 * something has been saved.
 */
package com.lorvonia.mohasomnanglite.function;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveAnimationStatus
{
    private static String CONFIGURATION = "animation";
    private static String KEY = "status";
    public static String STATUS_OPEN = "open";
    public static String STATUS_CLOSE = "close";

    public static void saveInfo(Context context, String scrollOr)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY, scrollOr);
        editor.commit();
    }

    public static String getInfo(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        String status = preferences.getString(KEY, STATUS_OPEN);
        return status;
    }
}
