/*
 * Holds downline users ranked by amount bet. The list order is the rank as sent, because nothing
 * here sorts it.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

/**
 * Answer of offline/downline: downline users ranked by amount bet.
 */
public class GetDownlineBetRankBean {

    private String code;
    private String message;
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

        /**
         * amount is a String, so sorting rows as text misranks them: compared as text, "900" sorts
         * above "1000".
         */
        private String amount;
        private String id;
        private String uid;
        private String username;

        public String getAmount() {
            return amount;
        }

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }
    }
}
