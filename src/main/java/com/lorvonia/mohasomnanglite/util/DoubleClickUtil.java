/*
 * Filters out repeated clicks by comparing each call with the time of the previous one, kept in
 * static fields shared by all callers.
 */
package com.lorvonia.mohasomnanglite.util;

public class DoubleClickUtil {
    private static long lastClickTime;
    private static int MIN_CLICK_DELAY_TIME = 2000;// 时间限制2000ms

    private static int DELAY_TIME_ON_CLICK = 500;

    /**
     *
     * @param delay_time 时间限制(ms)
     * @return true:正常点击 false:非正常点击
     */
    public static boolean isNormalClick(int delay_time) {
        if (delay_time != 0) {
            // A nonzero delay replaces the stored limit for this call and every later call; 0
            // reuses the last one.
            MIN_CLICK_DELAY_TIME = delay_time;
        }

        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // The time is saved even for rejected clicks, so constant tapping keeps extending the
        // lockout.
        lastClickTime = curClickTime;

        return flag;
    }

    /** 防止外部调用的时候，出现按钮操作中频，点击事件为抖动的问题
     *
     * @return
     */
    public static boolean normalOnClick() {
        return isNormalClick(DELAY_TIME_ON_CLICK);
    }
}
