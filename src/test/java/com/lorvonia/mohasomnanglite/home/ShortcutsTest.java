/*
 * A Robolectric test that taps each shortcut on the logged-in home and checks which activity each
 * tap starts. opened() reads that activity's class name from the next started intent. The
 * unread-message badge is checked before and after messages are opened. The hot-game tile's intent
 * is also checked for its play method and for the current issue from order/getNowResult.
 */
package com.lorvonia.mohasomnanglite.home;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.bean.SessionBaseInfoBean;
import com.lorvonia.mohasomnanglite.ui.activity.FootballGuessActivity;
import com.lorvonia.mohasomnanglite.ui.activity.HallActivity;
import com.lorvonia.mohasomnanglite.ui.activity.IssueList_235Activity;
import com.lorvonia.mohasomnanglite.ui.activity.LanguageActivity;
import com.lorvonia.mohasomnanglite.ui.activity.MainActivity;
import com.lorvonia.mohasomnanglite.ui.activity.MessageActivity;
import com.lorvonia.mohasomnanglite.ui.activity.ScanActivity;
import com.lorvonia.mohasomnanglite.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest extends HomeTestBase {

    /**
     * Returns the class name of the intent nextStarted gives for the tap just made, so each check
     * sees only the activity that tap started.
     */
    private static String opened(MainActivity main) {
        return nextStarted(main).getComponent().getClassName();
    }

    @Test
    public void homeShortcutsOpenTheirScreens() throws Exception {
        login("012345678");
        MainActivity main = home();
        // alice has unread messages: the badge shows until the messages are opened.
        assertEquals(View.VISIBLE, main.findViewById(R.id.image_unread_point_home).getVisibility());
        tap(main, R.id.tv_message_home);
        assertEquals(MessageActivity.class.getName(), opened(main));
        // Opening messages clears the badge at once; no wait or further request comes before this
        // check.
        assertEquals(View.GONE, main.findViewById(R.id.image_unread_point_home).getVisibility());

        GridView games = main.findViewById(R.id.gridview_hot_game_hall_new);
        tapGuarded(() -> games.performItemClick(null, 0, 0));
        Intent hall = nextStarted(main);
        assertEquals(HallActivity.class.getName(), hall.getComponent().getClassName());
        // The first hot-game tile starts HallActivity with play method 3; the default of -1 makes
        // a missing extra fail the check.
        assertEquals(3, hall.getIntExtra(HallActivity.PARAM_PLAY_METHOD, -1));
        String issue = backend.gson.fromJson(post("order/getNowResult"), JsonObject.class)
                .getAsJsonObject("now_issue_info").get("issue").getAsString();
        // The session info parcelled into the intent must carry the issue the backend reports as
        // current.
        assertEquals(issue, ((SessionBaseInfoBean) hall.getParcelableExtra(HallActivity.PARAM_SESSION_INFO)).getIssue());

        // The remaining shortcuts are tapped one after another on the same home, each followed by
        // a check of the activity it started.
        tapGuarded(() -> tap(main, R.id.rl_football_guess_home));
        assertEquals(FootballGuessActivity.class.getName(), opened(main));
        tapGuarded(() -> tap(main, R.id.rl_title_235_big_home));
        assertEquals(IssueList_235Activity.class.getName(), opened(main));
        main.findViewById(71).performClick();
        Intent advert = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), advert.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "/frontend/about_us", advert.getStringExtra(WebViewActivity.PARAME_URL));
        tap(main, R.id.tv_language_home);
        assertEquals(LanguageActivity.class.getName(), opened(main));
        tap(main, R.id.tv_scan_home);
        assertEquals(ScanActivity.class.getName(), opened(main));
    }
}
