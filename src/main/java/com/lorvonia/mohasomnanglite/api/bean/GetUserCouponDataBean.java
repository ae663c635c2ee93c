/*
 * Wraps coupon/GetData: code, message and a list of DataBean coupons. status is the only field
 * with a setter, so a caller can change a coupon's state in memory; the other fields keep the
 * values from the answer.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.ArrayList;

/**
 * Answer of coupon/GetData: the user's coupons.
 */
public class GetUserCouponDataBean {

    private String code;
    private String message;
    private ArrayList<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String coupon_id;
        private String expire;
        private String min_money;
        /**
         * off_rates, min_money and times are text, so parse them before working out a discount.
         */
        private String off_rates;
        private String play_type;
        private String status;
        private String times;
        private String type;

        public String getCoupon_id() {
            return coupon_id;
        }

        public String getExpire() {
            return expire;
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

        public String getStatus() {
            return status;
        }

        /**
         * Changes only this in-memory copy; nothing in this type sends the new status back.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public String getTimes() {
            return times;
        }

        public String getType() {
            return type;
        }
    }
}
