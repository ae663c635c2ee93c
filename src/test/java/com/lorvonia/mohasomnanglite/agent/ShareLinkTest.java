/*
 * Covers the share-link screen end to end: the invite link shown as text and as a QR code,
 * refreshing it through a confirm dialog, and copying, enlarging and saving the code. Each test
 * logs an account in first, builds ShareLinkActivity, and waits for the link text to be filled
 * before any tap, since the link arrives after setup returns. The refreshed link is checked three
 * ways: against the text view, against the decoded QR image, and against what the backend reports
 * for the same account's token.
 */
package com.lorvonia.mohasomnanglite.agent;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.ui.activity.ShareLinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShareLinkTest extends AgentTest {

    @Test
    public void showsLinkAndQrCodeAndChangesTheLink() throws Exception {
        // The returned account's token is reused at the end to ask the backend which link it now
        // holds.
        Account alice = login("012345678");
        FragmentActivity activity = Robolectric.buildActivity(ShareLinkActivity.class).setup().get();
        TextView link = activity.findViewById(R.id.tv_link_content_share_link);
        ImageView qr = activity.findViewById(R.id.iv_qrcode_share_link);
        waitUntil(() -> link.getText().length() > 0);

        // The same inviter value appears in both the first and the refreshed link; only the key
        // part is expected to change.
        String first = backend.baseUrl() + "/frontend/share?inviter=1000001&key=a7k2m9";
        assertEquals(first, link.getText().toString());
        assertEquals(first, scan(qr));

        activity.findViewById(R.id.rela_refresh_invitation).performClick();
        // The confirm dialog is a DialogFragment added under the tag "ShareLinkActivity", so it is
        // looked up by that tag once it has been added.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("ShareLinkActivity") != null);
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShareLinkActivity");
        assertEquals(activity.getString(R.string.note_content_share_link_refresh),
                ((TextView) confirm.getView().findViewById(R.id.tv_content_doublebutton)).getText().toString());
        confirm.getView().findViewById(R.id.tv_positive_doublebutton).performClick();
        // Confirming starts the refresh, and the new link lands later, so the test polls until the
        // text differs from the first link.
        waitUntil(() -> !link.getText().toString().equals(first));

        String second = link.getText().toString();
        // The exact new key is not fixed, so only the prefix up to "key=" is compared.
        assertTrue(second.startsWith(backend.baseUrl() + "/frontend/share?inviter=1000001&key="));
        assertEquals(second, scan(qr));
        // The backend's agent/link answer for this token must equal the shown link, which means
        // the refresh was stored and not just drawn on screen.
        assertEquals(second, new JsonParser().parse(post("agent/link", "token", alice.token))
                .getAsJsonObject().getAsJsonObject("data").get("link").getAsString());
    }

    @Test
    public void copiesEnlargesAndSavesTheQrCode() throws Exception {
        login("012345678");
        FragmentActivity activity = Robolectric.buildActivity(ShareLinkActivity.class).setup().get();
        TextView link = activity.findViewById(R.id.tv_link_content_share_link);
        waitUntil(() -> link.getText().length() > 0);
        String done = activity.getString(R.string.tv_successful_integral_mall);

        // Copy and save both show the same success string, read once into done.
        activity.findViewById(R.id.tv_copy_share_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(done, latestToast());

        activity.findViewById(R.id.tv_enlarge_share_link).performClick();
        Dialog enlarged = ShadowDialog.getLatestDialog();
        assertTrue(enlarged.isShowing());
        assertEquals(link.getText().toString(), scan(enlarged.findViewById(R.id.iv_qrcode_enlarge_qrcode_dialog)));
        enlarged.findViewById(R.id.iv_close_enlarge_qrcode_dialog).performClick();
        assertFalse(enlarged.isShowing());

        // Clearing the toasts here makes sure the check after the save tap sees the save's toast
        // and not the copy's, which carries the same text.
        ShadowToast.reset();
        activity.findViewById(R.id.tv_save_share_link).performClick();
        assertEquals(done, latestToast());
        // What the picture shows can't be read back here (the view is drawn without pixels on this
        // host), so the gallery's side is checked: the file and the media scan of it.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "my_qr_code.png");
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        ImageView qr = activity.findViewById(R.id.iv_qrcode_share_link);
        // The saved image is expected to be the size of the on-screen QR view, so its width is
        // compared with the view's.
        assertEquals(qr.getWidth(), picture.getWidth());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
    }
}
