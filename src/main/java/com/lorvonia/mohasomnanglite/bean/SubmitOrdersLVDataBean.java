/*
 * Pairs a bet type string with a total bet string and does no parsing or validation. It implements
 * neither Parcelable nor Serializable, so it cannot be put into an Intent extra directly.
 */
package com.lorvonia.mohasomnanglite.bean;

public class SubmitOrdersLVDataBean {
    /**
     * 投注类型
     */
    private String bet_type;
    /**
     * 总投注
     */
    private String total_bet;

    public SubmitOrdersLVDataBean() {
    }

    public SubmitOrdersLVDataBean(String bet_type, String total_bet) {
        this.bet_type = bet_type;
        this.total_bet = total_bet;
    }

    public String getBet_type() {
        return bet_type;
    }

    public void setBet_type(String bet_type) {
        this.bet_type = bet_type;
    }

    public String getTotal_bet() {
        return total_bet;
    }

    public void setTotal_bet(String total_bet) {
        this.total_bet = total_bet;
    }

    @Override
    public String toString() {
        return "SubmitOrdersLVDataBean{" +
                "bet_type='" + bet_type + '\'' +
                ", total_bet='" + total_bet + '\'' +
                '}';
    }
}
