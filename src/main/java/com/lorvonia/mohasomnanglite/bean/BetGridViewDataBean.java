/*
 * Pairs an int number with an int flag, both 0 after the no-argument constructor. The class only
 * stores and returns them and places no limit on either value.
 */
package com.lorvonia.mohasomnanglite.bean;

public class BetGridViewDataBean {
    private int number;
    private int flag_item_bg;

    public BetGridViewDataBean() {
    }

    public BetGridViewDataBean(int number, int flag_item_bg) {
        this.number = number;
        this.flag_item_bg = flag_item_bg;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getFlag_item_bg() {
        return flag_item_bg;
    }

    public void setFlag_item_bg(int flag_item_bg) {
        this.flag_item_bg = flag_item_bg;
    }

    @Override
    public String toString() {
        return "BetGridViewDataBean{" +
                "number=" + number +
                ", flag_item_bg=" + flag_item_bg +
                '}';
    }
}
