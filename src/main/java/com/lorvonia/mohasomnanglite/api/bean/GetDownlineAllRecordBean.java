/*
 * Holds the orders placed by an agent's downline users under code and message. Each row has a
 * time, an amount, the commission earned on it, the product and the user's uid.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

/**
 * Answer of offline/all: the orders of all downline users.
 */
public class GetDownlineAllRecordBean {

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

    /**
     * All values stay Strings; amount and commission must be parsed before they can be summed
     * across rows.
     */
    public static class DataBean {

        private String add_time;
        private String amount;
        private String commission;
        private String id;
        private String product;
        private String uid;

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

        public String getProduct() {
            return product;
        }

        public String getUid() {
            return uid;
        }
    }
}
