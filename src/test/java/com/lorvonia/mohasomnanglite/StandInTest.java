package com.lorvonia.mohasomnanglite;

import android.content.Context;
import android.os.Looper;

import com.lorvonia.mohasomnanglite.function.SaveLoginStatus;
import com.lorvonia.mohasomnanglite.function.SaveUserInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.Account;
import standin.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a job against the stand-in backend, reset to its data file before each test.
 */
public abstract class StandInTest {

    protected Backend backend;
    protected Context context;

    @Before
    public void startBackend() {
        backend = Backend.start();
        backend.reset();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * SPUtils keeps the preferences of the first application it saw; each test has a new one, so
     * let the next test's application start with none, as a fresh install does.
     */
    @After
    public void forgetPreferences() throws Exception {
        java.lang.reflect.Field sp = com.lorvonia.mohasomnanglite.util.SPUtils.class.getDeclaredField("sp");
        sp.setAccessible(true);
        sp.set(null, null);
    }

    /** Stops draw polling, and lets the requests a test set off finish inside that test. */
    @After
    public void finishRequests() throws Exception {
        com.lorvonia.mohasomnanglite.service.PollingUtils.stopPollingService("test", context,
                com.lorvonia.mohasomnanglite.service.PollingService.class, com.lorvonia.mohasomnanglite.service.PollingService.ACTION);
        settle();
    }

    /** Waits until no request of the app is under way and their answers have been handled. */
    protected static void settle() {
        try {
            java.lang.reflect.Field field = com.lorvonia.mohasomnanglite.helper.RetrofitCreateHelper.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            retrofit2.Retrofit retrofit = (retrofit2.Retrofit) field.get(null);
            if (retrofit != null) {
                okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) retrofit.callFactory()).dispatcher();
                waitUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs an account in the way SignActivity does after a successful login/login. */
    protected Account login(String phone) {
        Account a = backend.account(phone);
        a.token = backend.newToken();
        SaveUserInfo.saveInfo(context, a.phone, a.uid, a.username, a.is_fb, a.token, "" + a.wallet, "" + a.bonus, a.avator);
        SaveLoginStatus.saveLoginStatus_login(context);
        return a;
    }

    /** Runs the main looper (where the app's answers arrive) until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A user's pause before a tap: the app's click guards (DoubleClickUtil, QuikClickUtil) drop taps
     * that come too soon, by real time, after the last one, which tests don't spend.
     */
    protected static void userPause() {
        org.robolectric.util.ReflectionHelpers.setStaticField(com.lorvonia.mohasomnanglite.util.DoubleClickUtil.class, "lastClickTime", 0L);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.lorvonia.mohasomnanglite.util.QuikClickUtil.class, "lastClickTime", 0L);
    }

    /** The orders placed since the reset (the data file's settled orders come before them). */
    protected java.util.List<standin.Records.Order> placed() {
        return backend.orders.subList(backend.data.getAsJsonObject("orders").getAsJsonArray("list").size(), backend.orders.size());
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Posts a form straight to the stand-in, as the app would, and returns its JSON answer. */
    protected String post(String path, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}
