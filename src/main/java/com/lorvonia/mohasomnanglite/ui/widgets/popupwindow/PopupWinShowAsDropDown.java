/*
 * Shows a PopupWindow below an anchor view. On API level 24 and above it first sets the window
 * height to the screen space left below the anchor's visible bottom edge.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.popupwindow;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

public class PopupWinShowAsDropDown {
    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff,int yoff){
        if(Build.VERSION.SDK_INT>=24){
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // For example, heightPixels of 2000 with the anchor's visible bottom at 300 gives a
            // height of 1700 px.
            int backgroundHeight = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(backgroundHeight);
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }else {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }
}
