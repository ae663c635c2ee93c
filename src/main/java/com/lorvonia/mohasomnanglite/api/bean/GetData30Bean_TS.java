package com.lorvonia.mohasomnanglite.api.bean;

/**
 * Ticket list of the home page; only its item is read.
 */
public class GetData30Bean_TS {

    /**
     * One ticket picture; type is "scratch" or "digital".
     */
    public static class HomeScratchListBean {

        private String path;
        private String type;

        public String getPath() {
            return path;
        }

        public String getType() {
            return type;
        }
    }
}
