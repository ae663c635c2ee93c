/*
 * Places a two-pick bet on the World Cup screen and checks the order the backend stored. It waits
 * for the two match rows, taps a Win odd and a second odd on the first row, and moves to the cart.
 * There it fills one stake per cart row and confirms, then checks the wallet and the stored
 * fields.
 */
package com.lorvonia.mohasomnanglite.football;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.ui.activity.WorldCupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import standin.Account;
import standin.Records;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WorldCupTest extends StandInTest {

    @Test
    public void betsOnOneMatch() {
        Account alice = login("012345678");
        Activity activity = Robolectric.buildActivity(WorldCupActivity.class).setup().get();
        RecyclerView matches = activity.findViewById(R.id.recyclerview_bet_worldcup);
        // The screen shows exactly two matches, and the first row is Brazil's.
        waitUntil(() -> matches.getChildCount() == 2);
        TextView brazilWin = matches.getChildAt(0).findViewById(R.id.tv_play_type1_1_bet_worldcup);
        // Each odd cell shows its label and its odd on two lines.
        assertEquals("Win\n2.20", brazilWin.getText().toString());

        brazilWin.performClick();
        waitUntil(() -> true);
        matches.getChildAt(0).findViewById(R.id.tv_play_type2_2_bet_worldcup).performClick();
        waitUntil(() -> true);
        // The tally counts both picks from the same match and is displayed with a trailing space.
        assertEquals("2 ", ((TextView) activity.findViewById(R.id.tv_num_piece_bet_worldcup)).getText().toString());
        activity.findViewById(R.id.tv_next_bet_worldcup).performClick();
        waitUntil(() -> activity.findViewById(R.id.recyclerview_bet_worldcup_shopcar) != null);
        RecyclerView cart = activity.findViewById(R.id.recyclerview_bet_worldcup_shopcar);
        // The cart is opened by the same next button, and its rows appear after that, so the test
        // waits for both.
        waitUntil(() -> cart.getChildCount() == 2);
        ((EditText) cart.getChildAt(0).findViewById(R.id.edt_worldcup_shopcar_rv)).setText("1000");
        ((EditText) cart.getChildAt(1).findViewById(R.id.edt_worldcup_shopcar_rv)).setText("3000");
        activity.findViewById(R.id.tv_next_bet_worldcup).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_confirm_alert_dialog).performClick();
        waitUntil(() -> activity.findViewById(R.id.tv_confirm_worldcup_buy_success) != null);

        // The stakes are 1000 + 3000 = 4000, taken from the starting 500000.
        assertEquals(500000 - 4000, alice.wallet);
        Records.Order order = placed().get(0);
        assertEquals(4000, order.amount);
        assertEquals("Brazil", order.fields.get("home"));
        assertEquals("World Cup", order.fields.get("event_info"));
        List<?> bets = (List<?>) order.fields.get("bets");
        assertEquals(2, bets.size());
        // The stored order lists the second pick (60122, with 3000) before the first (60111, with
        // 1000).
        assertEquals("60122 3000 60111 1000", bet(bets.get(0)) + " " + bet(bets.get(1)));
    }

    private static String bet(Object bet) {
        return ((Map<?, ?>) bet).get("role_id") + " " + ((Map<?, ?>) bet).get("amount");
    }
}
