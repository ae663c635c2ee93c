/*
 * Drag handler that moves a view by the finger's change in raw position through layout, keeping it
 * inside the activity's screenWidth and screenHeight. It keeps its touch state in the activity's
 * lastX, lastY, startX, startY and isclick fields, the same ones the back-button drag code there
 * uses, and its return value tells a tap from a drag.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class WebViewFloatTouchListener implements View.OnTouchListener {
    final WebViewActivity activity;

    WebViewFloatTouchListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 手指压下屏幕
            case MotionEvent.ACTION_DOWN:
                activity.isclick = false;
                // 记录手指在屏幕上的位置
                activity.lastX = (int) event.getRawX();
                activity.lastY = (int) event.getRawY();
                activity.startX = activity.lastX;
                activity.startY = activity.lastY;
                break;
            // 手指在屏幕上移动
            case MotionEvent.ACTION_MOVE:
                // dx and dy are the finger's movement since the last event, so all four edges
                // shift by the same amount.
                activity.isclick = true;
                // 获取手指移动的距离
                int dx = (int) event.getRawX() - activity.lastX;
                int dy = (int) event.getRawY() - activity.lastY;
                // 开始移动
                int l = v.getLeft() + dx;
                int b = v.getBottom() + dy;
                int r = v.getRight() + dx;
                int t = v.getTop() + dy;
                // 不允许滑过头
                if (l < 0) {
                    l = 0;
                    r = l + v.getWidth();
                }

                if (t < 0) {
                    t = 0;
                    b = t + v.getHeight();
                }
                // Each clamp keeps the size: with screenWidth 1080, width 90 and r at 1100, r
                // becomes 1080 and l becomes 990.
                if (r > activity.screenWidth) {
                    r = activity.screenWidth;
                    l = r - v.getWidth();
                }
                if (b > activity.screenHeight) {
                    b = activity.screenHeight;
                    t = b - v.getHeight();
                }

                v.layout(l, t, r, b);
                /*
                 * layout()摆放控件在父布局的位置
                 * 只经过layout只会改变其在父布局的位置，自己的宽高没变
                 */
                // 记录移动后手指的位置
                activity.lastX = (int) event.getRawX();
                activity.lastY = (int) event.getRawY();
                v.postInvalidate();
                break;
            // 手指离开屏幕
            case MotionEvent.ACTION_UP:
                int xl = Math.abs(activity.startX - activity.lastX);
                int up = Math.abs(activity.startY - activity.lastY);
                // A release within 10 px of the press on both axes returns false, which leaves the
                // event to the view as a tap.
                if (xl <= 10 && up <= 10) {
                    activity.isclick = false;
                } else {
                    activity.isclick = true;
                }
                break;
            default:
                activity.isclick = false;
                break;
        }
        // 返回true表示事件已被处理，不再传递给其他控件
        return activity.isclick;
    }
}
