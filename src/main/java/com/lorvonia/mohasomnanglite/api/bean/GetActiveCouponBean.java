/*
 * Holds the parsed answer of a coupon lookup: code and message report the outcome, and data
 * carries the usable coupons together with the order totals they apply to. Every value is a String
 * except flag_used. flag_used is also the only field with a setter, so a screen can mark the
 * chosen coupon in place on the list it already holds. OrderDataBean uses Gson's SerializedName to
 * map the numeric JSON keys "1" to "5" onto legal Java field names.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of order/GetActiveCoupon: the coupons usable on the order being submitted.
 */
public class GetActiveCouponBean {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Payload of the answer; coupon or order_data is null when the JSON leaves that key out.
     */
    public static class DataBean {

        private ArrayList<CouponBean> coupon;
        private OrderDataBean order_data;

        public ArrayList<CouponBean> getCoupon() {
            return coupon;
        }

        public OrderDataBean getOrder_data() {
            return order_data;
        }

        /**
         * min_money, off_rates, times and the other amounts stay Strings, so any arithmetic must
         * parse them first and cope with an empty or non-numeric value.
         */
        public static class CouponBean {

            private String coupon_id;
            private String expire;
            /**
             * 0 while the coupon is not chosen for this order, 1 once it is.
             */
            private int flag_used;
            private String min_money;
            private String off_rates;
            private String play_type;
            private String times;
            private String type;

            public String getCoupon_id() {
                return coupon_id;
            }

            public String getExpire() {
                return expire;
            }

            public int getFlag_used() {
                return flag_used;
            }

            /**
             * Changes only this instance; setting one coupon to 1 does not reset flag_used on the
             * others, so a one-coupon-only rule must clear them itself.
             */
            public void setFlag_used(int flag_used) {
                this.flag_used = flag_used;
            }

            public String getMin_money() {
                return min_money;
            }

            public String getOff_rates() {
                return off_rates;
            }

            public String getPlay_type() {
                return play_type;
            }

            public String getTimes() {
                return times;
            }

            public String getType() {
                return type;
            }
        }

        /**
         * Order totals keyed "1" to "5": big/small, odd/even, 3D, 5D+ and general bets.
         */
        public static class OrderDataBean {

            /**
             * Java identifiers cannot start with a digit, so SerializedName maps each key "1" to
             * "5" onto a _$n field; without the annotation Gson would look for a key named "_$1"
             * and leave these fields null.
             */
            @SerializedName("1")
            private String _$1;
            @SerializedName("2")
            private String _$2;
            @SerializedName("3")
            private String _$3;
            @SerializedName("4")
            private String _$4;
            @SerializedName("5")
            private String _$5;

            public String get_$1() {
                return _$1;
            }

            public String get_$2() {
                return _$2;
            }

            public String get_$3() {
                return _$3;
            }

            public String get_$4() {
                return _$4;
            }

            public String get_$5() {
                return _$5;
            }
        }
    }
}
