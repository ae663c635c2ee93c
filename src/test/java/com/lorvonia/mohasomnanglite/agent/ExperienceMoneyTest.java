/*
 * Checks ExperienceMoneyActivity for three accounts: one that has experience money, one that does
 * not, and one whose login has expired. Each test logs in and builds the activity. Where data is
 * expected, the test waits for the list adapter before reading the text views through text.
 * daysAgo formats a date as dd-MM-yyyy for comparison with the screen.
 */
package com.lorvonia.mohasomnanglite.agent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.ui.activity.ExperienceMoneyActivity;
import com.lorvonia.mohasomnanglite.ui.activity.SignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExperienceMoneyTest extends AgentTest {

    /** Alice's experience money runs from 10 days ago; carol signed up 2 days ago, bob before it. */
    @Test
    public void showsTheAccountsExperienceMoneyAndItsUsers() {
        login("012345678");
        Activity activity = Robolectric.buildActivity(ExperienceMoneyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_experience_money);
        waitUntil(() -> list.getAdapter() != null);

        assertEquals(activity.getString(R.string.free_money_description_1), text(activity, R.id.tv_description_experience_money));
        // Only the start of the period is checked: the take-effect label, the date 10 days ago and
        // the dash before the end date.
        assertTrue(text(activity, R.id.tv_expiration_date_experience_money).startsWith(
                activity.getString(R.string.take_effect) + ": " + daysAgo(10) + " — "));
        assertEquals("5,000", text(activity, R.id.tv_data_1_2_experience_money));
        assertEquals("1", text(activity, R.id.tv_data_2_2_experience_money));
        assertEquals("50,000", text(activity, R.id.tv_data_3_2_experience_money));
        assertEquals("45,000", text(activity, R.id.tv_data_4_2_experience_money));
        // With experience money, the large data block is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_data_big_experience_money).getVisibility());
        // Only carol appears, since only she signed up after the experience money began.
        assertEquals(Arrays.asList("1000003"), column(list, R.id.tv_account_experience_money_item_rv));
    }

    @Test
    public void anAccountWithoutExperienceMoneySeesTheOffer() {
        login("098765432");
        Activity activity = Robolectric.buildActivity(ExperienceMoneyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_experience_money);
        waitUntil(() -> list.getAdapter() != null);

        // Without experience money, the second description and the large offer block are shown and
        // the small block is hidden.
        assertEquals(activity.getString(R.string.free_money_description_2), text(activity, R.id.tv_description_experience_money));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_data_big_experience_money).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_data_1_2_experience_money).getVisibility());
        assertEquals("5,000", text(activity, R.id.tv_data_big_1_3_experience_money));
        assertEquals("10", text(activity, R.id.tv_data_big_2_3_experience_money));
        // The list is empty for this account.
        assertEquals(0, list.getAdapter().getItemCount());

        // Pulling up on the empty list has nothing more to load.
        pullUp(activity.findViewById(R.id.pullrefresh_experience_money));
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void anExpiredLoginGoesBackToSignIn() {
        Account alice = login("012345678");
        // Clearing the token on the backend account makes the app's saved token no longer valid.
        alice.token = "";
        Activity activity = Robolectric.buildActivity(ExperienceMoneyActivity.class).setup().get();
        // A rejected token finishes the activity, starts SignActivity and shows the expiry toast.
        waitUntil(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Your login has expired, please log in again", latestToast());
    }

    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(day.getTime());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
