/*
 * Logs in, opens CouponActivity and switches between its three tabs (the default unused list,
 * used, expired), turning each adapter row into a "button | benefit | validity" string to compare
 * against the backend's coupons for that account.
 */
package com.lorvonia.mohasomnanglite.wallet;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.ui.activity.CouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CouponTest extends StandInTest {

    /** Each shown coupon as "button text | what it gives | valid until". */
    private static List<String> coupons(ListView list) {
        // Calls getView with a null convertView, so each position inflates its own row and no
        // layout pass of the ListView is needed.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.tv_right_goto_up_level) + " | " + text(row, R.id.tv_favourable_content_level)
                    + " | " + text(row, R.id.tv_validity_date_level));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheAccountsCouponsByState() {
        login("098765432");
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_coupon);
        // The adapter is set only after the coupon response arrives, so it is still null right
        // after setup.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("[Use now | Spend KHR 10,000, save KHR 1,000 | 31-12-2099]", coupons(list).toString());

        activity.findViewById(R.id.tv_has_use_coupon).performClick();
        // The unused list also has one row, so the count alone would pass before the reload
        // finishes; the button text must also have changed.
        waitUntil(() -> list.getAdapter().getCount() == 1 && !"Use now".equals(text(list.getAdapter().getView(0, null, list), R.id.tv_right_goto_up_level)));
        assertEquals("[Used | Spend KHR 20,000, save KHR 2,000 | 31-12-2099]", coupons(list).toString());

        activity.findViewById(R.id.tv_invalidate_coupon).performClick();
        // Waits on the content, because the expired list also has a single row.
        waitUntil(() -> coupons(list).toString().contains("Expired"));
        assertEquals("[Expired | Spend KHR 5,000, save KHR 500 | 31-12-2023]", coupons(list).toString());
    }
}
