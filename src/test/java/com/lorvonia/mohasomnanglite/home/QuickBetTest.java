/*
 * Robolectric tests for the two quick-bet panels on the home screen, 2D/3D/5D and football. Each
 * test logs in or stays a guest, taps home views, and accepts the confirm dialog. It then checks
 * the orders placed() returns, the account's wallet, toasts and started intents. The current issue
 * is read from the backend's own order/getNowResult response, so it is not hard-coded. digits()
 * captures the five digits the home shows, which the placed order's bet field must equal.
 */
package com.lorvonia.mohasomnanglite.home;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.ui.activity.MainActivity;
import com.lorvonia.mohasomnanglite.ui.activity.SignActivity;
import com.lorvonia.mohasomnanglite.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.Account;
import standin.FootballApi;
import standin.Records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickBetTest extends HomeTestBase {

    /**
     * Joins the five shown digits in panel order with '|' between them, the same form as the bet
     * field of the placed 5D+ order.
     */
    private static String digits(MainActivity main) {
        return text(main, R.id.tv_num1_235_home) + "|" + text(main, R.id.tv_num2_235_home) + "|" + text(main, R.id.tv_num3_235_home)
                + "|" + text(main, R.id.tv_num4_235_home) + "|" + text(main, R.id.tv_num5_235_home);
    }

    @Test
    public void quick235BetLandsAsAnOrder() throws Exception {
        Account alice = login("012345678");
        MainActivity main = home();
        // Reads the current issue straight from order/getNowResult so the placed order can be
        // checked against it.
        String issue = backend.gson.fromJson(post("order/getNowResult"), JsonObject.class)
                .getAsJsonObject("now_issue_info").get("issue").getAsString();

        tap(main, R.id.tv_amount_235_hall_new);
        PopupWindow amounts = shadowOf((Application) context).getLatestPopupWindow();
        ((ListView) amounts.getContentView().findViewById(R.id.lv_select_amount_popup)).performItemClick(null, 0, 0);
        // The first entry of the amount popup's list sets the panel amount to 1,200.
        assertEquals("1,200", text(main, R.id.tv_amount_235_hall_new));
        // 1,200 is a tenth of the 12,000 default, and the win-up-to figure falls by the same
        // factor: 323,560,000 / 10 = 32,356,000.
        assertEquals(khr("32,356,000"), text(main, R.id.tv_win_up_to_235_home));
        String bet = digits(main);
        tap(main, R.id.tv_play_235_home);
        // confirm() answers the dialog the play tap opens; an order is only expected after that.
        confirm();
        waitUntil(() -> !placed().isEmpty());

        Records.Order order = placed().get(0);
        assertEquals(issue, order.fields.get("issue"));
        assertEquals(1200, order.amount);
        // The wallet must fall by exactly the 1,200 stake, from 500,000 to 498,800.
        assertEquals(500000 - 1200, alice.wallet);
        // original_info is a list of bet maps; the quick bet sends one, of type 5D+ on ALL prizes.
        Map<?, ?> placed = (Map<?, ?>) ((List<?>) order.fields.get("original_info")).get(0);
        assertEquals("5D+", placed.get("bet_type"));
        assertEquals("ALL", placed.get("prize"));
        assertEquals(bet, placed.get("bet"));
        assertEquals("12", placed.get("times"));
        // The flow ends with the success toast, whose expected text is read from the
        // tv_successful_integral_mall string.
        waitUntil(() -> context.getString(R.string.tv_successful_integral_mall).equals(latestToast()));
    }

    @Test
    public void quick235BetNeedsALoginAndMoney() {
        MainActivity guest = home();
        // As a guest, the play tap starts SignActivity instead of betting.
        tap(guest, R.id.tv_play_235_home);
        assertEquals(SignActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        // carol cannot cover the stake: after confirming, a top-up page opens, a toast reports the
        // balance, no order is recorded, and her wallet is asserted at 50.
        Account carol = login("011222333");
        MainActivity main = home();
        tap(main, R.id.tv_play_235_home);
        confirm();
        Intent topUp = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), topUp.getComponent().getClassName());
        // The top-up URL is built from the backend's base URL, lang=en and the logged-in account's
        // token.
        assertEquals(backend.baseUrl() + "/frontend/topup/index?lang=en&token=" + carol.token, topUp.getStringExtra(WebViewActivity.PARAME_URL));
        assertEquals("Your balance is not enough", latestToast());
        assertTrue(placed().isEmpty());
        assertEquals(50, carol.wallet);
    }

    @Test
    public void quickFootballBetLandsAsABallOrder() {
        Account alice = login("012345678");
        MainActivity main = home();
        // Before any stake the total-bet region is GONE; it should only appear once the bet is in.
        assertEquals(View.GONE, main.findViewById(R.id.rl_zhichilv_region_football_home).getVisibility());

        tap(main, R.id.rl_odd_info_home_fg_home);
        // The odd box holds the home side's 2.10, so a 5,000 stake gives a potential winning of
        // 5,000 x 2.10 = 10,500.
        assertEquals(khr("10,500"), text(main, R.id.tv_potential_winning_fg_home));
        tap(main, R.id.tv_play_fg_home);
        confirm();
        waitUntil(() -> !placed().isEmpty());
        settle();

        Records.Order order = placed().get(0);
        // A football bet lands as a 'ball' order whose bets list names the contest, the chosen
        // role and the odd taken.
        assertEquals("ball", order.kind);
        assertEquals(5000, order.amount);
        assertEquals(500000 - 5000, alice.wallet);
        Map<?, ?> placed = (Map<?, ?>) ((List<?>) order.fields.get("bets")).get(0);
        assertEquals("501", placed.get("contest_id"));
        assertEquals("50111", placed.get("role_id"));
        assertEquals("2.10", placed.get("odd"));

        // A second later the home asks hall/GetNowNextBall again, which now holds the stake.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> main.findViewById(R.id.rl_zhichilv_region_football_home).getVisibility() == View.VISIBLE);
        // Exactly one hall/GetNowNextBall entry is expected from asked(...) once the region has
        // appeared.
        assertEquals(1, asked("hall/GetNowNextBall").size());
        // The total line is the total_bet string followed directly by the 5,000 stake.
        assertEquals(context.getString(R.string.total_bet) + "5,000", text(main, R.id.tv_total_betamount_football_home));
    }

    @Test
    public void quickFootballBetNeedsAChoiceAndTheCurrentOdds() {
        login("012345678");
        MainActivity main = home();
        // With no odd chosen, the play tap is refused with the complete-bet-info toast.
        tap(main, R.id.tv_play_fg_home);
        assertEquals(context.getString(R.string.toast_complete_bet_info), latestToast());

        FootballApi.setOdd("501", "50111", "2.30");
        tap(main, R.id.rl_odd_info_home_fg_home);
        tap(main, R.id.tv_play_fg_home);
        confirm();
        // On the stale odd the home updates the shown odd to 2.30, shows the odds-changed toast,
        // places nothing and resets the potential winning to 0.
        waitUntil(() -> "2.30".equals(text(main, R.id.tv_home_odd_fg_home)));
        assertEquals("The odds have changed, please check them", latestToast());
        assertTrue(placed().isEmpty());
        assertEquals(khr("0"), text(main, R.id.tv_potential_winning_fg_home));
    }
}
