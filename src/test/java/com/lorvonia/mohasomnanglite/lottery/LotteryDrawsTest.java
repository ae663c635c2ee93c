/*
 * Drives the lottery draw screens under Robolectric against the backend that StandInTest provides,
 * and checks what they show and send against that backend's own current-draw answer. Before each
 * test, `answer` is read from order/getNowResult. Its now_issue_info and last_issue_info objects
 * are the expected values for the issue list, the quick bet, the result tab and the polling flow.
 * The polling test follows one chain: the alarm set by StartRequestOpenResult, then
 * PollingService, then the MyAnimationBroadCast intents it sends, then the draw dialog on the
 * current activity.
 */
package com.lorvonia.mohasomnanglite.lottery;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.bean.LastSessionInfoBean;
import com.lorvonia.mohasomnanglite.bean.SessionBaseInfoBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.StartRequestOpenResult;
import com.lorvonia.mohasomnanglite.receiver.MyAnimationBroadCast;
import com.lorvonia.mohasomnanglite.service.PollingService;
import com.lorvonia.mohasomnanglite.ui.activity.HallActivity;
import com.lorvonia.mohasomnanglite.ui.activity.IssueList_235Activity;
import com.lorvonia.mohasomnanglite.ui.activity.LanguageActivity;
import com.lorvonia.mohasomnanglite.ui.activity.MainActivity;
import com.lorvonia.mohasomnanglite.ui.activity.NotificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.Account;
import standin.Records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LotteryDrawsTest extends StandInTest {

    /**
     * Parsed order/getNowResult body; tests read issue, A1, D4, lottery_time and now_time from it
     * rather than hard-coding them.
     */
    private JsonObject answer;

    /**
     * Runs before every test, so each test compares against the backend state it starts with.
     */
    @Before
    public void readDraws() throws Exception {
        answer = backend.gson.fromJson(post("order/getNowResult"), JsonObject.class);
    }

    /**
     * Measuring and laying out by hand makes the RecyclerView bind rows, so getChildAt finds them.
     * The 8000 px height leaves room for every row a test reads; a shorter list could leave later
     * rows unbound and getChildAt would return null.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    @Test
    public void quickBetFromIssueListAndOpenAnIssue() {
        // The wallet check further down assumes this account starts at 500000.
        Account alice = login("012345678");
        IssueList_235Activity activity = Robolectric.buildActivity(IssueList_235Activity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_issue_list_activity);
        // Layout only after the adapter exists; laying out earlier would bind nothing.
        waitUntil(() -> list.getAdapter() != null);
        layout(list);
        String issue = answer.getAsJsonObject("now_issue_info").get("issue").getAsString();
        // Row 0 is the open issue; row 1, used below, is the quick-bet row.
        View open = list.getChildAt(0);
        assertEquals(issue, ((TextView) open.findViewById(R.id.tv_session_hall_session_lv)).getText().toString());
        // The open issue's countdown moves.
        String left = ((TextView) open.findViewById(R.id.tv_timeleft_hall_session_lv)).getText().toString();
        // Advancing the main looper 2 s runs the countdown's posted ticks; the relayout rebinds
        // the row so its text is current.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        layout(list);
        assertNotEquals(left, ((TextView) list.getChildAt(0).findViewById(R.id.tv_timeleft_hall_session_lv)).getText().toString());

        View quick = list.getChildAt(1);
        quick.findViewById(R.id.tv_amount_big_small_lv_fast_bet).performClick();
        // The amount picker is a PopupWindow, found as the latest one the shadow application
        // recorded; item position 1 is the 40,000 choice asserted next.
        PopupWindow amounts = shadowOf((Application) context).getLatestPopupWindow();
        ((ListView) amounts.getContentView().findViewById(R.id.lv_select_amount_popup)).performItemClick(null, 1, 1);
        TextView amount = quick.findViewById(R.id.tv_amount_big_small_lv_fast_bet);
        assertEquals("40,000", amount.getText().toString());
        quick.findViewById(R.id.tv_bet_big_small_lv_fast_bet).performClick();
        // The shown-dialog list can still hold earlier dialogs, so only one that is showing and
        // has the confirm button is clicked, and the loop stops after one click so a single order
        // is placed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_confirm_confirm_alert_dialog) != null) {
                d.findViewById(R.id.tv_confirm_confirm_alert_dialog).performClick();
                break;
            }
        }
        // placed() reads orders the backend has recorded; the bet request completes some time
        // after the click, hence the wait.
        waitUntil(() -> !placed().isEmpty());

        Records.Order order = placed().get(0);
        assertEquals(issue, order.fields.get("issue"));
        assertEquals(40000, order.amount);
        // The wallet is debited by exactly the bet: 500000 - 40000 = 460000.
        assertEquals(500000 - 40000, alice.wallet);
        // original_info is a list of bet maps; its values, times included, arrive as strings.
        Map<?, ?> bet = (Map<?, ?>) ((List<?>) order.fields.get("original_info")).get(0);
        assertEquals("Big", bet.get("bet"));
        assertEquals("4", bet.get("times"));

        // Play on the open row must start HallActivity with that issue's SessionBaseInfoBean and
        // finish the list screen.
        open.findViewById(R.id.tv_play_hall_hall_session_lv).performClick();
        // peek leaves the intent queued so getNextStartedActivity can take it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent hall = shadowOf(activity).getNextStartedActivity();
        assertEquals(HallActivity.class.getName(), hall.getComponent().getClassName());
        assertEquals(issue, ((SessionBaseInfoBean) hall.getParcelableExtra(HallActivity.PARAM_SESSION_INFO)).getIssue());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultTabListsTheDraws() {
        // WILL_SHOW_PAGE 1 opens MainActivity straight on the result tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)
                .putExtra(MainActivity.WILL_SHOW_PAGE, 1)).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerview_result);
        // An adapter can exist before it has data, so the wait also needs at least one item.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(list);

        assertEquals(10, list.getAdapter().getItemCount());
        JsonObject last = answer.getAsJsonObject("last_issue_info");
        View first = list.getChildAt(0);
        assertEquals(last.get("issue").getAsString(), ((TextView) first.findViewById(R.id.tv_session_rv_result)).getText().toString());
        String a1 = last.get("A1").getAsString();
        // The five characters of A1 are spread over five ball views. For A1 "12345", ball 1 shows
        // "1" and ball 5 shows substring(4) = "5".
        assertEquals(a1.substring(0, 1), ((TextView) first.findViewById(R.id.tv_a1_1_rv_result)).getText().toString());
        assertEquals(a1.substring(4), ((TextView) first.findViewById(R.id.tv_a1_5_rv_result)).getText().toString());
    }

    @Test
    public void pollingServiceBroadcastsTheResultToTheDrawDialog() throws Exception {
        Activity notices = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // EXIT is static, so it is set here rather than left as another test had it.
        Constants.EXIT = 0;
        StartRequestOpenResult.getOpenTime("test", context);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Scheduling goes through a request for the open time, so the test waits until an alarm is
        // actually queued.
        waitUntil(() -> alarms.peekNextScheduledAlarm() != null);

        JsonObject now = answer.getAsJsonObject("now_issue_info");
        // The draw is lottery_time - now_time seconds away, and the alarm should fire POLLING_TIME
        // seconds before it. For a draw 300 s away with POLLING_TIME 60, the trigger must be 240 s
        // past elapsedRealtime, give or take 2 s.
        long untilDraw = Long.parseLong(now.get("lottery_time").getAsString()) - Long.parseLong(now.get("now_time").getAsString());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(untilDraw - Constants.POLLING_TIME, (alarm.getTriggerAtMs() - SystemClock.elapsedRealtime()) / 1000, 2);
        // The draw animation starts switched on.
        assertEquals(1, LanguageActivity.flag_switch_language_animation);

        // With the draw animation turned off, the alarm shows nothing.
        notices.findViewById(R.id.bt_open_result_notification).performClick();
        // With the animation off, firing the alarm and running 6 s of main looper must produce
        // neither the countdown broadcast nor a dialog.
        firePolling(alarm);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(broadcast(MyAnimationBroadCast.INFO_66));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // The same button switches the animation back on.
        notices.findViewById(R.id.bt_open_result_notification).performClick();
        firePolling(alarm);
        // The service's loop doesn't wait on this host (SystemClock.sleep only moves the clock):
        // its requests, and so its result and timeout, all come before the dialog.
        ((Thread) ReflectionHelpers.getStaticField(PollingService.class, "pollingThread")).join();
        settle();
        // Runs main-looper work queued by the service so its broadcasts are recorded before they
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // INFO_67 carries the drawn result as a serializable LastSessionInfoBean under KEY_RESULT.
        Intent result = broadcast(MyAnimationBroadCast.INFO_67);
        LastSessionInfoBean bean = (LastSessionInfoBean) result.getSerializableExtra(MyAnimationBroadCast.KEY_RESULT);
        JsonObject last = answer.getAsJsonObject("last_issue_info");
        assertEquals(last.get("issue").getAsString(), bean.getIssue());
        assertEquals(last.get("D4").getAsString(), bean.getD4());
        assertTrue(broadcast(MyAnimationBroadCast.INFO_66) != null);

        // The countdown broadcast opens the draw dialog on the current activity 5 s later.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's context wraps the activity; its base context proves the dialog was opened
        // on NotificationActivity.
        assertEquals(notices, ((ContextWrapper) dialog.getContext()).getBaseContext());
        // On a device the result comes minutes after the countdown (the alarm was fired early
        // here, so the stand-in had it at once): it comes again now.
        context.sendBroadcast(result);
        // 35 s of main looper lets the dialog play the re-sent result through to its first row of
        // balls.
        ShadowLooper.idleMainLooper(35, TimeUnit.SECONDS);
        int[] firstRow = {R.id.tv_ball_1_over1, R.id.tv_ball_2_over1, R.id.tv_ball_3_over1, R.id.tv_ball_4_over1, R.id.tv_ball_5_over1};
        StringBuilder shown = new StringBuilder();
        for (int id : firstRow) {
            shown.append(((TextView) dialog.findViewById(id)).getText());
        }
        // The first row's five ball texts, joined, must read as A1.
        assertEquals(last.get("A1").getAsString(), shown.toString());
    }

    /**
     * Sending the alarm's PendingIntent only records a service start in Robolectric. The service
     * is then built and started by hand from that intent, after checking that it is the polling
     * action.
     */
    private void firePolling(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        alarm.operation.send(context, 0, null, null, null);
        Intent start = shadowOf((Application) context).getNextStartedService();
        assertEquals(PollingService.ACTION, start.getAction());
        // startCommand(flags 0, startId 1) runs onStartCommand once, which begins the service's
        // polling thread.
        Robolectric.buildService(PollingService.class, start).create().startCommand(0, 1);
    }

    /**
     * Returns the first recorded broadcast with the open-result action and the given KEY_INFO, or
     * null when none matches. When several were sent, the earliest wins.
     */
    private Intent broadcast(String info) {
        for (Intent i : shadowOf((Application) context).getBroadcastIntents()) {
            if (MyAnimationBroadCast.ACTION_OPEN_RESULT_ANIMATION.equals(i.getAction()) && info.equals(i.getStringExtra(MyAnimationBroadCast.KEY_INFO))) {
                return i;
            }
        }
        return null;
    }
}
