/*
 * Buys point-mall coupons through the UI and checks the result against the backend's records. The
 * helpers chain into one path: openMall waits for the points page to load and opens the 2D goods
 * grid, pick puts a grid item into the cart, and buyAndConfirm presses buy and accepts the
 * confirmation dialog. The tests then check which fragment fills the mall's container, the
 * account's points, and the coupons the backend holds.
 */
package com.lorvonia.mohasomnanglite.points;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.ui.activity.CouponActivity;
import com.lorvonia.mohasomnanglite.ui.activity.PointMallActivity;
import com.lorvonia.mohasomnanglite.ui.fragment.BuySuccessFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Account;
import standin.Records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointMallTest extends StandInTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The mall swaps fragments inside one container, so the fragment found there tells which step
     * of the purchase is showing.
     */
    private static Fragment current(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.root_point_mall_activity);
    }

    /** Opens the mall from the points page: the 2D big/small goods show first. */
    private Activity openMall() {
        Activity activity = Robolectric.buildActivity(PointMallActivity.class).setup().get();
        // An empty points text means the account's data has not arrived yet.
        waitUntil(() -> !text(activity, R.id.tv_point_point).isEmpty());
        activity.findViewById(R.id.linear_point_mall_point).performClick();
        // The grid is null until the mall fragment is attached, so it is null-checked before its
        // two children are counted.
        waitUntil(() -> activity.findViewById(R.id.gridview_integral_mall) != null && grid(activity).getChildCount() == 2);
        assertEquals("250", ((TextView) grid(activity).getChildAt(1).findViewById(R.id.tv_integral_gv_integral_mall)).getText().toString());
        return activity;
    }

    private static GridView grid(Activity activity) {
        return activity.findViewById(R.id.gridview_integral_mall);
    }

    private static void pick(Activity activity, int position) {
        // getChildAt covers laid-out children only, so position must be below the grid's current
        // child count.
        grid(activity).getChildAt(position).findViewById(R.id.tv_shopcar_gv_integral_mall).performClick();
        waitUntil(() -> activity.findViewById(R.id.tv_buy_shopcar_integral_mall) != null);
    }

    private static void buyAndConfirm(Activity activity) {
        activity.findViewById(R.id.tv_buy_shopcar_integral_mall).performClick();
        // No wait is needed here: the buy click opens the confirmation at once, so it is the
        // latest dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm_confirm_alert_dialog).performClick();
    }

    @Test
    public void buysCouponsWithPoints() {
        Account alice = login("012345678");
        Activity activity = openMall();
        pick(activity, 0);
        activity.findViewById(R.id.tv_add_shopcar_integral_mall).performClick();
        assertEquals("2", text(activity, R.id.edt_shopcar_integral_mall));
        // One unit was added to the picked good, making two, and the total of 200 gives 100 points
        // per coupon. The balance check below confirms this: 300 - 200 = 100.
        assertEquals("200", text(activity, R.id.tv_total_point_integral_mall_shopcar));

        buyAndConfirm(activity);
        waitUntil(() -> current(activity) instanceof BuySuccessFragment);
        assertTrue(activity.findViewById(R.id.tv_to_coupon_buy_success).isShown());

        assertEquals(100, alice.points);
        int held = 0;
        for (Records.Coupon c : backend.coupons) {
            // Counts only Alice's coupons with mall_id 11, so coupons of other accounts or goods
            // in the backend's shared list do not change the result.
            held += c.uid.equals(alice.uid) && "11".equals(c.fields.get("mall_id")) ? 1 : 0;
        }
        assertEquals(2, held);

        // Back on the points page, the points shown have fallen.
        activity.findViewById(R.id.tv_back_mall_buy_success).performClick();
        waitUntil(() -> activity.findViewById(R.id.tv_buy_shopcar_integral_mall) != null);
        // Two back presses return from the cart to the points page, whose balance must then read
        // 100.
        activity.onBackPressed();
        activity.onBackPressed();
        waitUntil(() -> activity.findViewById(R.id.tv_point_point) != null && text(activity, R.id.tv_point_point).equals("100"));
    }

    @Test
    public void aBoughtCouponKeepsItsKindInTheCouponList() {
        login("012345678");
        Activity activity = openMall();
        pick(activity, 1);
        buyAndConfirm(activity);
        waitUntil(() -> current(activity) instanceof BuySuccessFragment);
        activity.findViewById(R.id.tv_to_coupon_buy_success).performClick();

        // The intent the success fragment started is handed to a new CouponActivity, so the coupon
        // list opens with whatever extras that intent carries.
        Activity coupons = Robolectric.buildActivity(CouponActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView list = coupons.findViewById(R.id.lv_coupon);
        waitUntil(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2D Big/Small", ((TextView) row.findViewById(R.id.tv_suit_play_method_level)).getText().toString());
        assertEquals("Rebate 90%", ((TextView) row.findViewById(R.id.tv_favourable_content_level)).getText().toString().trim());
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_use_time_level)).getText().toString());
    }

    @Test
    public void tooFewPointsAreRefused() {
        Account alice = login("012345678");
        int coupons = backend.coupons.size();
        Activity activity = openMall();
        activity.findViewById(R.id.tv_3d_integral_mall).performClick();
        waitUntil(() -> grid(activity).getChildCount() == 1);
        // The only 3D good costs 400, more than the 300 points the account holds, so the purchase
        // below must be refused.
        assertEquals("400", ((TextView) grid(activity).getChildAt(0).findViewById(R.id.tv_integral_gv_integral_mall)).getText().toString());
        pick(activity, 0);
        // A coupon of unlimited uses is bought one at a time.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linear_input_region_shopcar_integral_mall).getVisibility());

        buyAndConfirm(activity);
        waitUntil(() -> "Your points are not enough".equals(latestToast()));

        // A refusal changes nothing: the balance stays at 300, the backend holds no new coupon,
        // and the cart stays open.
        assertEquals(300, alice.points);
        assertEquals(coupons, backend.coupons.size());
        assertTrue(activity.findViewById(R.id.tv_buy_shopcar_integral_mall).isShown());
    }
}
