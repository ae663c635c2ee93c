/*
 * Shows a title-less confirm dialog with a message, a cancel control and a confirm control whose
 * label the caller supplies. The box is 70% of the screen width and 15% of the screen height.
 * Cancel only dismisses. Confirm dismisses and then sends an empty message carrying the caller's
 * what code to the caller's Handler, which is how the choice reaches the caller. One static dialog
 * is shared, so a new call closes any visible one first.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.util.Util;

public class NoTitleSimilarConfirmAlertDialog {

    private static String TAG = NoTitleSimilarConfirmAlertDialog.class.getSimpleName();
    /**
     * Holds the last dialog shown; it is never set back to null, so the checks also test
     * isShowing.
     */
    private static Dialog dialog;

    public static void dissmissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showDialog(Context context, String message, String confirm, Handler handler, int what) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_similar_confirm_alert_dialog, null);
        LinearLayout root_similar_confirm_alert_dialog = view.findViewById(R.id.root_similar_confirm_alert_dialog);
        int w = Util.getScreenWidth(context);
        int h = Util.getScreenHeight(context);
        // Both sides use integer math, e.g. a 1080x1920 screen gives 1080 * 70 / 100 = 756 by 1920
        // * 15 / 100 = 288 pixels.
        root_similar_confirm_alert_dialog.setLayoutParams(new LinearLayout.LayoutParams(w * 70 / 100, h * 15 / 100));
        dialog.setContentView(view);
        // Back press or an outside tap closes it like cancel, without sending anything to the
        // handler.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        TextView tv_message_similar_confirm_alert_dialog = view.findViewById(R.id.tv_message_similar_confirm_alert_dialog);
        TextView tv_cancel_similar_confirm_alert_dialog = view.findViewById(R.id.tv_cancel_similar_confirm_alert_dialog);
        TextView tv_confirm_similar_confirm_alert_dialog = view.findViewById(R.id.tv_confirm_similar_confirm_alert_dialog);
        tv_message_similar_confirm_alert_dialog.setText(message);
        tv_confirm_similar_confirm_alert_dialog.setText(confirm);
        tv_cancel_similar_confirm_alert_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissDialog();
            }
        });

        tv_confirm_similar_confirm_alert_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler receives only the what code, with no data attached; the dialog is
                // already dismissed when the message is queued.
                dissmissDialog();
                handler.sendEmptyMessage(what);
            }
        });
    }

}
