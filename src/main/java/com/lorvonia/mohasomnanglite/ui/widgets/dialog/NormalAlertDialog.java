/*
 * Shows a title-less alert with one message and a single confirm control that only closes it. The
 * box is 95% of the screen width and 260 dp tall, converted to pixels by Util.dp2px. showDialog
 * and dissmissDialog share one static dialog, and each new call dismisses any visible one before
 * creating its own.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.util.Util;

public class NormalAlertDialog {

    private static String TAG = NoTitleSimilarConfirmAlertDialog.class.getSimpleName();
    private static Dialog dialog;

    public static void dissmissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showDialog(Context context, String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_normal_alert_dialog, null);
        RelativeLayout root_normal_alert_dialog = view.findViewById(R.id.root_normal_alert_dialog);
        int w = Util.getScreenWidth(context);
        // The height is fixed rather than wrapping the message; the width, for example, is 1080 *
        // 95 / 100 = 1026 pixels on a 1080-pixel-wide screen.
        root_normal_alert_dialog.setLayoutParams(new RelativeLayout.LayoutParams(w * 95 / 100, Util.dp2px(context, 260)));
        dialog.setContentView(view);
        // Back press and outside taps also close it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        TextView tv_message_normal_alert_dialog = view.findViewById(R.id.tv_message_normal_alert_dialog);
        TextView tv_confirm_nomral_alert_dialog = view.findViewById(R.id.tv_confirm_nomral_alert_dialog);
        tv_message_normal_alert_dialog.setText(message);
        tv_confirm_nomral_alert_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is reported back to the caller; confirm only closes the dialog.
                dissmissDialog();
            }
        });
    }

}
