/*
 * Starts the app as a user would here (README, "Start"): the stand-in backend comes up at the
 * address the backend setting (mohasomnang.base_url) names, MainApplication and LaunchActivity
 * start under Robolectric, LaunchActivity asks other/init and opens MainActivity, and its home
 * feed loads. Prints what the home screen shows, region by region. Not a test (its name does not
 * end in Test, so the normal test run skips it); run it with
 *   mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.ui.activity.LaunchActivity;
import com.lorvonia.mohasomnanglite.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Backend backend = Backend.start();
        backend.reset();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Stand-in backend at " + backend.baseUrl() + "; " + app.getClass().getSimpleName() + " started");

        Activity launch = Robolectric.buildActivity(LaunchActivity.class, new Intent(app, LaunchActivity.class)).setup().get();
        waitUntil(() -> shadowOf(launch).peekNextStartedActivity() != null);
        Intent next = shadowOf(launch).getNextStartedActivity();
        System.out.println("LaunchActivity (other/init answered) opened " + next.getComponent().getShortClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup feed = main.findViewById(R.id.ll_random_region_home);
        waitUntil(() -> feed.getChildCount() > 0 && main.findViewById(R.id.tv_prize1_scratch_big_home) != null);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Home feed, " + feed.getChildCount() + " regions:");
        for (int i = 0; i < feed.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(feed.getChildAt(i), texts);
            System.out.println("  " + (i + 1) + ". " + (texts.isEmpty() ? "(a picture)" : String.join(" | ", texts)));
        }
        List<String> tabs = new ArrayList<>();
        texts((View) main.findViewById(R.id.linear_hall_main).getParent(), tabs);
        System.out.println("Tab bar: " + String.join(" | ", tabs));
    }

    /** The texts of the visible text views under view, in screen order. */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim().replaceAll("\\s+", " ");
            if (!text.isEmpty()) {
                out.add(text);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not get there within 20 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
