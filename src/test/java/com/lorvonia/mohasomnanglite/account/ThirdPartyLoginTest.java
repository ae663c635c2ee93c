/*
 * Covers sign-in through Facebook and TikTok by feeding each SDK's reply straight back into the
 * app. facebookAnswers takes the login request that SignActivity started for result and returns a
 * token result to it, as FacebookActivity would. tikTokAnswers launches TikTokEntryActivity with
 * the response extras. The Facebook test walks a new user through binding a phone, a login
 * password and a pay password, then checks the success page and the stored account. The TikTok
 * test skips binding, gets a cancel answer, and then signs in again with the same code, which
 * lands on MainActivity.
 */
package com.lorvonia.mohasomnanglite.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bytedance.sdk.open.tiktok.authorize.model.Authorization;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.tiktokapi.TikTokEntryActivity;
import com.lorvonia.mohasomnanglite.ui.activity.MainActivity;
import com.lorvonia.mohasomnanglite.ui.activity.SignActivity;
import com.lorvonia.mohasomnanglite.util.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Facebook or TikTok sign-in of a new user, then bind phone, login password and pay password. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends AccountTestBase {

    /**
     * Hands Facebook's answer to the login that the tap started: the signed-in user's profile and
     * an access token granting public_profile, returned to SignActivity as FacebookActivity would.
     */
    private static void facebookAnswers(Activity activity, String id, String name) {
        // Reads the next activity started for result, so call this right after the Facebook tap,
        // before anything else starts one.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Bundle extras = started.intent.getBundleExtra(LoginFragment.REQUEST_KEY);
        // The bundle carries an SDK parcelable, so it needs the SDK's class loader before
        // getParcelable can rebuild the request.
        extras.setClassLoader(LoginClient.Request.class.getClassLoader());
        LoginClient.Request request = extras.getParcelable(LoginFragment.EXTRA_REQUEST);
        // Sets the current profile so the app can read the user's name; the test later expects
        // this name on the success page.
        Profile.setCurrentProfile(new Profile(id, name, null, null, name, null));
        // The token string is derived from the id: "fb-777" gives "fb-token-fb-777", granting only
        // public_profile.
        AccessToken token = new AccessToken("fb-token-" + id, FacebookSdk.getApplicationId(), id,
                Collections.singletonList("public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Intent data = new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
        // Delivers RESULT_OK against the same intent that was started, so SignActivity matches it
        // to its pending request.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void newFacebookUserBindsPhoneSetsPasswordsAndLandsOnLoginSuccess() throws Exception {
        launched();
        SignActivity activity = sign(new Intent());
        tapGuarded(activity, R.id.tv_facebook_login);
        facebookAnswers(activity, "fb-777", "Frank Fb");

        type(activity, R.id.edt_phonenum_bindphone, "017444555");
        tap(activity, R.id.tv_send_code_bindphone);
        // Waits for the bind code to be issued, then settles before typing the code the backend
        // issued.
        waitUntil(() -> backend.code("bind", "017444555") != null);
        settle();
        type(activity, R.id.edt_phonecode_bindphone, backend.code("bind", "017444555"));
        tap(activity, R.id.tv_confirm_bindphone);

        // The login password is typed twice into the two fields before confirming.
        type(activity, R.id.edt_password1_set_password, "frank123");
        type(activity, R.id.edt_password2_set_password, "frank123");
        tap(activity, R.id.tv_confirm_set_pwd_fr);

        // The six-digit pay password is typed twice as well.
        type(activity, R.id.edt_input_password_register3, "246810");
        type(activity, R.id.edt_confirm_password_register3, "246810");
        tap(activity, R.id.tv_confirm_register3);

        Account frank = backend.account("017444555");
        TextView account = (TextView) shown(activity, R.id.tv_account_login_success);
        // The name and the UID are separated by two spaces.
        assertEquals("Frank Fb  (UID: " + frank.uid + ")", account.getText().toString());
        assertEquals(activity.getString(R.string.fragment_login_success_title_register),
                ((TextView) activity.findViewById(R.id.tv_title_title_bar)).getText().toString());
        // The Facebook user id is kept in fb_id, and both passwords are stored as MD5 digests.
        assertEquals("fb-777", frank.fb_id);
        assertEquals(MD5.hexdigest("frank123"), frank.password);
        assertEquals(MD5.hexdigest("246810"), frank.pay_password);
        assertEquals(frank.token, SaveUserInfo.getUserToken(context));
        assertEquals("017444555", SaveUserInfo.getPhone(context));

        tap(activity, R.id.tv_start_login_success);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /** TikTok answers the authorization that the tap asked for by opening TikTokEntryActivity. */
    private static void tikTokAnswers(int errorCode, String authCode) {
        // Error code and auth code vary per call, while the state extra is always "117".
        Intent answer = new Intent().putExtra(Authorization.Response.EXTRA_ERROR_CODE, errorCode)
                .putExtra(Authorization.Response.EXTRA_AUTH_CODE, authCode)
                .putExtra(Authorization.Response.EXTRA_STATE, "117");
        // setup runs the activity through create, start and resume, so the entry activity handles
        // the answer as soon as it is built.
        Robolectric.buildActivity(TikTokEntryActivity.class, answer).setup();
    }

    @Test
    public void tikTokSignInOfANewUserOffersBindPhoneThenTheNextOneGoesStraightToMain() throws Exception {
        launched();
        SignActivity activity = sign(new Intent());
        tapGuarded(activity, R.id.iv_tiktok_login);
        // An error code of 0 comes with auth code "tt-code-1".
        tikTokAnswers(0, "tt-code-1");
        // Skips binding a phone, after which SignActivity finishes.
        tap(activity, R.id.rela_skip_bindphone);
        waitUntil(activity::isFinishing);

        // Takes the last account in the backend's list as the one this sign-in just created.
        Account user = backend.accounts.get(backend.accounts.size() - 1);
        // The TikTok auth code is stored in fb_id, and is_fb is "1".
        assertEquals("tt-code-1", user.fb_id);
        assertEquals("1", user.is_fb);
        assertEquals(user.token, SaveUserInfo.getUserToken(context));

        SignActivity again = sign(new Intent());
        tapGuarded(again, R.id.iv_tiktok_login);
        // An answer of -2 with no auth code shows the cancel toast.
        tikTokAnswers(-2, null);
        assertEquals(again.getString(R.string.tv_cancel_confirm_dialog), latestToast());
        // The same auth code again signs in the existing account, so MainActivity opens and the
        // saved token stays the first user's.
        tikTokAnswers(0, "tt-code-1");
        waitUntil(again::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertEquals(user.token, SaveUserInfo.getUserToken(context));
    }
}
