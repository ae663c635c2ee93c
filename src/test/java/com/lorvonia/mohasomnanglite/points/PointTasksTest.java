/*
 * Covers the daily point tasks on the points page. Sign-in adds 10 points once a day, and the
 * Facebook share is refused before sign-in and adds 20 points after it. Balances are checked both
 * on screen and on the backend's account record.
 */
package com.lorvonia.mohasomnanglite.points;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.ui.activity.PointMallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PointTasksTest extends StandInTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signsInOnceADay() {
        Account alice = login("012345678");
        Activity activity = Robolectric.buildActivity(PointMallActivity.class).setup().get();
        // This second screen is built before the sign-in and keeps its old state, which lets the
        // test press sign-in a second time later.
        Activity stale = Robolectric.buildActivity(PointMallActivity.class).setup().get();
        waitUntil(() -> text(activity, R.id.tv_point_point).equals("300") && text(stale, R.id.tv_point_point).equals("300"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_sign_point).getVisibility());
        assertEquals("2/5", text(activity, R.id.tv_number_invite_friend_point));
        activity.findViewById(R.id.tv_first_recharge_point).performClick();
        // The first top-up task explains its two tiers in a dialog instead of acting on the click.
        assertEquals("Top up KHR 10,000 to get 100 points\nTop up KHR 50,000 to get 600 points",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_normal_alert_dialog)).getText().toString());

        activity.findViewById(R.id.linear_sign_point).performClick();
        waitUntil(() -> text(activity, R.id.tv_point_point).equals("310"));
        assertEquals(310, alice.points);
        assertEquals(context.getString(R.string.tv_finish_point_mall), text(activity, R.id.tv_status_today_sign_event_point));

        // A screen opened before the sign-in still offers it: the stand-in refuses the second one.
        stale.findViewById(R.id.linear_sign_point).performClick();
        waitUntil(() -> "You have already signed in today".equals(latestToast()));
        assertEquals(310, alice.points);
    }

    @Test
    public void sharesAfterSigningIn() {
        Account alice = login("012345678");
        Activity activity = Robolectric.buildActivity(PointMallActivity.class).setup().get();
        waitUntil(() -> text(activity, R.id.tv_point_point).equals("300"));
        activity.findViewById(R.id.tv_status_today_share_event__point).performClick();
        // The check-in-first toast is there right after the click, with no wait, so this refusal
        // is decided on the device.
        assertEquals(context.getString(R.string.toast_check_in_first), latestToast());

        activity.findViewById(R.id.linear_sign_point).performClick();
        waitUntil(() -> text(activity, R.id.tv_point_point).equals("310"));
        // After sign-in, the same row offers the share. Only network permission is granted here:
        // unlike the picture share in InvitationTest, no Facebook token is set.
        FacebookShare.allowInternet();
        activity.findViewById(R.id.linear_sign_point).performClick();
        Bundle shared = FacebookShare.posted(activity);
        // The shared content carries the URL of the backend's points share page.
        assertTrue(shared.toString().contains(backend.baseUrl() + "/frontend/share/points"));
        // Sharing adds 20, so 310 becomes 330.
        waitUntil(() -> text(activity, R.id.tv_point_point).equals("330"));

        assertEquals(330, alice.points);
        assertEquals(context.getString(R.string.tv_finish_point_mall), text(activity, R.id.tv_status_today_share_event__point));
        // With both tasks done, the row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.linear_sign_point).getVisibility());
    }
}
