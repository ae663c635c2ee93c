/*
 * Carries the account made by finishing registration, in the same code, message and data envelope
 * as LoginBean. Its Data repeats LoginBean.DataBean's account fields except avator, level and
 * fb_times, so code that handles both answers must not expect those three here.
 */
package com.lorvonia.mohasomnanglite.api.bean;

/**
 * Answer of login/registerEnd: the new account, already signed in.
 */
public class RegisterBean {

    private String code;
    private String message;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * All values are strings and stay null when the answer omits them; flags such as is_fb and
     * is_google_review are compared as text, as in "1".equals(getIs_fb()).
     */
    public static class Data {

        private String uid;
        private String username;
        private String phone;
        private String token;
        /**
         * wallet and bonus are text and need parsing before any sum.
         */
        private String wallet;
        private String bonus;
        private String user_status;
        private String is_fb;
        private String is_google_review;
        private String is_success_activity;
        /**
         * The registration gift, read when is_success_activity is "1".
         */
        private ActivInfo activity_info;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getToken() {
            return token;
        }

        public String getWallet() {
            return wallet;
        }

        public String getBonus() {
            return bonus;
        }

        public String getUser_status() {
            return user_status;
        }

        public String getIs_fb() {
            return is_fb;
        }

        public String getIs_google_review() {
            return is_google_review;
        }

        public String getIs_success_activity() {
            return is_success_activity;
        }

        public ActivInfo getActivity_info() {
            return activity_info;
        }
    }
}
