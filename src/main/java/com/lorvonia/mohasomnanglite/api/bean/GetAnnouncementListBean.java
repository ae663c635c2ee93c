/*
 * Serves as the shared shape of two list answers, announcements and news. Each item carries an id,
 * a title and an is_read flag.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

/**
 * Answer of message/getAnnouncementList and message/getNewsList.
 */
public class GetAnnouncementListBean {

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

    public static class DataBean {

        private String id;
        private String is_read;
        private String title;

        public String getId() {
            return id;
        }

        public String getIs_read() {
            return is_read;
        }

        /**
         * This is the only setter in the class; it lets a list mark an item read locally without
         * reloading, and it leaves the server's state unchanged.
         */
        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }

        public String getTitle() {
            return title;
        }
    }
}
