/*
 * Feeds decoded strings straight into the CaptureFragment's handleDecode, without using the
 * camera, and checks which result panel the scan screen shows and whether the wallet changes. The
 * winning, verified, losing, non-ticket and empty codes each lead to a different panel or toast,
 * and only the first scan of a winning ticket credits money. The light toggle and hotline button
 * are checked on the same screen.
 */
package com.lorvonia.mohasomnanglite.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.ui.activity.ScanActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTest extends StandInTest {

    private static String text(ScanActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The scanner fragment is the one placed in the scan region container; calling it directly
     * stands in for a real camera decode.
     */
    private static CaptureFragment camera(ScanActivity activity) {
        return (CaptureFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_scan_region);
    }

    @Test
    public void paysAValidTicketOnce() {
        Account alice = login("012345678");
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        camera(activity).handleDecode("ET-5D-20240001-7Q3K");
        waitUntil(() -> activity.findViewById(R.id.ll_payout_result_scan).getVisibility() == View.VISIBLE);

        assertEquals("Lucky Scratch 5000", text(activity, R.id.tv_product_name_tickets_record_details));
        assertEquals("20240001", text(activity, R.id.tv_serial_num_tickets_record_details));
        assertEquals("KHR 50,000", text(activity, R.id.tv_bonus_amount_tickets_record_details));
        assertEquals("Paid out", text(activity, R.id.tv_status_tickets_record_details));
        // The other tests here show the account starting at 500000, so 550000 is exactly one
        // credit of the 50,000 prize.
        assertEquals(550000, alice.wallet);

        // Scanning the same code again switches to the error panel, hides the payout panel and
        // leaves the balance unchanged, so a ticket pays only once.
        camera(activity).handleDecode("ET-5D-20240001-7Q3K");
        waitUntil(() -> activity.findViewById(R.id.ll_result_error_region_scan).getVisibility() == View.VISIBLE);
        assertEquals("This ticket has already been paid out", text(activity, R.id.tv_error_info_scan));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_payout_result_scan).getVisibility());
        assertEquals(550000, alice.wallet);
    }

    @Test
    public void aTicketVerifiedHereShowsItsPromptAndPaysNothing() {
        Account alice = login("012345678");
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        camera(activity).handleDecode("ET-5D-20240002-M8PX");
        waitUntil(() -> activity.findViewById(R.id.ll_payout_result_scan).getVisibility() == View.VISIBLE);

        assertEquals("KHR 1,000,000", text(activity, R.id.tv_bonus_amount_tickets_record_details));
        assertEquals("Verified, not paid out", text(activity, R.id.tv_status_tickets_record_details));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_prompt).getVisibility());
        assertEquals(500000, alice.wallet);
    }

    @Test
    public void losingUnknownAndUnreadCodesPayNothing() {
        Account alice = login("012345678");
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        camera(activity).handleDecode("ET-5D-20240003-Z2WD");
        waitUntil(() -> activity.findViewById(R.id.ll_lose_ticket_scan).getVisibility() == View.VISIBLE);

        // A string that is not a ticket shows the error panel and hides the losing-ticket panel,
        // so only one result panel is visible at a time.
        camera(activity).handleDecode("https://example.org/not-a-ticket");
        waitUntil(() -> activity.findViewById(R.id.ll_result_error_region_scan).getVisibility() == View.VISIBLE);
        assertEquals("This is not a valid e-ticket", text(activity, R.id.tv_error_info_scan));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_lose_ticket_scan).getVisibility());

        // An empty decode is handled synchronously with a toast, which is why there is no
        // waitUntil before the assertion.
        camera(activity).handleDecode("");
        assertEquals("Could not read the QR code", latestToast());
        assertEquals(500000, alice.wallet);
    }

    @Test
    public void lightAndHotline() {
        login("012345678");
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Each tap flips the light state, and the label shows what the next tap will do.
        activity.findViewById(R.id.tv_lamp_scan).performClick();
        assertEquals("Tap to turn off the light", text(activity, R.id.tv_lamp_scan));
        activity.findViewById(R.id.tv_lamp_scan).performClick();
        assertEquals("Tap to turn on the light", text(activity, R.id.tv_lamp_scan));

        activity.findViewById(R.id.tv_hot_line1_scan).performClick();
        // Robolectric records the call intent without placing a call; its data is the tel: URI for
        // the hotline.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000 000 001", call.getData().toString());
    }
}
