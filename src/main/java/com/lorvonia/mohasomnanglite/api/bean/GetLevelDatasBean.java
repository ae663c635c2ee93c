/*
 * Models the level/GetData answer as a tree. DataBean holds the user's progress in UserInfoBean
 * and the level rewards in RewardBeanXX, which splits them into max and min lists of MinBean. Each
 * MinBean pairs a level with its RewardBean coupons. RewardBean also serves as a list row: the
 * one-argument constructor builds a title row, and setFlag_min_max lets callers tag each reward
 * after the answer is read.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of level/GetData: the user's level and the rewards of each level.
 */
public class GetLevelDatasBean {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private RewardBeanXX reward;
        private UserInfoBean user_info;

        public RewardBeanXX getReward() {
            return reward;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public static class RewardBeanXX {

            /**
             * max and min both hold MinBean entries; the element type name does not limit them to
             * the min list.
             */
            private ArrayList<MinBean> max;
            private ArrayList<MinBean> min;

            public ArrayList<MinBean> getMax() {
                return max;
            }

            public ArrayList<MinBean> getMin() {
                return min;
            }

            public static class MinBean {

                /**
                 * The level is text, so sorting or comparing levels needs it parsed first.
                 */
                private String level;
                private List<RewardBean> reward;

                public String getLevel() {
                    return level;
                }

                public List<RewardBean> getReward() {
                    return reward;
                }

                /**
                 * One coupon rewarded at a level. The answer leaves level null; the list uses beans
                 * with a level as title rows.
                 */
                public static class RewardBean {

                    private String date;
                    /**
                     * Not in the answer: 1 for a reward from max, 0 from min.
                     */
                    private int flag_min_max;
                    private String level;
                    private String min_money;
                    private String off_rates;
                    private String play_type;
                    private String times;
                    private String type;

                    /**
                     * Leaves every String field null and flag_min_max at 0, so a new reward reads
                     * as one from min until the flag is set.
                     */
                    public RewardBean() {
                    }

                    /**
                     * A title row of the level list: only level is set.
                     */
                    public RewardBean(String level) {
                        // All other String fields stay null and flag_min_max stays 0, so code that
                        // shows a title row must not read the coupon fields.
                        this.level = level;
                    }

                    public String getDate() {
                        return date;
                    }

                    public int getFlag_min_max() {
                        return flag_min_max;
                    }

                    /**
                     * Rewards taken from max must be set to 1 here, because an unset flag reads as
                     * 0, which is the min value.
                     */
                    public void setFlag_min_max(int flag_min_max) {
                        this.flag_min_max = flag_min_max;
                    }

                    public String getLevel() {
                        return level;
                    }

                    public String getMin_money() {
                        return min_money;
                    }

                    public String getOff_rates() {
                        return off_rates;
                    }

                    public String getPlay_type() {
                        return play_type;
                    }

                    public String getTimes() {
                        return times;
                    }

                    public String getType() {
                        return type;
                    }
                }
            }
        }

        public static class UserInfoBean {

            private String experience;
            /**
             * experience and experience_max are text, so a progress ratio needs both parsed; for
             * example, "40" and "100" give 0.4.
             */
            private String experience_max;
            private String level;
            private String username;

            public String getExperience() {
                return experience;
            }

            public String getExperience_max() {
                return experience_max;
            }

            public String getLevel() {
                return level;
            }

            public String getUsername() {
                return username;
            }
        }
    }
}
