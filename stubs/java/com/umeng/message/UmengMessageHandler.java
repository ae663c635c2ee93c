// Stand-in for the Umeng push SDK's UmengMessageHandler (not served by any registry here): the
// defaults do nothing and build no notification, as no push service delivers messages here.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
