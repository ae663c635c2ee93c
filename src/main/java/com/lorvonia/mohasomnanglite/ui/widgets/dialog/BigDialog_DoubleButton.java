/*
 * Shows a full-frame fragment dialog with an optional title, a message and two text buttons, and
 * tells the host which button closed it. The text comes from the constructors. It is written to
 * the saved-state bundle and read back in onCreate, so a recreated fragment built through the
 * no-argument constructor keeps its text. onCreateView inflates the layout and fills it through
 * setReources. It then blocks the back key and outside taps and wires each button to its own
 * listener before dismissing. The listeners are not put in the bundle, so a recreated instance has
 * none until the setters run again.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lorvonia.mohasomnanglite.R;

/**
 * 带确定和取消按钮的大Dialog
 */
public class BigDialog_DoubleButton extends DialogFragment {


    /**
     * View references filled in onCreateView; they stay null until the view has been created.
     */
    private TextView tv_title_doublebutton;
    private TextView tv_content_doublebutton;
    private TextView tv_negative_doublebutton;
    private TextView tv_positive_doublebutton;

    private OnNegativeDismissListener mOnNegativeDismissListener;
    private OnPositiveDismissListener mOnPositiveDismissListener;

    /**
     * Display text. A null message or button text is passed straight to setText, while a null or
     * empty title is skipped in setReources.
     */
    private String message;
    private String title;
    private String content_negative;
    private String content_positive;

    /**
     * Used when the framework recreates the fragment; the text fields are then filled from the
     * saved bundle in onCreate.
     */
    public BigDialog_DoubleButton() {
    }

    /**
     * Leaves title null, so setReources keeps whatever title the layout defines.
     */
    public BigDialog_DoubleButton(String message, String content_negative, String content_positive) {
        this.message = message;
        this.content_negative = content_negative;
        this.content_positive = content_positive;
    }

    public BigDialog_DoubleButton(String title, String message, String content_negative, String content_positive) {
        this.title = title;
        this.message = message;
        this.content_negative = content_negative;
        this.content_positive = content_positive;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys must match those written in onSaveInstanceState. On first creation the bundle
        // is null and the constructor values stay.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("message");
            content_negative = savedInstanceState.getString("content_negative");
            content_positive = savedInstanceState.getString("content_positive");
        }

        // The style is set here, before the dialog is built, so the frameless bigDialogStyle
        // applies to it.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.bigDialogStyle);

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("message", message);
        outState.putString("content_negative", content_negative);
        outState.putString("content_positive", content_positive);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The transparent window background lets only the inflated layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.layout_bigdialog_doublebutton, container);

        tv_content_doublebutton = view.findViewById(R.id.tv_content_doublebutton);
        tv_negative_doublebutton = view.findViewById(R.id.tv_negative_doublebutton);
        tv_positive_doublebutton = view.findViewById(R.id.tv_positive_doublebutton);

        tv_title_doublebutton = view.findViewById(R.id.tv_title_doublebutton);


        // Runs after every findViewById above, because it writes into those views.
        setReources();

        // Together with the key listener below, this leaves the two buttons as the only way to
        // close the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so the dialog ignores it; every other key
                // returns false and is handled normally.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true; // 禁止返回键
                }
                return false;
            }
        });

        tv_negative_doublebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss. With no listener set, the button only closes
                // the dialog.
                if (mOnNegativeDismissListener != null) {
                    mOnNegativeDismissListener.onDismiss();
                }
                dismiss();
            }
        });

        tv_positive_doublebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPositiveDismissListener != null) {
                    mOnPositiveDismissListener.onDismiss();
                }
                dismiss();
            }
        });

        return view;
    }

    private void setReources() {
        tv_content_doublebutton.setText(message);
        tv_negative_doublebutton.setText(content_negative);
        tv_positive_doublebutton.setText(content_positive);

        // Unlike the other three fields, the title is applied only when it is non-empty, so the
        // layout's default title shows otherwise.
        if (title != null && !title.isEmpty()) {
            tv_title_doublebutton.setText(title);
        }

    }


    /**
     * 监听回调
     */
    public interface OnNegativeDismissListener {
        void onDismiss();
    }

    /**
     * The field is read at click time, so the listener can be set before or after showing; passing
     * null turns the callback off.
     */
    public void setOnNegativeDismissListener(OnNegativeDismissListener mOnNegativeDismissListener) {
        this.mOnNegativeDismissListener = mOnNegativeDismissListener;
    }

    public interface OnPositiveDismissListener {
        void onDismiss();
    }

    public void setOnPositiveDismissListener(OnPositiveDismissListener mOnPositiveDismissListener) {
        this.mOnPositiveDismissListener = mOnPositiveDismissListener;
    }

}
