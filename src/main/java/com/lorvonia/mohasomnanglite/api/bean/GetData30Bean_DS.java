/*
 * Models the small home region that pairs a scratch card with a small 2D/3D/5D block. The info
 * list is kept as raw Gson LinkedTreeMaps because its two entries have different shapes. A reader
 * checks each entry's "key" and converts the entry to InfoBean_5DB or InfoBean_SCB. The
 * announcement types are borrowed from the 5D and football regions, so changing those nested
 * classes changes these too.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

/**
 * Home region under KeyOfHomeData.KEY_DS of hall/GetData30: a small scratch card region next to a
 * small 2D/3D/5D region.
 */
public class GetData30Bean_DS {

    /**
     * Two objects, each with its own "key": KeyOfHomeData.KEY_5DB (read as InfoBean_5DB) and
     * KeyOfHomeData.KEY_SCB (read as InfoBean_SCB).
     */
    private List<LinkedTreeMap<String, Object>> info;

    /**
     * Returns the raw maps. Nested values are whatever Gson built for them, such as further
     * LinkedTreeMaps, so an entry must be converted, not cast, to the typed beans.
     */
    public List<LinkedTreeMap<String, Object>> getInfo() {
        return info;
    }

    /**
     * The small 2D/3D/5D block: recent issue results plus a marquee that uses the 5D region's
     * AnnouncementBean, whose type may be a String or a List.
     */
    public static class InfoBean_5DB {

        private List<GetData30Bean_5D.InfoBean.AnnouncementBean> announcement;
        private List<IssueInfoBean> issue_info;
        private String user_number;

        public List<GetData30Bean_5D.InfoBean.AnnouncementBean> getAnnouncement() {
            return announcement;
        }

        public List<IssueInfoBean> getIssue_info() {
            return issue_info;
        }

        public String getUser_number() {
            return user_number;
        }

        /**
         * The results of one past issue, one five-digit number per prize.
         */
        public static class IssueInfoBean {

            /**
             * These fields begin with a capital letter, and Gson matches them by field name, so
             * the JSON keys must read exactly "A1", "B2", "C3" and "D4".
             */
            private String A1;
            private String B2;
            private String C3;
            private String D4;

            public String getA1() {
                return A1;
            }

            public String getB2() {
                return B2;
            }

            public String getC3() {
                return C3;
            }

            public String getD4() {
                return D4;
            }
        }
    }

    /**
     * Its ScratchInfoBean carries an amount and no prize levels, unlike the ScratchInfoBean of the
     * big scratch region in GetData30Bean_SC.
     */
    public static class InfoBean_SCB {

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

        public static class ScratchInfoBean {

            private String amount;
            private String game_id;
            private String id;
            private String path;

            public String getAmount() {
                return amount;
            }

            public String getGame_id() {
                return game_id;
            }

            public String getId() {
                return id;
            }

            public String getPath() {
                return path;
            }
        }
    }
}
