/*
 * Checks what follows a sign-up that carries a free ticket, and what happens when the saved token
 * has expired. The first test signs up through both register steps, then on
 * RegisterSuccessActivity checks the ticket text, the Facebook share link built from the new UID,
 * and the game page opened with the new token. The second logs an account in, then makes the
 * backend issue it a new token by logging in again, so the saved token is stale. The scratch tap
 * then sends the user to sign-in with the login cleared. Logging in from that intent finishes
 * without starting a screen and sets Constants.isJumpToBetFromOtherActivity.
 */
package com.lorvonia.mohasomnanglite.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.facebook.internal.NativeProtocol;
import com.google.gson.Gson;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.api.bean.ActivInfo;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveLoginStatus;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.ui.activity.MainActivity;
import com.lorvonia.mohasomnanglite.ui.activity.RegisterSuccessActivity;
import com.lorvonia.mohasomnanglite.ui.activity.SignActivity;
import com.lorvonia.mohasomnanglite.ui.activity.X5WebViewActivity;
import com.lorvonia.mohasomnanglite.util.MD5;
import com.lorvonia.mohasomnanglite.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The registration gift, and an expired token on a logged-in screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterSuccessTest extends AccountTestBase {

    @Test
    public void signUpWithAFreeTicketShowsTheGiftAndPlaysTheScratchCard() throws Exception {
        launched();
        // What the promotion's scratch page leaves (ActivityScratchData) before it opens the sign-up.
        SPUtils.saveString(context, "register_free_ticket_number", "SN-42");
        // NEED_SHOW_REGISTER "1" opens SignActivity on the register form.
        SignActivity sign = sign(new Intent().putExtra(MainActivity.NEED_SHOW_REGISTER, "1").putExtra("form_tips", false));
        signUp(sign, "016777888", "", "gina", "secret99");
        waitUntil(sign::isFinishing);
        Intent gift = nextStarted(sign);
        assertEquals(RegisterSuccessActivity.class.getName(), gift.getComponent().getClassName());
        // The saved ticket number is expected to be cleared once the sign-up has used it.
        assertEquals("", SPUtils.getString(context, "register_free_ticket_number", ""));

        Activity activity = Robolectric.buildActivity(RegisterSuccessActivity.class, gift).setup().get();
        assertEquals(String.format(activity.getString(R.string.registration_is_successful_ticket), "5000"),
                ((TextView) activity.findViewById(R.id.tv_ticket_worth)).getText().toString());
        // INTERNET is a normal permission: a device grants it at install, Robolectric when told.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // The share tap starts the Facebook SDK's activity, and it needs the INTERNET permission
        // granted above.
        tap(activity, R.id.rl_share);
        Intent share = nextStarted(activity);
        Account gina = backend.account("016777888");
        assertEquals(FacebookActivity.class.getName(), share.getComponent().getClassName());
        // The shared link is read from the Facebook protocol bundle's "params" and has to carry
        // the new account's UID.
        assertEquals(backend.baseUrl() + "/frontend/share?uid=" + gina.uid,
                share.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS).getBundle("params").getString("link"));

        tap(activity, R.id.tv_scratch_now);
        Intent game = nextStarted(activity);
        assertEquals(X5WebViewActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("25", game.getStringExtra(X5WebViewActivity.PARAME_ID_GAME));
        assertEquals(backend.baseUrl() + "/frontend/game?id=25&token=" + gina.token, game.getStringExtra(X5WebViewActivity.PARAME_URL));
        // RegisterSuccessActivity is expected to finish once it has opened the game.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void expiredTokenLeadsToSignInWithTheLoginCleared() throws Exception {
        launched();
        // Static fields outlive a test in the same JVM, so the flag is cleared here; the test
        // later expects the login to set it to true.
        Constants.isJumpToBetFromOtherActivity = false;
        login("012345678");
        // The same account logs in on another phone, which ends this phone's token.
        post("login/login", "account", "012345678", "password", MD5.hexdigest("pass1234"));
        // The gift info is built from JSON with Gson rather than fetched, with amount 5000, game
        // 25 and an empty image.
        ActivInfo info = new Gson().fromJson("{\"info\":{\"amount\":\"5000\",\"game_id\":\"25\",\"s_img\":\"\"}}", ActivInfo.class);
        Activity activity = Robolectric.buildActivity(RegisterSuccessActivity.class,
                new Intent().putExtra("active_info", info)).setup().get();
        // This tap sends the stale token, and the answer to it leads to the sign-in screen.
        tap(activity, R.id.tv_scratch_now);
        Intent signIn = nextStarted(activity);

        assertEquals(SignActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(2, signIn.getIntExtra(SignActivity.EXTRA_FROM, 0));
        assertEquals("Your login has expired, please log in again", latestToast());
        assertFalse(SaveLoginStatus.getLoginStatus(context));
        assertTrue(activity.isFinishing());

        // The captured intent is passed on so its EXTRA_FROM value reaches the new SignActivity.
        SignActivity sign = sign(signIn);
        type(sign, R.id.edt_phonenum_login, "012345678");
        type(sign, R.id.edt_password_login, "pass1234");
        tapGuarded(sign, R.id.tv_login_login);
        waitUntil(sign::isFinishing);
        // After a login from this intent nothing is started; the activity only finishes.
        assertNull(shadowOf(sign).getNextStartedActivity());
        assertTrue(Constants.isJumpToBetFromOtherActivity);
        assertEquals(backend.account("012345678").token, SaveUserInfo.getUserToken(context));
    }

}
