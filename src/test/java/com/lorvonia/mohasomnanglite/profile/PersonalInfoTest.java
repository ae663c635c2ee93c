/*
 * Drives the personal info screen, whose rows open fragments for editing the username, the phone
 * and the Facebook binding. Each test clicks a row, waits for the fragment's field to appear,
 * submits, and waits for the field to go away. It then checks the screen, the backend's account
 * and the locally saved user info. The Facebook test plays the SDK's login by hand: it takes the
 * request out of the intent the screen started and returns a token result for it, and the @After
 * hook logs the SDK out again.
 */
package com.lorvonia.mohasomnanglite.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.Profile;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginManager;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.ui.activity.PersonalInfoActivity;
import com.lorvonia.mohasomnanglite.ui.widgets.CountdownView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest extends StandInTest {

    @After
    public void facebookLoggedOut() {
        // The SDK keeps its current token and profile in statics, which outlive the test.
        LoginManager.getInstance().logOut();
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void changesUsername() {
        Account alice = login("012345678");
        FragmentActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("alice", text(activity, R.id.tv_username_personal_info));

        activity.findViewById(R.id.rela_username_personal_info).performClick();
        waitUntil(() -> activity.findViewById(R.id.edt_username_change_username) != null);
        assertEquals("alice", text(activity, R.id.edt_username_change_username));
        ((EditText) activity.findViewById(R.id.edt_username_change_username)).setText("alice_w");
        activity.findViewById(R.id.rela_confirm_change_username).performClick();
        // The edit fragment closing marks the rename as accepted. The three checks then cover the
        // screen, the backend and the local store.
        waitUntil(() -> activity.findViewById(R.id.edt_username_change_username) == null);

        assertEquals("alice_w", text(activity, R.id.tv_username_personal_info));
        assertEquals("alice_w", alice.username);
        assertEquals("alice_w", SaveUserInfo.getInfo(context).get(SaveUserInfo.USERNAME));
    }

    @Test
    public void bindsFacebookWithTheSdkAnswer() {
        // The login configuration is saved before the screen is built, and with it in place the
        // test expects the Facebook bind row to be shown.
        SaveAppConfigureInfo.saveLoginConfigureInfo(context, "1", "1");
        Account alice = login("012345678");
        FragmentActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rela_band_fb_personal_info).getVisibility());

        activity.findViewById(R.id.rela_band_fb_personal_info).performClick();
        // The click starts FacebookActivity for a result, which Robolectric records instead of
        // running.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());

        // What FacebookActivity hands back after the user allows the app: the request it was
        // started with and a new access token; the SDK's profile cache holds the user's profile.
        LoginClient.Request request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The token is built from the request's app id and permissions. Its user id, fb-4242, is
        // what the fb_id check below expects to be stored.
        AccessToken token = new AccessToken("fb-access-token", request.getApplicationId(), "fb-4242",
                request.getPermissions(), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Profile.setCurrentProfile(new Profile("fb-4242", "Alice", null, "Smith", "Alice Smith", null));
        // The result is put under the LoginFragment result key and delivered with receiveResult,
        // matched to the intent that started FacebookActivity.
        Intent answer = new Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token));
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, answer);
        // The bound label becoming visible marks the binding as accepted.
        waitUntil(() -> activity.findViewById(R.id.tv_bound_bing_fb_personal_info).getVisibility() == View.VISIBLE);

        assertEquals("fb-4242", alice.fb_id);
        assertEquals("1", alice.is_fb);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_arrow_bing_fb_personal_info).getVisibility());
        assertEquals("success", latestToast());
    }

    @Test
    public void usernameRulesOfAppAndServer() {
        Account alice = login("012345678");
        FragmentActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        activity.findViewById(R.id.rela_username_personal_info).performClick();
        waitUntil(() -> activity.findViewById(R.id.edt_username_change_username) != null);
        EditText name = activity.findViewById(R.id.edt_username_change_username);
        View confirm = activity.findViewById(R.id.rela_confirm_change_username);
        int requests = backend.requests.size();

        // An empty name and a name starting with a space are both refused on the device. Each
        // toast is checked at once, and the request count stays the same.
        for (String bad : new String[]{"", " alice2"}) {
            name.setText(bad);
            confirm.performClick();
            assertEquals(context.getString(R.string.toast_input_correct_username), latestToast());
        }
        assertEquals(requests, backend.requests.size());

        // bob is another account's name, so only the backend can refuse it.
        name.setText("bob");
        confirm.performClick();
        waitUntil(() -> "This username is already taken".equals(latestToast()));
        assertEquals("alice", alice.username);
        // After the refusal, the fragment stays open with the rejected name still typed in.
        assertEquals("bob", text(activity, R.id.edt_username_change_username));
    }

    @Test
    public void changesPhoneWithTheSmsCode() {
        Account alice = login("012345678");
        FragmentActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        activity.findViewById(R.id.rela_phone_personal_info).performClick();
        waitUntil(() -> activity.findViewById(R.id.edt_phone_change_phone) != null);
        assertEquals("012345678", text(activity, R.id.tv_current_phone_change_phone));

        ((EditText) activity.findViewById(R.id.edt_phone_change_phone)).setText("012999888");
        CountdownView send = activity.findViewById(R.id.tv_send_code_change_phone);
        send.performClick();
        // Sending the code to the new number starts the countdown and disables the button.
        waitUntil(() -> send.getText().toString().equals("60"));
        assertFalse(send.isEnabled());
        // This is the code the backend issued for a phone change to that number.
        String code = backend.code("change_phone", "012999888");

        ((EditText) activity.findViewById(R.id.edt_phonecode_change_phone)).setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.rela_confirm_change_phone).performClick();
        waitUntil(() -> "Wrong verification code".equals(latestToast()));
        assertEquals("012345678", alice.phone);

        ((EditText) activity.findViewById(R.id.edt_phonecode_change_phone)).setText(code);
        activity.findViewById(R.id.rela_confirm_change_phone).performClick();
        // The change-phone fragment closing marks success.
        waitUntil(() -> activity.findViewById(R.id.edt_phone_change_phone) == null);

        assertEquals("012999888", text(activity, R.id.tv_phone_personal_info));
        assertEquals("012999888", alice.phone);
        // The backend now finds the same account under the new number.
        assertEquals(alice, backend.account("012999888"));
    }

    @Test
    public void accountWithoutPhoneAndPasswordBindsPhoneThenSetsPassword() {
        // As a Facebook sign-up leaves an account: no phone, no login password.
        Account alice = login("012345678");
        // The record and the saved info are emptied by hand, because login gives an account with
        // both a phone and a password set.
        alice.phone = "";
        alice.password = "";
        SaveUserInfo.saveInfo_phone(context, "");
        // EXTRA_TARGET 1 makes the screen open on the bind-phone step, as the title check
        // confirms.
        Intent intent = new Intent(context, PersonalInfoActivity.class).putExtra(PersonalInfoActivity.EXTRA_TARGET, 1);
        FragmentActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
        assertEquals(context.getString(R.string.tv_title_bindphone), text(activity, R.id.tv_title_title_bar));

        ((EditText) activity.findViewById(R.id.edt_phonenumber_bind_phone)).setText("0129");
        // A four-digit number is refused on the device, and the toast is checked right after the
        // click.
        activity.findViewById(R.id.tv_send_code_bind_phone).performClick();
        assertEquals(context.getString(R.string.toast_input_correct_phone), latestToast());

        ((EditText) activity.findViewById(R.id.edt_phonenumber_bind_phone)).setText("012999888");
        CountdownView send = activity.findViewById(R.id.tv_send_code_bind_phone);
        send.performClick();
        waitUntil(() -> send.getText().toString().equals("60"));
        ((EditText) activity.findViewById(R.id.edt_phonecode_bind_phone)).setText(backend.code("change_phone", "012999888"));
        // Binding a phone uses the same change_phone code as changing one, and Next submits the
        // number with that code.
        activity.findViewById(R.id.rela_next_bind_phone).performClick();
        // Once the phone is bound, the flow moves on to setting a login password.
        waitUntil(() -> activity.findViewById(R.id.edt_password1_set_password) != null);

        assertEquals("012999888", alice.phone);
        // At this step the new number is held in the activity's static field, while the saved
        // phone is still empty.
        assertEquals("012999888", PersonalInfoActivity.phoneNum);
        assertEquals("", SaveUserInfo.getPhone(context));
    }
}
