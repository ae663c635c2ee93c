package com.lorvonia.mohasomnanglite.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in one pattern to another, to milliseconds, and today's date.
 */
public class TimeUtil {

    public static String getNowDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
    }

    /**
     * Milliseconds of a date written in the given pattern; 0 when it can't be read.
     */
    public static long getLongTimeFromPatterDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Rewrites a date from one pattern to another; text that doesn't fit comes back unchanged.
     */
    public static String getFormatTime_SelfDefine2(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }
}
