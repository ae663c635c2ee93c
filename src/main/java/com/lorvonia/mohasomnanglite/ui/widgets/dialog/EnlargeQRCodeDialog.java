/*
 * Shows a QR code image in a title-less Dialog sized to 80% of the screen width, built by
 * CreateQRCodeUtil from the given content string and a logo drawable. showDialog and
 * dissmissDialog share one static dialog field, so a new call first dismisses any visible dialog,
 * and the close icon calls dissmissDialog.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.util.CreateQRCodeUtil;
import com.lorvonia.mohasomnanglite.util.Util;

public class EnlargeQRCodeDialog {

    private static String TAG = EnlargeQRCodeDialog.class.getSimpleName();
    /**
     * Holds the last dialog created; it is never reset to null on dismiss, so both methods check
     * isShowing as well as null.
     */
    private static Dialog dialog;

    public static void dissmissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showDialog(Context context, final String content) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_enlarge_qrcode_dialog, null);
        LinearLayout root_enlarge_qrcode_dialog = view.findViewById(R.id.root_enlarge_qrcode_dialog);
        int w = Util.getScreenWidth(context);
        int h = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Width uses integer math on the screen width, e.g. 1080 * 80 / 100 = 864 pixels; height
        // wraps the content.
        root_enlarge_qrcode_dialog.setLayoutParams(new LinearLayout.LayoutParams(w * 80 / 100, h));
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_frame_white_radius_20);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        ImageView iv_close_enlarge_qrcode_dialog = view.findViewById(R.id.iv_close_enlarge_qrcode_dialog);
        ImageView iv_qrcode_enlarge_qrcode_dialog = view.findViewById(R.id.iv_qrcode_enlarge_qrcode_dialog);
        // The views are looked up and the bitmap is set after show(); they are found on the
        // inflated view itself, which is already attached as content.
        iv_qrcode_enlarge_qrcode_dialog.setImageBitmap(CreateQRCodeUtil.getQRImage(context, R.drawable.logo_share_link, content));
        iv_close_enlarge_qrcode_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissDialog();
            }
        });

    }

}
