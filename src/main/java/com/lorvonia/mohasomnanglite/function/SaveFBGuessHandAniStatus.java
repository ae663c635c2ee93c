/*
 * Persists one integer under "status" in the "FBGuessHandAniStatus" preferences file. saveInfo
 * stores whatever value it is given with a synchronous commit, and getInfo returns it, or 0 when
 * nothing has been saved.
 */
package com.lorvonia.mohasomnanglite.function;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveFBGuessHandAniStatus
{
    public static void saveInfo(Context context, int type)
    {
        SharedPreferences preferences = context.getSharedPreferences("FBGuessHandAniStatus", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("status", type);
        editor.commit();
    }

    public static int getInfo(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences("FBGuessHandAniStatus", Context.MODE_PRIVATE);
        return preferences.getInt("status", 0);
    }
}
