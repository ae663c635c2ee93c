/*
 * Robolectric tests of the money transfer flow, from the sender's screens through to the accounts
 * the inherited backend holds. Each test logs in, builds a TransferActivity and fills its UID and
 * amount fields, then checks both what the screens show and the wallets and ledger. The first test
 * also opens TransactionActivity and narrows its list to the "Transfer out" type. The other two
 * check that a wrong pay password, an unknown UID and a too-low balance are refused and leave
 * every wallet as it was.
 */
package com.lorvonia.mohasomnanglite.wallet;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.ui.activity.TransactionActivity;
import com.lorvonia.mohasomnanglite.ui.activity.TransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransferTest extends StandInTest {

    /** Fills in UID and amount, taps next and returns the pay dialog once it shows. */
    private DialogFragment openPayDialog(TransferActivity activity, String uid, String amount) {
        ((EditText) activity.findViewById(R.id.edt_uid_transfer)).setText(uid);
        ((EditText) activity.findViewById(R.id.edt_amount_transfer)).setText(amount);
        ((EditText) activity.findViewById(R.id.edt_remark_transfer)).setText("lunch");
        activity.findViewById(R.id.tv_next_transfer).performClick();
        // The cast below needs the tag lookup to find a fragment, so the helper waits for the
        // dialog to be added before reading it.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("TransferActivity") != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TransferActivity");
    }

    /**
     * Does not wait after confirming, so each caller waits for its own outcome: the dialog going
     * away, the alert showing, or a toast.
     */
    private static void enterPayPassword(DialogFragment pay, String password) {
        View view = pay.getView();
        ((EditText) view.findViewById(R.id.pay_pwd_tv_pay_dialog)).setText(password);
        view.findViewById(R.id.tv_confirm_pay_dialog).performClick();
    }

    /**
     * Measures and lays out the list in a 1000 by 4000 box so the RecyclerView binds its rows as
     * child views. Only rows that fit that height are read, in their on-screen order.
     */
    private static List<String> rows(RecyclerView list, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void transfersToAnotherUidAndListsIt() throws Exception {
        // Only alice logs in. Bob is just looked up, so he is the receiver.
        Account alice = login("012345678");
        Account bob = backend.account("098765432");
        // Something else in alice's ledger, so that the filter has something to leave out.
        post("card/scanToCash", "token", alice.token, "scan_info", "ET-5D-20240001-7Q3K");

        TransferActivity activity = Robolectric.buildActivity(TransferActivity.class).setup().get();
        DialogFragment pay = openPayDialog(activity, bob.uid, "30000");
        assertEquals("bob", ((TextView) pay.getView().findViewById(R.id.tv_name_pay_dialog)).getText().toString());
        // The dialog shows the amount with a thousands separator and a leading space, so 30000
        // becomes " 30,000".
        assertEquals(" 30,000", ((TextView) pay.getView().findViewById(R.id.tv_amount_pay_dialog)).getText().toString());
        enterPayPassword(pay, "123456");
        waitUntil(() -> !pay.isAdded());

        // After a successful payment the UID field is cleared.
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_uid_transfer)).getText().toString());
        // Worked numbers: alice has 500000 + 50000 from the scanned payout - 30000 = 520000, and
        // bob has 100000 + 30000 = 130000.
        assertEquals(500000 + 50000 - 30000, alice.wallet);
        assertEquals(100000 + 30000, bob.wallet);
        String list = post("transaction/list", "token", alice.token, "trans_type", "0", "classify_id", "0");
        // Passing list as the message prints the raw answer if the check fails.
        assertTrue(list, list.contains("\"title\":\"Transfer out\"") && list.contains("To bob UID 1000002: lunch"));

        TransactionActivity transactions = Robolectric.buildActivity(TransactionActivity.class).setup().get();
        RecyclerView recycler = transactions.findViewById(R.id.recyclerView);
        // Two entries, newest first: the transfer and the earlier payout.
        waitUntil(() -> recycler.getAdapter().getItemCount() == 2);
        assertEquals("[Transfer out, E-ticket payout]", rows(recycler, R.id.tv_type_transaction).toString());
        assertEquals("[- KHR 30,000, + KHR 50,000]", rows(recycler, R.id.tv_money_transaction).toString());

        transactions.findViewById(R.id.ll_choose_type).performClick();
        // Also requiring the transOut row makes the wait end only once the type dialog, and not
        // some other dialog, is the latest one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rl_type_transOut_choose_trans_type_dialog2) != null);
        Dialog types = ShadowDialog.getLatestDialog();
        // Choosing the transOut group fills the chip list whose names are checked next.
        types.findViewById(R.id.rl_type_transOut_choose_trans_type_dialog2).performClick();
        RecyclerView chips = types.findViewById(R.id.recycler_view_choose_trans_type_dialog2);
        List<String> names = rows(chips, R.id.tv_trans_type_item2);
        assertEquals("[Withdrawal, Transfer out, Lottery bet, Football bet, Other]", names.toString());
        // Works because rows gives the children in item order, so an index in names is also a
        // child index.
        chips.getChildAt(names.indexOf("Transfer out")).performClick();
        types.findViewById(R.id.btn_confirm__choose_trans_type_dialog2).performClick();
        // The list reloads with the filter applied and keeps only the transfer.
        waitUntil(() -> recycler.getAdapter().getItemCount() == 1);

        assertEquals("Transfer out", ((TextView) transactions.findViewById(R.id.tv_choose_type)).getText().toString());
        assertEquals("[Transfer out]", rows(recycler, R.id.tv_type_transaction).toString());
    }

    @Test
    public void wrongPayPasswordIsRefusedInTheDialog() {
        Account alice = login("012345678");
        Account bob = backend.account("098765432");
        TransferActivity activity = Robolectric.buildActivity(TransferActivity.class).setup().get();
        DialogFragment pay = openPayDialog(activity, bob.uid, "30000");
        enterPayPassword(pay, "654321");
        TextView alert = pay.getView().findViewById(R.id.tv_alert_pay_dialog);
        // The refusal shows inside the dialog instead of closing it, so the test waits for the
        // alert to become visible.
        waitUntil(() -> alert.getVisibility() == View.VISIBLE);

        assertEquals("The pay password is wrong", alert.getText().toString());
        // The password field is emptied for a new try, while the dialog stays open.
        assertEquals("", ((EditText) pay.getView().findViewById(R.id.pay_pwd_tv_pay_dialog)).getText().toString());
        assertTrue(pay.isAdded());
        assertEquals(500000, alice.wallet);
        assertEquals(100000, bob.wallet);
        // No ledger entry of any transfer kind is written.
        assertTrue(backend.ledger.stream().noneMatch(e -> e.kind.startsWith("transfer")));
    }

    @Test
    public void unknownUidAndTooLowBalanceAreRefused() {
        login("012345678");
        TransferActivity activity = Robolectric.buildActivity(TransferActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_uid_transfer)).setText("9999999");
        ((EditText) activity.findViewById(R.id.edt_amount_transfer)).setText("1000");
        activity.findViewById(R.id.tv_next_transfer).performClick();
        // An unknown UID is reported by toast, and no pay dialog is opened.
        waitUntil(() -> latestToast() != null);
        assertEquals("There is no user with this UID", latestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("TransferActivity"));

        // The app checks the amount against the wallet it was last told of, without asking.
        Account carol = login("011222333");
        TransferActivity poor = Robolectric.buildActivity(TransferActivity.class).setup().get();
        ((EditText) poor.findViewById(R.id.edt_uid_transfer)).setText("1000001");
        ((EditText) poor.findViewById(R.id.edt_amount_transfer)).setText("1000");
        // The notice appears as soon as the amount is typed, before anything is tapped.
        assertEquals("Insufficient balance", ((TextView) poor.findViewById(R.id.tv_blance_notice_transfer)).getText().toString());
        // Recording the request count lets the test show that tapping next sends nothing.
        int asked = backend.requests.size();
        poor.findViewById(R.id.tv_next_transfer).performClick();
        assertEquals("Insufficient balance", latestToast());
        assertEquals(asked, backend.requests.size());

        // The wallet has shrunk since: the backend refuses with "_3004".
        carol.wallet = 10;
        // 40 gets past the app's own check against the wallet it was last told of, but it is more
        // than the 10 now held, so only the backend refuses it.
        DialogFragment pay = openPayDialog(poor, "1000001", "40");
        enterPayPassword(pay, "123456");
        waitUntil(() -> "Your balance is not enough".equals(latestToast()));
        // Neither wallet moves: carol keeps 10 and the other account keeps 500000.
        assertEquals(10, carol.wallet);
        assertEquals(500000, backend.account("012345678").wallet);
    }
}
