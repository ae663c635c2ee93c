/*
 * Holds a list response: code and message with a list of DataBean rows. Each row is an issue id,
 * its lottery time and four result strings A1 through D4, all kept exactly as set. The row class
 * is independent of the similarly shaped result classes in IssueBean and OrderDetail, so no
 * instance of one can be used where another is expected.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

public class SessionResultBean {

    private String code;
    private String message;
    /**
     * May be null when never set and may be empty, so callers should check both before reading
     * rows or taking the first one.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SessionResultBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested row type; every field is a String with no parsing, so ordering rows by
     * lottery_time compares text unless the caller parses it.
     */
    public static class DataBean {

        private String issue;
        private String lottery_time;
        private String A1;
        private String B2;
        private String C3;
        private String D4;

        public String getIssue() {
            return issue;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        public String getLottery_time() {
            return lottery_time;
        }

        public void setLottery_time(String lottery_time) {
            this.lottery_time = lottery_time;
        }

        public String getA1() {
            return A1;
        }

        public void setA1(String A1) {
            this.A1 = A1;
        }

        public String getB2() {
            return B2;
        }

        public void setB2(String B2) {
            this.B2 = B2;
        }

        public String getC3() {
            return C3;
        }

        public void setC3(String C3) {
            this.C3 = C3;
        }

        public String getD4() {
            return D4;
        }

        public void setD4(String D4) {
            this.D4 = D4;
        }

        /**
         * Prints all six fields, with unset ones shown as 'null' in quotes, such as A1='null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "issue='" + issue + '\'' +
                    ", lottery_time='" + lottery_time + '\'' +
                    ", A1='" + A1 + '\'' +
                    ", B2='" + B2 + '\'' +
                    ", C3='" + C3 + '\'' +
                    ", D4='" + D4 + '\'' +
                    '}';
        }
    }
}
