package com.lorvonia.mohasomnanglite.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.ui.activity.SignActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;


import static org.robolectric.Shadows.shadowOf;

/**
 * What the account tests share: the state LaunchActivity leaves (other/init saved), SignActivity
 * started as the app starts it, and typing and tapping on its screens.
 */
abstract class AccountTestBase extends StandInTest {

    /**
     * Saves other/init's answer the way LaunchActivity does, except ip_switch "0": with "1",
     * RegisterFragment1 asks /activities/tips (the Me tab's promotions endpoint) for a promotion.
     */
    void launched() throws Exception {
        JSONObject d = new JSONObject(post("other/init", "phone", "2", "ver", "1.3")).getJSONObject("data");
        SaveUserInfo.saveInitToken(context, d.getString("init_token"));
        JSONObject ver = d.getJSONObject("ver_info");
        JSONObject odd = d.getJSONObject("odd");
        JSONObject pay = d.getJSONObject("payment_service");
        SaveAppConfigureInfo.saveConfigureInfo(context, d.getString("switch_info"), ver.getString("status"),
                ver.getString("message"), ver.getString("url"), odd.getString("2D"), odd.getString("3D"),
                odd.getString("5D"), d.getString("ball_switch_info"), d.getString("contact_number"),
                pay.getString("topup_url"), pay.getString("withdraw_url"), "0",
                d.getString("private_police"), d.getString("user_agreement"), d.getString("about_us"));
        JSONObject third = d.getJSONObject("tripartite");
        SaveAppConfigureInfo.saveLoginConfigureInfo(context, third.getString("is_fb"), third.getString("is_tiktok"));
    }

    static SignActivity sign(Intent intent) {
        return Robolectric.buildActivity(SignActivity.class, intent).setup().get();
    }

    /** Types into a field once its screen is showing. */
    static void type(Activity activity, int id, String text) {
        ((EditText) shown(activity, id)).setText(text);
    }

    /** Taps a view once its screen is showing. */
    static void tap(Activity activity, int id) {
        shown(activity, id).performClick();
    }

    static View shown(Activity activity, int id) {
        waitUntil(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        return activity.findViewById(id);
    }

    /**
     * Taps a view whose click DoubleClickUtil guards: it drops a tap that comes within a second
     * (real time) of the last one, and a user's taps here are further apart, so its clock is set
     * back first.
     */
    static void tapGuarded(Activity activity, int id) throws Exception {
        userPause();
        tap(activity, id);
    }


    static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** How many requests the app has made to path. */
    long asked(String path) {
        synchronized (backend.requests) {
            return backend.requests.stream().filter(r -> r.startsWith(path + " ")).count();
        }
    }

    /**
     * Goes through both steps of the phone sign-up on RegisterFragment1 (SMS code read from the
     * stand-in) and RegisterFragment2.
     */
    void signUp(SignActivity activity, String phone, String invite, String username, String password) {
        waitUntil(() -> !SaveUserInfo.getToken(context).isEmpty());
        type(activity, R.id.edt_phonenum_register1, phone);
        tap(activity, R.id.tv_send_code_register1);
        waitUntil(() -> backend.code("register", phone) != null);
        settle();
        type(activity, R.id.edt_phonecode_register1, backend.code("register", phone));
        type(activity, R.id.edt_expandcode_register1, invite);
        tap(activity, R.id.tv_register_register);
        type(activity, R.id.edt_username_register2, username);
        type(activity, R.id.edt_input_password_register2, password);
        type(activity, R.id.edt_confirm_password_register2, password);
        tap(activity, R.id.tv_confirm_register2);
    }
}
