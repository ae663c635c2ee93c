package com.lorvonia.mohasomnanglite.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;
import com.lorvonia.mohasomnanglite.ui.activity.SignActivity;
import com.lorvonia.mohasomnanglite.util.DoubleClickUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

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

    static void userPause() throws Exception {
        Field last = DoubleClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    boolean asked(String path) {
        synchronized (backend.requests) {
            for (String r : backend.requests) {
                if (r.startsWith(path + " ")) {
                    return true;
                }
            }
        }
        return false;
    }
}
