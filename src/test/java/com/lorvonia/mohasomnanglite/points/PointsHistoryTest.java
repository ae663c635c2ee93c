/*
 * Checks the points history list and the help page on the points screen. The history test builds
 * its data by posting a sign-in and a coupon purchase straight to the backend. It then opens the
 * screen and reads the list rows, which begin with a month header row.
 */
package com.lorvonia.mohasomnanglite.points;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.ui.activity.PointMallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointsHistoryTest extends StandInTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void listsSignInAndPurchase() throws Exception {
        Account alice = login("012345678");
        // Posting directly builds the history without going through the UI. The sign-in adds 10
        // and one unit of good 51 costs 60, so the balance goes from 300 to 310 and then to 250.
        post("task/SignIn", "token", alice.token);
        post("points/BuyCoupon", "token", alice.token, "mall_id", "51", "num", "1");

        Activity activity = Robolectric.buildActivity(PointMallActivity.class).setup().get();
        waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_point_point)).getText().toString().equals("250"));
        activity.findViewById(R.id.linear_details_reveneu_expenditure_point).performClick();
        // At least three children are needed: the month header and the two entries.
        waitUntil(() -> activity.findViewById(R.id.lv_details_revenue_expenditure) != null
                && ((ListView) activity.findViewById(R.id.lv_details_revenue_expenditure)).getChildCount() >= 3);
        ListView list = activity.findViewById(R.id.lv_details_revenue_expenditure);

        // The header shows the current month, computed here from today's date so the test holds on
        // any day.
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(new Date()),
                text(list.getChildAt(0), R.id.tv_date_lv_details_revenue_expanditure));
        // Entries are newest first: the purchase, posted after the sign-in, comes before it.
        View bought = list.getChildAt(1);
        assertEquals("Today", text(bought, R.id.tv_date_item_content_lv_details_revenue_expanditure));
        assertEquals("Exchange: All games KHR 200 off 2,000 x1", text(bought, R.id.tv_sz_type_lv_details_revenue_expanditure));
        assertEquals("-60", text(bought, R.id.tv_sz_content_lv_details_revenue_expanditure));
        View signedIn = list.getChildAt(2);
        // The sign-in falls on the same day as the purchase above it, so its own date cell stays
        // blank.
        assertEquals("", text(signedIn, R.id.tv_date_item_content_lv_details_revenue_expanditure));
        assertEquals("Daily sign-in", text(signedIn, R.id.tv_sz_type_lv_details_revenue_expanditure));
        assertEquals("+10", text(signedIn, R.id.tv_sz_content_lv_details_revenue_expanditure));
    }

    @Test
    public void helpPageIsServed() throws Exception {
        login("012345678");
        Activity activity = Robolectric.buildActivity(PointMallActivity.class).setup().get();
        activity.findViewById(R.id.rela_help_point).performClick();
        waitUntil(() -> activity.findViewById(R.id.webview_point_description) != null);

        // As with the level description, the help page's URL is checked exactly and then read
        // through java.net.URL.
        String url = shadowOf((WebView) activity.findViewById(R.id.webview_point_description)).getLastLoadedUrl();
        assertEquals(backend.baseUrl() + "/frontend/discover/en/point_description", url);
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(page.next().contains("Earn points by signing in every day"));
        }
    }
}
