/*
 * Shows a loading Dialog that fills the screen, cannot be cancelled by the user, and closes itself
 * once a timeout passes. A static dialog, handler and runnable tie the two methods together:
 * showing posts the runnable after DEFAULT_TIMEOUT, while dissmissLoadingDialog removes that
 * pending callback, dismisses, and sets the field to null.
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

public class LoadingDialog2 {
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
     * This is the delayed task posted in showLoadingDialog; it reuses dissmissLoadingDialog so
     * cleanup matches a manual close.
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
        // A null context returns before a dialog is created or a timeout is scheduled.
        if (context == null) {
            return;
        }
        dialog = new Dialog(context, R.style.CustomDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
        RelativeLayout root_loading_dialog = view.findViewById(R.id.root_loading_dialog);
        root_loading_dialog.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        dialog.setContentView(view);
        // The dialog ignores back press and outside taps, leaving the timeout or an explicit
        // dismiss as the only ways to close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        handler.postDelayed(runnable, DEFAULT_TIMEOUT);
    }

}
