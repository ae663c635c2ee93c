/*
 * Tests setting and changing the payment password. Setting runs across three screens: the security
 * page starts the SMS code screen, which starts the setting screen after a correct code. Each
 * intent is taken from the Robolectric shadow and used to build the next activity. Changing
 * happens on one screen that checks its inputs on the device before asking the backend.
 */
package com.lorvonia.mohasomnanglite.profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.ui.activity.AccountAndSecurityActivity;
import com.lorvonia.mohasomnanglite.ui.activity.ModifyPayPwdActivity;
import com.lorvonia.mohasomnanglite.ui.activity.ReceiveSMSCodeActivity;
import com.lorvonia.mohasomnanglite.ui.activity.SetPaymentPwdActivity;
import com.lorvonia.mohasomnanglite.ui.widgets.CountdownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Account;
import standin.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest extends StandInTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the app's ToastDialog (a toast with its own view). */
    private static String toastDialogMessage() {
        // The app's toast dialog uses its own view, so the text is read from that view's message
        // field rather than from the toast's own text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_hint_message)).getText().toString();
    }

    @Test
    public void setsPayPasswordWithTheSmsCode() {
        Account bob = login("098765432");
        Activity security = Robolectric.buildActivity(AccountAndSecurityActivity.class).setup().get();
        // Bob has no payment password yet, so the row offers to set one.
        assertEquals(context.getString(R.string.set_pay_pwd), text(security, R.id.tv_modify_pay_pwd));
        security.findViewById(R.id.rela_modify_pay_pwd).performClick();
        Intent smsIntent = shadowOf(security).getNextStartedActivity();
        assertEquals(ReceiveSMSCodeActivity.class.getName(), smsIntent.getComponent().getClassName());

        Activity sms = Robolectric.buildActivity(ReceiveSMSCodeActivity.class, smsIntent).setup().get();
        assertEquals(context.getString(R.string.send_sms_code_to) + " 098765432", text(sms, R.id.tv_phone_number));
        CountdownView send = sms.findViewById(R.id.tv_send_code);
        send.performClick();
        // The countdown reads 60 once the send has gone through, which marks the code as issued.
        waitUntil(() -> send.getText().toString().equals("60"));
        String code = backend.code("pay_pwd", "098765432");

        // This code is sure to differ from the issued one: 111111 if that was 000000, otherwise
        // 000000.
        type(sms, R.id.edt_sms_code, code.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.tv_next).performClick();
        waitUntil(() -> "Wrong verification code".equals(latestToast()));
        // A wrong code starts no screen.
        assertNull(shadowOf(sms).getNextStartedActivity());

        type(sms, R.id.edt_sms_code, code);
        sms.findViewById(R.id.tv_next).performClick();
        // peek leaves the intent in place for the get on the next line.
        waitUntil(() -> shadowOf(sms).peekNextStartedActivity() != null);
        Intent setIntent = shadowOf(sms).getNextStartedActivity();
        assertEquals(SetPaymentPwdActivity.class.getName(), setIntent.getComponent().getClassName());

        Activity set = Robolectric.buildActivity(SetPaymentPwdActivity.class, setIntent).setup().get();
        type(set, R.id.edt_pwd, "65432");
        type(set, R.id.edt_pwd_again, "65432");
        set.findViewById(R.id.tv_confirm).performClick();
        // Five digits are refused on the device, and the toast is there at once.
        assertEquals(context.getString(R.string.input_6_digit_pay_pwd), latestToast());
        type(set, R.id.edt_pwd, "654321");
        type(set, R.id.edt_pwd_again, "654321");
        set.findViewById(R.id.tv_confirm).performClick();
        waitUntil(set::isFinishing);

        // The backend stores the MD5 hash, and the app records locally that a payment password now
        // exists.
        assertEquals(Backend.md5("654321"), bob.pay_password);
        assertTrue(SaveUserInfo.hasPayPwd(context));
        assertEquals("success", toastDialogMessage());
        // Finishing the setting screen also closes the SMS screen, while the security page stays
        // open.
        assertTrue(sms.isFinishing());
        assertFalse(security.isFinishing());
    }

    @Test
    public void changesPayPassword() {
        Account alice = login("012345678");
        Activity activity = Robolectric.buildActivity(ModifyPayPwdActivity.class).setup().get();
        // The request count taken here proves that the mismatch below is caught without any call
        // to the backend.
        int requests = backend.requests.size();

        type(activity, R.id.edt_old_pwd, "123456");
        type(activity, R.id.edt_new_pwd, "654321");
        type(activity, R.id.edt_new_pwd_again, "654320");
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals(context.getString(R.string.toast_two_password_not_same), latestToast());
        assertEquals(requests, backend.requests.size());

        type(activity, R.id.edt_old_pwd, "111111");
        type(activity, R.id.edt_new_pwd_again, "654321");
        activity.findViewById(R.id.tv_confirm).performClick();
        // A wrong old password is refused by the backend and leaves the stored hash unchanged.
        waitUntil(() -> "The old payment password is wrong".equals(latestToast()));
        assertEquals(Backend.md5("123456"), alice.pay_password);
        assertFalse(activity.isFinishing());

        type(activity, R.id.edt_old_pwd, "123456");
        activity.findViewById(R.id.tv_confirm).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Backend.md5("654321"), alice.pay_password);
        assertEquals("success", toastDialogMessage());
    }
}
