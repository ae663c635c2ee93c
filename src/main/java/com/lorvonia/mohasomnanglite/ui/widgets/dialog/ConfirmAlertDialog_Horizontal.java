/*
 * Shows one shared confirm dialog from static methods, sized to 35% of the screen's width and
 * height, with language-dependent button text. showDialog closes any current dialog, builds a new
 * one in the static field and shows it. Confirm closes the dialog and sends the caller's what
 * value to the Handler as an empty message. Cancel, the back key or an outside tap only close it.
 * The cancel button is always shown, and the title is optional.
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
import com.lorvonia.mohasomnanglite.function.SaveLanguageInfo;
import com.lorvonia.mohasomnanglite.util.Util;

//自定义Confirm_Dialog
public class ConfirmAlertDialog_Horizontal {

    private static String TAG = "ConfirmAlertDialog";
    /**
     * Only one dialog is tracked; each showDialog call replaces this reference.
     */
    private static Dialog dialog;

    public static void dissmissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showDialog(Context context, String title, String message, Handler handler, int what) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_confirm_alert_dialog, null);

        LinearLayout root = view.findViewById(R.id.root_confirm_alert_dialog);
        // 35% of each dimension, in integer math. On a 2340 x 1080 px landscape screen that is 819
        // x 378 px.
        root.setLayoutParams(new LinearLayout.LayoutParams(
                35 * Util.getScreenWidth(context) / 100,
                35 * Util.getScreenHeight(context) / 100));

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        TextView mTitle = view.findViewById(R.id.tv_title_confirm_alert_dialog);
        TextView mMessage = view.findViewById(R.id.tv_message_confirm_alert_dialog);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel_confirm_alert_dialog);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm_confirm_alert_dialog);

        //更改对应语言
        String text_cancel = "";
        String text_confirm = "";

        // A language value outside 0 to 3 leaves both buttons with empty text.
        int language = SaveLanguageInfo.getLanguage(context);
        switch (language) {
            case 0:
            case 1:
                text_cancel = "Cancel";
                text_confirm = "Confirm";
                break;
            case 2:
                text_cancel = "取消";
                text_confirm = "确认";
                break;
            case 3:
                text_cancel = "\u179b\u17bb\u1794\u1785\u17c4\u179b";
                text_confirm = "\u1794\u1789\u17d2\u1787\u17b6\u1780";
                break;
        }

        tv_cancel.setText(text_cancel);
        tv_confirm.setText(text_confirm);

        // A null title leaves the layout's own title text in place.
        if (title != null) {
            mTitle.setText(title);

        }

        mMessage.setText(message);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; no message is sent.
                ConfirmAlertDialog_Horizontal.dissmissDialog();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes first, then posts the caller's what value. The handler is not
                // null-checked, so callers need to pass one.
                ConfirmAlertDialog_Horizontal.dissmissDialog();
                handler.sendEmptyMessage(what);
            }
        });

    }

}
