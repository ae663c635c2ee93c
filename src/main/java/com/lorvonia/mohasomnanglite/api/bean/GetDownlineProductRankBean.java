/*
 * Holds products ranked by amount bet, each with a name and a String amount, in the order the
 * answer sends them.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

/**
 * Answer of offline/product: products ranked by amount bet.
 */
public class GetDownlineProductRankBean {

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
     * amount must be parsed to a number before any share or total is worked out.
     */
    public static class DataBean {

        private String amount;
        private String name;

        public String getAmount() {
            return amount;
        }

        public String getName() {
            return name;
        }
    }
}
