/*
 * Drives the football betting screen through a whole bet: picking odds and a correct score,
 * filling stake amounts in the cart, confirming, and checking the order the backend stored and the
 * balance it took. Other tests cover the stake correction made when the keyboard closes, odds that
 * change between picking and submitting, a balance too low for the stake, and leaving the screen
 * while a request is in flight or before a delayed hint plays. Rows are found by the string tags
 * they carry and by walking the view tree, so a test does not depend on adapter positions. The
 * open() helper stores the controller that leave() tears down after each test.
 */
package com.lorvonia.mohasomnanglite.football;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.ui.activity.FootballGuessActivity;
import com.lorvonia.mohasomnanglite.ui.activity.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import standin.Account;
import standin.Backend;
import standin.FootballApi;
import standin.Records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FootballGuessTest extends StandInTest {

    /**
     * Set by open(); the tests that destroy the screen themselves set it back to null so that
     * leave() does not run the lifecycle teardown a second time.
     */
    private ActivityController<FootballGuessActivity> controller;

    @After
    public void leave() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void betsOnAnOddAndACorrectScore() {
        Account alice = login("012345678");
        Activity activity = open();
        RecyclerView events = activity.findViewById(R.id.recycler_bar_bet_fb_guess);
        // The second tab of the event bar is expected to be La Liga, and tapping it loads that
        // league's matches into the list.
        assertEquals("La Liga", text(events.getChildAt(1)));
        events.getChildAt(1).performClick();
        ListView matches = activity.findViewById(R.id.recyclerview_bet_worldcup);
        // Rows whose tag starts with "bodan-3-Real Madrid-Barcelona-" show the correct-score cell;
        // the list is ready once one of them exists.
        waitUntil(() -> !tagged(matches, "bodan-3-Real Madrid-Barcelona-").isEmpty());

        tagged(matches, "normal-1-51111-").get(0).performClick();
        // QuikClickUtil lets the score picker open only 2 s (wall clock) after any earlier tap in the process.
        userPause();
        tagged(matches, "bodan-3-Real Madrid-Barcelona-").get(0).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView homeWins = picker.findViewById(R.id.lv1_select_fbscore_popup);
        // Picks the item at position 2 of the home-win list, which the test expects to become the
        // 2:1 score shown on the row after confirming.
        homeWins.performItemClick(homeWins.getAdapter().getView(2, null, homeWins), 2, 2);
        picker.findViewById(R.id.tv_confirm_select_fbscore_popup).performClick();
        waitUntil(() -> text(tagged(matches, "bodan-3-Real Madrid-Barcelona-").get(0)).equals("2:1"));
        // The tally counts both picks, the odd and the score, and it is displayed with a trailing
        // space, hence "2 ".
        assertEquals("2 ", ((TextView) activity.findViewById(R.id.tv_num_piece_bet_worldcup)).getText().toString());

        activity.findViewById(R.id.tv_next_bet_worldcup).performClick();
        List<EditText> amounts = cartAmounts(activity, 2);
        assertEquals("Home(Full Time Result)", ((TextView) activity.findViewById(R.id.tv_play_type_worldcup_shopcar_rv)).getText().toString());
        amounts.get(0).setText("1000");
        amounts.get(1).setText("2500");
        // The stakes of 1000 and 2500 add up to 3500, which is what the wallet and the order
        // amount are checked against below.
        submit(activity);
        waitUntil(() -> activity.findViewById(R.id.tv_confirm_worldcup_buy_success) != null);

        // Alice starts with 500000, as these assertions imply, so 500000 - 3500 = 496500 must
        // remain after the bet.
        assertEquals(500000 - 3500, alice.wallet);
        assertEquals(1, placed().size());
        Records.Order order = placed().get(0);
        assertEquals(alice.uid, order.uid);
        assertEquals(3500, order.amount);
        assertEquals("La Liga", order.fields.get("event_info"));
        // The stored bets list the last pick first: the 2:1 score (51133) comes before the Home
        // odd (51111) picked earlier.
        assertEquals("[51133 2:1 9.00 2500, 51111 Home 2.40 1000]", bets(order).toString());
    }

    @Test
    public void amountsAreRaisedTo1000AndRoundedTo100WhenTheKeyboardCloses() {
        login("012345678");
        Activity activity = open();
        ListView matches = activity.findViewById(R.id.recyclerview_bet_worldcup);
        tagged(matches, "normal-1-50111-").get(0).performClick();
        tagged(matches, "normal-2-50122-").get(0).performClick();
        activity.findViewById(R.id.tv_next_bet_worldcup).performClick();
        List<EditText> amounts = cartAmounts(activity, 2);

        // The keyboard is shown before the amounts are typed and hidden afterwards, because the
        // correction happens on the hide.
        keyboard(activity, true);
        amounts.get(0).setText("500");
        amounts.get(1).setText("1250");
        keyboard(activity, false);

        // 500 is below the minimum, so the app raises it to 1000 and shows this toast.
        assertEquals("The amount must be at least 1,000", latestToast());
        List<EditText> corrected = cartAmounts(activity, 2);
        assertEquals("1,000", corrected.get(0).getText().toString());
        // 1250 is rounded down to the nearest hundred, giving 1200, which is displayed with a
        // thousands separator.
        assertEquals("1,200", corrected.get(1).getText().toString());
        submit(activity);
        waitUntil(() -> placed().size() == 1);
        // Waiting until the order exists is not enough for reading its bets, so the test also lets
        // pending work finish first.
        settle();
        assertEquals("[50122 Under 1.95 1200, 50111 Home 2.10 1000]", bets(placed().get(0)).toString());
    }

    @Test
    public void changedOddsAreShownBeforeTheBetIsTaken() {
        Account alice = login("012345678");
        Activity activity = open();
        tagged(activity.findViewById(R.id.recyclerview_bet_worldcup), "normal-1-50111-").get(0).performClick();
        activity.findViewById(R.id.tv_next_bet_worldcup).performClick();
        cartAmounts(activity, 1).get(0).setText("1000");

        // The odd is changed on the backend after it was picked at 2.10, so the first submit must
        // be refused, with a notice and the new odd shown.
        FootballApi.setOdd("501", "50111", "2.35");
        submit(activity);
        View notice = activity.findViewById(R.id.tv_odds_change_bet_worldcup_shopcar);
        waitUntil(() -> notice.getVisibility() == View.VISIBLE);
        waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_odds_worldcup_shopcar_rv)).getText().toString().equals("2.35"));
        // Nothing is ordered and the wallet stays at 500000 until the user submits again at the
        // new odd.
        assertEquals(0, placed().size());
        assertEquals(500000, alice.wallet);

        submit(activity);
        waitUntil(() -> activity.findViewById(R.id.tv_confirm_worldcup_buy_success) != null);
        assertEquals("[50111 Home 2.35 1000]", bets(placed().get(0)).toString());
    }

    @Test
    public void aLowBalanceOpensTopUp() {
        // Carol's wallet holds 50, less than the 1000 stake, so the submit is expected to open the
        // top-up page.
        Account carol = login("011222333");
        Activity activity = open();
        tagged(activity.findViewById(R.id.recyclerview_bet_worldcup), "normal-1-50113-").get(0).performClick();
        activity.findViewById(R.id.tv_next_bet_worldcup).performClick();
        cartAmounts(activity, 1).get(0).setText("1000");
        submit(activity);

        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent topUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), topUp.getComponent().getClassName());
        assertTrue(topUp.getStringExtra(WebViewActivity.PARAME_URL).contains("/frontend/topup/index"));
        assertEquals("Your balance is not enough", latestToast());
        assertEquals(0, placed().size());
        assertEquals(50, carol.wallet);
    }

    /** Leaving while the bet is sent: the answer (balance too low) comes to a closed screen, which only toasts it. */
    @Test
    public void leavingWhileTheBetIsSent() {
        login("011222333");
        // The latch holds the ball/order handler inside the request until the screen is gone, so
        // the answer is guaranteed to reach a destroyed activity.
        CountDownLatch answer = new CountDownLatch(1);
        backend.on("ball/order", r -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            throw new Backend.Fail(Backend.BALANCE_TOO_LOW, "Your balance is not enough");
        });
        Activity activity = open();
        tagged(activity.findViewById(R.id.recyclerview_bet_worldcup), "normal-1-50113-").get(0).performClick();
        activity.findViewById(R.id.tv_next_bet_worldcup).performClick();
        cartAmounts(activity, 1).get(0).setText("1000");
        submit(activity);
        // Idling the main looper lets the submit send its request before the activity is torn
        // down.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        controller = null;
        answer.countDown();
        settle();
        assertEquals("Your balance is not enough", latestToast());
        // A destroyed screen must not start the top-up page, even though it still shows the toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Leaving within a second of the first visit, before the hand hint plays: it doesn't play on the closed screen. */
    @Test
    public void leavingBeforeTheHandHintPlays() {
        login("012345678");
        open();
        controller.pause().stop().destroy();
        controller = null;
        // Advancing the main looper by a second runs whatever the hint had scheduled; the test
        // passes if that does not touch the closed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Activity open() {
        controller = Robolectric.buildActivity(FootballGuessActivity.class).setup();
        ListView matches = controller.get().findViewById(R.id.recyclerview_bet_worldcup);
        // The screen counts as open only once the match list has rows.
        waitUntil(() -> matches.getChildCount() > 0);
        return controller.get();
    }

    /** The amount fields of the cart, once it shows count of them. */
    private static List<EditText> cartAmounts(Activity activity, int count) {
        List<EditText> fields = new ArrayList<>();
        // The list is rebuilt on each poll, because the cart may redraw its rows between checks,
        // and the wait ends only at exactly count fields.
        waitUntil(() -> {
            fields.clear();
            View cart = activity.findViewById(R.id.lv_bet_worldcup_shopcar);
            if (cart != null) {
                collect(cart, EditText.class, fields);
            }
            return fields.size() == count;
        });
        return fields;
    }

    private static void submit(Activity activity) {
        // The same next button moves from the picks to the cart and then submits from the cart;
        // the submit is then confirmed in the latest dialog.
        activity.findViewById(R.id.tv_next_bet_worldcup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_confirm_alert_dialog).performClick();
    }

    /**
     * There is no soft keyboard here: while it shows, the window manager would report the window's
     * visible part shrunk by it, which is all the cart looks at.
     */
    private void keyboard(Activity activity, boolean shown) {
        // Setting the app bounds to half the display height when shown makes the visible part
        // shrink; for example a height of 1600 gives bounds ending at 800. Requesting a layout
        // lets the cart notice the change.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        context.getResources().getDisplayAdjustments().getConfiguration().windowConfiguration
                .setAppBounds(0, 0, width, shown ? height / 2 : height);
        activity.getWindow().getDecorView().requestLayout();
        waitUntil(() -> true);
    }

    /** Each bet of a stored order as "role_id role_name odd amount". */
    private static List<String> bets(Records.Order order) {
        List<String> bets = new ArrayList<>();
        for (Object o : (List<?>) order.fields.get("bets")) {
            Map<?, ?> bet = (Map<?, ?>) o;
            // The items of "bets" are read as maps, and each one is joined into one string, for
            // example "50111 Home 2.10 1000".
            bets.add(bet.get("role_id") + " " + bet.get("role_name") + " " + bet.get("odd") + " " + bet.get("amount"));
        }
        return bets;
    }

    private static List<View> tagged(View root, String tagStart) {
        List<View> found = new ArrayList<>();
        collect(root, View.class, found);
        // Only views whose tag is a String starting with tagStart are kept; views without a tag or
        // with a tag of another type are dropped.
        found.removeIf(v -> !(v.getTag() instanceof String) || !((String) v.getTag()).startsWith(tagStart));
        return found;
    }

    private static String text(View v) {
        List<TextView> texts = new ArrayList<>();
        collect(v, TextView.class, texts);
        // Takes the first TextView in depth-first order, which may be v itself; if there is none,
        // get(0) throws.
        return texts.get(0).getText().toString();
    }

    /**
     * Walks the tree depth-first, adding a parent before its children, so the results come out in
     * the order the views are laid out in the tree.
     */
    private static <T extends View> void collect(View v, Class<T> type, List<T> into) {
        if (type.isInstance(v)) {
            into.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, into);
            }
        }
    }
}
