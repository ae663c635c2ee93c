/*
 * Models the big scratch card region of the home data: an announcement marquee of the football
 * region's type, a user count and one scratch card with its prize levels.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

/**
 * Home region under KeyOfHomeData.KEY_SC of hall/GetData30: the big scratch card region.
 */
public class GetData30Bean_SC {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private List<GetData30Bean_FG.InfoBean.AnnouncementBean> announcement;
        private ScratchInfoBean scratch_info;
        private String user_number;

        public List<GetData30Bean_FG.InfoBean.AnnouncementBean> getAnnouncement() {
            return announcement;
        }

        public ScratchInfoBean getScratch_info() {
            return scratch_info;
        }

        public String getUser_number() {
            return user_number;
        }

        /**
         * Unlike the ScratchInfoBean of the small region, this one has no amount field but carries
         * a prize_level list.
         */
        public static class ScratchInfoBean {

            private String game_id;
            private String id;
            private String path;
            private List<PrizeLevelBean> prize_level;

            public String getGame_id() {
                return game_id;
            }

            public String getId() {
                return id;
            }

            public String getPath() {
                return path;
            }

            public List<PrizeLevelBean> getPrize_level() {
                return prize_level;
            }

            /**
             * One prize tier. level and money stay Strings, and the list keeps the answer's order,
             * since nothing here sorts it.
             */
            public static class PrizeLevelBean {

                private String level;
                private String money;

                public String getLevel() {
                    return level;
                }

                public String getMoney() {
                    return money;
                }
            }
        }
    }
}
