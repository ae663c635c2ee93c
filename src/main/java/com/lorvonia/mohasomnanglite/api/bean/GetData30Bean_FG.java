/*
 * Models the football guess region of the home data: a marquee, a description and display flag,
 * the bet amounts (reusing the 5D region's MoneyListBean), and the BallBean holding the current
 * and next match. setBall is the only setter, so the matches can be swapped in place when a newer
 * ball answer arrives while the rest of the region stays as first loaded. now and next are both
 * typed NowBean, so the next match has the same odds and bet-total fields as the current one.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

/**
 * Home region under KeyOfHomeData.KEY_FG of hall/GetData30: the football guess region.
 */
public class GetData30Bean_FG {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {

        /**
         * This AnnouncementBean is also reused by GetData30Bean_SC and
         * GetData30Bean_DS.InfoBean_SCB, so any change to its fields reaches those regions as
         * well.
         */
        private List<AnnouncementBean> announcement;
        private BallBean ball;
        private String description;
        private String display_status;
        private List<GetData30Bean_5D.InfoBean.MoneyListBean> money_list;

        public List<AnnouncementBean> getAnnouncement() {
            return announcement;
        }

        public BallBean getBall() {
            return ball;
        }

        /**
         * Replaces the whole BallBean; code that still holds the old object keeps seeing the old
         * matches.
         */
        public void setBall(BallBean ball) {
            this.ball = ball;
        }

        public String getDescription() {
            return description;
        }

        public String getDisplay_status() {
            return display_status;
        }

        public List<GetData30Bean_5D.InfoBean.MoneyListBean> getMoney_list() {
            return money_list;
        }

        public static class AnnouncementBean {

            private String mark;
            private String money;
            /**
             * Unlike the 5D region's AnnouncementBean, type here is declared a String, so no
             * instanceof check is needed.
             */
            private String type;
            private String username;

            public String getMark() {
                return mark;
            }

            public String getMoney() {
                return money;
            }

            public String getType() {
                return type;
            }

            public String getUsername() {
                return username;
            }
        }

        /**
         * Also the data of hall/GetNowNextBall, which replaces it.
         */
        public static class BallBean {

            private NowBean now;
            /**
             * Uses the same class as now, so the next match is read through the same getters;
             * parts the answer leaves out come back null.
             */
            private NowBean next;

            public NowBean getNow() {
                return now;
            }

            public NowBean getNext() {
                return next;
            }

            /**
             * One match (the current one or the next).
             */
            public static class NowBean {

                private String contest_id;
                private String event_info;
                /**
                 * Bet totals per side. Join them to game_info's odds by matching ListBean.roles_id
                 * to OddInfoBean.role_id; for example, roles_id "2" and role_id "2" describe the
                 * same side.
                 */
                private GameBetAmountBean game_bet_amount;
                private String game_img_guest;
                private String game_img_home;
                private GameInfoBean game_info;
                private String guest;
                private String home;
                /**
                 * Kept as the raw String; parse it before using it as a number.
                 */
                private String rangfen;
                private String recommend_index;
                private String start_time;
                private String stop_bet_time;

                public String getContest_id() {
                    return contest_id;
                }

                public String getEvent_info() {
                    return event_info;
                }

                public GameBetAmountBean getGame_bet_amount() {
                    return game_bet_amount;
                }

                public String getGame_img_guest() {
                    return game_img_guest;
                }

                public String getGame_img_home() {
                    return game_img_home;
                }

                public GameInfoBean getGame_info() {
                    return game_info;
                }

                public String getGuest() {
                    return guest;
                }

                public String getHome() {
                    return home;
                }

                public String getRangfen() {
                    return rangfen;
                }

                public String getRecommend_index() {
                    return recommend_index;
                }

                public String getStart_time() {
                    return start_time;
                }

                public String getStop_bet_time() {
                    return stop_bet_time;
                }

                /**
                 * total sits beside the list as it was sent and is not summed here, so it need not
                 * equal the list amounts added together.
                 */
                public static class GameBetAmountBean {

                    private List<ListBean> list;
                    private String total;

                    public List<ListBean> getList() {
                        return list;
                    }

                    public String getTotal() {
                        return total;
                    }

                    /**
                     * The amount bet on one side; roles_id matches OddInfoBean.role_id.
                     */
                    public static class ListBean {

                        /**
                         * Spelled roles_id, while OddInfoBean's field is role_id; a join must use
                         * each name exactly as it stands.
                         */
                        private String roles_id;
                        private String amount;

                        public String getRoles_id() {
                            return roles_id;
                        }

                        public String getAmount() {
                            return amount;
                        }
                    }
                }

                /**
                 * role_name_id is a single value sent alongside the whole odds list, not one per
                 * side.
                 */
                public static class GameInfoBean {

                    private List<OddInfoBean> odd_info;
                    private String role_name_id;

                    public List<OddInfoBean> getOdd_info() {
                        return odd_info;
                    }

                    public String getRole_name_id() {
                        return role_name_id;
                    }

                    /**
                     * One side's odds. odd is a String, so a value like "1.95" must be parsed
                     * before any payout sum, and an empty string fails to parse.
                     */
                    public static class OddInfoBean {

                        private String odd;
                        private String role_id;
                        private String role_name;

                        public String getOdd() {
                            return odd;
                        }

                        public String getRole_id() {
                            return role_id;
                        }

                        public String getRole_name() {
                            return role_name;
                        }
                    }
                }
            }
        }
    }
}
