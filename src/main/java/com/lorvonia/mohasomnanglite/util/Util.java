/*
 * Shared helpers for screen measurements, the soft keyboard, the clipboard, package checks, number
 * formatting and dates. The number formatters all go through the private format, which strips
 * commas and parses with BigDecimal, so grouping and decimals stay exact and use English symbols
 * on any device. The timestamp formatters pass seconds strings to getFormatTime_SelfDefine with a
 * fixed pattern. Duration and calendar helpers build their text from longs or Calendar. Every
 * DecimalFormat and SimpleDateFormat is made per call, so no formatter state is kept between
 * calls.
 */
package com.lorvonia.mohasomnanglite.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lorvonia.mohasomnanglite.function.SaveAnimationStatus;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Screen sizes, number and date formatting, and small checks shared by the screens. Times from
 * the backend are Unix timestamps in seconds, sent as strings.
 */
public class Util {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // The status bar height is looked up by its platform resource name; getIdentifier returns
        // 0 when no such dimension exists, and the method then gives 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5 is 28.0, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void hideSoftKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void copyContentToClipboard(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("content", content));
    }

    public static boolean isPkgInstalled(Activity activity, String packageName) {
        try {
            // Flags 0 asks only for basic info; returning normally means the package is present,
            // and NameNotFoundException means it is not.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The draw animation plays by itself unless the user turned it off (NotificationActivity).
     */
    public static boolean isAnimationAuto(Context context) {
        // STATUS_OPEN is the receiver of equals, so a null stored value gives false instead of
        // throwing.
        return SaveAnimationStatus.STATUS_OPEN.equals(SaveAnimationStatus.getInfo(context));
    }

    public static boolean isNumeric(String str) {
        // matches needs the whole string to be digits, so "", "-5", "1.5" and "12a" all give
        // false.
        return str != null && str.matches("\\d+");
    }

    /**
     * Thousands separators: "1234567" gives "1,234,567", "1234.5" gives "1,234.5". Text that is
     * not a number comes back unchanged.
     */
    public static String qianweifenge(String number) {
        // At most two decimals are kept, rounded half-even on the exact BigDecimal: "1234.567"
        // gives "1,234.57".
        return format(number, "#,##0.##");
    }

    /**
     * Thousands separators on the integer part, the decimals kept as given.
     */
    public static String qianweifenge_origin(String number) {
        if (number == null) {
            return "";
        }
        // Commas are removed first so text that is already grouped can be grouped again.
        String s = number.replace(",", "");
        int dot = s.indexOf('.');
        String head = dot < 0 ? s : s.substring(0, dot);
        String integer = format(head, "#,##0");
        // BigDecimal drops the sign of "-0", so "-0.75" would come out "0.75"; the head still
        // starts with "-" while the formatted part does not, so the sign is put back to give
        // "-0.75".
        if (dot >= 0 && head.trim().startsWith("-") && !integer.startsWith("-")) {
            integer = "-" + integer;
        }
        // The decimal part is copied unchanged: "1234.500" gives "1,234.500".
        return dot < 0 ? integer : integer + s.substring(dot);
    }

    /**
     * Thousands separators and two decimals: "1234.5" gives "1,234.50".
     */
    public static String qianweifenge_save2(String number) {
        // Rounding is half-even on the exact decimal value: "2.345" gives "2.34" and "2.355" gives
        // "2.36".
        return format(number, "#,##0.00");
    }

    /**
     * Drops trailing zeros after the decimal point: "1,234.50" gives "1,234.5", "100.00" gives
     * "100".
     */
    public static String removeZeros(String number) {
        // Without a dot the zeros belong to the integer part, so "100" must stay as it is; null is
        // passed back as null.
        if (number == null || number.indexOf('.') < 0) {
            return number;
        }
        // Trailing zeros go first, then a dot left at the end: "100.00" becomes "100." and then
        // "100".
        return number.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    public static String number_save1(float number) {
        // This pattern takes its symbols from the device's default locale, unlike format, so the
        // decimal separator can differ between devices.
        return new DecimalFormat("0.0").format(number);
    }

    private static String format(String number, String pattern) {
        if (number == null) {
            return "";
        }
        try {
            // An empty or non-numeric string makes BigDecimal throw NumberFormatException, and the
            // input is then returned unchanged.
            return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(new BigDecimal(number.trim().replace(",", "")));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static String getFormatTime_SelfDefine(String seconds, String pattern) {
        try {
            // Seconds are multiplied by 1000 to get milliseconds and shown in the device's default
            // time zone. Null, unparseable seconds and an invalid pattern all end in the catch,
            // which returns the input.
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (Exception e) {
            return seconds;
        }
    }

    public static String getFormatTime_SelfDefine2(String time, String fromPattern, String toPattern) {
        return TimeUtil.getFormatTime_SelfDefine2(time, fromPattern, toPattern);
    }

    public static long getLongTimeFromPatterDate(String date, String pattern) {
        return TimeUtil.getLongTimeFromPatterDate(date, pattern);
    }

    public static String getFormatTime_HM(String seconds) {
        return getFormatTime_SelfDefine(seconds, "HH:mm");
    }

    public static String getFormatTime_HMDMY(String seconds) {
        return getFormatTime_SelfDefine(seconds, "HH:mm dd-MM-yyyy");
    }

    public static String getFormatTime_YMDHM(String seconds) {
        return getFormatTime_SelfDefine(seconds, "yyyy-MM-dd HH:mm");
    }

    public static String getFormatTime_FBGuess(String seconds) {
        return getFormatTime_SelfDefine(seconds, "dd/MM HH:mm");
    }

    public static String getFormatTime_worldcup(String seconds) {
        return getFormatTime_SelfDefine(seconds, "dd-MM HH:mm");
    }

    /**
     * The draw date of an issue, dd-MM-yyyy.
     */
    public static String getNowDateShort(String seconds) {
        return getFormatTime_SelfDefine(seconds, "dd-MM-yyyy");
    }

    /**
     * A duration in milliseconds as hours:minutes:seconds, e.g. 3725000 gives "01:02:05".
     */
    public static String getFormatTime_HMs(long millis) {
        // A negative duration counts as 0, giving "00:00:00"; hours do not wrap at 24, so 90000000
        // ms gives "25:00:00".
        long s = Math.max(millis, 0) / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /**
     * A duration in milliseconds as minutes:seconds, e.g. 125000 gives "02:05".
     */
    public static String getFormatTime_MS(long millis) {
        long s = Math.max(millis, 0) / 1000;
        // Minutes are not capped at 60: 3725000 ms gives "62:05".
        return String.format(Locale.ENGLISH, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * Today, dd/MM/yyyy: the form of the points history's dates, which the list compares with it.
     */
    public static String getNowDateShort2() {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date());
    }

    /**
     * Tomorrow, dd/MM/yyyy.
     */
    public static String getTomorrowDateShort2() {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries across month and year ends, so 31 December gives 1 January of the
        // next year.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(c.getTime());
    }

    /**
     * "dd/MM/yyyy HH:mm" (getNowDateShort2's form and a time) to milliseconds; 0 when it can't be read.
     */
    public static long dateToFormat(String date) {
        return TimeUtil.getLongTimeFromPatterDate(date, "dd/MM/yyyy HH:mm");
    }

    /**
     * Monday and Sunday of the current week as "yyyy-MM-dd,yyyy-MM-dd".
     */
    public static String getThisWeek() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        // Monday has to be the first day of the week before DAY_OF_WEEK is set; otherwise on a
        // Sunday the Monday after it would be chosen, not the one six days before.
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String monday = f.format(c.getTime());
        // Six days after that Monday is the Sunday of the same week, even when it falls in the
        // next month.
        c.add(Calendar.DAY_OF_MONTH, 6);
        return monday + "," + f.format(c.getTime());
    }
}
