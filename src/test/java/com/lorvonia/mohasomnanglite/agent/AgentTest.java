package com.lorvonia.mohasomnanglite.agent;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.StandInTest;
import com.lorvonia.mohasomnanglite.ui.activity.PerformanceActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import standin.Account;
import standin.Records;

/**
 * The agent screens' common set-up: downline orders as the lottery and football pages leave them,
 * the performance screen and its fragments, list rows and QR images as the user sees them.
 */
abstract class AgentTest extends StandInTest {

    /** An order of a downline account, placed at minute past midnight daysAgo days before today. */
    Records.Order order(Account account, String kind, long amount, int daysAgo, int minute) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, minute);
        midnight.set(Calendar.SECOND, 0);
        midnight.add(Calendar.DAY_OF_MONTH, -daysAgo);
        Records.Order o = new Records.Order();
        o.order_id = backend.newId();
        o.uid = account.uid;
        o.kind = kind;
        o.amount = amount;
        o.time = midnight.getTimeInMillis() / 1000;
        backend.orders.add(o);
        return o;
    }

    /** PerformanceActivity as the "me" page opens it, with its first figures loaded. */
    PerformanceActivity openPerformance() {
        PerformanceActivity activity = Robolectric.buildActivity(PerformanceActivity.class).setup().get();
        waitUntil(() -> backend.requests.toString().contains("agent/pm"));
        settle();
        return activity;
    }

    /** Taps an entry of the performance page and returns the fragment it shows. */
    static Fragment open(PerformanceActivity activity, int entry) {
        Fragment before = shown(activity);
        activity.findViewById(entry).performClick();
        waitUntil(() -> shown(activity) != before);
        return shown(activity);
    }

    /** The fragment now shown in the performance screen (the last added one that is not hidden). */
    static Fragment shown(PerformanceActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment top = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null) {
                top = f;
            }
        }
        return top;
    }

    /** The texts of one view in each row of a list, laid out as on a tall screen. */
    static List<String> column(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) {
                texts.add(t.getText().toString());
            }
        }
        return texts;
    }

    /** A finger pulling the list up past its end (load more), on a screen tall enough to show it all. */
    static void pullUp(View pullRefresh) {
        pullRefresh.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        pullRefresh.layout(0, 0, 1080, 20000);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] ys = {1500, 1400, 700, 700};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 500, ys[i], 0);
            pullRefresh.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** What a phone's QR scanner reads from the image the view shows. */
    static String scan(ImageView view) throws Exception {
        return scan(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    /** The image is the code alone, as drawn, so it is read as a pure barcode (the general detector missed about one code in fifty). */
    static String scan(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
