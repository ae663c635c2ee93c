/*
 * Carries the user's point balance and four point-earning tasks: sign-in, share, top-up and
 * invite, each in its own nested bean. The sign-in, share and invite beans name a single reward
 * with reward_type and reward; the top-up bean instead lists money-to-points pairs, so its reward
 * depends on the amount. Any task bean, and data itself, is null when the answer leaves it out,
 * and every value is a string.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

/**
 * Answer of task/GetData: the tasks that earn points.
 */
public class TaskDatasBean {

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

    /**
     * The user's points and the four tasks. task_status "0" hides a task, user_status "1" marks it
     * done, reward_type "1" pays points and "2" bonus.
     */
    public static class DataBean {

        private String points;
        private SignInBean signIn;
        private ShareBean share;
        private TopUpBean topUp;
        private InviteBean invite;

        /**
         * The balance as text; parse it before arithmetic.
         */
        public String getPoints() {
            return points;
        }

        public SignInBean getSignIn() {
            return signIn;
        }

        public ShareBean getShare() {
            return share;
        }

        public TopUpBean getTopUp() {
            return topUp;
        }

        public InviteBean getInvite() {
            return invite;
        }

        /**
         * The invite task; invite_num and total_invite_num arrive as strings, so compare them only
         * after parsing, since as text "10" sorts before "9".
         */
        public static class InviteBean {

            private String task_status;
            private String user_status;
            private String reward_type;
            private String reward;
            private String invite_num;
            private String total_invite_num;

            public String getTask_status() {
                return task_status;
            }

            public String getUser_status() {
                return user_status;
            }

            public String getReward_type() {
                return reward_type;
            }

            public String getReward() {
                return reward;
            }

            public String getInvite_num() {
                return invite_num;
            }

            public String getTotal_invite_num() {
                return total_invite_num;
            }
        }

        /**
         * Besides its reward, the share task carries share_url, title, quote and multiple as
         * separate strings, each null when absent.
         */
        public static class ShareBean {

            private String task_status;
            private String user_status;
            private String reward_type;
            private String reward;
            private String multiple;
            private String share_url;
            private String title;
            private String quote;

            public String getTask_status() {
                return task_status;
            }

            public String getUser_status() {
                return user_status;
            }

            public String getReward_type() {
                return reward_type;
            }

            public String getReward() {
                return reward;
            }

            public String getMultiple() {
                return multiple;
            }

            public String getShare_url() {
                return share_url;
            }

            public String getTitle() {
                return title;
            }

            public String getQuote() {
                return quote;
            }
        }

        /**
         * The sign-in task has activity_status as a third status next to task_status and
         * user_status; the three are separate fields and are read separately.
         */
        public static class SignInBean {

            private String task_status;
            private String user_status;
            private String activity_status;
            private String reward_type;
            private String reward;

            public String getTask_status() {
                return task_status;
            }

            public String getUser_status() {
                return user_status;
            }

            public String getActivity_status() {
                return activity_status;
            }

            public String getReward_type() {
                return reward_type;
            }

            public String getReward() {
                return reward;
            }
        }

        /**
         * The top-up task has no reward_type or reward of its own; its payout comes from config,
         * which is null when absent and may be empty, so guard both before iterating.
         */
        public static class TopUpBean {

            private String task_status;
            private String user_status;
            private List<ConfigBean> config;

            public String getTask_status() {
                return task_status;
            }

            public String getUser_status() {
                return user_status;
            }

            public List<ConfigBean> getConfig() {
                return config;
            }

            /**
             * A first top-up of money earns points.
             */
            public static class ConfigBean {

                private String money;
                private String points;

                /**
                 * Both are text; a tier such as money "10" with points "100" needs parsing before
                 * any comparison or sum.
                 */
                public String getMoney() {
                    return money;
                }

                public String getPoints() {
                    return points;
                }
            }
        }
    }
}
