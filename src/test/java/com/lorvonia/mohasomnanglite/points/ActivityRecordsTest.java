/*
 * Tests ActivityRecordActivity against the backend that StandInTest provides. The screen has two
 * expandable lists: ticket payouts, shown on opening, and activity records, shown after tapping
 * tv_activity. Each test waits for a list to hold a month header plus at least one record, taps
 * the newest record, and checks the detail fields it opens. The share buttons are checked with and
 * without Facebook installed, and with FacebookShare signed in for the post.
 */
package com.lorvonia.mohasomnanglite.points;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.ui.activity.ActivityRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityRecordsTest extends StandInTest {

    /**
     * Text is trimmed so padding in the layouts does not affect the comparisons.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }

    /**
     * Searches the whole window, since the detail views appear after a record is tapped.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps the newest record of the list: the first child of the first (newest) month. */
    private static View clickNewest(ExpandableListView list) {
        // Flat position 0 is the first month's header and position 1 its first record; the same
        // position gives both the view and the item id.
        View row = list.getChildAt(1);
        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        return row;
    }

    @Test
    public void opensARecordsDetails() {
        login("012345678");
        Activity activity = Robolectric.buildActivity(ActivityRecordActivity.class).setup().get();
        activity.findViewById(R.id.tv_activity).performClick();
        ExpandableListView list = activity.findViewById(R.id.expandablelist);
        // More than one child means a header and at least one record are bound.
        waitUntil(() -> list.getChildCount() > 1);

        View row = clickNewest(list);
        assertEquals("Coupon KHR 1,000", text(row, R.id.tv_name_child_tickets_payout));
        waitUntil(() -> activity.findViewById(R.id.tv_award_activity_records_details) != null
                && !text(activity, R.id.tv_award_activity_records_details).isEmpty());

        assertEquals("Coupon KHR 1,000", text(activity, R.id.tv_award_activity_records_details));
        assertEquals("PZ-20801", text(activity, R.id.tv_numbering_activity_records_details));
        assertEquals("Top-up festival", text(activity, R.id.tv_event_name_activity_records_details));
        assertEquals("Not redeemed", text(activity, R.id.tv_redemption_status_activity_records_details));
        // The invite code is shown with a space between characters.
        assertEquals("1 0 0 0 0 0 1", text(activity, R.id.tv_invite_code_activity_records_details));
    }

    @Test
    public void opensATicketPayout() {
        login("012345678");
        Activity activity = Robolectric.buildActivity(ActivityRecordActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.expandablelist_tickets_payout);
        waitUntil(() -> list.getChildCount() > 1);
        assertEquals("+20,000", text(list.getChildAt(1), R.id.tv_status_child_tickets_payout));

        clickNewest(list);
        waitUntil(() -> activity.findViewById(R.id.tv_product_name_tickets_record_details) != null);

        assertEquals("Lucky 7", text(activity, R.id.tv_product_name_tickets_record_details));
        assertEquals("0457-118-0093", text(activity, R.id.tv_serial_num_tickets_record_details));
        assertEquals("Lv3", text(activity, R.id.tv_prize_level_tickets_record_details));
        assertEquals("KHR 20,000", text(activity, R.id.tv_bonus_amount_tickets_record_details));
        assertEquals("Paid out", text(activity, R.id.tv_status_tickets_record_details));

        // The first tap on share goes on (here to ask for Facebook); a second one at once is dropped.
        activity.findViewById(R.id.rela_share_tickets_record_details).performClick();
        assertEquals("Please install Facebook first", latestToast());
        // Clearing the toasts makes a null latest toast prove that the second tap showed nothing.
        ShadowToast.reset();
        activity.findViewById(R.id.rela_share_tickets_record_details).performClick();
        assertNull(latestToast());
    }

    @Test
    public void sharesARecordsPicture() {
        login("012345678");
        Activity activity = Robolectric.buildActivity(ActivityRecordActivity.class).setup().get();
        activity.findViewById(R.id.tv_activity).performClick();
        ExpandableListView list = activity.findViewById(R.id.expandablelist);
        waitUntil(() -> list.getChildCount() > 1);
        clickNewest(list);
        waitUntil(() -> activity.findViewById(R.id.tv_award_activity_records_details) != null
                && !text(activity, R.id.tv_award_activity_records_details).isEmpty());

        activity.findViewById(R.id.rela_share_invitation).performClick();
        assertEquals("Please install Facebook first", latestToast());

        // Registering the package with the shadow package manager makes the app see Facebook as
        // installed.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(context.getPackageManager()).installPackage(facebook);
        FacebookShare.signedIn();
        // signedOut runs in finally, so a failed assertion does not leave FacebookShare signed in
        // for other tests.
        try {
            activity.findViewById(R.id.rela_share_invitation).performClick();
            // The shared post must include a media part, meaning the record's picture was
            // attached.
            assertTrue(FacebookShare.posted(activity).toString().contains("media="));
            // The success toast comes after the share completes, so it is waited for.
            waitUntil(() -> "Success".equals(latestToast()));
        } finally {
            FacebookShare.signedOut();
        }
    }
}
