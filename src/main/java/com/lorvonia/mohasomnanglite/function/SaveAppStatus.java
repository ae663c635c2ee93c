/*
 * Stores two unrelated string flags in two separate preferences files, both under the key
 * "status". saveInfo and getInfo use the "app" file, where getInfo returns an empty string when
 * nothing is saved, while saveISFirst and getISFirst use the "first_open" file.
 */
package com.lorvonia.mohasomnanglite.function;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveAppStatus
{
    public static void saveInfo(Context context, String token)
    {
        SharedPreferences preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("status", token);
        editor.commit();
    }

    public static String getInfo(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        return preferences.getString("status", "");
    }

    public static void saveISFirst(Context context, String status)
    {
        SharedPreferences preferences = context.getSharedPreferences("first_open", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("status", status);
        editor.commit();
    }

    public static boolean getISFirst(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences("first_open", Context.MODE_PRIVATE);
        // Reports a first open when the stored value is missing, empty or only whitespace; saving
        // any non-blank string, for example "1", makes it return false.
        return preferences.getString("status", "").trim().length() == 0 ? true : false;
    }
}
