/*
 * Models the hall/GetData20 answer, which has only data and no code or message at this level.
 * DataBean splits into BallBean for the current and next match with its amounts, a banner list,
 * the game list, IssueBean for the current and next 2D/3D/5D issue, the winners list and a
 * now_time string. Most fields are read-only text; the setters setOdd and setGame_id, and the
 * two-argument constructor of NowBean, let callers change or build entries in memory.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of hall/GetData20: the hall page (banners, games, 2D/3D/5D issue, football, winners).
 */
public class HallGetDataBean_New {

    /**
     * No code field is declared, so the only test of this answer is whether data is non-null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private BallBean ball;
        private List<BannerInfoBean> banner_info;
        /**
         * game is typed as ArrayList while banner_info and lottery_user are plain Lists, so only
         * game offers ArrayList methods without a cast.
         */
        private ArrayList<GameBean> game;
        private IssueBean issue;
        private List<LotteryUserBean> lottery_user;
        /**
         * now_time is text and must be parsed before use in any countdown or comparison.
         */
        private String now_time;

        public BallBean getBall() {
            return ball;
        }

        public List<BannerInfoBean> getBanner_info() {
            return banner_info;
        }

        public ArrayList<GameBean> getGame() {
            return game;
        }

        public IssueBean getIssue() {
            return issue;
        }

        public List<LotteryUserBean> getLottery_user() {
            return lottery_user;
        }

        public String getNow_time() {
            return now_time;
        }

        public static class BallBean {

            /**
             * The handicap explanation.
             */
            private String info;
            /**
             * Each money entry pairs an amount with a status, both as text.
             */
            private ArrayList<MoneyBeanX> money;
            /**
             * now and next share the NowBeanX type, so both matches carry the same fields; either
             * can be null when the answer leaves it out.
             */
            private NowBeanX now;
            private NowBeanX next;

            public String getInfo() {
                return info;
            }

            public ArrayList<MoneyBeanX> getMoney() {
                return money;
            }

            public NowBeanX getNow() {
                return now;
            }

            public NowBeanX getNext() {
                return next;
            }

            public static class MoneyBeanX {

                private String money;
                private String status;

                public String getMoney() {
                    return money;
                }

                public String getStatus() {
                    return status;
                }
            }

            public static class NowBeanX {

                private String contest_id;
                private String event_info;
                private String game_img_guest;
                private String game_img_home;
                private GameInfoBean game_info;
                private String guest;
                private String home;
                /**
                 * rangfen and recommend_index are text, so parse them before any arithmetic.
                 */
                private String rangfen;
                private String recommend_index;
                /**
                 * start_time and stop_bet_time come as text in the answer's own format, so parse
                 * both the same way before comparing them.
                 */
                private String start_time;
                private String stop_bet_time;

                public String getContest_id() {
                    return contest_id;
                }

                public String getEvent_info() {
                    return event_info;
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

                public static class GameInfoBean {

                    /**
                     * Each odd_info entry pairs a role_id and role_name with its odd, and the list
                     * is null when the answer omits it.
                     */
                    private ArrayList<OddInfoBean> odd_info;
                    /**
                     * role_name_id is one string for the whole game, separate from the role_id on
                     * each entry.
                     */
                    private String role_name_id;

                    public ArrayList<OddInfoBean> getOdd_info() {
                        return odd_info;
                    }

                    public String getRole_name_id() {
                        return role_name_id;
                    }

                    public static class OddInfoBean {

                        private String odd;
                        private String role_id;
                        private String role_name;

                        public String getOdd() {
                            return odd;
                        }

                        /**
                         * Overwrites the odd on this in-memory entry only; nothing here sends it
                         * back, and later reads see the new value.
                         */
                        public void setOdd(String odd) {
                            this.odd = odd;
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

        public static class BannerInfoBean {

            /**
             * Every banner field is text, and img_path is the image location exactly as sent.
             */
            private String banner_id;
            private String img_path;
            private String info;
            private String type;

            public String getBanner_id() {
                return banner_id;
            }

            public String getImg_path() {
                return img_path;
            }

            public String getInfo() {
                return info;
            }

            public String getType() {
                return type;
            }
        }

        public static class GameBean {

            private String game_id;
            private String remark;
            private String type;

            public String getGame_id() {
                return game_id;
            }

            /**
             * The only setter on GameBean: it replaces the id in memory, so later reads of this
             * entry see the new value.
             */
            public void setGame_id(String game_id) {
                this.game_id = game_id;
            }

            public String getRemark() {
                return remark;
            }

            public String getType() {
                return type;
            }
        }

        public static class IssueBean {

            /**
             * IssueBean follows the layout of BallBean, a money list plus now and next, but here
             * now and next are two separate types, NowBean and NextBean, with the same two fields.
             */
            private ArrayList<MoneyBean> money;
            private NowBean now;
            private NextBean next;

            public ArrayList<MoneyBean> getMoney() {
                return money;
            }

            public NowBean getNow() {
                return now;
            }

            public NextBean getNext() {
                return next;
            }

            public static class MoneyBean {

                private String money;
                private String status;

                public String getMoney() {
                    return money;
                }

                public String getStatus() {
                    return status;
                }
            }

            public static class NowBean {

                private String issue;
                private String stop_time;

                /**
                 * Declaring the two-argument constructor removes Java's implicit one, so this
                 * empty constructor is written out to keep a no-argument way to create the bean.
                 */
                public NowBean() {
                }

                /**
                 * Lets callers build a current issue in code from an issue and a stop time, both
                 * given as text, rather than only read one from the answer.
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

            /**
             * NextBean has the same two fields as NowBean but declares no constructors, so it can
             * only be created through the implicit no-argument one, and its fields stay null
             * unless the answer fills them.
             */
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
         * One winner row: money, type and username, all as text.
         */
        public static class LotteryUserBean {

            private String money;
            private String type;
            private String username;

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
    }
}
