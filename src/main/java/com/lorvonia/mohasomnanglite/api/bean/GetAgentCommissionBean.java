/*
 * Holds an agent's commission per day: data pairs a list of daily rows with a single total, and
 * code and message carry the outcome. All values are read-only Strings.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.ArrayList;

/**
 * Answer of agent/day: the commission per day and its total.
 */
public class GetAgentCommissionBean {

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
     * total arrives from the answer next to the list and is not summed from it here, so it may not
     * equal the daily commissions added up.
     */
    public static class DataBean {

        private ArrayList<ListBean> list;
        private String total;

        public ArrayList<ListBean> getList() {
            return list;
        }

        public String getTotal() {
            return total;
        }

        /**
         * One day's row; commission and date stay Strings as sent.
         */
        public static class ListBean {

            private String commission;
            private String date;
            private String id;

            public String getCommission() {
                return commission;
            }

            public String getDate() {
                return date;
            }

            public String getId() {
                return id;
            }
        }
    }
}
