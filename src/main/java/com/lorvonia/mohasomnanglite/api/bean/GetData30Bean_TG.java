package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

/**
 * Home region under KeyOfHomeData.KEY_TG of hall/GetData30: the banner of game tiles.
 */
public class GetData30Bean_TG {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        /**
         * "1" shows the game names under the banner tiles.
         */
        private String display_status;
        private List<GetData30Bean_AG.InfoBean> list;

        public String getDisplay_status() {
            return display_status;
        }

        public List<GetData30Bean_AG.InfoBean> getList() {
            return list;
        }
    }
}
