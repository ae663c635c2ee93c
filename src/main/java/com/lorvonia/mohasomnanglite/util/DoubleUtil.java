/*
 * Formats numbers given as strings or doubles into display text: thousands grouping, fixed two or
 * one decimal places, and near-truncation variants.
 */
package com.lorvonia.mohasomnanglite.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class DoubleUtil {
    private DoubleUtil(){}

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String val){
        // Null, "" and whitespace-only strings all count as empty.
        if(val !=null && !val.equals("") && val.trim().length() > 0){
            return false;
        }else{
            return true;
        }
    }
    /**
     * 数字转千分位
     */
    public static String num2thousand(String value){
        if(isEmpty(value)){
            return "";
        }
        String ret = "";
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        try {
            // Parses with '.' as the decimal separator and returns "" on failure. Rounds to a whole number:
            // "1234567.89" gives "1,234,568".
            ret = new DecimalFormat("#,###").format(nf.parse(value));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return ret;
    }
    /**
     * 数字转千分位(带小数点,不够两位后补0)
     */
    public static String num2thousand00(String value){
        if(isEmpty(value)){
            return "";
        }
        String ret = "";
        NumberFormat nf = NumberFormat.getInstance(Locale.ENGLISH);
        try {
            // "1234.5" gives "1,234.50"; text that fails to parse gives "".
            ret = new DecimalFormat("#,##0.00").format(nf.parse(value));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public static String getBigDecimal2(double dd,boolean flag){
        // Zero returns early, skipping both formatting paths.
        if(dd == 0){
            return "0.00";
        }

        if(flag){
            // The pattern keeps a leading digit, so 0.5 gives "0.50", and the separator follows the
            // default locale.
            DecimalFormat df =new DecimalFormat("0.00");
            String dr = df.format(dd);
            return dr;
        }else{
            //保留2位小数（减去0.005后格式化，近似截断）
            dd -= 0.005;

            // The Locale.ENGLISH argument fixes the separator as '.'; 1.239 becomes 1.234 and then
            // "1.23".
            String money=String.format(Locale.ENGLISH, "%.2f", dd);
            return money;
        }
    }
    public static String getBigDecimal1(double dd,boolean flag){
        if (dd == 0) {
            return "0.0";
        }
        String str="";
        if(flag) {
            // DecimalFormat rounds half-even by default, so 2.57 gives "2.6".
            DecimalFormat fmt = new DecimalFormat("0.0");
            //小数点固定为'.'
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            fmt.setDecimalFormatSymbols(symbols);

            str= fmt.format(dd).toString();
        }else{
            // The cast cuts toward zero after scaling by 10: 2.57 gives 25.7, then 25, then "2.5".
            str = "" + (int)(dd*10) / 10.0;
        }

        return str;
    }
}
