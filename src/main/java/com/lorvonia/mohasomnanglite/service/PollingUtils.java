/*
 * Schedules and cancels the one-shot alarm that starts a service with a given action, and in both
 * cases flags the running PollingService thread to exit. Both methods build a PendingIntent with
 * request code 0 and the same component and action, which lets stopPollingService cancel the alarm
 * set by startPollingService.
 */
package com.lorvonia.mohasomnanglite.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

public class PollingUtils {

    private static String TAG = "PollingUtils";

    /**
     *  開啟輪詢服務
     */
    public static void startPollingService(String tag, Context context, int seconds, Class<?> cls, String action) {

        //獲取AlarmManager系統服務
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        PendingIntent mPendingIntent;
        // Android 12 and later require a mutability flag on PendingIntents.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            mPendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        }else {
            mPendingIntent = PendingIntent.getService(context, 0, intent, 0);

        }
        if (PollingService.pollingThread != null) {
            //終止線程thread
            PollingService.pollingThread.exit = true;
        }
        //觸發服務的起始時間
        long triggerAtTime = SystemClock.elapsedRealtime() + (seconds * 1000);

        // ELAPSED_REALTIME does not wake the device, and set may deliver the alarm later than
        // requested; setting an alarm with an equal PendingIntent replaces the earlier one.
        mAlarmManager.set(AlarmManager.ELAPSED_REALTIME, triggerAtTime, mPendingIntent);


    }

    /**
     *  停止輪詢服務
     */
    public static void stopPollingService(String tag, Context context, Class<?> cls, String action) {
        if (PollingService.pollingThread != null) {
            //終止線程thread
            PollingService.pollingThread.exit = true;
        }
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, cls);
        intent.setAction(action);

        PendingIntent mPendingIntent;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            mPendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        }else {
            mPendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        }


        // Cancellation matches on component, action and request code, not on the PendingIntent
        // flags.
        mAlarmManager.cancel(mPendingIntent);
    }
}
