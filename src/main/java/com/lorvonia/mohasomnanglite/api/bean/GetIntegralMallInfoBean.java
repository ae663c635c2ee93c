/*
 * Wraps the points/mall answer: code and message plus a list of DataBean coupons, each read
 * through getters. Only DataBean implements Serializable; the outer answer does not, so only
 * single coupons can be written into a Bundle.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of points/mall: the coupons that points can buy.
 */
public class GetIntegralMallInfoBean {

    private String code;
    private String message;
    /**
     * Stays null when no data list came with the answer, while an empty list means there are no
     * coupons to show, so check for both.
     */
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

    /**
     * One coupon for sale; passed whole to IntegralMallShopcarFragment, hence Serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
         * renaming a field changes it.
         */
        private String date;
        private String mall_id;
        private String min_money;
        private String off_rates;
        private String play_type;
        /**
         * The points price arrives as text, so parse it before any comparison or arithmetic.
         */
        private String points;
        private String times;
        private String type;

        public String getDate() {
            return date;
        }

        public String getMall_id() {
            return mall_id;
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

        public String getPoints() {
            return points;
        }

        public String getTimes() {
            return times;
        }

        public String getType() {
            return type;
        }
    }
}
