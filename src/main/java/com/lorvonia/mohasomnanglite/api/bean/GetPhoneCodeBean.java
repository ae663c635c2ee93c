package com.lorvonia.mohasomnanglite.api.bean;

/**
 * The plain answer of most commands (captchas, password and phone changes, orders, log out): code
 * and message, and for the phone binding is_pwd.
 */
public class GetPhoneCodeBean {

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

        /**
         * "1" when the account still has to set a login password.
         */
        private String is_pwd;

        public String getIs_pwd() {
            return is_pwd;
        }
    }
}
