/*
 * Checks that the invitation screen shows the signed-in account's uid as its invitation code and
 * shares it through Facebook. The test reads the code views, clicks share, answers the share
 * dialog as posted, and then waits for the success toast.
 */
package com.lorvonia.mohasomnanglite.points;

import android.app.Activity;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.ui.activity.InvitationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InvitationTest extends StandInTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAndSharesTheUidAsCode() {
        login("098765432");
        Activity activity = Robolectric.buildActivity(InvitationActivity.class).setup().get();

        // The same uid appears twice: once plain, and once in the share view with a space between
        // each digit.
        assertEquals("1000002", text(activity, R.id.tv_invitation_code_invitation));
        assertEquals("1 0 0 0 0 0 2", text(activity, R.id.tv_invite_code_share_invitation));

        // A picture share needs a Facebook token. The finally block clears it because the SDK
        // keeps the current token in a static that outlives the test.
        FacebookShare.signedIn();
        try {
            activity.findViewById(R.id.rela_share_invitation).performClick();
            assertTrue(FacebookShare.posted(activity).toString().contains("media="));
            waitUntil(() -> "Success".equals(latestToast()));
        } finally {
            FacebookShare.signedOut();
        }
    }
}
