/*
 * Drives phone sign-up on SignActivity under Robolectric and checks both what the screen shows and
 * what the backend stores. Each test launches the app and opens the register form through
 * openRegister. It then types and taps through the base class's helpers and waits for asynchronous
 * replies before asserting. The first test follows a full sign-up into MainActivity. The second
 * runs three refusals in order on one form. The third checks that local validation answers with
 * toasts and that no captcha or login request is sent.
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
import com.lorvonia.mohasomnanglite.ui.widgets.CountdownView;
import com.lorvonia.mohasomnanglite.util.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign up with a phone number from LoginFragment's register link. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTestBase {

    /** Opens RegisterFragment1 from the login screen, once the temporary token has arrived. */
    private SignActivity openRegister() throws Exception {
        SignActivity activity = sign(new Intent());
        tapGuarded(activity, R.id.tv_register_login);
        // Returns only after a token has been saved, so the caller's first request is not sent
        // before the temporary token exists.
        waitUntil(() -> !SaveUserInfo.getToken(context).isEmpty());
        return activity;
    }

    /**
     * Types the number and taps send without waiting for any reply; each caller waits for the
     * result it expects.
     */
    private void sendCode(SignActivity activity, String phone) {
        type(activity, R.id.edt_phonenum_register1, phone);
        tap(activity, R.id.tv_send_code_register1);
    }

    @Test
    public void registersANewPhoneAndIsLoggedIn() throws Exception {
        launched();
        SignActivity activity = openRegister();
        // Arguments in order are phone, invitation code, username and password, as the assertions
        // below read them back.
        signUp(activity, "016777888", "1000001", "erin", "secret99");
        // A successful sign-up finishes SignActivity, so the next started activity is read only
        // after that.
        waitUntil(activity::isFinishing);

        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        Account erin = backend.account("016777888");
        assertEquals("erin", erin.username);
        // The backend keeps the MD5 hex digest of the password, so the digest is compared, not the
        // plain text.
        assertEquals(MD5.hexdigest("secret99"), erin.password);
        assertEquals("1000001", erin.inviter);
        // Locally saved token and uid must be the backend account's own, which shows the new user
        // is logged in.
        assertEquals(erin.token, SaveUserInfo.getUserToken(context));
        assertEquals(erin.uid, SaveUserInfo.getUID(context));
        assertTrue(SaveLoginStatus.getLoginStatus(context));
    }

    @Test
    public void refusesATakenPhoneAWrongCodeAndAnUnknownInviter() throws Exception {
        launched();
        SignActivity activity = openRegister();
        sendCode(activity, "012345678");
        // The dialog appears asynchronously and its content view may not be inflated at first, so
        // both are waited for.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("This phone number is already registered, please log in", ((TextView) tips.findViewById(R.id.tv_content)).getText().toString());
        // No register code is issued for a number that is already taken.
        assertNull(backend.code("register", "012345678"));
        tips.dismiss();

        sendCode(activity, "016777888");
        // Waits for the backend to issue the code, then for the send button's countdown to show
        // 60.
        waitUntil(() -> backend.code("register", "016777888") != null);
        settle();
        CountdownView send = activity.findViewById(R.id.tv_send_code_register1);
        waitUntil(() -> "60".equals(send.getText().toString()));
        String code = backend.code("register", "016777888");
        // Picks a code sure to be wrong: "000000", or "111111" if the real code happens to be
        // "000000".
        type(activity, R.id.edt_phonecode_register1, code.equals("000000") ? "111111" : "000000");
        tap(activity, R.id.tv_register_register);
        waitUntil(() -> "Wrong verification code".equals(latestToast()));

        type(activity, R.id.edt_phonecode_register1, code);
        // Correct code, but the invitation code 9999999 is unknown.
        type(activity, R.id.edt_expandcode_register1, "9999999");
        tap(activity, R.id.tv_register_register);
        waitUntil(() -> "The invitation code does not exist".equals(latestToast()));
        // The second register step never opens and no account exists for the number.
        assertNull(activity.findViewById(R.id.edt_username_register2));
        assertNull(backend.account("016777888"));
    }

    @Test
    public void emptyPhoneAndUntickedPrivacyBoxAreRefusedBeforeAnyRequest() throws Exception {
        launched();
        SignActivity activity = openRegister();
        sendCode(activity, "");
        assertEquals(activity.getString(R.string.toast_input_correct_phone), latestToast());

        // A second SignActivity supplies the login form for the login-side checks.
        SignActivity login = sign(new Intent());
        type(login, R.id.edt_phonenum_login, "");
        type(login, R.id.edt_password_login, "pass1234");
        tapGuarded(login, R.id.tv_login_login);
        assertEquals(login.getString(R.string.toast_input_correct_account), latestToast());

        type(login, R.id.edt_phonenum_login, "012345678");
        // This tap leaves the privacy box unticked, so the next login tap is refused.
        tapGuarded(login, R.id.tv_agree_privacy);
        tapGuarded(login, R.id.tv_login_login);
        assertEquals(login.getString(R.string.must_agree_privacy), latestToast());

        // Zero requests on both paths show that every refusal above happened before anything was
        // sent.
        assertEquals(0, asked("login/getPhoneCaptcha"));
        assertEquals(0, asked("login/login"));
        assertNotNull(activity.findViewById(R.id.edt_phonenum_register1));
    }
}
