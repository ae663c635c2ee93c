/*
 * Robolectric tests drive the settings, account-cancellation, language and notification screens
 * against the in-process `backend` from StandInTest, asserting both on-screen results and the
 * account records the backend holds. Each test logs in with `login`, builds the activity, clicks
 * views by id, then uses `waitUntil` for the asynchronous network work before asserting.
 * Cancellation goes through `confirmCancellation`, which types the password and returns the
 * showing BaseDialog. `tapDialogButton` spaces out taps so the app's debounce does not drop them.
 * `resetAppStatics` runs after every test to restore the language static that `switchesToKhmer`
 * changes.
 */
package com.lorvonia.mohasomnanglite.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.language.MultiLanguages;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveLanguageInfo;
import com.lorvonia.mohasomnanglite.function.SaveLoginStatus;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.function.SaveWinPrizeNotificationStatus;
import com.lorvonia.mohasomnanglite.ui.activity.AccountCancelSuccessActivity;
import com.lorvonia.mohasomnanglite.ui.activity.AccountCancel_VeriLoginPwd;
import com.lorvonia.mohasomnanglite.ui.activity.LanguageActivity;
import com.lorvonia.mohasomnanglite.ui.activity.MainActivity;
import com.lorvonia.mohasomnanglite.ui.activity.NotificationActivity;
import com.lorvonia.mohasomnanglite.ui.activity.RecordActivity;
import com.lorvonia.mohasomnanglite.ui.activity.SettingActivity;
import com.lorvonia.mohasomnanglite.ui.activity.SignActivity;
import com.lorvonia.mohasomnanglite.ui.activity.WebViewActivity;
import com.lorvonia.mohasomnanglite.util.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Locale;

import standin.Account;
import standin.Records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends StandInTest {

    /**
     * Without this reset, a test that runs after `switchesToKhmer` would start with "khr";
     * `switchesToKhmer` itself asserts "en" at its start.
     */
    @After
    public void resetAppStatics() throws Exception {
        // Static, and so not reset by Robolectric between tests.
        Constants.APPLanguage = "en";
        // Pausing here keeps the first dialog tap of the next test outside the app-wide 500 ms
        // window that follows this test's last tap.
        userPause();
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, and with a NullPointerException
     * if the dialog has no such view.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Enters the login password on the cancellation screen, confirms, and returns the note dialog. */
    private Dialog confirmCancellation(Activity activity, String password) {
        ((EditText) activity.findViewById(R.id.edt_veriLPWD)).setText(password);
        // The password check goes to the backend asynchronously, so the dialog does not exist yet
        // when performClick returns.
        activity.findViewById(R.id.tv_confirm_veriLPWD).performClick();
        // Requiring isShowing skips a dialog that an earlier call returned and the caller has
        // since dismissed, because getLatestDialog would still return it.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The dialogs ignore a tap within 500 ms (real time) of the one before, app-wide; a user's taps
     * on separate dialogs are further apart than that.
     */
    private static void tapDialogButton(Dialog dialog, int id) throws Exception {
        // Pause first, so that a tap on a new dialog is not taken as a repeat of the tap on the
        // previous dialog.
        userPause();
        dialog.findViewById(id).performClick();
    }


    /**
     * Logs a negative entry equal to the current balance, which brings the wallet to zero; an
     * empty wallet is what removes the withdraw-first block in the cancellation checks.
     */
    private void withdrawAll(Account a) {
        backend.log(a, "withdraw", -a.wallet, "test");
    }

    @Test
    public void logsOut() throws Exception {
        // Keeps the token before logout, because logout clears it both locally and on the account.
        Account alice = login("012345678");
        String token = alice.token;
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.rela_logout_setting).performClick();
        waitUntil(activity::isFinishing);

        assertFalse(SaveLoginStatus.getLoginStatus(context));
        assertEquals("", SaveUserInfo.getInfo(context).get(SaveUserInfo.TOKEN));
        assertEquals("", alice.token);
        // Calling Logout again with the saved token is rejected, which shows that the server
        // invalidated the token itself and not only the local copy.
        assertTrue(post("other/Logout", "token", token).contains("_3003"));
    }

    @Test
    public void aboutUsAsksInitWhenNoUrlIsStored() {
        login("012345678");
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.rela_about_us_setting).performClick();
        // Only peeks, so the intent stays queued for the getNextStartedActivity call below.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "/frontend/about_us", web.getStringExtra(WebViewActivity.PARAME_URL));
    }

    @Test
    public void cancellationWaitsForWalletTicketsAndOrders() throws Exception {
        Account alice = login("012345678");
        Activity activity = Robolectric.buildActivity(AccountCancel_VeriLoginPwd.class).setup().get();
        // The request count is recorded so the next step can prove that the short password is
        // rejected before any request is sent.
        int requests = backend.requests.size();

        ((EditText) activity.findViewById(R.id.edt_veriLPWD)).setText("12345");
        // A five-character password fails the local check: the toast appears at once and the
        // request count stays the same.
        activity.findViewById(R.id.tv_confirm_veriLPWD).performClick();
        assertEquals(context.getString(R.string.toast_input_correct_password), latestToast());
        assertEquals(requests, backend.requests.size());
        ((EditText) activity.findViewById(R.id.edt_veriLPWD)).setText("wrongpass");
        activity.findViewById(R.id.tv_confirm_veriLPWD).performClick();
        // A password of acceptable length reaches the backend, and its error text comes back as
        // the toast.
        waitUntil(() -> "The password is wrong".equals(latestToast()));

        // The logged-in account still has money, so the first blocker offers a withdrawal.
        Dialog dialog = confirmCancellation(activity, "pass1234");
        assertEquals(context.getString(R.string.tv_withdraw_me), text(dialog, R.id.tv_negative_doublebutton));
        dialog.dismiss();

        // The wallet is now empty; a coupon that expires one day later (86400 seconds) becomes the
        // next blocker, shown as the ticket box.
        withdrawAll(alice);
        Records.Coupon coupon = new Records.Coupon();
        coupon.coupon_id = backend.newId();
        coupon.uid = alice.uid;
        coupon.expire = Records.now() + 86400;
        backend.coupons.add(coupon);
        dialog = confirmCancellation(activity, "pass1234");
        assertEquals(context.getString(R.string.ticket_box), text(dialog, R.id.tv_negative_doublebutton));
        dialog.dismiss();

        // What the lottery job leaves: an order waiting for its draw.
        coupon.status = "1";
        // Once the coupon no longer blocks, a single lottery order for the account is enough to
        // produce the pending-orders note.
        Records.Order order = new Records.Order();
        order.order_id = backend.newId();
        order.uid = alice.uid;
        order.kind = "lottery";
        order.amount = 1000;
        backend.orders.add(order);
        dialog = confirmCancellation(activity, "pass1234");
        assertEquals(context.getString(R.string.note_account_cancell), text(dialog, R.id.tv_title_doublebutton));
        assertEquals("You still have orders waiting for their result.", text(dialog, R.id.tv_content_doublebutton));
        assertEquals(context.getString(R.string.check_orders), text(dialog, R.id.tv_negative_doublebutton));
        assertEquals(context.getString(R.string.exit), text(dialog, R.id.tv_positive_doublebutton));
        // Choosing to check orders opens RecordActivity and leaves the account active: status
        // stays "1" and the token is kept.
        tapDialogButton(dialog, R.id.tv_negative_doublebutton);

        assertEquals(RecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", alice.status);
        assertFalse(alice.token.isEmpty());
    }

    @Test
    public void cancelsAccountAfterConfirming() throws Exception {
        Account carol = login("011222333");
        withdrawAll(carol);
        Activity activity = Robolectric.buildActivity(AccountCancel_VeriLoginPwd.class).setup().get();

        Dialog dialog = confirmCancellation(activity, "pass1234");
        assertEquals(context.getString(R.string.confirm_cancel_account), text(dialog, R.id.tv_negative_doublebutton));
        assertEquals(context.getString(R.string.no_and_exit), text(dialog, R.id.tv_positive_doublebutton));
        tapDialogButton(dialog, R.id.tv_negative_doublebutton);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountCancelSuccessActivity.class.getName(), success.getComponent().getClassName());
        // Status "2" with an empty token is the cancelled state on the backend; it is reached only
        // after the negative button is tapped.
        assertEquals("2", carol.status);
        assertEquals("", carol.token);

        // The success screen is built from the exact intent the cancellation screen sent.
        Activity done = Robolectric.buildActivity(AccountCancelSuccessActivity.class, success).setup().get();
        // Advancing the main looper by one second of fake time runs the success screen's delayed
        // step, which signs out locally and opens SignActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SignActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SaveLoginStatus.getLoginStatus(context));
        assertEquals("", SaveUserInfo.getInfo(context).get(SaveUserInfo.TOKEN));
        assertTrue(done.isFinishing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchesToKhmer() {
        login("012345678");
        assertEquals("en", Constants.APPLanguage);
        Activity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();

        activity.findViewById(R.id.rela_cambodia_language).performClick();

        Locale khmer = new Locale("km", "KH");
        assertEquals(khmer, MultiLanguages.getAppLanguage());
        assertEquals(SaveLanguageInfo.KHMER, SaveLanguageInfo.getLanguage(context));
        assertEquals(khmer, context.getResources().getConfiguration().getLocales().get(0));
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // Only create() is called: creating MainActivity from the restart intent is enough for it
        // to apply the locale and set the app language code to "khr".
        Activity main = Robolectric.buildActivity(MainActivity.class, restart).create().get();
        assertEquals(khmer, main.getResources().getConfiguration().getLocales().get(0));
        assertEquals("khr", Constants.APPLanguage);

        // Records the request count before logging out, so that the entry at index `before` is the
        // first request sent after the language switch.
        int before = backend.requests.size();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rela_logout_setting).performClick();
        waitUntil(settings::isFinishing);
        String next;
        // Reads under the list's lock so the read does not race with requests recorded while the
        // logout call runs.
        synchronized (backend.requests) {
            next = backend.requests.get(before);
        }
        // The request itself is the failure message, so a failing run shows what was sent instead.
        assertTrue(next, next.startsWith("other/Logout {") && next.contains("lang=khr"));
    }

    @Test
    public void togglesDrawAnimationAndPrizeNotices() {
        // Draw animation starts on by default; each tap flips the saved flag and swaps the button
        // background.
        Activity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertTrue(Util.isAnimationAuto(context));

        activity.findViewById(R.id.bt_open_result_notification).performClick();
        assertFalse(Util.isAnimationAuto(context));
        assertEquals(R.drawable.bt_close, shadowOf(activity.findViewById(R.id.bt_open_result_notification).getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.bt_win_prize_notification).performClick();
        assertEquals(SaveWinPrizeNotificationStatus.STATUS_CLOSE, SaveWinPrizeNotificationStatus.getInfo(context));

        // A new instance shows the closed background, so the state is read back from storage and
        // not held by the first activity.
        Activity again = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(R.drawable.bt_close, shadowOf(again.findViewById(R.id.bt_open_result_notification).getBackground()).getCreatedFromResId());
        again.findViewById(R.id.bt_open_result_notification).performClick();
        assertTrue(Util.isAnimationAuto(context));
    }
}
