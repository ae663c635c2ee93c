/*
 * Opens the privacy policy and user agreement links on SignActivity and checks the intent sent to
 * WebViewActivity. The first test saves no init data, so the app has to ask other/init for the
 * page address itself. The second saves init data first and opens the register form.
 */
package com.lorvonia.mohasomnanglite.account;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.ui.activity.SignActivity;
import com.lorvonia.mohasomnanglite.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Privacy policy and user agreement from the login and register screens. */
@RunWith(RobolectricTestRunner.class)
public class AgreementPagesTest extends AccountTestBase {

    @Test
    public void privacyPolicyAsksOtherInitWhenNoUrlIsStoredThenOpensThePage() throws Exception {
        SignActivity activity = sign(new Intent());
        // The click clock is reset so this first tap of the test is not dropped as coming too
        // soon.
        tapGuarded(activity, R.id.tv_privacy_agreement);
        Intent page = nextStarted(activity);

        assertEquals(1, asked("other/init"));
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = backend.baseUrl() + "/frontend/privacy_policy";
        assertEquals(url, page.getStringExtra(WebViewActivity.PARAME_URL));
        // Robolectric only records a started activity, so the page is built from the captured
        // intent to check what its WebView loads.
        Activity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview_activity_webview)).getLastLoadedUrl());
    }

    @Test
    public void userAgreementOnTheRegisterScreenOpensTheStoredUrl() throws Exception {
        launched();
        // This extra opens SignActivity on the register form, where the user agreement link is.
        SignActivity activity = sign(new Intent().putExtra("need_show_register", "1"));
        tap(activity, R.id.tv_user_agreement);
        Intent page = nextStarted(activity);

        assertEquals(1, asked("other/init"));
        assertEquals(backend.baseUrl() + "/frontend/user_agreement", page.getStringExtra(WebViewActivity.PARAME_URL));
    }
}
