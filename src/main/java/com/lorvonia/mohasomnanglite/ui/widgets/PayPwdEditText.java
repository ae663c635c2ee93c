package com.lorvonia.mohasomnanglite.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

/**
 * A pay-password field drawn as a row of boxes, one per digit: the typed digits are never shown,
 * each filled box gets a dot. initStyle sets the box background, the number of digits, the
 * divider lines and the dots. When the last digit is typed, OnTextFinishListener.onFinish gets the
 * whole password.
 */
public class PayPwdEditText extends EditText {

    public interface OnTextFinishListener {
        void onFinish(String str);
    }

    private int mPwdLength = 6;
    private float mDotRadius;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTextFinishListener mOnTextFinishListener;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(0xFFE4E4E4);
        mLinePaint.setStrokeWidth(dp(1));
        mDotPaint.setColor(0xFF323232);
        mDotRadius = dp(6);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPwdLength)});
        setCursorVisible(false);
        setLongClickable(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                if (s.length() == mPwdLength && mOnTextFinishListener != null) {
                    mOnTextFinishListener.onFinish(s.toString());
                }
            }
        });
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * @param bgResId     background drawable of the whole row of boxes
     * @param pwdLength   number of digits (boxes)
     * @param strokeWidth width of the lines between boxes, dp
     * @param strokeColor colour resource of those lines
     * @param pwdColor    colour resource of the dots
     * @param pwdSize     size of the dots, sp (as the text size of a dot character)
     */
    public void initStyle(int bgResId, int pwdLength, float strokeWidth, int strokeColor, int pwdColor, int pwdSize) {
        setBackgroundResource(bgResId);
        mPwdLength = pwdLength;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        mLinePaint.setStrokeWidth(dp(strokeWidth));
        mLinePaint.setColor(ContextCompat.getColor(getContext(), strokeColor));
        mDotPaint.setColor(ContextCompat.getColor(getContext(), pwdColor));
        mDotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, pwdSize, getResources().getDisplayMetrics()) / 5;
        invalidate();
    }

    public String getPwdText() {
        return getText().toString();
    }

    public void clearText() {
        setText("");
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        mOnTextFinishListener = onTextFinishListener;
    }

    /** The background is drawn by View; the typed text is replaced by the boxes' lines and dots. */
    @Override
    protected void onDraw(Canvas canvas) {
        float boxWidth = getWidth() / (float) mPwdLength;
        float height = getHeight();
        for (int i = 1; i < mPwdLength; i++) {
            canvas.drawLine(boxWidth * i, 0, boxWidth * i, height, mLinePaint);
        }
        int typed = Math.min(length(), mPwdLength);
        for (int i = 0; i < typed; i++) {
            canvas.drawCircle(boxWidth * i + boxWidth / 2, height / 2, mDotRadius, mDotPaint);
        }
    }
}
