/*
 * Carries one issue identifier with its stop time, a caller-supplied nowTime, and an optional
 * lottery time and result. The only constructor fills issue, nowTime and stop_time, while
 * lottery_time and lottery_data stay null until their setters run. LotteryDataBean is an inner
 * class rather than a static one, so each result object belongs to an enclosing IssueBean.
 */
package com.lorvonia.mohasomnanglite.api.bean;

public class IssueBean {

    private String stop_time;
    private String issue;
    private String lottery_time;
    private LotteryDataBean lottery_data;
    /**
     * Unlike the other times, which are strings, this is a long, so comparing it with stop_time
     * means parsing stop_time first.
     */
    private long nowTime;

    /**
     * There is no no-arg constructor, so every IssueBean must be built with these three values.
     */
    public IssueBean(String issue, long nowTime, String stop_time) {
        this.issue = issue;
        this.nowTime = nowTime;
        this.stop_time = stop_time;
    }

    public String getStop_time() {
        return stop_time;
    }

    public void setStop_time(String stop_time) {
        this.stop_time = stop_time;
    }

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

    public LotteryDataBean getLottery_data() {
        return lottery_data;
    }

    public void setLottery_data(LotteryDataBean lottery_data) {
        this.lottery_data = lottery_data;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    @Override
    public String toString() {
        return "IssueBean{" +
                "stop_time='" + stop_time + '\'' +
                ", issue='" + issue + '\'' +
                ", lottery_time='" + lottery_time + '\'' +
                ", lottery_data=" + lottery_data +
                ", nowTime=" + nowTime +
                '}';
    }

    /**
     * Not static: building one needs an enclosing instance, as in issueBean.new
     * LotteryDataBean(...), and each instance keeps a reference to that IssueBean.
     */
    public class LotteryDataBean {

        private String A1;
        private String B2;
        private String C3;
        private String D4;

        /**
         * Leaves A1 through D4 null, for filling later through the setters.
         */
        public LotteryDataBean() {
        }

        public LotteryDataBean(String a1, String b2, String c3, String d4) {
            A1 = a1;
            B2 = b2;
            C3 = c3;
            D4 = d4;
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

        @Override
        public String toString() {
            return "LotteryDataBean{" +
                    "A1='" + A1 + '\'' +
                    ", B2='" + B2 + '\'' +
                    ", C3='" + C3 + '\'' +
                    ", D4='" + D4 + '\'' +
                    '}';
        }
    }
}
