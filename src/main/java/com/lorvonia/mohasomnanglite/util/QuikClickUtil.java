package com.lorvonia.mohasomnanglite.util;

/**
 * Throttles repeated clicks using static state shared by every caller in the process.
 */
public class QuikClickUtil {

    private static long lastClickTime;
    private static int MIN_CLICK_DELAY_TIME = 2000;

    /**
     *  受控于最后一次点击的时间
     *
     * @param click_delay_time
     * @return
     */
    public static boolean isNormalClick(int click_delay_time) {

        // A nonzero argument replaces the shared delay for all later calls; 0 reuses the last
        // delay, which starts at 2000 ms. lastClickTime is updated even for rejected clicks, so
        // taps every 1500 ms against a 2000 ms delay keep failing.
        if (click_delay_time != 0) {
            MIN_CLICK_DELAY_TIME = click_delay_time;
        }
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if((curClickTime-lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;

        Logger.print("重复点击","------------>click flag:" + flag);

        return flag;
    }

}
