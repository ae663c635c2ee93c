/*
 * Holds five int flags and five strings describing a quick bet, and is Parcelable so it can travel
 * alone or nested inside BetDataBean. writeToParcel writes the five ints and then the five
 * strings, and the protected Parcel constructor, reached through CREATOR, reads them back in the
 * same order. Values are only stored and returned; nothing here derives total_bet from amount and
 * times or checks minNum against maxNum.
 */
package com.lorvonia.mohasomnanglite.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The flags are ints rather than booleans and no value is restricted, so code reading them must
 * agree on what each number means.
 */
public class QuickBetData implements Parcelable {
    /**
     * 大
     */
    private int flag_2d_quick_big;
    /**
     * 小
     */
    private int flag_2d_quick_small;
    /**
     * 单
     */
    private int flag_2d_quick_odd;
    /**
     * 双
     */
    private int flag_2d_quick_even;
    /**
     * 投注条件
     */
    private int flag_controller_ruler;
    /**
     * 投注金额
     */
    private String amount;
    /**
     * 投注倍数
     */
    private String times;
    /**
     * 总金额
     */
    private String total_bet;
    /**
     * 最小数
     */
    private String minNum;
    /**
     * 最大数
     */
    private String maxNum;

    public QuickBetData() {
    }

    /**
     * Parameter order is the five flags, then amount, times, total_bet, minNum and maxNum. Every
     * value is stored unchanged, and swapping two arguments of the same type compiles without
     * complaint.
     */
    public QuickBetData(int flag_2d_quick_big, int flag_2d_quick_small, int flag_2d_quick_odd, int flag_2d_quick_even, int flag_controller_ruler, String amount, String times, String total_bet, String minNum, String maxNum) {
        this.flag_2d_quick_big = flag_2d_quick_big;
        this.flag_2d_quick_small = flag_2d_quick_small;
        this.flag_2d_quick_odd = flag_2d_quick_odd;
        this.flag_2d_quick_even = flag_2d_quick_even;
        this.flag_controller_ruler = flag_controller_ruler;
        this.amount = amount;
        this.times = times;
        this.total_bet = total_bet;
        this.minNum = minNum;
        this.maxNum = maxNum;
    }

    public int getFlag_2d_quick_big() {
        return flag_2d_quick_big;
    }

    public void setFlag_2d_quick_big(int flag_2d_quick_big) {
        this.flag_2d_quick_big = flag_2d_quick_big;
    }

    public int getFlag_2d_quick_small() {
        return flag_2d_quick_small;
    }

    public void setFlag_2d_quick_small(int flag_2d_quick_small) {
        this.flag_2d_quick_small = flag_2d_quick_small;
    }

    public int getFlag_2d_quick_odd() {
        return flag_2d_quick_odd;
    }

    public void setFlag_2d_quick_odd(int flag_2d_quick_odd) {
        this.flag_2d_quick_odd = flag_2d_quick_odd;
    }

    public int getFlag_2d_quick_even() {
        return flag_2d_quick_even;
    }

    public void setFlag_2d_quick_even(int flag_2d_quick_even) {
        this.flag_2d_quick_even = flag_2d_quick_even;
    }

    public int getFlag_controller_ruler() {
        return flag_controller_ruler;
    }

    public void setFlag_controller_ruler(int flag_controller_ruler) {
        this.flag_controller_ruler = flag_controller_ruler;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getTotal_bet() {
        return total_bet;
    }

    public void setTotal_bet(String total_bet) {
        this.total_bet = total_bet;
    }

    public String getMinNum() {
        return minNum;
    }

    public void setMinNum(String minNum) {
        this.minNum = minNum;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    @Override
    public String toString() {
        return "QuickBetData{" +
                "flag_2d_quick_big=" + flag_2d_quick_big +
                ", flag_2d_quick_small=" + flag_2d_quick_small +
                ", flag_2d_quick_odd=" + flag_2d_quick_odd +
                ", flag_2d_quick_even=" + flag_2d_quick_even +
                ", flag_controller_ruler=" + flag_controller_ruler +
                ", amount='" + amount + '\'' +
                ", times='" + times + '\'' +
                ", total_bet='" + total_bet + '\'' +
                ", minNum='" + minNum + '\'' +
                ", maxNum='" + maxNum + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, ints first and then strings, must match the constructor below value for
        // value. Reading an int where a string was written yields a wrong value and shifts every
        // read after it.
        dest.writeInt(this.flag_2d_quick_big);
        dest.writeInt(this.flag_2d_quick_small);
        dest.writeInt(this.flag_2d_quick_odd);
        dest.writeInt(this.flag_2d_quick_even);
        dest.writeInt(this.flag_controller_ruler);
        // Null strings are allowed, because Parcel writes a marker that readString turns back into
        // null.
        dest.writeString(this.amount);
        dest.writeString(this.times);
        dest.writeString(this.total_bet);
        dest.writeString(this.minNum);
        dest.writeString(this.maxNum);
    }

    /**
     * Reached through CREATOR; BetDataBean's Parcel constructor gets here indirectly when it reads
     * its nested betData.
     */
    protected QuickBetData(Parcel in) {
        this.flag_2d_quick_big = in.readInt();
        this.flag_2d_quick_small = in.readInt();
        this.flag_2d_quick_odd = in.readInt();
        this.flag_2d_quick_even = in.readInt();
        this.flag_controller_ruler = in.readInt();
        this.amount = in.readString();
        this.times = in.readString();
        this.total_bet = in.readString();
        this.minNum = in.readString();
        this.maxNum = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero, since only ints and strings are written and no file descriptors.
        return 0;
    }

    /**
     * Android looks up this exact public static field name when rebuilding the object, including
     * during BetDataBean's readParcelable call.
     */
    public static final Parcelable.Creator<QuickBetData> CREATOR = new Parcelable.Creator<QuickBetData>() {
        @Override
        public QuickBetData createFromParcel(Parcel source) {
            return new QuickBetData(source);
        }

        @Override
        public QuickBetData[] newArray(int size) {
            return new QuickBetData[size];
        }
    };
}
