/*
 * Shows a full-screen loading Dialog that the user cannot cancel and that closes itself after a
 * timeout unless dismissed sooner. The static dialog, handler and runnable are shared:
 * showLoadingDialog posts the runnable with the timeout, and dissmissLoadingDialog removes that
 * pending runnable before dismissing and nulling the field, so a timeout from a dialog dismissed
 * this way cannot close a later one.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvonia.mohasomnanglite.R;

public class LoadingDialog {
    private static Dialog dialog;
    // 设置请求的超时时间
    private static long DEFAULT_TIMEOUT = 45000;
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };
    /**
     * Runs on the handler when the timeout expires; it goes through dissmissLoadingDialog, so the
     * field is reset the same way as a manual dismiss.
     */
    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            dissmissLoadingDialog();
        }
    };


    public static void dissmissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            handler.removeCallbacks(runnable);
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void showLoadingDialog(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dissmissLoadingDialog();
        }
        // With a null context, no dialog is shown and no timeout is posted.
        if (context == null) {
            return;
        }
        dialog = new Dialog(context, R.style.CustomDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
        RelativeLayout root_loading_dialog = view.findViewById(R.id.root_loading_dialog);
        root_loading_dialog.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        dialog.setContentView(view);
        // Back press and outside taps cannot close it; only dissmissLoadingDialog or the timeout
        // can.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        handler.postDelayed(runnable, DEFAULT_TIMEOUT);
    }

}
