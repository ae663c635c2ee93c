package com.lorvonia.mohasomnanglite.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.ui.activity.LaunchActivity;
import com.lorvonia.mohasomnanglite.ui.activity.MainActivity;
import com.lorvonia.mohasomnanglite.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends HomeTestBase {

    @Test
    public void startOpensTheHomeFeed() throws Exception {
        MainActivity main = home();

        ViewPager pager = main.findViewById(R.id.main_vp);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment && f.isVisible()));
        // 80000 is the 5D odd stored in SaveAppConfigureInfo and one of the three terms of the
        // win-up-to figure below.
        assertEquals("80000", SaveAppConfigureInfo.getConfigureInfo_odd_5d(context));

        // 2D/3D/5D: the default amount of 12,000 wins up to (90 + 800 + 80,000) x 4 x 12,000 / 12.
        assertEquals("12,580 " + context.getString(R.string.tv_in_play), text(main, R.id.tv_online_235_big_home));
        assertEquals("12,000", text(main, R.id.tv_amount_235_hall_new));
        // 90 + 800 + 80,000 = 80,890; x 4 = 323,560; x 12,000 / 12 is x 1,000, giving 323,560,000.
        assertEquals(khr("323,560,000"), text(main, R.id.tv_win_up_to_235_home));
        // Only the two-digit hh:mm:ss shape of the countdown is checked, not its value.
        assertTrue(text(main, R.id.tv_countdown_235_big_home).matches("\\d\\d:\\d\\d:\\d\\d"));

        // Football: the open match that kicks off first.
        assertEquals("Premier League", text(main, R.id.tv_game_name_fg_home));
        assertEquals("Arsenal", text(main, R.id.tv_home_fg_home));
        assertEquals("Chelsea", text(main, R.id.tv_guest_home));
        assertEquals("2.10", text(main, R.id.tv_home_odd_fg_home));
        assertEquals("3.20", text(main, R.id.tv_draw_odd_fg_home));
        assertEquals("3.40", text(main, R.id.tv_guest_odd_fg_home));
        assertEquals("5,000", text(main, R.id.tv_amount_fg_home));

        // Banner and hot games.
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.rv_banner_home)).getAdapter().getItemCount());
        GridView games = main.findViewById(R.id.gridview_hot_game_hall_new);
        // There are four hot-game tiles; getView builds the third (index 2) straight from the
        // adapter without a layout pass.
        assertEquals(4, games.getAdapter().getCount());
        View shark = games.getAdapter().getView(2, null, games);
        assertEquals("Shark 2D", ((TextView) shark.findViewById(R.id.tv_game_name_gridview_hot_game)).getText().toString());

        // The latest draw's A prize, and the scratch card's prizes.
        JsonArray results = backend.gson.fromJson(post("hall/GetSRData"), JsonObject.class).getAsJsonArray("data");
        String a1 = results.get(0).getAsJsonObject().get("A1").getAsString();
        // The first result view holds A1's first character, and the fifth holds everything from
        // index 4 on.
        assertEquals(a1.substring(0, 1), text(main, R.id.tv_result1_prize1_235d));
        assertEquals(a1.substring(4), text(main, R.id.tv_result5_prize1_235d));
        assertEquals("10,000,000", text(main, R.id.tv_prize1_scratch_big_home));
        assertEquals("100,000", text(main, R.id.tv_prize3_scratch_big_home));
    }

    @Test
    public void forcedUpdateShowsOnlyTheUpdateButton() {
        // Set before LaunchActivity opens so its version check reads status 2.
        backend.data.getAsJsonObject("config").getAsJsonObject("ver_info").addProperty("status", "2");
        LaunchActivity launch = open(LaunchActivity.class, new Intent(context, LaunchActivity.class));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        settle();

        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("A new version is available", ((TextView) update.findViewById(R.id.tv_message_confirm_alert_dialog)).getText().toString());
        // There is no cancel button, so the forced update cannot be dismissed.
        assertEquals(View.GONE, update.findViewById(R.id.tv_cancel_confirm_alert_dialog).getVisibility());
        // A second of looper time passes with the dialog up, and no activity may start, so launch
        // does not move on behind the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(launch).peekNextStartedActivity());
        update.findViewById(R.id.tv_confirm_confirm_alert_dialog).performClick();
        Intent market = nextStarted(launch);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The view intent's data ends with ?id= followed by this app's package name.
        assertTrue(market.getDataString().endsWith("?id=" + context.getPackageName()));
        // Confirming the update also finishes the launch activity.
        assertTrue(launch.isFinishing());
    }
}
