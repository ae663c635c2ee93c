/*
 * Persists one boolean under "status" in the private "activity_record_message" preferences file.
 * saveInfo writes it with a synchronous commit, and getInfo reads it back, returning false when
 * nothing has been saved yet.
 */
package com.lorvonia.mohasomnanglite.function;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveActivityRecordRedPointStatus
{
    private static String CONFIGURATION = "activity_record_message";
    private static String KEY = "status";

    public static void saveInfo(Context context, boolean hasRedPoint)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY, hasRedPoint);
        editor.commit();
    }

    public static boolean getInfo(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        boolean status = preferences.getBoolean(KEY, false);
        return status;
    }
}
