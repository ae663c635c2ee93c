/*
 * Holds an agent's downline users under code and message, each with a bet amount, a register time
 * and a username.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

/**
 * Answer of offline/list: the agent's downline users.
 */
public class GetDownlineListBean {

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
     * Each row keeps uid and user_id as separate Strings. Nothing here says which one a later
     * request needs, so keep both.
     */
    public static class DataBean {

        private String bet;
        private String register_time;
        private String uid;
        private String user_id;
        private String username;

        public String getBet() {
            return bet;
        }

        public String getRegister_time() {
            return register_time;
        }

        public String getUid() {
            return uid;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUsername() {
            return username;
        }
    }
}
