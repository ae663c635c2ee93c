package com.lorvonia.mohasomnanglite.api.bean;

/**
 * Home region under KeyOfHomeData.KEY_AD of hall/GetData30: one picture advert.
 */
public class GetData30Bean_AD {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    /**
     * path is the picture; type says what a tap opens and info carries its target.
     */
    public static class InfoBean {

        private String id;
        private String info;
        private String path;
        private String type;

        public String getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public String getPath() {
            return path;
        }

        public String getType() {
            return type;
        }
    }
}
