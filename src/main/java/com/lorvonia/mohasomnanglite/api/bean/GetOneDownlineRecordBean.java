/*
 * Wraps the offline/record answer: code, message and a list of DataBean orders, each with its
 * time, amount, commission, id and name read as text through getters.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

/**
 * Answer of offline/record: the orders of one downline user.
 */
public class GetOneDownlineRecordBean {

    private String code;
    private String message;
    /**
     * Stays null when the answer has no data list; null and empty both mean there are no orders to
     * show.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String add_time;
        /**
         * amount and commission are text, so parse them before summing.
         */
        private String amount;
        private String commission;
        private String id;
        private String name;

        public String getAdd_time() {
            return add_time;
        }

        public String getAmount() {
            return amount;
        }

        public String getCommission() {
            return commission;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
