package com.lorvonia.mohasomnanglite.api.bean;

import java.util.ArrayList;

/**
 * Answer of points/GetLog: the history of the user's points.
 */
public class IntegralChangeRecordBean {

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

    /**
     * One change of points. A bean without log_id is a title row of the list.
     */
    public static class DataBean {

        private String log_id;
        private String date;
        private String info;
        private String points;
        /**
         * "1" points added, "2" points spent.
         */
        private String types;
        /**
         * Not in the answer: the row colour the list chose, 0 grey, 1 transparent.
         */
        private int bgColor;

        public String getLog_id() {
            return log_id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getInfo() {
            return info;
        }

        public String getPoints() {
            return points;
        }

        public String getTypes() {
            return types;
        }

        public int getBgColor() {
            return bgColor;
        }

        public void setBgColor(int bgColor) {
            this.bgColor = bgColor;
        }
    }
}
