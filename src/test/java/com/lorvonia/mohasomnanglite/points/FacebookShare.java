package com.lorvonia.mohasomnanglite.points;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.internal.NativeProtocol;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Facebook's ShareDialog (the served SDK) shows its web dialog in FacebookActivity, which can't
 * reach Facebook here: the tests hand in that activity's answer where it would arrive.
 */
final class FacebookShare {

    private FacebookShare() {
    }

    /** The device's part: the app may use the network. */
    static void allowInternet() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    /** A user signed in to Facebook, which sharing a picture on the web needs. */
    static void signedIn() {
        allowInternet();
        AccessToken.setCurrentAccessToken(new AccessToken("token", "0", "1000042", null, null, null, null, null, null, null));
    }

    static void signedOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** The share dialog the activity (or its fragment) opened, answered "posted". */
    static Bundle posted(Activity activity) {
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no share dialog opened", dialog);
        Bundle post = new Bundle();
        post.putString("postId", "1000042_1");
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(dialog.intent, post, null));
        return dialog.intent.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS);
    }
}
