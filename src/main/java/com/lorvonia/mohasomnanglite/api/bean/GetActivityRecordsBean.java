/*
 * Carries the prize records from a promotion-records answer, with code and message beside them.
 * is_read is the only field with a setter, so a list can flag a record as read locally without
 * fetching the list again.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.ArrayList;

/**
 * Answer of Promotion/GetUserActiveRecord: the prizes the user won in promotions.
 */
public class GetActivityRecordsBean {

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
     * One prize record; every value, including the is_read and status flags, stays a String
     * exactly as it was sent.
     */
    public static class DataBean {

        private String create_time;
        private String is_read;
        private String prize_icon;
        private String prize_name;
        private String record_id;
        private String status;

        public String getCreate_time() {
            return create_time;
        }

        public String getIs_read() {
            return is_read;
        }

        /**
         * Changes only this local copy; nothing in this call tells the server that the record was
         * read.
         */
        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }

        public String getPrize_icon() {
            return prize_icon;
        }

        public String getPrize_name() {
            return prize_name;
        }

        public String getRecord_id() {
            return record_id;
        }

        public String getStatus() {
            return status;
        }
    }
}
