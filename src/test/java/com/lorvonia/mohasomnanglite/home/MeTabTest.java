package com.lorvonia.mohasomnanglite.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.ui.activity.MainActivity;
import com.lorvonia.mohasomnanglite.ui.activity.RecordActivity;
import com.lorvonia.mohasomnanglite.ui.activity.TransferActivity;
import com.lorvonia.mohasomnanglite.ui.activity.X5WebViewActivity;
import com.lorvonia.mohasomnanglite.ui.fragment.OrderDetailFragment;
import com.lorvonia.mohasomnanglite.ui.widgets.dialog.BigDialog_DoubleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

import standin.Account;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends HomeTestBase {

    /** The Me tab as the tab bar opens it; it asks for the account half a second after it shows. */
    private MainActivity meTab() {
        MainActivity main = home();
        tap(main, R.id.linear_me_main);
        waitUntil(() -> main.findViewById(R.id.tv_wallet_me) != null);
        // Moves the main looper's clock forward 500 ms so the request the tab schedules after it
        // shows comes due and runs; settle() follows before any view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
        return main;
    }

    @Test
    public void meTabShowsTheAccountFromTheBackend() {
        Account alice = login("012345678");
        // Set before meTab() so the tab's account request returns these figures rather than the
        // account's own.
        alice.wallet = 123450;
        alice.bonus = 2500;
        alice.level = "3";
        MainActivity main = meTab();

        assertEquals("alice", text(main, R.id.tv_username_me));
        assertEquals("1000001", text(main, R.id.tv_id_me));
        assertEquals("012345678", text(main, R.id.tv_userphone_me));
        // The wallet 123450 shows grouped with no decimals, while the bonus 2500 shows as 2,500.00
        // with two decimals.
        assertEquals(khr("123,450"), text(main, R.id.tv_wallet_me));
        assertEquals(khr("2,500.00"), text(main, R.id.tv_bonus_me));
        assertEquals("3", text(main, R.id.tv_lv_me));
        // The imge_fb_me view is expected INVISIBLE, not GONE, for this account.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.imge_fb_me).getVisibility());

        // A pay password is set (transfer/checkPayPwd), so Transfer opens.
        tap(main, R.id.rela_transfer_me);
        // For alice the pay-password check passes, so the tap starts TransferActivity directly;
        // transferWithoutPayPasswordAsksToSetOne covers the other branch with bob.
        assertEquals(TransferActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** Logged out the tab hides the account's rows; logged in and back on the tab, they show again. */
    @Test
    public void rowsComeBackAfterLoggingIn() {
        // There is no login yet, so the tab first shows its logged-out state, where the coupon row
        // is GONE.
        MainActivity main = meTab();
        assertEquals(View.GONE, main.findViewById(R.id.rela_coupon_me).getVisibility());
        login("012345678");
        // pause() then resume() sends the activity back through onResume, as returning to the tab
        // would; the 500 ms idle after it runs the delayed account request.
        controller(main).pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
        assertEquals("alice", text(main, R.id.tv_username_me));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rela_coupon_me).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rela_complete_infomation_me).getVisibility());
    }

    /** The home closed right after the tab shows: its delayed refresh doesn't run on the closed screen. */
    @Test
    public void closingRightAfterTheTabShows() {
        login("012345678");
        MainActivity main = home();
        tap(main, R.id.linear_me_main);
        waitUntil(() -> main.findViewById(R.id.tv_wallet_me) != null);
        // Pause, stop and destroy happen before any looper time passes, so the request scheduled
        // for 500 ms after the tab shows is still pending.
        controller(main).pause().stop().destroy();
        // Only now does the pending callback come due; the test has no assertions and passes as
        // long as running it against the destroyed activity throws nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }

    /** A phone set to Khmer groups digits with its own marks; the amounts keep the app's form. */
    @Test
    public void amountsKeepTheirFormOnAKhmerPhone() {
        // Keeps the current default so the finally block can put it back, because
        // Locale.setDefault changes it for the whole JVM and a leftover km_KH would change number
        // formatting in later tests.
        Locale phone = Locale.getDefault();
        Locale.setDefault(new Locale("km", "KH"));
        try {
            Account alice = login("012345678");
            alice.wallet = 123450;
            alice.bonus = 2500;
            MainActivity main = meTab();
            // These are the same strings as in meTabShowsTheAccountFromTheBackend, so the grouping
            // comma and the decimal point must not follow the km_KH default.
            assertEquals(khr("123,450"), text(main, R.id.tv_wallet_me));
            assertEquals(khr("2,500.00"), text(main, R.id.tv_bonus_me));
        } finally {
            Locale.setDefault(phone);
        }
    }

    /** Logged out, the registration promotion's dialog opens the scratch page of the configured merchant. */
    @Test
    public void registerPromotionOpensTheMerchantsScratchPage() {
        // Replaces the activities/tips response with one promotion whose config gives merchant M9,
        // key K1 and a scratch_url template with {merchant_id}, {scratch_key} and {serial_number}
        // placeholders.
        backend.on("activities/tips", r -> Backend.ok(backend.gson.fromJson("[{\"page\":\"3\",\"info\":{\"id\":\"302\","
                + "\"type\":\"1\",\"child_type\":\"2\",\"config\":{\"notice\":\"Sign up and scratch\",\"merchant_id\":\"M9\","
                + "\"scratch_key\":\"K1\",\"scratch_url\":\"https://scratch.example/?m={merchant_id}&k={scratch_key}&s={serial_number}\"}}}]",
                JsonArray.class)));
        MainActivity main = meTab();
        // meTab() leaves the promotion dialog showing, and getLatestDialog returns it; clicking
        // tv_scratch_now starts the web page.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_scratch_now).performClick();
        // The expected URL has M9 and K1 in place of the first two placeholders and ends after
        // k=K1, with no s parameter.
        assertEquals("https://scratch.example/?m=M9&k=K1", nextStarted(main).getStringExtra(X5WebViewActivity.PARAME_URL));
    }

    @Test
    public void recordsDotShowsUntilTheSettledOrdersAreOpened() {
        // This number's account holds the settled orders that the records list shows as four rows,
        // so both red dots start VISIBLE.
        login("015555666");
        MainActivity main = meTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_redpoint_me).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_redpoint_me_activity_record).getVisibility());

        // RecordActivity is opened on its own, not from the tab, and each of its four rows is
        // opened once in turn.
        RecordActivity records = open(RecordActivity.class, new Intent(context, RecordActivity.class));
        RecyclerView list = records.findViewById(R.id.recyclerview_bet_record);
        for (int i = 0; i < 4; i++) {
            // This wait runs on every pass, not only the first, so a row is never clicked before
            // the list again holds all four items after the previous back press.
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
            // RecyclerView only creates child views during layout, so the list is measured and
            // laid out by hand in a 1000 x 2000 box before getChildAt(i) can return row i.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            list.getChildAt(i).performClick();
            // A row only counts as opened once OrderDetailFragment is shown in
            // root_record_activity; back then returns to the list.
            waitUntil(() -> records.getSupportFragmentManager().findFragmentById(R.id.root_record_activity) instanceof OrderDetailFragment);
            settle();
            records.onBackPressed();
        }
        // meTab() is called again, and the dots are read from its result after all four orders
        // were opened.
        MainActivity again = meTab();
        assertEquals(View.GONE, again.findViewById(R.id.iv_redpoint_me).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.iv_redpoint_me_activity_record).getVisibility());
    }

    @Test
    public void transferWithoutPayPasswordAsksToSetOne() {
        // bob's account has no pay password, the opposite case to alice's in the first test.
        login("098765432");
        MainActivity main = meTab();
        assertEquals("bob", text(main, R.id.tv_username_me));

        tap(main, R.id.rela_transfer_me);
        // The prompt is a dialog fragment added under the tag MeFragment rather than a started
        // activity, so the test looks it up by that tag.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MeFragment") != null);
        Fragment ask = main.getSupportFragmentManager().findFragmentByTag("MeFragment");
        assertTrue(ask instanceof BigDialog_DoubleButton);
        assertEquals(context.getString(R.string.pls_set_pay_pwd),
                ((TextView) ask.getView().findViewById(R.id.tv_content_doublebutton)).getText().toString());
        // A null from peekNextStartedActivity shows that Transfer was not opened behind the
        // prompt.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }
}
