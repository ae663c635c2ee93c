/*
 * Holds the wallet balance and one page of transactions. Unlike the other answers here it has no
 * code or message fields, so only data is read, and data, its list and any field stay null when
 * absent.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

/**
 * Answer of transaction/list.
 */
public class TransactionBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * The wallet balance and one page of transactions.
     */
    public static class DataBeanX {

        private String wallet;
        /**
         * Null when the answer has no list, and it may be empty, so guard both before iterating.
         */
        private List<DataBean> list;

        public String getWallet() {
            return wallet;
        }

        public List<DataBean> getList() {
            return list;
        }
    }

    /**
     * One transaction of the list.
     */
    public static class DataBean {

        /**
         * DataBean sits beside DataBeanX rather than inside it, and each of its fields is a string
         * that stays null when absent.
         */
        private String id;
        private String order_id;
        private String title;
        private String info;
        private String icon;
        private String add_time;
        /**
         * amount and before_amount are text; parse both before arithmetic, since comparing "9.5"
         * and "10" as strings puts "9.5" after "10".
         */
        private String amount;
        private String before_amount;
        private String status;
        private String trans_type;
        private String type;

        public String getId() {
            return id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public String getIcon() {
            return icon;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getAmount() {
            return amount;
        }

        public String getBefore_amount() {
            return before_amount;
        }

        public String getStatus() {
            return status;
        }

        public String getTrans_type() {
            return trans_type;
        }

        public String getType() {
            return type;
        }
    }
}
