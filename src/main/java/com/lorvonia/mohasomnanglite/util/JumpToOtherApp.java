/*
 * Opens other apps through ACTION_VIEW intents: either a store listing for this app, or a given
 * URL sent to a named package when that package is installed. Both methods catch every exception,
 * so when no app can handle the intent the user stays on the current screen with no message.
 */
package com.lorvonia.mohasomnanglite.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class JumpToOtherApp {

    public static void jumpToAPPMarket(Activity context,String packageId) {

        // A null package falls back to "com.android.vending", the platform's store app.
        if(packageId == null ){
            packageId="com.android.vending";
        }
        try {
            Intent localIntent = new Intent("android.intent.action.VIEW");

            if (Util.isPkgInstalled(context,packageId) ){
                //Android Market URI
                localIntent.setData(Uri.parse(
                        "market://details?id=" + context.getPackageName()));
                localIntent.setPackage(packageId);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(localIntent);

            } else {

                localIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                context.startActivity(localIntent);
            }
        } catch (Exception localException) {

        }
    }
    
    public static void jumpToThirtAPP(Activity context,String packageId,String skipUrl) {

        Logger.print("jumpToThirtAPP", "---------->url:"+ skipUrl + "   packageName:" + packageId);
        try {

            Uri uri = Uri.parse(skipUrl);
            Intent it = new Intent(Intent.ACTION_VIEW,uri);

            // The intent is pinned to packageId only when that package is installed; otherwise any
            // app that handles the URI may open it.
            if (Util.isPkgInstalled(context,packageId) ){
                it.setPackage(packageId);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);

            } else {

                context.startActivity(it);
            }
        } catch (Exception localException) {

        }
    }


}
