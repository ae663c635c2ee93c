package com.lorvonia.mohasomnanglite.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.contsants.Constants;

/**
 * Short and long toasts, centred or at the default place.
 */
public class ToastUtils {

    public static void centerToastShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, true);
    }

    public static void centerToastLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG, true);
    }

    /**
     * Shows the message given for the app's language: English, Chinese or Khmer.
     */
    public static void centerToastShort(Context context, String english, String chinese, String khmer) {
        String message = english;
        if ("zn".equals(Constants.APPLanguage)) {
            message = chinese;
        } else if ("khr".equals(Constants.APPLanguage)) {
            message = khmer;
        }
        centerToastShort(context, message);
    }

    public static void defaultToastShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, false);
    }

    public static void showRequestFailToast(Context context) {
        centerToastShort(context, context.getString(R.string.toast_request_fail));
    }

    /** Shows nothing without a message (AutoLogin sends the user to sign in with none). */
    private static void show(Context context, String message, int duration, boolean center) {
        if (context == null || message == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), message, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
