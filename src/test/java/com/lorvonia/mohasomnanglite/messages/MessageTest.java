/*
 * Tests the message screen against the backend that StandInTest provides. Covered are the
 * announcement list and its web page, private letters with their unread dots, and the content
 * frame that opens over the screen. Also covered are the unread-id API call, an expired login, and
 * closing the screen while a message loads. Each test logs in, sets review mode through
 * SaveAppConfigureInfo, builds MessageActivity, and waits on rows(), which lays a list out and
 * counts its bound children. The title, dot and text helpers then read from those bound rows.
 */
package com.lorvonia.mohasomnanglite.messages;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.api.GetUnreadMessageId;
import com.lorvonia.mohasomnanglite.api.bean.GetUnreadMessageIdBean;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.function.SaveAppConfigureInfo;
import com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper;
import com.lorvonia.mohasomnanglite.ui.activity.MessageActivity;
import com.lorvonia.mohasomnanglite.ui.activity.SignActivity;
import com.lorvonia.mohasomnanglite.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageTest extends StandInTest {

    @Test
    public void announcementOpensItsPage() throws Exception {
        login("012345678");
        MessageActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview_announcement_message);
        // rows() relays the list each time it is polled, so the wait ends once all three
        // announcements are bound.
        waitUntil(() -> rows(list) == 3);

        assertEquals("Draw times change on Sunday", title(list, 0, R.id.tv_title_item_announce_message));
        assertEquals("Welcome to Lottery Lite", title(list, 2, R.id.tv_title_item_announce_message));

        // Announcements are listed newest first, so row 1 is id 102, which appears in the expected
        // URL.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The page URL is built from the backend's base URL and the app's current language.
        String url = backend.baseUrl() + "/frontend/message/getAnnouncementContent?lang=" + Constants.APPLanguage + "&id=102";
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra(WebViewActivity.PARAME_URL));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.webview_activity_webview);
        // The shadow WebView records the URL passed to loadUrl without rendering it, so the page
        // itself is fetched separately below.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // A real HTTP read from the backend; the \A delimiter makes the whole body one token.
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            String html = page.next();
            assertTrue(html, html.contains("New game: Lucky Wheel") && html.contains("Spin the Lucky Wheel once a day"));
        }
    }

    @Test
    public void readingPrivateMessageClearsItsUnreadMark() {
        Account alice = login("012345678");
        MessageActivity activity = open();
        waitUntil(() -> rows(activity.findViewById(R.id.recyclerview_announcement_message)) == 3);
        activity.findViewById(R.id.tv_private_letter_message).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerview_private_letter_message);
        waitUntil(() -> rows(list) == 3);

        assertEquals("Your coupon is ready", title(list, 0, R.id.tv_title_item_private_letter_message));
        assertEquals("Welcome, alice", title(list, 2, R.id.tv_title_item_private_letter_message));
        // Rows 0 and 1 start unread and row 2 starts read.
        assertEquals(View.VISIBLE, dot(list, 0));
        assertEquals(View.VISIBLE, dot(list, 1));
        assertEquals(View.GONE, dot(list, 2));

        list.getChildAt(0).performClick();
        View frame = activity.findViewById(R.id.frame_message_activity);
        // The content fragment is added and then filled by a request, so the wait needs both the
        // view and non-empty text.
        waitUntil(() -> frame.findViewById(R.id.tv_content_content_privatemsg) != null
                && text(frame, R.id.tv_content_content_privatemsg).length() > 0);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals("Your coupon is ready", text(frame, R.id.tv_content_title_privatemsg));
        assertEquals("Your coupon is ready", text(frame, R.id.tv_title_title_bar));
        assertEquals("A 1000 KHR coupon was added to your account. Use it on your next bet.", text(frame, R.id.tv_content_content_privatemsg));
        // The dot clears only after the read is reported, hence a wait rather than an immediate
        // check.
        waitUntil(() -> dot(list, 0) == View.GONE);

        // The badge call, as the home screen polls it (RxJava).
        GetUnreadMessageIdBean unread = RetrofitCreateHelper.createApi(GetUnreadMessageId.class)
                .commit("2", "1.3", Constants.APPLanguage, alice.token).blockingFirst();
        // After row 0 is read, only 202 stays unread; none of the three announcements was opened,
        // so all stay in the list.
        assertEquals(Arrays.asList("202"), unread.getData().getUnread_news_id());
        assertEquals(Arrays.asList("103", "102", "101"), unread.getData().getAnnouncement_id());

        frame.findViewById(R.id.rela_back_title_bar).performClick();
        // The title bar's back hides the frame rather than leaving the screen.
        assertEquals(View.GONE, frame.getVisibility());
    }

    /** Leaving while a private message loads: its answer comes to a closed screen, which takes it quietly. */
    @Test
    public void leavingWhileAMessageLoads() {
        login("012345678");
        SaveAppConfigureInfo.setIsGoogleReview(context, "0");
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity activity = screen.get();
        waitUntil(() -> rows(activity.findViewById(R.id.recyclerview_announcement_message)) == 3);
        activity.findViewById(R.id.tv_private_letter_message).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerview_private_letter_message);
        waitUntil(() -> rows(list) == 3);
        list.getChildAt(0).performClick();
        // Runs the pending fragment transaction so the content request is really under way before
        // the screen closes.
        activity.getSupportFragmentManager().executePendingTransactions();
        // The test passes if nothing throws when the late answer reaches the destroyed activity.
        screen.pause().stop().destroy();
        // Lets that late answer arrive and be handled.
        settle();
    }

    /** With the announcement entry off (review mode), the private list still shows the messages. */
    @Test
    public void privateMessagesShowWhileAnnouncementsAreOff() {
        login("012345678");
        // Review mode is on here, so no wait on the announcement list is made.
        SaveAppConfigureInfo.setIsGoogleReview(context, "1");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        activity.findViewById(R.id.tv_private_letter_message).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerview_private_letter_message);
        waitUntil(() -> rows(list) == 3);
        assertEquals("Your coupon is ready", title(list, 0, R.id.tv_title_item_private_letter_message));
    }

    @Test
    public void expiredLoginOnPrivateListGoesToSignIn() {
        Account alice = login("012345678");
        MessageActivity activity = open();
        waitUntil(() -> rows(activity.findViewById(R.id.recyclerview_announcement_message)) == 3);
        // Changing the account's token on the backend leaves the app's saved token out of date, so
        // the next private-list request is refused.
        alice.token = "";
        activity.findViewById(R.id.tv_private_letter_message).performClick();
        waitUntil(activity::isFinishing);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), intent.getComponent().getClassName());
        // The sign-in screen is started with 2 in EXTRA_FROM.
        assertEquals(2, intent.getIntExtra(SignActivity.EXTRA_FROM, 0));
        assertEquals("Your login has expired, please log in again", latestToast());
    }

    /**
     * MessageActivity as a signed-in user opens it: outside review mode, as the first launch
     * (MainApplication) leaves it. That step is done here because SPUtils keeps the preferences
     * of the first test's application, so later tests' applications skip it.
     */
    private MessageActivity open() {
        SaveAppConfigureInfo.setIsGoogleReview(context, "0");
        return Robolectric.buildActivity(MessageActivity.class).setup().get();
    }

    /**
     * Lays the list out at a fixed 1080x1920 so it binds rows, then returns how many are bound.
     * That is also the range getChildAt can index.
     */
    private static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }

    private static String title(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Relays first so the dot reflects the row's latest binding.
     */
    private static int dot(RecyclerView list, int row) {
        rows(list);
        return list.getChildAt(row).findViewById(R.id.image_unread_private_message).getVisibility();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
