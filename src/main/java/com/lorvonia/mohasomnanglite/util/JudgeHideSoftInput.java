/*
 * Helpers for dismissing the soft keyboard when a touch falls outside the focused text field.
 * isShouldHideInput decides from a touch event and a view, and hideSoftInput closes the keyboard
 * for a window token, so a caller checks first and then hides.
 */
package com.lorvonia.mohasomnanglite.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class JudgeHideSoftInput {

    /**
     * Returns false for null and for any view that is not an EditText. Only the vertical position
     * decides the result: for a field at top 200 with height 100, a touch at raw Y 250 gives false
     * (keep the keyboard) and a touch at 320 gives true.
     */
    public static  boolean isShouldHideInput(View view, MotionEvent event) {
        if(view!=null)
            if ((view != null) && (view instanceof EditText)) {
                int[] leftTop = { 0, 0 };
                //获取输入框当前的location位置
                view.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + view.getHeight();
                int right = left + view.getWidth();
                return !((event.getRawY() > top) && (event.getRawY() < bottom));
            }
        return false;
    }
    
    /**
     * A null token does nothing. HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with
     * SHOW_FORCED.
     */
    public static void hideSoftInput(Activity activity,IBinder token) {
        if (token!=null) {
            InputMethodManager mInputMethodManager =(InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    
    
    
}
