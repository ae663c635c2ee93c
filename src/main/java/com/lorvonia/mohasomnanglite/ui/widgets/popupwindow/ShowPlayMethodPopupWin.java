/*
 * Shows a full-width drop-down popup below an anchor where the user picks one of four play
 * methods. The choice reaches a Handler as an empty message whose what is the index 0 to 3. A
 * static field holds the open window and blocks a second one until the first has closed. The
 * dismiss listener clears that field and sends what=4, so every way of closing ends with message
 * 4, and after a choice the handler sees the index first and 4 second.
 */
package com.lorvonia.mohasomnanglite.ui.widgets.popupwindow;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvonia.mohasomnanglite.R;
import com.lorvonia.mohasomnanglite.util.Util;

public class ShowPlayMethodPopupWin {

    /**
     * Holds the open window or null. It is set on show and cleared by the dismiss listener, so a
     * non-null value means a popup is still up.
     */
    private static PopupWindow playMethodPopupWin;

    /**
     * Returns true after closing an open window. The dismiss() call runs the listener set at the
     * end of show, which also sends message 4.
     */
    public static boolean dismissShareMethodPopupWin() {
        if (playMethodPopupWin != null && playMethodPopupWin.isShowing()) {
            playMethodPopupWin.dismiss();
            playMethodPopupWin = null;

            return true;
        }
        return false;
    }

    public static void showShareMethodPopupWin(final Context context, View parent, int playMethodIndex,
                                               final Handler handler) {
        // A call while a popup is still referenced is ignored, including its playMethodIndex.
        if (playMethodPopupWin != null) {
            return;
        }
        View root = LayoutInflater.from(context).inflate(R.layout.layout_play_method_popup, null);
        // The height is the screen height less 6.5 percent of it, cut to an int, so a 2000 px
        // screen gives 2000 - 130 = 1870 px. On API 24 and above the helper then replaces this
        // height with the space below parent.
        playMethodPopupWin = new PopupWindow(root, Util.getScreenWidth(context), Util.getScreenHeight(context) - (int) (Util.getScreenHeight(context) * 6.5 / 100), true);
        playMethodPopupWin.setTouchable(true);
        playMethodPopupWin.setOutsideTouchable(false);
        playMethodPopupWin.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_gsmh));
        //设置弹出窗体动画效果
        playMethodPopupWin.setAnimationStyle(R.style.show_play_method_anim);
        PopupWinShowAsDropDown.showAsDropDown(playMethodPopupWin, parent, 0, 0);

        LinearLayout linear_region_play_method_popup = (LinearLayout)root.findViewById(R.id.linear_region_play_method_popup);
        // The option row is 18 percent of the screen width tall, so a 1080 px wide screen gives
        // 194 px after integer division.
        linear_region_play_method_popup.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Util.getScreenWidth(context)*18/100));
        final TextView tv_play_method_2d_bet = (TextView) root.findViewById(R.id.tv_play_method_2d_bet);
        final TextView tv_play_method_3d_bet = (TextView) root.findViewById(R.id.tv_play_method_3d_bet);
        final TextView tv_play_method_5d_bet = (TextView) root.findViewById(R.id.tv_play_method_5d_bet);
        final TextView tv_play_method_5dplus_bet = (TextView) root.findViewById(R.id.tv_play_method_5dplus_bet);
        TextView view_empty_play_method_popup = (TextView)root.findViewById(R.id.view_empty_play_method_popup);

        /**
         * 记录选中的玩法
         */
        if (playMethodIndex == 0) {
            // Index 0 marks the 2D button and indexes 1 to 3 mark the following buttons in order.
            // Any other index marks none of them.
            tv_play_method_2d_bet.setBackgroundResource(R.drawable.shape_select_play_method);
            tv_play_method_2d_bet.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else if (playMethodIndex == 1) {
            tv_play_method_3d_bet.setBackgroundResource(R.drawable.shape_select_play_method);
            tv_play_method_3d_bet.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else if (playMethodIndex == 2) {
            tv_play_method_5d_bet.setBackgroundResource(R.drawable.shape_select_play_method);
            tv_play_method_5d_bet.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else if (playMethodIndex == 3) {
            tv_play_method_5dplus_bet.setBackgroundResource(R.drawable.shape_select_play_method);
            tv_play_method_5dplus_bet.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }

        // The empty area acts as a cancel: it closes the window without a choice, so the handler
        // gets only message 4.
        view_empty_play_method_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissShareMethodPopupWin();
            }
        });
        // Each option highlights itself, sends its index (0 here, then 1, 2 and 3 for the others)
        // and closes the window, and closing adds message 4 after the index.
        tv_play_method_2d_bet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_play_method_2d_bet.setBackgroundResource(R.drawable.shape_select_play_method);
                tv_play_method_2d_bet.setTextColor(context.getResources().getColor(R.color.colorWhite));
                handler.sendEmptyMessage(0);
                dismissShareMethodPopupWin();
            }
        });
        tv_play_method_3d_bet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_play_method_3d_bet.setBackgroundResource(R.drawable.shape_select_play_method);
                tv_play_method_3d_bet.setTextColor(context.getResources().getColor(R.color.colorWhite));
                handler.sendEmptyMessage(1);
                dismissShareMethodPopupWin();
            }
        });
        tv_play_method_5d_bet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_play_method_5d_bet.setBackgroundResource(R.drawable.shape_select_play_method);
                tv_play_method_5d_bet.setTextColor(context.getResources().getColor(R.color.colorWhite));
                handler.sendEmptyMessage(2);
                dismissShareMethodPopupWin();
            }
        });
        tv_play_method_5dplus_bet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_play_method_5dplus_bet.setBackgroundResource(R.drawable.shape_select_play_method);
                tv_play_method_5dplus_bet.setTextColor(context.getResources().getColor(R.color.colorWhite));
                handler.sendEmptyMessage(3);
                dismissShareMethodPopupWin();
            }
        });

        // Nulls the field so a later show is allowed again, then sends what=4.
        playMethodPopupWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                playMethodPopupWin = null;
                handler.sendEmptyMessage(4);
            }
        });
    }
}
