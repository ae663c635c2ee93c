/*
 * Static checks that decide whether activity popups apply. Two methods compare the current time or
 * a saved time against a time window, and three scan a WindowBean list for a window type code.
 */
package com.lorvonia.mohasomnanglite.util;

import android.content.Context;

import com.lorvonia.mohasomnanglite.bean.WindowBean;

import java.util.List;

public class ActivityDialogHelper {

    /**
     * 是否是今天
     * @param time 保存时间的key
     */
    public static boolean showToday(Context context,String time){
        // Today's date is joined directly to the time part, which is why the pattern below has no
        // separator between "yyyyMMdd" and "HH".
        String startTiem = TimeUtil.getNowDate("yyyyMMdd") + "00:00:01";
        String endTimer = TimeUtil.getNowDate("yyyyMMdd") + "23:59:59";
        long sTime = TimeUtil.getLongTimeFromPatterDate(startTiem,"yyyyMMddHH:mm:ss");
        long eTime = TimeUtil.getLongTimeFromPatterDate(endTimer,"yyyyMMddHH:mm:ss");

        // A key that was never saved reads as 0, which falls outside today's window and gives
        // false.
        long a = SPUtils.getLong(context,time,0L);

        // Both ends are strict, so a saved time exactly equal to either bound counts as not today.
        if(a > sTime && a < eTime){
            return true;
        }else{
            return false;
        }
    }

    /**
     *
     * @param startTiem
     * @param endTimer 格式:"yyyy-MM-dd HH:mm:ss"
     */
    public static boolean activityInRange(String startTiem, String endTimer) {

        long sTime = TimeUtil.getLongTimeFromPatterDate(startTiem,"yyyy-MM-dd HH:mm:ss");
        long eTime = TimeUtil.getLongTimeFromPatterDate(endTimer,"yyyy-MM-dd HH:mm:ss");
        long time = System.currentTimeMillis();
        // The current time must fall strictly between the two parsed bounds; equality at either
        // end returns false.
        if(time > sTime && time < eTime){
            return true;
        }else{
            return false;
        }
    }






    // type窗口类型：1注册2抽奖3充值
    public static boolean hasRegisterActivity(List<WindowBean> windowList) {
        // Returns on the first match; an empty list gives false.
        for ( int i=0; i<windowList.size(); i++) {
            if ("1".equals(windowList.get(i).getInfo().getType())) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasTopupActivity(List<WindowBean> windowList) {
        for ( int i=0; i<windowList.size(); i++) {
            // Type "3" marks a top-up window.
            if ("3".equals(windowList.get(i).getInfo().getType())) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasScratchActivity(List<WindowBean> windowList) {
        for ( int i=0; i<windowList.size(); i++) {
            // Type "2" marks a draw window.
            if ("2".equals(windowList.get(i).getInfo().getType())) {
                return true;
            }
        }

        return false;
    }
}
