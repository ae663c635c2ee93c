package com.lorvonia.mohasomnanglite.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.ui.activity.LaunchActivity;
import com.lorvonia.mohasomnanglite.ui.activity.MainActivity;
import com.lorvonia.mohasomnanglite.util.QuikClickUtil;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the start and home tests share: the app started as the launcher starts it, the screens it
 * opens, and taps on them. Screens a test opens are closed after it, as leaving the app closes
 * them (the home page stops asking for unread messages then).
 */
abstract class HomeTestBase extends StandInTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** LaunchActivity as the launcher starts it: it asks other/init, then opens MainActivity. */
    MainActivity start() {
        LaunchActivity launch = open(LaunchActivity.class, new Intent(context, LaunchActivity.class));
        Intent main = nextStarted(launch);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return open(MainActivity.class, main);
    }

    /** The app started and its home feed shown. */
    MainActivity home() {
        MainActivity main = start();
        waitUntil(() -> main.findViewById(R.id.tv_prize1_scratch_big_home) != null);
        settle();
        return main;
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new AssertionError("not opened here: " + activity);
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
    }

    static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** A tap that QuikClickUtil guards (it drops taps within 2 s, real time, of the last one). */
    static void tapGuarded(Runnable tap) {
        userPause();
        tap.run();
    }

    /** Taps the confirm button of the confirm dialog showing. */
    static void confirm() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View ok = d.findViewById(R.id.tv_confirm_confirm_alert_dialog);
            if (d.isShowing() && ok != null) {
                ok.performClick();
                return;
            }
        }
        throw new AssertionError("no confirm dialog");
    }

    /** The requests the app has made to path. */
    List<String> asked(String path) {
        List<String> list = new ArrayList<>();
        synchronized (backend.requests) {
            for (String r : backend.requests) {
                if (r.startsWith(path + " ")) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    String khr(String amount) {
        return context.getString(R.string.tv_khr_bet) + " " + amount;
    }
}
