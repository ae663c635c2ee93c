/*
 * Persists a single device token string under "device_token" in the private "DeviceToken"
 * preferences file. saveDVToken writes it with a synchronous commit, and getDVToken returns it, or
 * an empty string if none has been saved.
 */
package com.lorvonia.mohasomnanglite.function;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveDeviceToken
{
    private static String CONFIGURATION = "DeviceToken";
    private static String KEY = "device_token";

    public static void saveDVToken(Context context, String token)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY, token);
        editor.commit();
    }

    public static String getDVToken(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        return preferences.getString(KEY, "");
    }
}
