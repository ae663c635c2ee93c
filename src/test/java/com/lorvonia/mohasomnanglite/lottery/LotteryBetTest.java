package com.lorvonia.mohasomnanglite.lottery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.bean.SessionBaseInfoBean;
import com.lorvonia.mohasomnanglite.function.SaveBetRecordDatas;
import com.lorvonia.mohasomnanglite.function.SaveShopCarDatas;
import com.lorvonia.mohasomnanglite.ui.activity.HallActivity;
import com.lorvonia.mohasomnanglite.ui.activity.OrderDetailActivity;
import com.lorvonia.mohasomnanglite.ui.activity.RecordActivity;
import com.lorvonia.mohasomnanglite.ui.activity.WebViewActivity;
import com.lorvonia.mohasomnanglite.ui.fragment.Bet2DFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.HowToPlayFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.OrderDetailFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.SubmitOrdersFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.Account;
import standin.Records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LotteryBetTest extends StandInTest {

    /**
     * The current issue info as the backend reports it at test start, refreshed before each test.
     */
    private JsonObject nowIssue;

    /**
     * The saved cart and bet records are cleared so anything left by an earlier test cannot add to
     * this test's totals or lists.
     */
    @Before
    public void clearSavedScreens() throws Exception {
        SaveShopCarDatas.clearDatas();
        SaveBetRecordDatas.clearDatas();
        nowIssue = backend.gson.fromJson(post("order/getNowResult"), JsonObject.class).getAsJsonObject("now_issue_info");
    }

    /** HallActivity as HomeFragment's hot-game tiles start it (the stop time is also sent as draw time). */
    private FragmentActivity startHall(int playMethod, int quick) {
        // now_time arrives as a string and is parsed to a long; a non-numeric value would throw
        // NumberFormatException here.
        long now = Long.parseLong(nowIssue.get("now_time").getAsString());
        String stop = nowIssue.get("stop_time").getAsString();
        Intent intent = new Intent(context, HallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(HallActivity.PARAM_SESSION_INFO, new SessionBaseInfoBean(stop, nowIssue.get("issue").getAsString(), stop, now));
        bundle.putInt(HallActivity.PARAM_PLAY_METHOD_QUICK, quick);
        bundle.putInt(HallActivity.PARAM_PLAY_METHOD, playMethod);
        intent.putExtras(bundle);
        // setup() runs the activity through create, start and resume; startHall then waits for
        // Bet2DFragment, which every play method and quick flag used in this class opens first.
        FragmentActivity activity = Robolectric.buildActivity(HallActivity.class, intent).setup().get();
        waitUntil(() -> shown(activity) instanceof Bet2DFragment);
        return activity;
    }

    /**
     * Returns the fragment currently in root_hall_activity, or null before one is added.
     */
    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_hall_activity);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the confirm button of the first showing dialog that has one, in the order
     * ShadowDialog lists shown dialogs; dismissed dialogs are skipped, and if none qualifies an
     * AssertionError is thrown.
     */
    private static void confirm() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_confirm_confirm_alert_dialog) != null) {
                d.findViewById(R.id.tv_confirm_confirm_alert_dialog).performClick();
                return;
            }
        }
        throw new AssertionError("no confirm dialog");
    }

    /** Picks ten-thousands 1 and thousands 2 and 3 (2D on all four prizes: 8 orders) at 1,000 each, then submits the cart. */
    private FragmentActivity betToSubmitPage() {
        // Play method 0, standard layout (quick flag 0).
        FragmentActivity activity = startHall(0, 0);
        ((GridView) activity.findViewById(R.id.gridview_ten_thousands_bet)).performItemClick(null, 1, 1);
        ((GridView) activity.findViewById(R.id.gridview_thousands_bet)).performItemClick(null, 2, 2);
        ((GridView) activity.findViewById(R.id.gridview_thousands_bet)).performItemClick(null, 3, 3);
        ((EditText) activity.findViewById(R.id.edt_input_amount_bet)).setText("1000");
        // Two combinations (1 with 2 and 1 with 3) on four prizes make 8 orders, and 8 x 1,000 =
        // 8,000.
        assertEquals("8,000", text(activity, R.id.tv_totalmoney_bet));
        activity.findViewById(R.id.tv_bet_bet).performClick();
        // Adding to the cart opens the cart page, recognised by its submit button appearing.
        waitUntil(() -> activity.findViewById(R.id.tv_submit_shopcar) != null);
        assertTrue(text(activity, R.id.tv_totalbet_shopcar).endsWith(" 8,000"));
        activity.findViewById(R.id.tv_submit_shopcar).performClick();
        waitUntil(() -> shown(activity) instanceof SubmitOrdersFragment && shown(activity).isResumed());
        // Waits for a request entry starting with 'order/GetActiveCoupon ', so the submit page's
        // coupon query has gone out before the test continues.
        waitUntil(() -> backend.requests.stream().anyMatch(r -> r.startsWith("order/GetActiveCoupon ")));
        settle();
        return activity;
    }

    @Test
    public void betsFromHallAndSeesTheOrderInRecords() {
        Account alice = login("012345678");
        FragmentActivity hall = betToSubmitPage();
        // Submitting opens the confirm dialog; the order is only placed after confirm().
        hall.findViewById(R.id.tv_submit_submit_orders).performClick();
        confirm();
        waitUntil(() -> !placed().isEmpty());
        settle();

        // 500,000 less the 8,000 stake leaves 492,000.
        assertEquals(500000 - 8000, alice.wallet);
        Records.Order order = placed().get(0);
        assertEquals(8000, order.amount);
        assertEquals(nowIssue.get("issue").getAsString(), order.fields.get("issue"));
        Map<?, ?> bet = (Map<?, ?>) ((List<?>) order.fields.get("original_info")).get(0);
        // The picks are stored as one bet: the ten-thousands digit, then '|', then the thousands
        // digits joined by a comma, giving 1|2,3.
        assertEquals("1|2,3", bet.get("bet"));
        assertEquals("ALL", bet.get("prize"));
        // After a second of looper time the hall has returned to Bet2DFragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown(hall) instanceof Bet2DFragment);

        FragmentActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerview_bet_record);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        // Laying out gives the list its child views, so getChildAt(0) returns the single row.
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        assertEquals(order.order_id, ((TextView) row.findViewById(R.id.tv_orderid_rv_bet_record)).getText().toString());
        // The row's total shows the amount with a leading space.
        assertEquals(" 8,000", ((TextView) row.findViewById(R.id.tv_ttl_rv_bet_record)).getText().toString());

        row.findViewById(R.id.root_item_rv_bet_record).performClick();
        waitUntil(() -> records.getSupportFragmentManager().findFragmentById(R.id.root_record_activity) instanceof OrderDetailFragment);
        ListView bets = records.findViewById(R.id.recyclerview_order_detail);
        waitUntil(() -> bets.getAdapter() != null && bets.getAdapter().getCount() == 1);
        View betRow = bets.getAdapter().getView(0, null, bets);
        // The detail's bet row repeats the placed bet string, and the session line ends with the
        // issue.
        assertEquals("1|2,3", ((TextView) betRow.findViewById(R.id.tv_number_rv_shopcar)).getText().toString());
        assertTrue(text(records, R.id.tv_session_order_detail).endsWith(nowIssue.get("issue").getAsString()));
    }

    @Test
    public void drawnTabListsSettledOrdersAndTheWinShowsItsPayout() {
        // This account's stored orders give four rows on the drawn tab, which tv_open_bet_record
        // switches to.
        login("015555666");
        FragmentActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        settle();
        records.findViewById(R.id.tv_open_bet_record).performClick();
        RecyclerView list = records.findViewById(R.id.recyclerview_bet_record);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Newest first: a win (in red), a loss, a canceled order and a football win.
        TextView won = list.getChildAt(0).findViewById(R.id.tv_win_rv_bet_record);
        assertEquals("Won KHR 90,000", won.getText().toString());
        // A win's text is drawn in colorRed.
        assertEquals(context.getColor(R.color.colorRed), won.getCurrentTextColor());
        assertEquals("Won KHR 0", ((TextView) list.getChildAt(1).findViewById(R.id.tv_win_rv_bet_record)).getText().toString());
        assertEquals(context.getString(R.string.tv_canceled), ((TextView) list.getChildAt(2).findViewById(R.id.tv_inprogress_rv_bet_record)).getText().toString());
        assertEquals("Liverpool-VS-Everton", ((TextView) list.getChildAt(3).findViewById(R.id.tv_contest_name_worldcup_record)).getText().toString());
        list.getChildAt(0).findViewById(R.id.root_item_rv_bet_record).performClick();
        waitUntil(() -> records.getSupportFragmentManager().findFragmentById(R.id.root_record_activity) instanceof OrderDetailFragment);
        // The detail is only read once its payout line is VISIBLE; the line repeats the row's win
        // text, and the A1 result shown is 48213.
        waitUntil(() -> records.findViewById(R.id.tv_status_payout_order_detail).getVisibility() == View.VISIBLE);
        assertEquals("Won KHR 90,000", text(records, R.id.tv_status_payout_order_detail));
        assertEquals("48213", text(records, R.id.tv_a1_order_detail));
    }

    /** A waiting order that comes without its draw's data still opens, its countdown at zero. */
    @Test
    public void waitingOrderWithoutItsDrawDataOpens() {
        login("015555666");
        Records.Order waiting = backend.orders.get(backend.orders.size() - 1);
        waiting.status = "0";
        waiting.fields.put("issue", "0");
        FragmentActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerview_bet_record);
        // Newest first: the waiting order heads the four.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.root_item_rv_bet_record).performClick();
        waitUntil(() -> records.findViewById(R.id.tv_left_time_order_detail) != null
                && records.findViewById(R.id.tv_left_time_order_detail).getVisibility() == View.VISIBLE);
        // With no draw data for its issue, the order still opens and the countdown shows 00:00:00.
        assertEquals("00:00:00", text(records, R.id.tv_left_time_order_detail));
    }

    @Test
    public void howToPlayOpensFromTheBetPageAndGoesBack() throws Exception {
        // Play method 2 opens the 5D bet page, as the title check at the end confirms.
        FragmentActivity hall = startHall(2, 0);
        hall.findViewById(R.id.tv_how_to_play_bet).performClick();
        waitUntil(() -> shown(hall) instanceof HowToPlayFragment);
        String url = shadowOf((WebView) hall.findViewById(R.id.webview_how_to_play)).getLastLoadedUrl();
        // Only the /frontend/discover/ prefix and the /how_to_play suffix are fixed; the part
        // between them is left to the app.
        assertTrue(url.startsWith(backend.baseUrl() + "/frontend/discover/") && url.endsWith("/how_to_play"));
        // Posting the loaded path, with the base URL and the slash after it removed, must return a
        // page that contains 'How to play'.
        assertTrue(post(url.substring(backend.baseUrl().length() + 1)).contains("How to play"));

        // The title bar's back returns from HowToPlayFragment to Bet2DFragment within the same
        // activity.
        hall.findViewById(R.id.rela_back_title_bar).performClick();
        waitUntil(() -> shown(hall) instanceof Bet2DFragment);
        assertEquals(context.getString(R.string.tv_5d_bet), text(hall, R.id.tv_title_bet));
    }

    @Test
    public void orderDetailActivityShowsAnOrder() throws Exception {
        Account bob = login("098765432");
        // The order is placed straight through order/PayOrder, without the bet pages: one 3D bet
        // of 500 on prize AC.
        post("order/PayOrder", "token", bob.token, "issue", nowIssue.get("issue").getAsString(),
                "order_info", "[{\"prize\":\"AC\",\"bet_type\":\"3D\",\"bet_extends\":\"p\",\"bet\":\"4|5,6|7\",\"amount\":\"500\",\"rand\":\"0\"}]");
        Records.Order order = placed().get(0);
        // 500 x 2 x 2 = 2,000, the same total the detail screen must show below.
        assertEquals(500 * 2 * 2, order.amount);
        Bundle bundle = new Bundle();
        bundle.putString(OrderDetailActivity.KEY_ORDER_ID, order.order_id);
        // The order id goes into a bundle under KEY_ORDER_ID, and that bundle becomes the intent
        // extra under KEY_BUNDLE.
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(context, OrderDetailActivity.class).putExtra(OrderDetailActivity.KEY_BUNDLE, bundle)).setup().get();
        ListView bets = detail.findViewById(R.id.recyclerview_order_detail);
        waitUntil(() -> bets.getAdapter() != null && bets.getAdapter().getCount() == 1);

        assertTrue(text(detail, R.id.tv_orderid_order_detail).endsWith(order.order_id));
        assertEquals(" " + context.getString(R.string.tv_khr_bet) + " 2,000", text(detail, R.id.tv_ttl_order_detail));
        View betRow = bets.getAdapter().getView(0, null, bets);
        assertEquals("4|5,6|7", ((TextView) betRow.findViewById(R.id.tv_number_rv_shopcar)).getText().toString());
        // The B2 prize cell is hidden for this bet row.
        assertEquals(View.GONE, betRow.findViewById(R.id.tv_prize_b2_rv_shopcar).getVisibility());
        // The left-time view is VISIBLE for an order on the current issue.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_left_time_order_detail).getVisibility());
    }

    @Test
    public void amountsOffTheHundredsAreRefusedByTheApp() {
        login("012345678");
        // Play method 0 with the quick flag set to 1 opens the quick-bet layout.
        FragmentActivity quick = startHall(0, 1);
        quick.findViewById(R.id.tv_big_2d_quick_bet).performClick();
        ((EditText) quick.findViewById(R.id.edt_input_amount_big_bet)).setText("5050");
        // 5050 is above 100 but not a multiple of it, so the app refuses it with the 100-times
        // toast and stays on Bet2DFragment.
        quick.findViewById(R.id.tv_submit_quick_bet).performClick();
        waitUntil(() -> latestToast() != null);
        assertEquals(context.getString(R.string.toast_amount_100_times), latestToast());
        assertTrue(shown(quick) instanceof Bet2DFragment);

        FragmentActivity standard = startHall(1, 0);
        ((GridView) standard.findViewById(R.id.gridview_units_bet)).performItemClick(null, 1, 1);
        ((GridView) standard.findViewById(R.id.gridview_tens_bet)).performItemClick(null, 2, 2);
        ((GridView) standard.findViewById(R.id.gridview_hundreds_bet)).performItemClick(null, 3, 3);
        ((EditText) standard.findViewById(R.id.edt_input_amount_bet)).setText("50");
        // 50 is below 100, so adding to the cart is refused with the at-least-100 toast.
        standard.findViewById(R.id.tv_bet_bet).performClick();
        waitUntil(() -> context.getString(R.string.toast_amount_at_least_100).equals(latestToast()));
        assertTrue(shown(standard) instanceof Bet2DFragment);
        // Neither refusal sends an order.
        assertTrue(placed().isEmpty());
    }

    @Test
    public void couponOffersAndLowersTheStake() {
        Account alice = login("012345678");
        // A coupon for alice worth 2,000, usable from a 5,000 stake, expiring at now() + 86400,
        // with type, play_type and times fields.
        Records.Coupon coupon = new Records.Coupon();
        coupon.coupon_id = "c1";
        coupon.uid = alice.uid;
        coupon.amount = 2000;
        coupon.min_money = 5000;
        coupon.expire = Records.now() + 86400;
        coupon.fields.put("type", "1");
        coupon.fields.put("play_type", "5");
        coupon.fields.put("times", "1");
        backend.coupons.add(coupon);
        // The second coupon needs 9,000, more than the 8,000 cart, so it should be neither offered
        // nor used.
        Records.Coupon tooBig = new Records.Coupon();
        tooBig.coupon_id = "c2";
        tooBig.uid = alice.uid;
        tooBig.amount = 5000;
        tooBig.min_money = 9000;
        tooBig.expire = Records.now() + 86400;
        backend.coupons.add(tooBig);

        FragmentActivity hall = betToSubmitPage();
        RecyclerView coupons = hall.findViewById(R.id.recyclerview_coupon_submit_orders);
        waitUntil(() -> coupons.getAdapter() != null);
        // Only the 2,000 coupon is listed.
        assertEquals(1, coupons.getAdapter().getItemCount());
        coupons.measure(0, 0);
        coupons.layout(0, 0, 1000, 1000);
        coupons.getChildAt(0).findViewById(R.id.tv_right_goto_up_level).performClick();
        // 8,000 less the 2,000 coupon gives a net pay of 6,000.
        assertTrue(text(hall, R.id.tv_net_pay_submit_orders).endsWith(" 6,000"));
        hall.findViewById(R.id.tv_submit_submit_orders).performClick();
        confirm();
        waitUntil(() -> !placed().isEmpty());

        assertEquals(500000 - 6000, alice.wallet);
        // The used coupon's status becomes '1', and the other stays '0'.
        assertEquals("1", coupon.status);
        assertEquals("0", tooBig.status);
        assertEquals("6000", placed().get(0).fields.get("net_pay"));
    }

    @Test
    public void tooLowWalletOpensTopUp() {
        Account carol = login("011222333");
        // carol goes through the same 8,000 cart as alice, but her wallet, asserted at 50 at the
        // end, cannot cover it.
        FragmentActivity hall = betToSubmitPage();
        hall.findViewById(R.id.tv_submit_submit_orders).performClick();
        confirm();
        // The refusal shows as a started top-up web page, a toast, an untouched wallet and no
        // order.
        waitUntil(() -> shadowOf(hall).peekNextStartedActivity() != null);

        Intent topUp = shadowOf(hall).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), topUp.getComponent().getClassName());
        assertTrue(topUp.getStringExtra(WebViewActivity.PARAME_URL).contains("/frontend/topup/index"));
        assertEquals("Your balance is not enough", latestToast());
        assertEquals(50, carol.wallet);
        assertTrue(placed().isEmpty());
    }

    @Test
    public void playNowFromEmptyRecordsOpensHallOnTheCurrentIssue() {
        login("098765432");
        FragmentActivity records = Robolectric.buildActivity(RecordActivity.class).setup().get();
        View empty = records.findViewById(R.id.linear_case_no_records_bet_record);
        // bob has no orders, so the empty-state panel with its Play now button shows.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        records.findViewById(R.id.tv_play_now_bet_record).performClick();
        waitUntil(() -> shadowOf(records).peekNextStartedActivity() != null);

        Intent hall = shadowOf(records).getNextStartedActivity();
        assertEquals(HallActivity.class.getName(), hall.getComponent().getClassName());
        SessionBaseInfoBean session = hall.getParcelableExtra(HallActivity.PARAM_SESSION_INFO);
        assertEquals(nowIssue.get("issue").getAsString(), session.getIssue());
        // The session extra carries the current issue and its stop time.
        assertEquals(nowIssue.get("stop_time").getAsString(), session.getStop_time());
        assertTrue(records.isFinishing());
        // getNextStartedActivity already took the hall intent, so null here means the tap started
        // only one activity.
        assertNull(shadowOf(records).getNextStartedActivity());
    }
}
