/*
 * Checks the performance screen and its fragments against known downline orders. Set-up logs in
 * and gives bob lottery stakes of 4,000 three days ago and 30,000 today, and carol a football
 * stake of 12,000 today. Each test opens PerformanceActivity, taps an entry with open, waits for
 * the list adapter and reads row texts with column. The figures assume a 2% commission.
 * waitForDetails is how every path into a single user's page is awaited, whether a list row, a
 * search or a rank row.
 */
package com.lorvonia.mohasomnanglite.agent;

import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.ui.activity.PerformanceActivity;
import com.lorvonia.mohasomnanglite.ui.fragment.MyUsersDetailsFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.MyUsersFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.OrderRecordFragment;
import com.lorvonia.mohasomnanglite.ui.fragment.RankFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.Account;
import standin.Records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Alice's downline, bob and carol (carol signed up later), placed orders: bob bet more today.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest extends AgentTest {

    private Account bob;
    private Account carol;

    @Before
    public void downlineOrders() {
        login("012345678");
        bob = backend.account("1000002");
        carol = backend.account("1000003");
        // Bob's orders are 4,000 three days ago and 30,000 today; carol's is 12,000 today. Today's
        // total is 42,000 and the overall total is 46,000.
        order(bob, "lottery", 4000, 3, 0);
        order(bob, "lottery", 30000, 0, 1);
        order(carol, "ball", 12000, 0, 2);
    }

    @Test
    public void performanceShowsCommissionAndDownlineCounts() {
        PerformanceActivity activity = openPerformance();

        // 2% of today's 42,000 and of all 46,000.
        assertEquals("840", text(activity, R.id.tv_today_commission_performance));
        assertEquals("920", text(activity, R.id.tv_total_commission_performance));
        // Neither downline account signed up today, but both placed orders today.
        assertEquals("0", text(activity, R.id.tv_new_user_today_performance));
        assertEquals("2", text(activity, R.id.tv_active_today_performance));
        assertEquals("2", text(activity, R.id.tv_total_users_today_performance));
    }

    @Test
    public void myUsersListsTheDownlineAndOpensOnesRecords() {
        PerformanceActivity activity = openPerformance();
        Fragment users = open(activity, R.id.rela_my_users_performance);
        assertTrue(users instanceof MyUsersFragment);
        RecyclerView list = users.getView().findViewById(R.id.rv_my_users);
        waitUntil(() -> list.getAdapter() != null);

        // Carol comes first as the later sign-up; bob's bet amount of 34,000 is the sum of his two
        // orders.
        assertEquals(Arrays.asList("1000003", "1000002"), column(list, R.id.tv_account_my_users_item_rv));
        assertEquals(Arrays.asList("carol", "bob"), column(list, R.id.tv_nick_name_my_users_item_rv));
        assertEquals(Arrays.asList("12,000", "34,000"), column(list, R.id.tv_bet_amount_my_users_item_rv));

        // The second row is bob.
        list.getChildAt(1).performClick();
        Fragment details = waitForDetails(activity);
        assertEquals("Account: 1000002", text(details, R.id.tv_account_my_users_details));
        assertEquals("30,000", text(details, R.id.tv_today_amount_my_users_details));
        // 2% of 30,000 is 600, and 2% of 34,000 is 680.
        assertEquals("600", text(details, R.id.tv_today_commission_my_users_details));
        assertEquals("34,000", text(details, R.id.tv_total_amount_my_users_details));
        assertEquals("680", text(details, R.id.tv_total_commission_my_users_details));
        RecyclerView records = details.getView().findViewById(R.id.rv_my_users_details);
        waitUntil(() -> records.getAdapter() != null);
        // Amounts carry a leading space, newest first.
        assertEquals(Arrays.asList(" KHR 30,000", " KHR 4,000"), column(records, R.id.tv_amount_my_users_details_item_rv));
        assertEquals(Arrays.asList("Lottery", "Lottery"), column(records, R.id.tv_name_my_users_details_item_rv));
    }

    @Test
    public void myUsersLoadsTheNextPageWhenPulledUpAtTheEnd() {
        // Ten more downline accounts signed up 1 to 10 minutes ago, so 2000001 is the newest and
        // the first page holds exactly these ten.
        for (int i = 1; i <= 10; i++) {
            Account a = new Account();
            a.uid = "" + (2000000 + i);
            a.username = "user" + i;
            a.inviter = "1000001";
            a.register_time = Records.now() - i * 60;
            backend.accounts.add(a);
        }
        PerformanceActivity activity = openPerformance();
        Fragment users = open(activity, R.id.rela_my_users_performance);
        RecyclerView list = users.getView().findViewById(R.id.rv_my_users);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(10, column(list, R.id.tv_account_my_users_item_rv).size());

        // Pulling up loads the next page, which adds carol and bob to make 12 rows.
        pullUp(users.getView().findViewById(R.id.pullrefresh_my_users));
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        List<String> uids = column(list, R.id.tv_account_my_users_item_rv);
        assertEquals(Arrays.asList("2000001", "2000010", "1000003", "1000002"),
                Arrays.asList(uids.get(0), uids.get(9), uids.get(10), uids.get(11)));
    }

    @Test
    public void aDownlinesRecordsPageOnWhenScrolledToTheEnd() {
        // Ten more bob orders from yesterday at minutes 1 to 10, worth 1,000 to 10,000, bring his
        // records to 12; the last is the 4,000 order from 3 days ago.
        for (int i = 1; i <= 10; i++) {
            order(bob, "lottery", 1000 * i, 1, i);
        }
        PerformanceActivity activity = openPerformance();
        Fragment users = open(activity, R.id.rela_my_users_performance);
        ((EditText) users.getView().findViewById(R.id.edt_my_users)).setText("1000002");
        users.getView().findViewById(R.id.iv_search_my_users).performClick();
        Fragment details = waitForDetails(activity);
        RecyclerView records = details.getView().findViewById(R.id.rv_my_users_details);
        waitUntil(() -> records.getAdapter() != null);

        ScrollView page = details.getView().findViewById(R.id.nsv_my_users_details);
        // Scrolling to the bottom of the page loads the next page of records.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        waitUntil(() -> column(records, R.id.tv_amount_my_users_details_item_rv).size() == 12);
        assertEquals(" KHR 4,000", column(records, R.id.tv_amount_my_users_details_item_rv).get(11));
    }

    @Test
    public void searchingAUidOpensItsDetailsAndAnOutsiderShowsTheMessage() {
        PerformanceActivity activity = openPerformance();
        Fragment users = open(activity, R.id.rela_my_users_performance);

        ((EditText) users.getView().findViewById(R.id.edt_my_users)).setText("1000001");
        // 1000001 is refused with a toast, and the list fragment stays shown.
        users.getView().findViewById(R.id.iv_search_my_users).performClick();
        waitUntil(() -> latestToast() != null);
        assertEquals("This account is not one of your users", latestToast());
        assertTrue(shown(activity) instanceof MyUsersFragment);

        ((EditText) users.getView().findViewById(R.id.edt_my_users)).setText("1000003");
        users.getView().findViewById(R.id.iv_search_my_users).performClick();
        Fragment details = waitForDetails(activity);
        assertEquals("Account: 1000003", text(details, R.id.tv_account_my_users_details));
        assertEquals("carol", text(details, R.id.tv_username_my_users_details));
        RecyclerView records = details.getView().findViewById(R.id.rv_my_users_details);
        waitUntil(() -> records.getAdapter() != null);
        // Carol's only order is of kind "ball", which the list names "Football".
        assertEquals(Arrays.asList("Football"), column(records, R.id.tv_name_my_users_details_item_rv));
    }

    @Test
    public void rankOrdersProductsAndDownlineByStakes() {
        PerformanceActivity activity = openPerformance();
        Fragment rank = open(activity, R.id.rela_rank_performance);
        assertTrue(rank instanceof RankFragment);
        RecyclerView list = rank.getView().findViewById(R.id.rv_rank);
        waitUntil(() -> list.getAdapter() != null);
        // Products are ordered by stake: Lottery at 34,000, then Football at 12,000.
        assertEquals(Arrays.asList("Lottery", "Football"), column(list, R.id.tv_product_rank_product_item_rv));
        assertEquals("12,000", column(list, R.id.tv_amount_rank_product_item_rv).get(1));

        // The downline tab swaps in a new adapter, so the test waits for the adapter instance to
        // change.
        RecyclerView.Adapter<?> products = list.getAdapter();
        rank.getView().findViewById(R.id.tv_downline_rank).performClick();
        waitUntil(() -> list.getAdapter() != products);
        // Bob at 34,000 ranks above carol at 12,000.
        assertEquals(Arrays.asList("1000002", "1000003"), column(list, R.id.tv_account_rank_downline_item_rv));
        assertEquals("12,000", column(list, R.id.tv_amount_rank_downline_item_rv).get(1));

        // Tapping carol's row opens her details.
        list.getChildAt(1).performClick();
        assertEquals("Account: 1000003", text(waitForDetails(activity), R.id.tv_account_my_users_details));
    }

    @Test
    public void orderRecordListsTheDownlinesOrdersNewestFirst() {
        PerformanceActivity activity = openPerformance();
        Fragment records = open(activity, R.id.rela_order_record_performance);
        assertTrue(records instanceof OrderRecordFragment);
        RecyclerView list = records.getView().findViewById(R.id.rv_order_record);
        waitUntil(() -> list.getAdapter() != null);

        // Newest first: carol today at minute 2, bob today at minute 1, then bob 3 days ago.
        assertEquals(Arrays.asList("1000003", "1000002", "1000002"), column(list, R.id.tv_account_order_record_item_rv));
        assertEquals(Arrays.asList("Football", "Lottery", "Lottery"), column(list, R.id.tv_product_order_record_item_rv));
        assertEquals(Arrays.asList(" KHR 12,000", " KHR 30,000", " KHR 4,000"), column(list, R.id.tv_amount_order_record_item_rv));
        // Carol's 12,000 at 2% is 240.
        assertEquals("Commission:KHR 240", column(list, R.id.tv_commission_order_record_item_rv).get(0));
    }

    private static Fragment waitForDetails(PerformanceActivity activity) {
        // The details fragment can be shown before its data arrives, so the wait also needs the
        // account line to read "Account: …".
        waitUntil(() -> shown(activity) instanceof MyUsersDetailsFragment
                && ((TextView) shown(activity).getView().findViewById(R.id.tv_account_my_users_details)).getText().toString().contains(": "));
        return shown(activity);
    }

    private static String text(PerformanceActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
