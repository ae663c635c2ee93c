package com.lorvonia.mohasomnanglite.api.bean;

import java.io.Serializable;

/**
 * activity_info of the login and register answers. It travels to RegisterSuccessActivity as the
 * Serializable extra "active_info", so it and its nested bean must stay Serializable.
 */
public class ActivInfo implements Serializable {

    private String share_url;
    private InfoBean info;

    public String getShare_url() {
        return share_url;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * The free ticket handed out on registration: its amount, the scratch game to open and the
     * small ticket image.
     */
    public static class InfoBean implements Serializable {

        private String amount;
        private String game_id;
        private String s_img;

        public String getAmount() {
            return amount;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getS_img() {
            return s_img;
        }
    }
}
