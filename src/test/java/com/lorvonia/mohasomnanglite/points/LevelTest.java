/*
 * Drives the level screen against the backend for the logged-in account: its header and progress,
 * the list of level rewards, and the description page opened from the title bar's right button.
 * Each test logs in before building the activity. Two tests cover lifecycle edges: the screen is
 * recreated before the button is used, or it is destroyed while the description's bet button is
 * still waiting for an answer.
 */
package com.lorvonia.mohasomnanglite.points;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.ui.activity.LevelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelTest extends StandInTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void showsTheAccountsLevel() {
        login("012345678");
        Activity activity = Robolectric.buildActivity(LevelActivity.class).setup().get();
        // The list fills only after the level data arrives, so the header checks below also wait
        // on its first child rather than on setup alone.
        waitUntil(() -> ((ListView) activity.findViewById(R.id.lv_level)).getChildCount() > 0);

        View screen = activity.getWindow().getDecorView();
        assertEquals("alice", text(screen, R.id.tv_username_level));
        assertEquals("LV2", text(screen, R.id.tv_current_level_level));
        assertEquals("350,000", text(screen, R.id.tv_current_khr_level));
        assertEquals("LV3", text(screen, R.id.tv_level_height_level));
        assertEquals(70, ((ProgressBar) activity.findViewById(R.id.progressbar_level)).getProgress());
        // The levels above come first, their rewards still to reach; then those reached, claimed.
        ListView list = activity.findViewById(R.id.lv_level);
        // Rows are built through the adapter with no convert view, so any position can be read,
        // even one the ListView has not laid out on screen.
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("Lv3 reward", text(list.getAdapter().getView(0, null, list), R.id.tv_title_item_lv_level));
        // Row 1 is a level still to reach, so it offers the button to go up a level.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.tv_right_goto_up_level).getVisibility());
        assertEquals("Lv2 reward", text(list.getAdapter().getView(7, null, list), R.id.tv_title_item_lv_level));
        assertEquals("Claimed", text(list.getAdapter().getView(8, null, list), R.id.tv_right_has_got_level));
    }

    @Test
    public void descriptionPageIsServed() throws Exception {
        login("012345678");
        Activity activity = Robolectric.buildActivity(LevelActivity.class).setup().get();
        activity.findViewById(R.id.tv_right_title_bar_has_right).performClick();
        waitUntil(() -> activity.findViewById(R.id.webview_level_description) != null);

        // The page is served by the backend, so the URL is checked exactly and then fetched with
        // java.net.URL to prove the page is really there.
        String url = shadowOf((WebView) activity.findViewById(R.id.webview_level_description)).getLastLoadedUrl();
        assertEquals(backend.baseUrl() + "/frontend/discover/en/level_description", url);
        // With the \\A delimiter, next() returns the whole stream as one token.
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(page.next().contains("Every KHR you bet is one point of experience"));
        }
    }

    /** After the screen is recreated (a rotation), its title button still opens the description. */
    @Test
    public void descriptionOpensAfterTheScreenIsRecreated() {
        login("012345678");
        // recreate() runs the destroy and create cycle that a rotation does, before any click, so
        // the title button's listener has to be set up again on the new instance.
        Activity activity = Robolectric.buildActivity(LevelActivity.class).setup().recreate().get();
        activity.findViewById(R.id.tv_right_title_bar_has_right).performClick();
        waitUntil(() -> activity.findViewById(R.id.webview_level_description) != null);
    }

    /** The description's bet button, then leaving before the current draw is known: nothing opens. */
    @Test
    public void leavingBeforeTheBetButtonIsAnswered() {
        login("012345678");
        ActivityController<LevelActivity> screen = Robolectric.buildActivity(LevelActivity.class).setup();
        Activity activity = screen.get();
        activity.findViewById(R.id.tv_right_title_bar_has_right).performClick();
        waitUntil(() -> activity.findViewById(R.id.tv_go_to_bet_level_description) != null);
        activity.findViewById(R.id.tv_go_to_bet_level_description).performClick();
        // Tearing the screen down right after the click leaves the bet button's request
        // unanswered. Once settle() has run, no activity may have been started for the destroyed
        // screen.
        screen.pause().stop().destroy();
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
