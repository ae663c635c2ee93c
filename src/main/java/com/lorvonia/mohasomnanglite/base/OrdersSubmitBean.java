/*
 * Holds the six fields of a bet submission as strings, set one by one through setters or all at
 * once by the full constructor. Nothing is parsed or checked here: amount stays text, and bet
 * carries a JSON string stored as given. The no-argument constructor leaves every field null.
 */
package com.lorvonia.mohasomnanglite.base;

/**
 * 投注
 * prize 奖池	string
 * bet_type   投注类型
 * bet_extends  扩展投注信息
 * bet       data	投注 json 格式字符串
 * amount    投注金额
 * rand      签名
 */
public class OrdersSubmitBean {

    /**
     * 奖池
     */
    private String prize;
    /**
     * 投注类型
     */
    private String bet_type;
    /**
     * 扩展投注信息
     */
    private String bet_extends;

    /**
     * 投注 json 格式字符串
     */
    private String bet;
    /**
     * 投注金额
     */
    private String amount;

    /**
     * 签名
     */
    private String rand;

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getBet_type() {
        return bet_type;
    }

    public void setBet_type(String bet_type) {
        this.bet_type = bet_type;
    }

    public String getBet_extends() {
        return bet_extends;
    }

    public void setBet_extends(String bet_extends) {
        this.bet_extends = bet_extends;
    }

    public String getBet() {
        return bet;
    }

    public void setBet(String bet) {
        this.bet = bet;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRand() {
        return rand;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }


    public OrdersSubmitBean() {
    }

    /**
     * Arguments are positional and all of type String, so swapping two of them, such as amount and
     * rand, still compiles. Keep the order prize, bet_type, bet_extends, bet, amount, rand.
     */
    public OrdersSubmitBean(String prize, String bet_type, String bet_extends, String bet, String amount, String rand) {
        this.prize = prize;
        this.bet_type = bet_type;
        this.bet_extends = bet_extends;
        this.bet = bet;
        this.amount = amount;
        this.rand = rand;
    }

    @Override
    public String toString() {
        // Prints every field, rand and amount included, and a null field appears as the text null.
        return "OrdersSubmitBean{" +
                "prize='" + prize + '\'' +
                ", bet_type='" + bet_type + '\'' +
                ", bet_extends='" + bet_extends + '\'' +
                ", bet='" + bet + '\'' +
                ", amount='" + amount + '\'' +
                ", rand='" + rand + '\'' +
                '}';
    }
}
