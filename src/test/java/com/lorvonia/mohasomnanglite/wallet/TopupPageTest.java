/*
 * Opens WebViewActivity with the URL the Me tab would build and checks that it is replaced from
 * the URL template in other/init. It also checks that the JavaScript bridge gives the token only
 * to pages from the backend's own origin. The top-up promotion icon opens an amount dialog, and
 * the withdraw variant uses the payment pages' language code. The token comes from the account
 * returned by `login`, and the language from `Constants.APPLanguage`.
 */
package com.lorvonia.mohasomnanglite.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.contsants.Constants;
import com.lorvonia.mohasomnanglite.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopupPageTest extends StandInTest {

    /** Opens WebViewActivity the way the Me tab's top-up and withdraw rows do. */
    private WebViewActivity open(String page, boolean withdraw, Account a) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.PARAME_URL, Constants.getBaseUrl() + "/frontend/" + page + "/index?lang="
                + Constants.APPLanguage + "&token=" + a.token + (withdraw ? "" : "&ver=1.3"));
        intent.putExtra(WebViewActivity.PARAME_IS_WITHDRAW, withdraw);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void topupPageOpensWithTokenAndLanguage() throws Exception {
        Account alice = login("012345678");
        WebViewActivity activity = open("topup", false, alice);
        WebView web = activity.findViewById(R.id.webview_activity_webview);
        // No configuration saved yet: other/init brings the URL template, then the page reloads.
        String expected = backend.baseUrl() + "/frontend/topup/index?lang=en&token=" + alice.token + "&ver=1.3";
        // The first load uses the intent URL; the reload from the template arrives only after
        // other/init answers.
        waitUntil(() -> expected.equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals(View.GONE, activity.findViewById(R.id.rela_top_webview).getVisibility());
        // Removes the base URL and its following slash, then posts the remaining path to the
        // backend to read the page it would serve.
        String page = post(expected.substring(backend.baseUrl().length() + 1));
        assertTrue(page, page.contains("alice (UID 1000001)") && page.contains("token: " + alice.token));
        // The bridge hands the token to the top-up site's pages only.
        WebViewActivity.webJSInterface bridge = (WebViewActivity.webJSInterface) shadowOf(web).getJavascriptInterface("JSInterface");
        // Calling onPageStarted directly sets the origin the bridge checks. The same URL on a
        // different host name then gets an empty string, not the token.
        shadowOf(web).getWebViewClient().onPageStarted(web, expected, null);
        assertEquals(alice.token, bridge.IsOrigin());
        shadowOf(web).getWebViewClient().onPageStarted(web, expected.replace("127.0.0.1", "localhost"), null);
        assertEquals("", bridge.IsOrigin());

        // The top-up promotion of /activities/tips shows its icon; it opens TopupActivityDialog.
        View gif = activity.findViewById(R.id.rl_gif);
        waitUntil(() -> gif.getVisibility() == View.VISIBLE);
        gif.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView amounts = dialog.findViewById(R.id.recyclerView_topup_activity_dialog);
        // A RecyclerView creates child views only after measure and layout; 1000 by 2000 pixels is
        // tall enough for all three amount items.
        amounts.measure(0, 0);
        amounts.layout(0, 0, 1000, 2000);
        assertEquals(3, amounts.getChildCount());
        assertEquals("Top-up KHR 50000.00", ((TextView) amounts.getChildAt(1)
                .findViewById(R.id.tv_recharge_amount_topup_activity_dialog_item)).getText().toString());
        dialog.findViewById(R.id.btn_topup_now_topup_activity_dialog).performClick();
        // "Top-up now" closes only the dialog; the web page stays open.
        assertTrue(!dialog.isShowing() && !activity.isFinishing());
    }

    @Test
    public void withdrawPageUsesTheWithdrawTemplateInKhmer() {
        Account alice = login("012345678");
        // try/finally puts the language back even if an assertion fails, since this class has no
        // @After of its own.
        Constants.APPLanguage = "khr";
        try {
            WebViewActivity activity = open("withdraw", true, alice);
            WebView web = activity.findViewById(R.id.webview_activity_webview);
            // The app's "khr" is "kh" for the payment pages.
            String expected = backend.baseUrl() + "/frontend/withdraw/index?lang=kh&token=" + alice.token + "&ver=1.3";
            waitUntil(() -> expected.equals(shadowOf(web).getLastLoadedUrl()));
            // Withdraw mode shows the help row and never shows the promotion icon.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.rela_help_webview).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.rl_gif).getVisibility());
        } finally {
            Constants.APPLanguage = "en";
        }
    }
}
