/*
 * Wraps the unread-id answer: code plus a DataBean with three lists of id strings, one list for
 * each kind of item.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

/**
 * Answer of message/getUnreadMessageId: the ids behind the red dots.
 */
public class GetUnreadMessageIdBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each list may be null or empty, and either case leaves no ids to match.
         */
        private List<String> announcement_id;
        private List<String> unread_news_id;
        private List<String> unread_records_id;

        public List<String> getAnnouncement_id() {
            return announcement_id;
        }

        public List<String> getUnread_news_id() {
            return unread_news_id;
        }

        public List<String> getUnread_records_id() {
            return unread_records_id;
        }
    }
}
