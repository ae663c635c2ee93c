/*
 * Opens TransactionActivity for an account with one pending and one completed withdrawal, turns
 * the visible rows into "title amount status" strings, and checks that cancelling the pending
 * withdrawal adds a refund row and raises the balance. A second test marks the ledger entry as
 * handled after the list has loaded, so that cancelling is refused. The last test starts
 * TransactionDetailsActivity directly, with a log entry parsed by Gson.
 */
package com.lorvonia.mohasomnanglite.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.google.gson.Gson;
import com.lorvonia.mohasomnanglite.api.bean.TransactionInfoBean;
import com.lorvonia.mohasomnanglite.ui.activity.TransactionActivity;
import com.lorvonia.mohasomnanglite.ui.activity.TransactionDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Account;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TransactionTest extends StandInTest {

    /**
     * Waits for the first page of the wallet log, because the adapter starts empty.
     */
    private RecyclerView open() {
        TransactionActivity activity = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Each row as "title amount status", the status only where it shows. */
    private static List<String> rows(RecyclerView list) {
        // Measures and lays out with a tall height so that every row becomes a child view; index i
        // then matches adapter position i only while all rows fit.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView status = row.findViewById(R.id.tv_status_transaction);
            rows.add(((TextView) row.findViewById(R.id.tv_type_transaction)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_money_transaction)).getText()
                    + (status.getVisibility() == View.VISIBLE ? " " + status.getText() : ""));
        }
        return rows;
    }

    @Test
    public void cancelsAPendingWithdrawal() {
        Account carol = login("011222333");
        RecyclerView list = open();
        assertEquals("[Withdrawal - KHR 20,000 Processing, Withdrawal - KHR 10,000 Successful]", rows(list).toString());
        // Only the processing withdrawal offers a cancel action; the completed one hides it.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_cancel_transaction).getVisibility());

        list.getChildAt(0).findViewById(R.id.tv_cancel_transaction).performClick();
        // Three items: the refund row is inserted at the top, and the cancelled withdrawal keeps
        // its row.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);

        assertEquals("[Withdrawal refund + KHR 20,000, Withdrawal - KHR 20,000 Cancelled, Withdrawal - KHR 10,000 Successful]",
                rows(list).toString());
        // The wallet label is two parents above the list. 50 before the cancel plus the 20,000
        // refund gives 20,050.
        assertEquals("KHR 20,050", ((TextView) ((View) list.getParent().getParent()).findViewById(R.id.tv_wallet)).getText().toString());
        assertEquals(20050, carol.wallet);
    }

    @Test
    public void withdrawalHandledMeanwhileCantBeCancelled() {
        Account carol = login("011222333");
        RecyclerView list = open();
        // The backend marks the entries with this ref as handled after the list has loaded, so the
        // screen still shows the cancel button that the backend will refuse.
        backend.ledger.stream().filter(e -> "W20001".equals(e.ref)).forEach(e -> e.status = "1");

        // This test does not call rows(), so the list has to be laid out here before its first
        // child exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.getChildAt(0).findViewById(R.id.tv_cancel_transaction).performClick();
        waitUntil(() -> latestToast() != null);

        assertEquals("This withdrawal can no longer be cancelled", latestToast());
        // The refused cancel leaves the balance at its starting 50.
        assertEquals(50, carol.wallet);
    }

    /** No first-commit screen starts it any more: it gets the log entry the wallet log answers with. */
    @Test
    public void detailsShowOneTransferEntry() {
        // The bundle carries a log entry parsed from JSON with data type 1. The screen formats the
        // money as "KHR 30,000", fills in the transfer fields and hides the order-id row.
        Bundle bundle = new Bundle();
        bundle.putSerializable(TransactionDetailsActivity.KEY_INFO, new Gson().fromJson("{\"bet_time\":\"2024-05-01 10:00:00\","
                + "\"money\":\"30000\",\"info\":\"Transfer in\",\"froms\":\"alice\",\"uid\":\"1000001\",\"type\":\"1\","
                + "\"remark\":\"lunch\",\"status\":\"1\",\"data_type\":0,\"transaction_type\":1}",
                TransactionInfoBean.DataBean.LogInfoBean.class));
        bundle.putInt(TransactionDetailsActivity.KEY_TYPE_DATA, 1);
        Activity activity = Robolectric.buildActivity(TransactionDetailsActivity.class,
                new Intent(context, TransactionDetailsActivity.class).putExtra(TransactionDetailsActivity.KEY_BUNDLE, bundle)).setup().get();

        assertEquals("KHR 30,000", text(activity, R.id.tv_operating_amount_details));
        assertEquals("Transfer in", text(activity, R.id.tv_transaction_type_details));
        assertEquals("alice", text(activity, R.id.tv_transfer_name));
        assertEquals("1000001", text(activity, R.id.tv_transfer_user_id));
        assertEquals("lunch", text(activity, R.id.tv_transfer_remark));
        assertEquals(View.GONE, activity.findViewById(R.id.linear_order_id_details).getVisibility());
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
