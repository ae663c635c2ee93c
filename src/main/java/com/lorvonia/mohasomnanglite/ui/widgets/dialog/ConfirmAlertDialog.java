/*
 * Shows one shared confirm dialog from static methods, with a title, a message, language-dependent
 * button text and an optional cancel button. showDialog closes any dialog still showing, builds a
 * new one in the static field, sizes it from the screen and shows it. dissmissDialog closes
 * whichever dialog is current. Confirm sends the caller's code to the Handler and to the static
 * OnConfirmClickLitener, then closes the dialog. Cancel, the back key or an outside tap only close
 * it. The listener is static, so it stays in effect for later dialogs until it is replaced.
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
public class ConfirmAlertDialog {

    private static String TAG = "ConfirmAlertDialog";
    /**
     * Only one dialog is tracked; each showDialog call replaces this reference.
     */
    private static Dialog dialog;

    private static OnConfirmClickLitener mOnConfirmClickLitener;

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
        // The root takes 70% of the screen width and 20% of its height, in integer math. On a 1080
        // x 2340 px screen that is 756 x 468 px.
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

        // The separator is hidden together with cancel, so a lone confirm button has no divider
        // beside it.
        if (!show_cancel_btn) {
            tv_cancel.setVisibility(View.GONE);
            view_separate.setVisibility(View.GONE);
        }

        // A null title leaves the layout's own title text in place.
        if (title != null) {
            mTitle.setText(title);

        }

        mMessage.setText(message);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmAlertDialog.dissmissDialog();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler is optional here. The handler and the listener both receive the same
                // what value.
                if(handler != null) {
                    handler.sendEmptyMessage(what);
                }

                if (mOnConfirmClickLitener != null) {
                    mOnConfirmClickLitener.onClick(what);
                }

                // Closes through the static field after both callbacks, so it closes whichever
                // dialog is current at that moment.
                ConfirmAlertDialog.dissmissDialog();
            }
        });

    }

    public interface OnConfirmClickLitener{
        void onClick(int what);
    }

    public static void setOnConfirmClickLitener(OnConfirmClickLitener listener){
        mOnConfirmClickLitener = listener;
    }

}
