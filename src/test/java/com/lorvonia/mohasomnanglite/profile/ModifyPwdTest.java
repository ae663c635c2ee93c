/*
 * Walks through the two-step login password change: the old password is checked first, and only
 * then does the screen show the new-password fields. A successful change is verified on the
 * backend by validating the MD5 hashes of both the new and the old password.
 */
package com.lorvonia.mohasomnanglite.profile;

import android.app.Activity;
import android.widget.EditText;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.ui.activity.ModifyPwdActivity;
import com.lorvonia.mohasomnanglite.util.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwdTest extends StandInTest {

    @Test
    public void changesLoginPassword() throws Exception {
        Account alice = login("012345678");
        Activity activity = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.edt_origin_pwd_modify_pwd)).setText("pass1234");
        activity.findViewById(R.id.rela_confirm_modify_pwd).performClick();
        // The second step's fields exist only after the old password is accepted, so their
        // appearance marks the change of step.
        waitUntil(() -> activity.findViewById(R.id.edt_new_pwd_modify_pwd2) != null);

        ((EditText) activity.findViewById(R.id.edt_new_pwd_modify_pwd2)).setText("newpass99");
        ((EditText) activity.findViewById(R.id.edt_confirm_new_pwd_modify_pwd2)).setText("newpass99");
        activity.findViewById(R.id.rela_confirm_modify_pwd2).performClick();
        // The activity finishes once the new password is saved.
        waitUntil(activity::isFinishing);

        // The backend's answer contains _0000 for the new password's hash and not for the old
        // one's, which shows the change reached the account.
        assertTrue(post("me/valicatePwd", "token", alice.token, "pwd", MD5.hexdigest("newpass99")).contains("_0000"));
        assertFalse(post("me/valicatePwd", "token", alice.token, "pwd", MD5.hexdigest("pass1234")).contains("_0000"));
    }

    @Test
    public void wrongOldPasswordStaysOnFirstStep() {
        login("012345678");
        Activity activity = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.edt_origin_pwd_modify_pwd)).setText("wrongpass");
        activity.findViewById(R.id.rela_confirm_modify_pwd).performClick();
        waitUntil(() -> latestToast() != null);

        assertEquals("The password is wrong", latestToast());
        assertNotNull(activity.findViewById(R.id.edt_origin_pwd_modify_pwd));
        // The second-step field never appears, and the screen stays open for another try.
        assertNull(activity.findViewById(R.id.edt_new_pwd_modify_pwd2));
        assertFalse(activity.isFinishing());
    }
}
