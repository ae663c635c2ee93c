/*
 * A DialogFragment for entering a payment password. It shows the name, uid and formatted amount,
 * and enables confirm only after the PayPwdEditText reports that input is finished. On confirm, it
 * hands the entered text to an OnClickListener set by the caller. Confirm does not dismiss;
 * setAlertMsg shows an error and clears the input so the user can retry in the same dialog. The
 * three strings are saved to and restored from the instance-state bundle. Back press, outside taps
 * and cancel are all blocked, so only the close icon or an explicit dismiss ends it.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.ui.widgets.PayPwdEditText;
import com.lorvonia.mohasomnanglite.util.Util;

public class PayDialog extends DialogFragment {


    private TextView tv_alert_pay_dialog;
    private String username;
    private String uid;
    private String money;
    private PayPwdEditText pay_pwd_tv_pay_dialog;
    /**
     * Receives the password on confirm; if it is null, confirm does nothing.
     */
    private OnClickListener mOnClickListener;

    /**
     * No-argument constructor that Android uses when it recreates the fragment; the fields are
     * then filled from the saved bundle in onCreate.
     */
    public PayDialog() {
    }

    public PayDialog(String username, String uid, String money) {
        this.username = username;
        this.uid = uid;
        this.money = money;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the constructor values are gone, so they are read back using the same
        // keys written in onSaveInstanceState.
        if (savedInstanceState != null) {
            username = savedInstanceState.getString("username");
            uid = savedInstanceState.getString("uid");
            money = savedInstanceState.getString("money");
        }
        // Set in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_FRAME,R.style.bigDialogStyle);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("username", username);
        outState.putString("uid", uid);
        outState.putString("money", money);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background (color 0) leaves only the layout's own drawables
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.pay_dialog, container);
        ImageView iv_close_pay_dialog = view.findViewById(R.id.iv_close_pay_dialog);
        TextView tv_name_pay_dialog = view.findViewById(R.id.tv_name_pay_dialog);
        TextView tv_phone_pay_dialog = view.findViewById(R.id.tv_phone_pay_dialog);
        TextView tv_amount_pay_dialog = view.findViewById(R.id.tv_amount_pay_dialog);
        pay_pwd_tv_pay_dialog = view.findViewById(R.id.pay_pwd_tv_pay_dialog);
        tv_alert_pay_dialog = view.findViewById(R.id.tv_alert_pay_dialog);
        TextView tv_confirm_pay_dialog = view.findViewById(R.id.tv_confirm_pay_dialog);
        // Confirm starts disabled, with the inactive background, until the password view reports
        // its input as finished.
        tv_confirm_pay_dialog.setEnabled(false);
        tv_confirm_pay_dialog.setBackgroundResource(R.drawable.shape_bg_send_code);
        pay_pwd_tv_pay_dialog.initStyle(R.drawable.bg_edt_pay_password, 6, 0.66f, R.color.colorE4, R.color.colorBlack_32, 30);
        pay_pwd_tv_pay_dialog.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // The finished callback switches confirm to enabled with the full button
                // background.
                tv_confirm_pay_dialog.setEnabled(true);
                tv_confirm_pay_dialog.setBackgroundResource(R.drawable.shape_btn_full);
            }
        });
        tv_name_pay_dialog.setText(username);
        tv_phone_pay_dialog.setText(uid);
        // The amount passes through Util.qianweifenge and gets a leading space.
        tv_amount_pay_dialog.setText(" "+Util.qianweifenge(money));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Back-key events are consumed by returning true, so the system back press cannot close
        // the dialog; other keys pass through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键 时的操作
                    return true;    //已处理
                }
                return false;   //未处理
            }
        });
        iv_close_pay_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm_pay_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    // Confirm leaves the dialog open; the listener gets the text from getPwdText
                    // and decides what happens next.
                    mOnClickListener.onConfirm(pay_pwd_tv_pay_dialog.getPwdText());
                }
            }
        });
        return view;
    }

    /**
     * Uses views assigned in onCreateView, so call it only after the view exists; it shows the
     * message and clears the entered password for another try.
     */
    public void setAlertMsg(String msg) {
        tv_alert_pay_dialog.setVisibility(View.VISIBLE);
        tv_alert_pay_dialog.setText(msg);
        pay_pwd_tv_pay_dialog.clearText();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onConfirm(String pwd);
    }


}
