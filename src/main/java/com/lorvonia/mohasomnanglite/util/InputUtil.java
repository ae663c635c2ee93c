/*
 * Parses and formats amount strings with comma grouping, checks that an amount is a positive
 * multiple of a unit, and tests text for emptiness. Commas are removed before any parse, so
 * "1,000" is read as 1000. getAmountDoubleNumber is the lenient parser and turns null, empty or
 * unparseable text into 0.0. The amount checks and qianweifengeInteger call Double.parseDouble
 * directly and throw on bad text, while the other two formatters catch the parse error and return
 * the input.
 */
package com.lorvonia.mohasomnanglite.util;

import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class InputUtil {

    /**
     *  判断金额是不是大于0，而且为单位的整数倍
     * @param amountStr
     * @return
     */
    public static boolean isCorrectAmount(String amountStr,String unit){

        boolean rightFlag=false;

        if(amountStr != null && amountStr.trim().length() != 0 ){

            // A non-numeric amount throws NumberFormatException here. Example: amount "1,500" with
            // unit "500" gives 1500 % 500 == 0, so the result is true; "1,250" leaves 250, so the
            // result is false.
            double amount = Double.parseDouble(amountStr.replace(",", ""));
            if(amount > 0){

                double unitNum = getAmountDoubleNumber(unit);
                // This is a floating-point remainder. A unit of "0" or an unparseable unit becomes
                // 0.0, the remainder is NaN, and NaN never equals 0, so the result stays false.
                if(amount % unitNum == 0){
                    rightFlag=true;
                }

            }

        }

        return rightFlag;
    }

    public static boolean isCorrectCommission(String commissionStr,String unit){

        boolean rightFlag=false;

        if(commissionStr != null && commissionStr.trim().length() != 0 ){
            double commission = Double.parseDouble(commissionStr.replace(",", ""));
            // Shifts the value to an int count of thousandths so the remainder test below works on
            // whole numbers; 1.25 becomes 1250, and digits past the third decimal are dropped.
            int com=BigDecimal.valueOf(commission).movePointRight(3).intValue();
            if(commission > 0){

                // Example: unit "0.5" gives 500. Commission 1.5 (1500) passes and 1.25 (1250,
                // remainder 250) fails. A unit that parses to 0 makes the % below throw
                // ArithmeticException.
                int unitNum = (int)(getAmountDoubleNumber(unit)*1000);
                if(com % unitNum == 0 ){
                    rightFlag=true;
                }

            }
        }

        return rightFlag;
    }

    /**
     * 把前面补零的转成整数，后面.0去掉
     * @param doubleNumberStr
     * @return
     */
    public static String qianweifenge(String doubleNumberStr) {

        // The literal words "null" and "false", even with surrounding spaces, are formatted as an
        // empty string.
        if(doubleNumberStr != null && ( doubleNumberStr.trim().equals("null") || doubleNumberStr.trim().equals("false") ) ){
            return "";
        }

        // Input shorter than 3 characters, such as "5" or "12", is returned as is. "1.5" has
        // length 3, so it is formatted and becomes "1".
        if(doubleNumberStr != null && doubleNumberStr.length() >= 3 ){

            // "#,###" has no fraction digits, and RoundingMode.DOWN truncates toward zero:
            // "1234.99" becomes "1,234" and "-2.7" becomes "-2".
            DecimalFormat decimalFormat = new DecimalFormat("#,###");
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
            // Fixed symbols keep '.' and ',' in the output whatever the device locale would
            // otherwise use.
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormatSymbols.setGroupingSeparator(',');
            decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);

            try {
                // Input that is already grouped, such as "12,345.6", has its commas removed, is
                // parsed, and is grouped again as "12,345".
                return decimalFormat.format(Double.parseDouble((String) doubleNumberStr.replace(",", "")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return doubleNumberStr;
            }

        }else{
            return doubleNumberStr;
        }

    }

    /**
     * 把前面补零的转成 字符串，后面保留四位
     * @param doubleNumberStr
     * @return
     */
    public static String qianweifenge_save4(String doubleNumberStr) {

        if(doubleNumberStr != null && ( doubleNumberStr.trim().equals("null") || doubleNumberStr.trim().equals("false") ) ){
            return "";
        }
        if(doubleNumberStr != null && doubleNumberStr.length() >= 3 ){
            try {
                // Keeps up to four fraction digits, truncated, drops trailing zeros, and always
                // prints at least one integer digit: "1234.56789" becomes "1,234.5678", "1000.00"
                // becomes "1,000" and ".5" becomes "0.5".
                DecimalFormat decimalFormat = new DecimalFormat(",##0.####");
                decimalFormat.setRoundingMode(RoundingMode.DOWN);
                DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
                decimalFormatSymbols.setDecimalSeparator('.');
                decimalFormatSymbols.setGroupingSeparator(',');
                decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
                return decimalFormat.format(Double.parseDouble((String) doubleNumberStr.replace(",", "")));

            } catch (NumberFormatException e) {
                e.printStackTrace();
                return doubleNumberStr;
            }
        }else{
            return doubleNumberStr;
        }
    }

    public static String qianweifengeInteger(String doubleNumberStr) {

        if(doubleNumberStr != null && ( doubleNumberStr.trim().equals("null") || doubleNumberStr.trim().equals("false") ) ){
            return "";
        }

        // Null input throws NullPointerException here, and non-numeric text throws
        // NumberFormatException at the parse below, because that parse is outside the try.
        String numberStr = doubleNumberStr.replace(",", "");
        double tempDouble = Double.parseDouble(numberStr);

        // Double's string form always has at least 3 characters ("5.0", "NaN"), so the length
        // check passes. Large values come out in exponent form and are parsed back: 12345678
        // becomes "1.2345678E7", which formats as "12,345,678".
        String fianlStr = tempDouble + "";

        if(fianlStr != null && (fianlStr.length() >= 3)){

            DecimalFormat decimalFormat = new DecimalFormat("#,###");
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
            decimalFormatSymbols.setDecimalSeparator('.');
            decimalFormatSymbols.setGroupingSeparator(',');
            decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);

            try {
                return decimalFormat.format(Double.parseDouble(fianlStr.replace(",", "")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return fianlStr;
            }

        }else{
            return fianlStr;
        }

    }


    /**
     * Trims the text and removes commas, so " 1,200 " gives 1200.0. Any parse error is swallowed,
     * so "abc" and "0" both return 0.0 and callers cannot tell them apart.
     */
    public static Double getAmountDoubleNumber(String amount){

        Double d = 0.0;
        if(amount == null || amount.isEmpty()){
            return d;
        }
        try {

            d = Double.parseDouble(amount.trim().replace(",", ""));
        } catch (Exception e) {
        }

        return d;
    }


    /**
     * This overload does not trim, so a field holding only spaces counts as not empty.
     */
    public static boolean isEmpty(TextView editText){
        return editText.getText().toString() == null || editText.getText().toString().isEmpty() ;
    }

    /**
     * This overload trims, so a string of only spaces counts as empty, and null counts as empty
     * too.
     */
    public static boolean isEmpty(String editText){
        return editText == null || editText.trim().isEmpty() ;
    }

}
