/*
 * Holds an agent's performance figures as read-only Strings under code and message: today's and
 * total commission, today's and total users, and active.
 */
package com.lorvonia.mohasomnanglite.api.bean;

/**
 * Answer of agent/pm: the agent's performance figures.
 */
public class GetAgentPerformanceBean {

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
     * Every figure is a String as sent. A screen that needs numbers must parse them and handle an
     * empty value, or null when the key is missing.
     */
    public static class DataBean {

        private String active;
        private String today_commission;
        private String today_user;
        private String total_commission;
        private String total_user;

        public String getActive() {
            return active;
        }

        public String getToday_commission() {
            return today_commission;
        }

        public String getToday_user() {
            return today_user;
        }

        public String getTotal_commission() {
            return total_commission;
        }

        public String getTotal_user() {
            return total_user;
        }
    }
}
