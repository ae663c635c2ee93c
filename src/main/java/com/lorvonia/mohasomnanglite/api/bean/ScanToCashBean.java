/*
 * Holds one scanned ticket with its name, serial number, safe code, level, payout amount and
 * payout state, inside the code, message and data envelope.
 */
package com.lorvonia.mohasomnanglite.api.bean;

/**
 * Answer of card/scanToCash: the scanned ticket and its payout.
 */
public class ScanToCashBean {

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

        private String s_name;
        private String s_serial_num;
        private String s_safe_code;
        private String level;
        private String amount;
        /**
         * 0 not paid out, 1 verified and waiting, 2 paid out.
         */
        private int cash_status;
        private String cash_time;

        public String getS_name() {
            return s_name;
        }

        public String getS_serial_num() {
            return s_serial_num;
        }

        public String getS_safe_code() {
            return s_safe_code;
        }

        public String getLevel() {
            return level;
        }

        /**
         * The payout as text; parse it before any sum or comparison.
         */
        public String getAmount() {
            return amount;
        }

        /**
         * Being an int, cash_status reads 0 when the answer leaves it out, which is the same value
         * as "not paid out", so a missing status cannot be told apart from an unpaid ticket.
         */
        public int getCash_status() {
            return cash_status;
        }

        public String getCash_time() {
            return cash_time;
        }
    }
}
