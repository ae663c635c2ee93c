/*
 * Holds the users who joined through the experience money under code and message, each with a
 * register time, a uid and a user_id kept as Strings.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

/**
 * Answer of trial_fund/list: the users who joined through the experience money.
 */
public class GetExperienceMoneyDownlineBean {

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
     * A read-only row: there are no setters, so the values stay exactly as parsed.
     */
    public static class DataBean {

        private String register_time;
        private String uid;
        private String user_id;

        public String getRegister_time() {
            return register_time;
        }

        public String getUid() {
            return uid;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
