package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

/**
 * Home region under KeyOfHomeData.KEY_AG of hall/GetData30: the hot game tiles. Its InfoBean is
 * also the item of the KEY_TG banner.
 */
public class GetData30Bean_AG {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * One game tile. type picks how it opens; remark names a built-in game such as "shark-2D".
     */
    public static class InfoBean {

        private String game_id;
        private String game_img;
        private String game_info;
        private String game_name;
        private String remark;
        private String type;

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getGame_img() {
            return game_img;
        }

        public String getGame_info() {
            return game_info;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getType() {
            return type;
        }
    }
}
