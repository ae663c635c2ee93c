/*
 * Holds the order/getNowResult answer: code, message and status, beside NowIssueInfoBean for the
 * open issue and LastSessionInfoBean for the last draw. A field added here must be of a
 * Serializable type, or writing the object into a Bundle throws at run time.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import com.lorvonia.mohasomnanglite.bean.LastSessionInfoBean;

import java.io.Serializable;

/**
 * Answer of order/getNowResult: the issue on sale and the last drawn one. Passed in a Bundle, so it
 * and its members are Serializable.
 */
public class GetNowSessionResultBean implements Serializable {

    private String code;
    private String message;
    private String status;
    private NowIssueInfoBean now_issue_info;
    /**
     * The type of last_issue_info comes from the bean package, not this one, and it must stay
     * Serializable for this whole answer to be serialized.
     */
    private LastSessionInfoBean last_issue_info;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public NowIssueInfoBean getNow_issue_info() {
        return now_issue_info;
    }

    public LastSessionInfoBean getLast_issue_info() {
        return last_issue_info;
    }

    public static class NowIssueInfoBean implements Serializable {

        /**
         * All four values are text, so lottery_time, now_time and stop_time must be parsed before
         * any comparison.
         */
        private String issue;
        private String lottery_time;
        private String now_time;
        private String stop_time;

        public String getIssue() {
            return issue;
        }

        public String getLottery_time() {
            return lottery_time;
        }

        public String getNow_time() {
            return now_time;
        }

        public String getStop_time() {
            return stop_time;
        }
    }
}
