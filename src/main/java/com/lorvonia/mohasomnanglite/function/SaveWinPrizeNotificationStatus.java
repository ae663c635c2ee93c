/*
 * Keeps the win-prize notification setting as a string under "status" in the private preferences
 * file "winning_prize_notification". saveInfo stores whatever string it is given, not only the two
 * constants.
 */
package com.lorvonia.mohasomnanglite.function;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveWinPrizeNotificationStatus {

    private static String CONFIGURATION = "winning_prize_notification";
    private static String KEY = "status";

    public static String STATUS_OPEN = "open";
    public static String STATUS_CLOSE = "close";

    public static void saveInfo(Context context,String status){
        SharedPreferences.Editor editor = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE).edit();
        editor.putString(KEY, status);
        editor.commit();
    }

    public static String getInfo(Context context){
        SharedPreferences share = context.getSharedPreferences(CONFIGURATION, Context.MODE_PRIVATE);
        // A setting that was never saved reads as STATUS_OPEN.
        String status = share.getString(KEY, STATUS_OPEN);
        return status;
    }
}
