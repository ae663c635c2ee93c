/*
 * Shows one shared confirm dialog from static methods and reports the user's choice to a Handler
 * as a Message. Both buttons first close the dialog, then post a Message whose what is the
 * caller's code and whose arg1 is 1 for confirm or 0 for cancel. The button text comes from the
 * layout, not from code. Closing with the back key or an outside tap sends no message.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.util.Util;

//自定义Confirm_Dialog
public class ConfirmAlertDialog_2 {

    private static String TAG = "ConfirmAlertDialog_2";
    /**
     * A single tracked dialog; showDialog dismisses the one still showing before replacing it.
     */
    private static Dialog dialog;

    public static void dissmissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showDialog(Context context, String title, String message, Handler handler, int what, boolean show_cancel_btn) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_confirm_alert_dialog, null);

        LinearLayout root = view.findViewById(R.id.root_confirm_alert_dialog);
        // 70% of the width and 20% of the height, in integer math. On a 720 x 1280 px screen that
        // is 504 x 256 px.
        root.setLayoutParams(new LinearLayout.LayoutParams(
                70 * Util.getScreenWidth(context) / 100,
                20 * Util.getScreenHeight(context) / 100));

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        TextView mTitle = view.findViewById(R.id.tv_title_confirm_alert_dialog);
        TextView mMessage = view.findViewById(R.id.tv_message_confirm_alert_dialog);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel_confirm_alert_dialog);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm_confirm_alert_dialog);
        View view_separate = view.findViewById(R.id.view_separate_confirm_alert_dialog);
        // The divider is hidden along with cancel, so a lone confirm button has no divider beside
        // it.
        if (!show_cancel_btn) {
            tv_cancel.setVisibility(View.GONE);
            view_separate.setVisibility(View.GONE);
        }

        if (title != null) {
            mTitle.setText(title);

        }

        mMessage.setText(message);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmAlertDialog_2.dissmissDialog();
                // arg1 set to 0 marks cancel; the handler tells the buttons apart only by arg1,
                // since what is the same for both.
                Message msg = new Message();
                msg.arg1 = 0;
                msg.what = what;
                // Both buttons post to the handler without checking it, so callers need to pass a
                // non-null Handler.
                handler.sendMessage(msg);
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmAlertDialog_2.dissmissDialog();
                Message msg = new Message();
                // arg1 set to 1 marks confirm.
                msg.arg1 = 1;
                msg.what = what;
                handler.sendMessage(msg);
            }
        });

    }

}
