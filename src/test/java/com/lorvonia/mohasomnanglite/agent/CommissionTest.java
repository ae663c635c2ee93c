/*
 * Checks CommissionFragment on the performance screen: its list of days, its total, and its period
 * filter. Set-up logs in, adds three downline orders at one minute past midnight today, 3 days ago
 * and 10 days ago, opens PerformanceActivity and taps into the commission entry. choosePeriod
 * opens the options popup, pick turns its date wheels to a day, and the view button applies the
 * range. total and label read the fragment's text after each step.
 */
package com.lorvonia.mohasomnanglite.agent;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.ui.activity.PerformanceActivity;
import com.lorvonia.mohasomnanglite.ui.fragment.CommissionFragment;
import com.ycuwq.datepicker.date.DatePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Alice's downline bet today, 3 days ago and 10 days ago; her commission is 2% of each stake.
 */
@RunWith(RobolectricTestRunner.class)
public class CommissionTest extends AgentTest {

    /**
     * Set in openCommission before each test and read by the helpers below.
     */
    private PerformanceActivity activity;
    private Fragment commission;
    private RecyclerView list;

    @Before
    public void openCommission() {
        login("012345678");
        Account bob = backend.account("1000002");
        Account carol = backend.account("1000003");
        // Stakes of 30,000, 4,000 and 50,000 give commissions at 2% of 600, 80 and 1,000.
        order(bob, "lottery", 30000, 0, 1);
        order(bob, "lottery", 4000, 3, 1);
        order(carol, "ball", 50000, 10, 1);
        activity = openPerformance();
        commission = open(activity, R.id.rela_commission_performance);
        // Fails early if the tap opened some other fragment.
        assertTrue(commission instanceof CommissionFragment);
        list = commission.getView().findViewById(R.id.rv_commission);
        // The adapter is set only once the data has arrived, so rows are read after that.
        waitUntil(() -> list.getAdapter() != null);
    }

    @Test
    public void filteredToAPeriodShowsOnlyThatPeriodsDays() {
        // Days are listed newest first in dd-MM-yyyy form.
        assertEquals(Arrays.asList(daysAgo(0), daysAgo(3), daysAgo(10)), column(list, R.id.tv_date_commission_rv));
        // 2% of 84,000 in all is 1,680.
        assertEquals("KHR 1,680", total());

        View popup = choosePeriod();
        // Start 5 days ago, end 1 day ago: only the order from 3 days ago falls inside, and 2% of
        // 4,000 is 80.
        pick(popup, 5);
        popup.findViewById(R.id.tv_end_time_commission_options_popupwin).performClick();
        pick(popup, 1);
        popup.findViewById(R.id.tv_view_commission_options_popupwin).performClick();
        waitUntil(() -> total().equals("KHR 80"));

        assertEquals(Arrays.asList(daysAgo(3)), column(list, R.id.tv_date_commission_rv));
        assertEquals(Arrays.asList("+KHR 80"), column(list, R.id.tv_amount_commission_rv));
        // The label shows the chosen start and end dates separated by a CRLF.
        assertEquals(daysAgo(5) + "\r\n" + daysAgo(1), label());
    }

    @Test
    public void aRangePickedBackwardsIsTurnedRoundAndThisMonthShowsThisMonthsDays() {
        View popup = choosePeriod();
        // Start 4 days ago, end 11 days ago is backwards; the label shows 11 then 4, and only the
        // 50,000 order from 10 days ago counts (2% of it is 1,000).
        pick(popup, 4);
        popup.findViewById(R.id.tv_end_time_commission_options_popupwin).performClick();
        pick(popup, 11);
        popup.findViewById(R.id.tv_view_commission_options_popupwin).performClick();
        waitUntil(() -> total().equals("KHR 1,000"));
        assertEquals(Arrays.asList(daysAgo(10)), column(list, R.id.tv_date_commission_rv));
        assertEquals(daysAgo(11) + "\r\n" + daysAgo(4), label());

        choosePeriod().findViewById(R.id.rb_this_month_commission_options_popupwin).performClick();
        // "dd-MM-yyyy" minus its first three characters is "MM-yyyy"; the label is expected as "MM
        // - yyyy".
        String month = daysAgo(0).substring(3);
        waitUntil(() -> label().equals(month.replace("-", " - ")));
        List<String> days = new ArrayList<>();
        // The orders from 3 and 10 days ago may fall in last month, so only days ending in this
        // month are expected.
        for (String day : Arrays.asList(daysAgo(0), daysAgo(3), daysAgo(10))) {
            if (day.endsWith(month)) {
                days.add(day);
            }
        }
        waitUntil(() -> column(list, R.id.tv_date_commission_rv).equals(days));
    }

    /** Taps the period selector and returns the options popup it opens. */
    private View choosePeriod() {
        commission.getView().findViewById(R.id.tv_select_commission).performClick();
        // The options popup is the application's most recent popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Turns the popup's date wheels to the day daysAgo days before today. */
    private static void pick(View popup, int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        DatePicker picker = popup.findViewById(R.id.dayPicker_dialog_commission_options_popupwin);
        // Relies on the DatePicker's children being the year, month and day wheels, in that order.
        NumberPicker year = (NumberPicker) picker.getChildAt(0);
        NumberPicker month = (NumberPicker) picker.getChildAt(1);
        NumberPicker date = (NumberPicker) picker.getChildAt(2);
        year.setValue(day.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, while the wheel counts months from 1.
        month.setValue(day.get(Calendar.MONTH) + 1);
        // NumberPicker.setValue does not notify listeners, so the picker's change handler is
        // called by hand for each wheel.
        picker.onValueChange(month, 0, month.getValue());
        date.setValue(day.get(Calendar.DAY_OF_MONTH));
        picker.onValueChange(date, 0, date.getValue());
    }

    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(day.getTime());
    }

    private String total() {
        return ((TextView) commission.getView().findViewById(R.id.tv_total_commission)).getText().toString();
    }

    private String label() {
        return ((TextView) commission.getView().findViewById(R.id.tv_select_commission)).getText().toString();
    }
}
