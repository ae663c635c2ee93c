/*
 * Holds one wallet or bonus log entry. The outer class and DataBean declare no fields of their own
 * and only nest LogInfoBean, whose string fields are null when absent.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.io.Serializable;

/**
 * Answer of the wallet and bonus log calls; only the log entry is read.
 */
public class TransactionInfoBean {

    public static class DataBean {

        /**
         * One wallet or bonus log entry; TransactionDetailsActivity receives it as a Serializable.
         */
        public static class LogInfoBean implements Serializable {

            /**
             * Every field is a String or an int, both serializable, so the whole entry serializes;
             * a new field of a non-serializable type would make writing it throw
             * NotSerializableException. With no serialVersionUID declared, the JVM derives one
             * from the class shape, so any field change alters it.
             */
            private String bet_time;
            private String money;
            private String info;
            private String froms;
            private String to;
            private String uid;
            private String order_id;
            private String remark;
            private String type;
            private String types;
            private String status;
            /**
             * data_type and transaction_type are ints, so an entry whose answer lacks them reads 0
             * rather than null.
             */
            private int data_type;
            private int transaction_type;

            public String getBet_time() {
                return bet_time;
            }

            public String getMoney() {
                return money;
            }

            public String getInfo() {
                return info;
            }

            public String getFroms() {
                return froms;
            }

            public String getTo() {
                return to;
            }

            public String getUid() {
                return uid;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getRemark() {
                return remark;
            }

            public String getType() {
                return type;
            }

            public String getTypes() {
                return types;
            }

            public String getStatus() {
                return status;
            }

            public int getData_type() {
                return data_type;
            }

            public int getTransaction_type() {
                return transaction_type;
            }
        }
    }
}
