/*
 * Drives the forgotten-password flow on SignActivity, reading the SMS code the backend created.
 * The first test sets a new password, checks that the backend holds its MD5 hex digest, then logs
 * in with it on the same activity. The second test checks that an unknown phone gets no code, and
 * that a wrong code keeps the user on the first step without any login/ChangeNewPwd request.
 */
package com.lorvonia.mohasomnanglite.account;

import android.content.Intent;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.ui.activity.SignActivity;
import com.lorvonia.mohasomnanglite.util.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Reset a forgotten password by SMS code, then log in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest extends AccountTestBase {

    private SignActivity openForget() throws Exception {
        SignActivity activity = sign(new Intent());
        // The link is tapped through tapGuarded so its click guard does not drop the tap.
        tapGuarded(activity, R.id.tv_forget_pass_login);
        return activity;
    }

    @Test
    public void resetsThePasswordAndLogsInWithTheNewOne() throws Exception {
        launched();
        SignActivity activity = openForget();
        type(activity, R.id.edt_phonenum_forget1, "098765432");
        tap(activity, R.id.tv_send_code_forget1);
        // The code is stored when the backend handles the request, but the app's own answer is
        // still pending; settle waits for that before the code is typed.
        waitUntil(() -> backend.code("forget", "098765432") != null);
        settle();
        type(activity, R.id.edt_phonecode_forget1, backend.code("forget", "098765432"));
        tap(activity, R.id.tv_next_forget1);

        type(activity, R.id.edt_newpass_forget2, "fresh777");
        type(activity, R.id.edt_confirm_newpass_forget2, "fresh777");
        tap(activity, R.id.tv_confirm_forget2);
        waitUntil(() -> "Your password has been changed".equals(latestToast()));
        // The backend keeps the MD5 hex digest of the password, not the text, so the expected
        // value is hashed the same way.
        assertEquals(MD5.hexdigest("fresh777"), backend.account("098765432").password);

        // type waits until the login field is showing, so these lines also check that the reset
        // returns to the login form.
        type(activity, R.id.edt_phonenum_login, "098765432");
        type(activity, R.id.edt_password_login, "fresh777");
        tapGuarded(activity, R.id.tv_login_login);
        waitUntil(activity::isFinishing);
        assertEquals(backend.account("098765432").token, SaveUserInfo.getUserToken(context));
    }

    @Test
    public void refusesAnUnknownPhoneAndAWrongCode() throws Exception {
        launched();
        SignActivity activity = openForget();
        type(activity, R.id.edt_phonenum_forget1, "019999999");
        tap(activity, R.id.tv_send_code_forget1);
        waitUntil(() -> "This phone number is not registered".equals(latestToast()));
        assertNull(backend.code("forget", "019999999"));

        type(activity, R.id.edt_phonenum_forget1, "098765432");
        tap(activity, R.id.tv_send_code_forget1);
        waitUntil(() -> backend.code("forget", "098765432") != null);
        settle();
        // A code is chosen that cannot match the real one: "111111" if the real code is "000000",
        // "000000" otherwise.
        type(activity, R.id.edt_phonecode_forget1, backend.code("forget", "098765432").equals("000000") ? "111111" : "000000");
        tap(activity, R.id.tv_next_forget1);
        waitUntil(() -> "Wrong verification code".equals(latestToast()));
        // A null view means the second step was never shown.
        assertNull(activity.findViewById(R.id.edt_newpass_forget2));
        assertEquals(0, asked("login/ChangeNewPwd"));
    }
}
