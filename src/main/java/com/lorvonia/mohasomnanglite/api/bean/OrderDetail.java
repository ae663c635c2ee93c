/*
 * Models an order-detail response: code and message strings around one DataBean. The DataBean
 * holds several groups of fields side by side. One group holds issue ids and a LotteryDataBean,
 * another team names and scores, another game and role names with amount and odd, and there is
 * also a list of OriginalInfoBean lines. A CouponInfoBean can sit on the order itself and on each
 * line. Every field except bet_time_sort is a String, so amounts, odds and times must be parsed by
 * callers before any arithmetic, and any field not set stays null.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import java.util.List;

public class OrderDetail {

    private String code;
    private String message;
    /**
     * Null unless set, so readers must check it before reaching into the order fields.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OrderDetail{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private String issue;
        private String order_id;
        private String bet_time;
        /**
         * Money and payout values here and in the nested beans are text, so adding or comparing
         * them requires parsing; for example "10" and "9.5" sort wrongly when compared as strings.
         */
        private String net_pay;
        private String status;
        private String pay_out;
        /**
         * The one numeric field; as a primitive int it reads 0 when never set, so a zero cannot be
         * told apart from an unset value.
         */
        private int bet_time_sort;
        private String home;
        private String guest;
        private String home_score;
        private String guest_score;
        private String game_name;
        private String role_name;
        private String add_time;
        private String amount;
        private String odd;
        /**
         * type is a free-form string that this class never inspects, so deciding which field group
         * applies to an order is up to the caller.
         */
        private String type;
        private String event_info;
        private LotteryDataBean lottery_data;
        /**
         * May be null when never set, and may also be empty, so loops over it need a null check
         * before iterating.
         */
        private List<OriginalInfoBean> original_info;
        /**
         * Order-level coupon; each OriginalInfoBean can carry its own CouponInfoBean too, and the
         * two are separate references with nothing keeping them in step.
         */
        private CouponInfoBean coupon_info;

        public String getEvent_info() {
            return event_info;
        }

        public void setEvent_info(String event_info) {
            this.event_info = event_info;
        }

        public CouponInfoBean getCoupon_info() {
            return coupon_info;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getHome() {
            return home;
        }

        public void setHome(String home) {
            this.home = home;
        }

        public String getGuest() {
            return guest;
        }

        public void setGuest(String guest) {
            this.guest = guest;
        }

        public String getHome_score() {
            return home_score;
        }

        public void setHome_score(String home_score) {
            this.home_score = home_score;
        }

        public String getGuest_score() {
            return guest_score;
        }

        public void setGuest_score(String guest_score) {
            this.guest_score = guest_score;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getOdd() {
            return odd;
        }

        public void setOdd(String odd) {
            this.odd = odd;
        }

        public void setCoupon_info(CouponInfoBean coupon_info) {
            this.coupon_info = coupon_info;
        }

        public String getIssue() {
            return issue;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getBet_time() {
            return bet_time;
        }

        public void setBet_time(String bet_time) {
            this.bet_time = bet_time;
        }

        public String getNet_pay() {
            return net_pay;
        }

        public void setNet_pay(String net_pay) {
            this.net_pay = net_pay;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPay_out() {
            return pay_out;
        }

        public void setPay_out(String pay_out) {
            this.pay_out = pay_out;
        }

        public int getBet_time_sort() {
            return bet_time_sort;
        }

        public void setBet_time_sort(int bet_time_sort) {
            this.bet_time_sort = bet_time_sort;
        }

        public LotteryDataBean getLottery_data() {
            return lottery_data;
        }

        public void setLottery_data(LotteryDataBean lottery_data) {
            this.lottery_data = lottery_data;
        }

        public List<OriginalInfoBean> getOriginal_info() {
            return original_info;
        }

        public void setOriginal_info(List<OriginalInfoBean> original_info) {
            this.original_info = original_info;
        }

        /**
         * Prints every field. Nested beans and the list go through their own toString, so a full
         * order prints its lines and coupons inline, and a field that is null prints as 'null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "issue='" + issue + '\'' +
                    ", order_id='" + order_id + '\'' +
                    ", bet_time='" + bet_time + '\'' +
                    ", net_pay='" + net_pay + '\'' +
                    ", status='" + status + '\'' +
                    ", pay_out='" + pay_out + '\'' +
                    ", bet_time_sort=" + bet_time_sort +
                    ", home='" + home + '\'' +
                    ", guest='" + guest + '\'' +
                    ", home_score='" + home_score + '\'' +
                    ", guest_score='" + guest_score + '\'' +
                    ", game_name='" + game_name + '\'' +
                    ", role_name='" + role_name + '\'' +
                    ", add_time='" + add_time + '\'' +
                    ", amount='" + amount + '\'' +
                    ", odd='" + odd + '\'' +
                    ", type='" + type + '\'' +
                    ", event_info='" + event_info + '\'' +
                    ", lottery_data=" + lottery_data +
                    ", original_info=" + original_info +
                    ", coupon_info=" + coupon_info +
                    '}';
        }

        /**
         * Static nested and separate from IssueBean's result class and SessionResultBean's row
         * class, even though it has the same A1 to D4 fields. It adds issue, lottery_time and a
         * now_time held as a String, so moving values between these classes needs field-by-field
         * copying.
         */
        public static class LotteryDataBean {

            private String issue;
            private String lottery_time;
            private String now_time;
            private String A1;
            private String B2;
            private String C3;
            private String D4;

            public String getNow_time() {
                return now_time;
            }

            public void setNow_time(String now_time) {
                this.now_time = now_time;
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
                        "issue='" + issue + '\'' +
                        ", lottery_time='" + lottery_time + '\'' +
                        ", now_time='" + now_time + '\'' +
                        ", A1='" + A1 + '\'' +
                        ", B2='" + B2 + '\'' +
                        ", C3='" + C3 + '\'' +
                        ", D4='" + D4 + '\'' +
                        '}';
            }
        }

        /**
         * One entry of the original_info list, with bet type, prize, amounts, bet content, times
         * and payout as strings, plus an optional coupon of its own.
         */
        public static class OriginalInfoBean {

            private String bet_type;
            private String prize;
            private String amount;
            private String bet_amount;
            private String bet;
            private String times;
            private String pay_out;
            private CouponInfoBean coupon_info;

            /**
             * Leaves every field null, including coupon_info.
             */
            public OriginalInfoBean() {
            }

            /**
             * Sets only coupon_info; the other seven fields stay null until their setters run.
             */
            public OriginalInfoBean(CouponInfoBean coupon_info) {
                this.coupon_info = coupon_info;
            }

            public CouponInfoBean getCoupon_info() {
                return coupon_info;
            }

            public void setCoupon_info(CouponInfoBean coupon_info) {
                this.coupon_info = coupon_info;
            }

            public String getBet_type() {
                return bet_type;
            }

            public void setBet_type(String bet_type) {
                this.bet_type = bet_type;
            }

            public String getPrize() {
                return prize;
            }

            public void setPrize(String prize) {
                this.prize = prize;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getBet_amount() {
                return bet_amount;
            }

            public void setBet_amount(String bet_amount) {
                this.bet_amount = bet_amount;
            }

            public String getBet() {
                return bet;
            }

            public void setBet(String bet) {
                this.bet = bet;
            }

            public String getTimes() {
                return times;
            }

            public void setTimes(String times) {
                this.times = times;
            }

            public String getPay_out() {
                return pay_out;
            }

            public void setPay_out(String pay_out) {
                this.pay_out = pay_out;
            }

            /**
             * Includes coupon_info through CouponInfoBean's own toString, so a missing coupon
             * shows as coupon_info=null.
             */
            @Override
            public String toString() {
                return "OriginalInfoBean{" +
                        "bet_type='" + bet_type + '\'' +
                        ", prize='" + prize + '\'' +
                        ", amount='" + amount + '\'' +
                        ", bet_amount='" + bet_amount + '\'' +
                        ", bet='" + bet + '\'' +
                        ", times='" + times + '\'' +
                        ", pay_out='" + pay_out + '\'' +
                        ", coupon_info=" + coupon_info +
                        '}';
            }
        }

        /**
         * Shared by the order and by each original_info entry. Its limits, rates, counts and
         * expiry are all strings with no parsing or range check here, so a value such as min_money
         * must be converted before it is compared with an amount.
         */
        public static class CouponInfoBean {

            private String coupon_id;
            private String play_type;
            private String type;
            private String min_money;
            private String off_rates;
            private String times;
            private String expire;

            public String getCoupon_id() {
                return coupon_id;
            }

            public void setCoupon_id(String coupon_id) {
                this.coupon_id = coupon_id;
            }

            public String getPlay_type() {
                return play_type;
            }

            public void setPlay_type(String play_type) {
                this.play_type = play_type;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getMin_money() {
                return min_money;
            }

            public void setMin_money(String min_money) {
                this.min_money = min_money;
            }

            public String getOff_rates() {
                return off_rates;
            }

            public void setOff_rates(String off_rates) {
                this.off_rates = off_rates;
            }

            public String getTimes() {
                return times;
            }

            public void setTimes(String times) {
                this.times = times;
            }

            public String getExpire() {
                return expire;
            }

            public void setExpire(String expire) {
                this.expire = expire;
            }

            @Override
            public String toString() {
                return "CouponInfoBean{" +
                        "coupon_id='" + coupon_id + '\'' +
                        ", play_type='" + play_type + '\'' +
                        ", type='" + type + '\'' +
                        ", min_money='" + min_money + '\'' +
                        ", off_rates='" + off_rates + '\'' +
                        ", times='" + times + '\'' +
                        ", expire='" + expire + '\'' +
                        '}';
            }
        }
    }
}
