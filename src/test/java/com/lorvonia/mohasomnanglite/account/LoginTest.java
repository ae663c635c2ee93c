/*
 * Logs in from SignActivity's login form and checks what is saved. logIn opens a fresh
 * SignActivity, types the account and password and taps login. A successful login finishes the
 * activity, starts MainActivity and saves the token, UID and login status. A wrong password shows
 * the server's message and saves nothing. An account given status "2" gets a dialog whose second
 * button opens a dialog showing a phone number.
 */
package com.lorvonia.mohasomnanglite.account;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.function.SaveLoginStatus;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.ui.activity.MainActivity;
import com.lorvonia.mohasomnanglite.ui.activity.SignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in with phone or UID from LoginFragment. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

    /**
     * Each call builds a new SignActivity, so a second login in the same test starts from an empty
     * form while the preferences from the first remain.
     */
    private SignActivity logIn(String account, String password) throws Exception {
        SignActivity activity = sign(new Intent());
        type(activity, R.id.edt_phonenum_login, account);
        type(activity, R.id.edt_password_login, password);
        tapGuarded(activity, R.id.tv_login_login);
        return activity;
    }

    @Test
    public void logsInWithPhoneAndWithUid() throws Exception {
        launched();
        SignActivity activity = logIn("012345678", "pass1234");
        // The activity finishing is the sign of success; the started activity is checked after it.
        waitUntil(activity::isFinishing);
        Account alice = backend.account("012345678");
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(alice.token, SaveUserInfo.getUserToken(context));
        assertEquals("1000001", SaveUserInfo.getUID(context));
        assertTrue(SaveLoginStatus.getLoginStatus(context));

        // The UID is expected to resolve to the account with phone 015555666, whose token and
        // phone replace the first login's.
        SignActivity byUid = logIn("10000010", "pass1234");
        waitUntil(byUid::isFinishing);
        assertEquals(backend.account("015555666").token, SaveUserInfo.getUserToken(context));
        assertEquals("015555666", SaveUserInfo.getPhone(context));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndSavesNothing() throws Exception {
        launched();
        SignActivity activity = logIn("012345678", "wrongpass");
        // Any toast ends the wait, so a different message fails the assertion with its text rather
        // than timing out.
        waitUntil(() -> latestToast() != null);

        assertEquals("The password is wrong", latestToast());
        assertFalse(activity.isFinishing());
        assertFalse(SaveLoginStatus.getLoginStatus(context));
        assertEquals("", SaveUserInfo.getUID(context));
    }

    @Test
    public void cancelledAccountShowsTheDialogThenTheHotline() throws Exception {
        launched();
        // Only the backend's copy of the account is changed, so just the login answer differs.
        backend.account("011222333").status = "2";
        SignActivity activity = logIn("011222333", "pass1234");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.note_account_cancell), ((TextView) dialog.findViewById(R.id.tv_title_doublebutton)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content_doublebutton)).getText().toString().contains("cancelled"));
        assertFalse(SaveLoginStatus.getLoginStatus(context));

        // The click clock is reset so the dialog button is not dropped as coming too soon after
        // the login tap.
        userPause();
        dialog.findViewById(R.id.tv_negative_doublebutton).performClick();
        // The second dialog is a new object, so the wait ends only when it replaces the first.
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog phones = ShadowDialog.getLatestDialog();
        // The wait covers the number's view being filled in after the dialog itself exists.
        waitUntil(() -> phones.findViewById(R.id.tv_show_phone) != null);
        assertEquals(activity.getString(R.string.call) + " 012000111", ((TextView) phones.findViewById(R.id.tv_show_phone)).getText().toString());
    }
}
