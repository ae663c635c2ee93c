/*
 * Serves both share-link commands: code, message and a DataBean with lable, link and quote, all
 * read as text through getters.
 */
package com.lorvonia.mohasomnanglite.api.bean;

/**
 * Answer of agent/link and agent/change: the agent's share link.
 */
public class GetShareLinkInfoBean {

    private String code;
    private String message;
    /**
     * Stays null when the answer has no data object, so check it before reading the link.
     */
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

        private String lable;
        private String link;
        private String quote;

        public String getLable() {
            return lable;
        }

        public String getLink() {
            return link;
        }

        public String getQuote() {
            return quote;
        }
    }
}
