/*
 * Wraps the order/GetOrderList answer as a list of DataBean records. DataBean keeps both kinds of
 * order in one flat shape, so fields that the answer omits for a record read as null, and readers
 * branch on type before choosing which fields to show.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

/**
 * Answer of order/GetOrderList: the user's bet records.
 */
public class GetOrderListBean {

    private String code;
    private String message;
    /**
     * Stays null when no data list is sent; an empty list means the user has no records.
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

    /**
     * One order: a 2D/3D/5D bet or a football bet (home, guest, odd, role_name), told apart by type
     * ("1" is 2D/3D/5D).
     */
    public static class DataBean {

        private String add_time;
        private String amount;
        private String bet_time;
        private String game_name;
        private String guest;
        /**
         * home, guest, odd and role_name are null on a record whose answer leaves them out, so
         * check type before reading them.
         */
        private String home;
        /**
         * net_pay, pay_out and amount are text and must be parsed before any arithmetic.
         */
        private String net_pay;
        private String odd;
        private String order_id;
        private String pay_out;
        private String role_name;
        /**
         * status is compared as text, not as a number.
         */
        private String status;
        /**
         * Compare type as a string: "1" selects the 2D/3D/5D fields, and any other value the
         * football ones.
         */
        private String type;

        public String getAdd_time() {
            return add_time;
        }

        public String getAmount() {
            return amount;
        }

        public String getBet_time() {
            return bet_time;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGuest() {
            return guest;
        }

        public String getHome() {
            return home;
        }

        public String getNet_pay() {
            return net_pay;
        }

        public String getOdd() {
            return odd;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getPay_out() {
            return pay_out;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }
    }
}
