/*
 * Records under "status" in the "SaveLaunchStatus" preferences file whether the app is in its
 * launch state, storing either STATUS_LAUNCH or STATUS_HAS_LOGIN with a synchronous commit;
 * getLaunchStatus turns the stored value into a number.
 */
package com.lorvonia.mohasomnanglite.function;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveLaunchStatus
{
    private static String CONFIGURATION = "SaveLaunchStatus";
    private static String KEY = "status";

    public static String STATUS_LAUNCH = "launch";
    public static String STATUS_HAS_LOGIN = "has_launch";

    public static void saveLaunchStatus_launch(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY, STATUS_LAUNCH);
        editor.commit();
    }


    public static void saveLaunchStatus_has_launch(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY, STATUS_HAS_LOGIN);
        editor.commit();
    }


    public static int getLaunchStatus(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        // Returns 0 only when STATUS_LAUNCH is stored. Both STATUS_HAS_LOGIN and an empty file,
        // which falls back to STATUS_HAS_LOGIN, give 1, so a fresh install reads 1 until
        // saveLaunchStatus_launch runs.
        return preferences.getString(KEY, STATUS_HAS_LOGIN).equals(STATUS_LAUNCH) ? 0 : 1;
    }
}
