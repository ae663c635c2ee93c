/*
 * Receives install-referrer broadcasts, hands them to Google Analytics campaign tracking, then
 * logs the intent and its referrer extra.
 */
package com.lorvonia.mohasomnanglite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.lorvonia.mohasomnanglite.util.Logger;

public class PlayCampaignReceiver extends BroadcastReceiver {
    private static final String LOGTAG = "PlayCampaignReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A fresh CampaignTrackingReceiver is created for each broadcast and processes it before
        // anything is logged.
        new CampaignTrackingReceiver().onReceive(context, intent);
        Logger.print(LOGTAG, "onReceive intent=" + intent);
        Bundle extras = intent.getExtras();
        // The referrer is logged only when the intent has extras.
        if (extras != null) {
            Logger.print(LOGTAG, "------------>referrer:" + extras.getString("referrer"));
        }

    }
}
