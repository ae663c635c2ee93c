/*
 * Models the 2D/3D/5D region of the home data: the issue now on sale and the next one, the bet
 * amounts on offer, an announcement marquee, the answer's time and a user count, all kept as
 * Strings. NowBean and NextBean have the same two fields, but only NowBean has a constructor that
 * takes both. That constructor lets the next issue be copied into a fresh NowBean once the current
 * one stops selling.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

/**
 * Home region under KeyOfHomeData.KEY_5D of hall/GetData30: the big 2D/3D/5D region.
 */
public class GetData30Bean_5D {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        private List<AnnouncementBean> announcement;
        private IssueBean issue;
        private List<MoneyListBean> money_list;
        private String now_time;
        private String user_number;

        public List<AnnouncementBean> getAnnouncement() {
            return announcement;
        }

        public IssueBean getIssue() {
            return issue;
        }

        public List<MoneyListBean> getMoney_list() {
            return money_list;
        }

        public String getNow_time() {
            return now_time;
        }

        public String getUser_number() {
            return user_number;
        }

        public static class AnnouncementBean {

            private String mark;
            private String money;
            /**
             * Either one bet type (a String) or several (a List of Strings): the home marquee reads
             * both.
             */
            private Object type;
            private String username;

            public String getMark() {
                return mark;
            }

            public String getMoney() {
                return money;
            }

            /**
             * Returns the raw Object, so a reader must check whether it is a String or a List
             * before casting; a wrong cast throws ClassCastException.
             */
            public Object getType() {
                return type;
            }

            public String getUsername() {
                return username;
            }
        }

        /**
         * now and next are filled independently, and either one is null if the answer omits it.
         */
        public static class IssueBean {

            private NowBean now;
            private NextBean next;

            public NowBean getNow() {
                return now;
            }

            public NextBean getNext() {
                return next;
            }

            /**
             * The issue now on sale. The home countdown builds one from NextBean when the current
             * issue stops.
             */
            public static class NowBean {

                private String issue;
                private String stop_time;

                /**
                 * Declaring the two-argument constructor removes Java's implicit one, so this
                 * empty constructor is written out to keep no-argument creation working.
                 */
                public NowBean() {
                }

                /**
                 * Example: when the current issue stops, new NowBean(next.getIssue(),
                 * next.getStop_time()) turns the next issue into the current one. The values are
                 * stored as given, with no checks.
                 */
                public NowBean(String issue, String stop_time) {
                    this.issue = issue;
                    this.stop_time = stop_time;
                }

                public String getIssue() {
                    return issue;
                }

                public String getStop_time() {
                    return stop_time;
                }
            }

            public static class NextBean {

                private String issue;
                private String stop_time;

                public String getIssue() {
                    return issue;
                }

                public String getStop_time() {
                    return stop_time;
                }
            }
        }

        /**
         * One bet amount on offer; status "1" marks the default one.
         */
        public static class MoneyListBean {

            private String money;
            private String status;

            /**
             * money stays a String such as "1000". Find the default by status equal to "1";
             * nothing here ensures that exactly one entry carries it.
             */
            public String getMoney() {
                return money;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
