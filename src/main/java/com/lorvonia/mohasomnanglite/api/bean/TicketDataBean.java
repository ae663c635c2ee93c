/*
 * Flat holder for one ticket: name, scratch key, prize level, payout amount, serial number, image
 * path and an untyped scratch_info, with getters that return exactly what was set. The payout is
 * text, so any arithmetic on it needs parsing first.
 */
package com.lorvonia.mohasomnanglite.api.bean;

public class TicketDataBean {

    private String name;
    private String scratch_key;
    private String prize_level;
    /**
     * The payout amount is text, so totals or comparisons need it parsed into a number first.
     */
    private String pay_out_money;
    private String serial_number;
    private String image_path;
    /**
     * Declared as Object, so its runtime type depends on whatever was stored, and callers must
     * check it with instanceof before casting.
     */
    private Object scratch_info;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScratch_key() {
        return scratch_key;
    }

    public void setScratch_key(String scratch_key) {
        this.scratch_key = scratch_key;
    }

    public String getPrize_level() {
        return prize_level;
    }

    public void setPrize_level(String prize_level) {
        this.prize_level = prize_level;
    }

    public String getPay_out_money() {
        return pay_out_money;
    }

    public void setPay_out_money(String pay_out_money) {
        this.pay_out_money = pay_out_money;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public Object getScratch_info() {
        return scratch_info;
    }

    public void setScratch_info(Object scratch_info) {
        this.scratch_info = scratch_info;
    }

    /**
     * scratch_info is printed through its own toString, so the output for it depends on its
     * runtime type.
     */
    @Override
    public String toString() {
        return "TicketDataBean{" +
                "name='" + name + '\'' +
                ", scratch_key='" + scratch_key + '\'' +
                ", prize_level='" + prize_level + '\'' +
                ", pay_out_money='" + pay_out_money + '\'' +
                ", serial_number='" + serial_number + '\'' +
                ", image_path='" + image_path + '\'' +
                ", scratch_info=" + scratch_info +
                '}';
    }
}
