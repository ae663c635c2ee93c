/*
 * Builds a centered, non-cancelable dialog through the BaseDialog builder, with a title, a message
 * and two buttons, and reports which button was pressed. Each setter writes straight into an
 * inflated view and returns the builder, so the calls can be chained in any order after
 * construction. Both buttons are routed to the builder's onClick. It drops filtered repeat taps,
 * dismisses the dialog, and then calls onCancel or onConfirm on the listener.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.hjq.base.BaseDialog;
import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.util.DoubleClickUtil;

/**
 * 带确定和取消按钮的大Dialog
 */
public final class BigDialog_DoubleButton2 {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private TextView tv_title_doublebutton;
        private TextView tv_content_doublebutton;
        private TextView tv_negative_doublebutton;
        private TextView tv_positive_doublebutton;

        private OnListener mListener;

        /**
         * The content view has to be set before findViewById, because the views come from that
         * layout. setOnClickListener routes both buttons into onClick below.
         */
        public Builder(Context context) {
            super(context);

            setContentView(R.layout.layout_bigdialog_doublebutton2);
            setGravity(Gravity.CENTER);
            setCancelable(false);

            tv_content_doublebutton = findViewById(R.id.tv_content_doublebutton);
            tv_negative_doublebutton = findViewById(R.id.tv_negative_doublebutton);
            tv_positive_doublebutton = findViewById(R.id.tv_positive_doublebutton);
            tv_title_doublebutton = findViewById(R.id.tv_title_doublebutton);

            setOnClickListener(tv_negative_doublebutton, tv_positive_doublebutton);
        }

        /**
         * Each resource-id overload resolves the string and delegates to its CharSequence version.
         */
        public Builder setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public Builder setTitle(CharSequence text) {
            tv_title_doublebutton.setText(text);
            return this;
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {


            tv_content_doublebutton.setText(text);

            return this;
        }

        public Builder setPositiveBtnMsg(@StringRes int id) {
            return setPositiveBtnMsg(getString(id));
        }

        public Builder setPositiveBtnMsg(CharSequence text) {
            tv_positive_doublebutton.setText(text);
            return this;
        }

        public Builder setNegativeBtnMsg(@StringRes int id) {
            return setNegativeBtnMsg(getString(id));
        }

        public Builder setNegativeBtnMsg(CharSequence text) {
            tv_negative_doublebutton.setText(text);
            return this;
        }

        /**
         * Optional. Without a listener, both buttons only dismiss the dialog.
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // When DoubleClickUtil.normalOnClick returns false, the tap is dropped completely: no
            // dismiss and no callback.
            if (!DoubleClickUtil.normalOnClick()) {
                return;
            }
            int id = view.getId();
            if (id == R.id.tv_negative_doublebutton) {
                // Dismisses first, then passes getDialog() to the listener, so the callback runs
                // after the dialog has been closed.
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            } else if (id == R.id.tv_positive_doublebutton) {
                // Same order for confirm: dismiss, then onConfirm. onCancel has a default empty
                // body, so a listener only has to implement onConfirm.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog());
                }
            }
        }
    }

    /** 监听回调 */
    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
