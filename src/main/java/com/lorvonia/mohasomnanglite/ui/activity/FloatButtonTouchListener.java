/*
 * Drags a view by its raw touch movement, keeps it inside the screen size stored on
 * X5WebViewActivity, and tells taps from drags with a 10-pixel threshold. All drag state is kept
 * in that activity's package-private fields.
 */
package com.lorvonia.mohasomnanglite.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class FloatButtonTouchListener implements View.OnTouchListener {
    /**
     * The activity owns the shared state this listener reads and writes: lastX/lastY,
     * startX/startY, isclick and screenWidth/screenHeight.
     */
    final  X5WebViewActivity mActivity ;

    FloatButtonTouchListener( X5WebViewActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // A new press clears isclick and records both the start point and the first reference
            // point, so moves and the tap test measure from here.
            case MotionEvent.ACTION_DOWN:
                mActivity.isclick = false;
                mActivity.lastX = (int) event.getRawX();// 记录按下时的位置
                mActivity.lastY = (int) event.getRawY();
                mActivity.startX = mActivity.lastX ;
                mActivity.startY = mActivity.lastY ;
                break;
            case MotionEvent.ACTION_MOVE:
                mActivity.isclick = true;
                //getRawX是触摸位置相对于屏幕的坐标，必须减去上次的位置，才能得到偏移量
                int offsetX = (int) event.getRawX() - mActivity.lastX;
                int offsetY = (int) event.getRawY() - mActivity.lastY;
                //l t r b 为相对于父布局的 左 上 右 下 位置
                int l = v.getLeft() + offsetX;
                int b = v.getBottom() + offsetY;
                int r = v.getRight() + offsetX;
                int t = v.getTop() + offsetY;
                //下面判断移动是否超出屏幕
                if (l < 0) {
                    l = 0;
                    r = l + v.getWidth();
                }
                if (t < 0) {
                    t = 0;
                    b = t + v.getHeight();
                }
                if (r > mActivity.screenWidth) {
                    r = mActivity.screenWidth;
                    l = r - v.getWidth();
                }
                if (b > mActivity.screenHeight) {
                    b = mActivity.screenHeight;
                    t = b - v.getHeight();
                }
                // layout places the view directly in its parent's coordinates. Because lastX/lastY
                // are then reset, each move applies only the step since the previous event.
                v.layout(l, t, r, b);
                //将当前的位置再次设置
                mActivity.lastX = (int) event.getRawX();
                mActivity.lastY = (int) event.getRawY();
                v.postInvalidate();
                break;

            case MotionEvent.ACTION_UP:
                //加个容错，如果手指浮动幅度大于10像素默认为移动，其他则默认为点击
                int moveX = Math.abs( mActivity.startX - mActivity.lastX);
                int moveY = Math.abs( mActivity.startY- mActivity.lastY);
                // Within 10 px on both axes counts as a tap. For example, start x 100 and last x
                // 108 give 8, a tap.
                if (moveX <= 10 && moveY <= 10) {
                    mActivity.isclick = false;
                } else {
                    mActivity.isclick = true;
                }
                break;

            default:
                mActivity.isclick = false;
                break;
        }
        // Returning true consumes the event, so a drag's ACTION_UP never reaches the view's own
        // click handling. ACTION_DOWN returns false, so the view still sees the press.
        return mActivity.isclick ;
    }
}
