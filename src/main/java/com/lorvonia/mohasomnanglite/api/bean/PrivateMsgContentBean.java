/*
 * Wraps one private message, its title and body, in the usual code, message and data envelope;
 * data and both texts are null when the answer leaves them out, so callers check getData() first.
 */
package com.lorvonia.mohasomnanglite.api.bean;

/**
 * Answer of message/getNewsContent: one private message.
 */
public class PrivateMsgContentBean {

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

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
