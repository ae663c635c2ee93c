/*
 * Wraps the card/list answer. DataBean holds two separate lists: one ListBean for each paid-out
 * ticket and one MouthCountBean for each month's total. Nothing in these types ties a ticket to
 * its month total, and only ListBean is Serializable.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of card/list: the scratch ticket payouts, with a total per month.
 */
public class GetScratchCardRecordListBean {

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

    public static class DataBean {

        /**
         * Either list may be null when the answer leaves it out, so check each one before
         * iterating.
         */
        private List<ListBean> list;
        /**
         * Holds the month totals in the order the answer sends them; this type does no sorting.
         */
        private List<MouthCountBean> mouth_count;

        public List<ListBean> getList() {
            return list;
        }

        public List<MouthCountBean> getMouth_count() {
            return mouth_count;
        }

        /**
         * One paid-out ticket; passed whole to TicketsRecordDetailsFragment, hence Serializable.
         */
        public static class ListBean implements Serializable {

            /**
             * ListBean declares no serialVersionUID, so Java derives one from the class shape, and
             * changing its fields changes that value.
             */
            private String amount;
            private String cash_status;
            /**
             * cash_status and cash_time are text, compared and parsed as strings.
             */
            private String cash_time;
            private String id;
            private String level;
            private String s_name;
            private String s_safe_code;
            private String s_serial_num;

            public String getAmount() {
                return amount;
            }

            public String getCash_status() {
                return cash_status;
            }

            public String getCash_time() {
                return cash_time;
            }

            public String getId() {
                return id;
            }

            public String getLevel() {
                return level;
            }

            public String getS_name() {
                return s_name;
            }

            public String getS_safe_code() {
                return s_safe_code;
            }

            public String getS_serial_num() {
                return s_serial_num;
            }
        }

        /**
         * The total paid out in one month.
         */
        public static class MouthCountBean {

            private String amount;
            /**
             * The month that date names is in whatever text format the answer uses, and amount is
             * text too.
             */
            private String date;

            public String getAmount() {
                return amount;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
