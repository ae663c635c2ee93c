/*
 * Wraps the hall/GetMoreIssueData answer. DataBean carries a list of IssueBean entries, a now_time
 * string, a display_status string and a BetMoneyConfigBean with the quick-bet amount lists. The
 * amount entries reuse GetData30Bean_5D.InfoBean.MoneyListBean, so a change to that type also
 * changes how this answer is read.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

/**
 * Answer of hall/GetMoreIssueData: the coming 2D/3D/5D issues.
 */
public class GetMoreIssueDataBean {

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

        private BetMoneyConfigBean bet_money_config;
        private String display_status;
        /**
         * Stays null when the answer sends no issue list, and an empty list means nothing to show,
         * so check both before reading entries.
         */
        private List<IssueBean> issue;
        /**
         * now_time and display_status are kept as text; parse or compare them as strings.
         */
        private String now_time;

        public BetMoneyConfigBean getBet_money_config() {
            return bet_money_config;
        }

        public String getDisplay_status() {
            return display_status;
        }

        public List<IssueBean> getIssue() {
            return issue;
        }

        public String getNow_time() {
            return now_time;
        }

        /**
         * Bet amounts on offer for the five-digit, big/small and odd/even quick bets.
         */
        public static class BetMoneyConfigBean {

            /**
             * All three lists share one element type with the 5D bean, so a single element type
             * serves every quick bet.
             */
            private List<GetData30Bean_5D.InfoBean.MoneyListBean> q_all;
            private List<GetData30Bean_5D.InfoBean.MoneyListBean> q_bs;
            private List<GetData30Bean_5D.InfoBean.MoneyListBean> q_oe;

            public List<GetData30Bean_5D.InfoBean.MoneyListBean> getQ_all() {
                return q_all;
            }

            public List<GetData30Bean_5D.InfoBean.MoneyListBean> getQ_bs() {
                return q_bs;
            }

            public List<GetData30Bean_5D.InfoBean.MoneyListBean> getQ_oe() {
                return q_oe;
            }
        }
    }
}
