/*
 * Covers the ways the app opens an H5 game in X5WebViewActivity: a home grid tile, a push
 * notification and a deep link, plus the scratch promotion page that is opened outside the game
 * path. The checks cover the URL each path builds with the account's token, what the page's
 * JavaScript bridge exposes, and the requests sent on leaving or on a deep link. The launch and
 * home helpers, the controller bookkeeping and the request log come from HomeTestBase.
 */
package com.lorvonia.mohasomnanglite.home;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.ui.activity.LaunchActivity;
import com.lorvonia.mohasomnanglite.ui.activity.MainActivity;
import com.lorvonia.mohasomnanglite.ui.activity.SignActivity;
import com.lorvonia.mohasomnanglite.ui.activity.X5WebViewActivity;
import com.lorvonia.mohasomnanglite.util.SPUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GamesTest extends HomeTestBase {

    /**
     * The game URL joins the backend base, the game id and the logged-in account's token, for
     * example ".../frontend/game?id=31&token=" followed by alice's token.
     */
    private String gameUrl(String id, Account a) {
        return backend.baseUrl() + "/frontend/game?id=" + id + "&token=" + a.token;
    }

    private static WebView game(X5WebViewActivity activity) {
        return activity.findViewById(R.id.webview_origina_ctivity_webview);
    }

    /** The app's push click handler, once MainApplication's push set-up (on its own thread) has set it. */
    private UmengNotificationClickHandler clickHandler() {
        // The handler is only accepted once its enclosing instance is this application context,
        // that is, once the app has installed its own handler.
        PushAgent agent = PushAgent.getInstance(context);
        waitUntil(() -> agent.getNotificationClickHandler() != null
                && ReflectionHelpers.getField(agent.getNotificationClickHandler(), "this$0") == context);
        return agent.getNotificationClickHandler();
    }

    @Test
    public void gameTileOpensTheGameAndLeavingLogsOut() {
        Account alice = login("012345678");
        MainActivity main = home();
        GridView games = main.findViewById(R.id.gridview_hot_game_hall_new);
        // Grid position 2 is expected to open game 31, and the tap is made through tapGuarded so
        // the tap guard does not drop it.
        tapGuarded(() -> games.performItemClick(null, 2, 2));
        Intent open = nextStarted(main);
        assertEquals(X5WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(gameUrl("31", alice), open.getStringExtra(X5WebViewActivity.PARAME_URL));

        X5WebViewActivity activity = open(X5WebViewActivity.class, open);
        assertEquals(gameUrl("31", alice), shadowOf(game(activity)).getLastLoadedUrl());
        X5WebViewActivity.webJSInterface bridge = (X5WebViewActivity.webJSInterface) shadowOf(game(activity)).getJavascriptInterface("JSInterface");
        // The bridge answers IsOrigin according to the page last started, so onPageStarted is
        // called by hand before each check.
        shadowOf(game(activity)).getWebViewClient().onPageStarted(game(activity), gameUrl("31", alice), null);
        assertEquals(alice.token, bridge.IsOrigin());
        // A page of another site that the game goes on to gets no token.
        shadowOf(game(activity)).getWebViewClient().onPageStarted(game(activity), gameUrl("31", alice).replace("127.0.0.1", "localhost"), null);
        assertEquals("", bridge.IsOrigin());

        // Leaving asks for confirmation; after confirming, the screen finishes and exactly one
        // GameLogout request carrying the token is sent.
        activity.onBackPressed();
        confirm();
        waitUntil(activity::isFinishing);
        settle();
        assertEquals(1, asked("smallGame/GameLogout").size());
        assertTrue(asked("smallGame/GameLogout").get(0).contains("token=" + alice.token));
    }

    /** The registration promotion's scratch page (MeFragment opens it, not as a game) hands its ticket to the app. */
    @Test
    public void scratchPromotionPageHandsOverTheTicket() {
        // This test logs no one in. The page opens in the webview with id
        // webview_activity_webview, not the one the game helper looks up.
        String page = backend.baseUrl() + "/frontend/game?id=25";
        X5WebViewActivity activity = open(X5WebViewActivity.class, new Intent(context, X5WebViewActivity.class)
                .putExtra(X5WebViewActivity.PARAME_URL, page));
        WebView web = activity.findViewById(R.id.webview_activity_webview);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        X5WebViewActivity.webJSInterface bridge = (X5WebViewActivity.webJSInterface) shadowOf(web).getJavascriptInterface("JSInterface");
        // The ticket's serial number is stored in shared preferences under
        // register_free_ticket_number.
        bridge.ActivityScratchData("{\"serial_number\":\"SN-7\",\"pay_out_money\":\"5000\"}");
        assertEquals("SN-7", SPUtils.getString(context, "register_free_ticket_number", ""));
        // Registering starts SignActivity with NEED_SHOW_REGISTER set to "1" and finishes the
        // scratch page.
        bridge.ActivityScratchRegister();
        Intent sign = nextStarted(activity);
        assertEquals(SignActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("1", sign.getStringExtra(MainActivity.NEED_SHOW_REGISTER));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushWithAGameOpensItInPushMode() throws Exception {
        Account alice = login("012345678");
        UmengNotificationClickHandler click = clickHandler();
        // The push's extra game_id of 34 opens the game with the push-notification flag set.
        click.launchApp(context, new UMessage(new JSONObject("{\"body\":{\"title\":\"Lucky Wheel\"},\"extra\":{\"game_id\":\"34\"}}")));
        Intent open = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra(X5WebViewActivity.PARAME_IS_PUSH_NOTIFICATION, false));

        X5WebViewActivity activity = open(X5WebViewActivity.class, open);
        waitUntil(() -> gameUrl("34", alice).equals(shadowOf(game(activity)).getLastLoadedUrl()));
        // The page's Logout closes the game; with no other screen open, the home opens.
        ((X5WebViewActivity.webJSInterface) shadowOf(game(activity)).getJavascriptInterface("JSInterface")).Logout();
        waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // A game_id of just a space opens no game; the app starts LaunchActivity instead.
        click.launchApp(context, new UMessage(new JSONObject("{\"body\":{\"title\":\"News\"},\"extra\":{\"game_id\":\" \"}}")));
        assertEquals(LaunchActivity.class.getName(), shadowOf((Application) context).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deepLinkOpensTheGameAndReportsTheDownloadOnce() {
        Account alice = login("012345678");
        MainActivity main = open(MainActivity.class, new Intent(context, MainActivity.class)
                .setData(Uri.parse("https://lorvonia.example/moha/lite?type=2&game_id=25&skip_id=88")));
        Intent open = nextStarted(main);
        assertEquals(X5WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(gameUrl("25", alice), open.getStringExtra(X5WebViewActivity.PARAME_URL));
        settle();
        assertEquals(1, asked("other/skipdownload").size());
        assertTrue(asked("other/skipdownload").get(0).contains("skip_id=88"));

        // A later link of type 3 shows the Me tab and reports nothing; one outside /moha/lite is dropped.
        controller(main).newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://lorvonia.example/moha/lite?type=3&skip_id=89")));
        ViewPager pager = main.findViewById(R.id.main_vp);
        // Page index 2 of the main pager is expected after the type-3 link.
        assertEquals(2, pager.getCurrentItem());
        controller(main).newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://lorvonia.example/other?type=2&game_id=25")));
        settle();
        assertNull(shadowOf(main).peekNextStartedActivity());
        // Neither later link adds a report, so the count stays at the 1 from the first link.
        assertEquals(1, asked("other/skipdownload").size());
    }
}
