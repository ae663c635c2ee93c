/*
 * Holds the trial_fund/info answer as a status code and message around one DataBean, whose seven
 * fields describe the offer. All values are read through getters, because no setters or
 * constructors are declared.
 */
package com.lorvonia.mohasomnanglite.api.bean;

/**
 * Answer of trial_fund/info: the experience money offer and what is left of it.
 */
public class GetExperienceMoneyInfoBean {

    private String code;
    private String message;
    /**
     * Stays null when the answer carries no data object, since reference fields default to null,
     * so check it before reading the offer.
     */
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
         * Amounts and times are all kept as text, so parse them before comparing or doing
         * arithmetic.
         */
        private String amount;
        private String balance;
        private String number;
        private String quota;
        private String start_time;
        private String status;
        private String stop_time;

        public String getAmount() {
            return amount;
        }

        public String getBalance() {
            return balance;
        }

        public String getNumber() {
            return number;
        }

        public String getQuota() {
            return quota;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStatus() {
            return status;
        }

        public String getStop_time() {
            return stop_time;
        }
    }
}
