/*
 * Carries one bet's details and can cross Android component boundaries as a Parcelable. The data
 * is a session string, a prize string, two int fields, order and money strings, a sum string and
 * five strings named for digit places, plus a nested QuickBetData. writeToParcel flattens the
 * fields in a fixed sequence, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same sequence. The nested QuickBetData is written by its own writeToParcel and
 * rebuilt through its own CREATOR, so both classes must keep their write and read orders in step.
 */
package com.lorvonia.mohasomnanglite.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BetDataBean implements Parcelable {
    private String session;
    private String prize;
    private int playMethod;
    private int random;
    /**
     * orderNum and money are strings, so any arithmetic on them needs the caller to parse them
     * first; nothing here checks their format.
     */
    private String orderNum;
    private String money;
    private String sum;
    private String unitsNum;
    private String tensNum;
    private String hundredsNum;
    private String thousandsNum;
    private String tenThousandsNum;
    private QuickBetData betData;

    public BetDataBean() {
    }

    /**
     * Arguments follow field order, and all thirteen values are stored as given, including a null
     * betData.
     */
    public BetDataBean(String session, String prize, int playMethod, int random, String orderNum, String money, String sum, String unitsNum, String tensNum, String hundredsNum, String thousandsNum, String tenThousandsNum, QuickBetData betData) {
        this.session = session;
        this.prize = prize;
        this.playMethod = playMethod;
        this.random = random;
        this.orderNum = orderNum;
        this.money = money;
        this.sum = sum;
        this.unitsNum = unitsNum;
        this.tensNum = tensNum;
        this.hundredsNum = hundredsNum;
        this.thousandsNum = thousandsNum;
        this.tenThousandsNum = tenThousandsNum;
        this.betData = betData;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public int getPlayMethod() {
        return playMethod;
    }

    public void setPlayMethod(int playMethod) {
        this.playMethod = playMethod;
    }

    public int getRandom() {
        return random;
    }

    public void setRandom(int random) {
        this.random = random;
    }

    public String  getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String  orderNum) {
        this.orderNum = orderNum;
    }

    public String  getMoney() {
        return money;
    }

    public void setMoney(String  money) {
        this.money = money;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getUnitsNum() {
        return unitsNum;
    }

    public void setUnitsNum(String unitsNum) {
        this.unitsNum = unitsNum;
    }

    public String getTensNum() {
        return tensNum;
    }

    public void setTensNum(String tensNum) {
        this.tensNum = tensNum;
    }

    public String getHundredsNum() {
        return hundredsNum;
    }

    public void setHundredsNum(String hundredsNum) {
        this.hundredsNum = hundredsNum;
    }

    public String getThousandsNum() {
        return thousandsNum;
    }

    public void setThousandsNum(String thousandsNum) {
        this.thousandsNum = thousandsNum;
    }

    public String getTenThousandsNum() {
        return tenThousandsNum;
    }

    public void setTenThousandsNum(String tenThousandsNum) {
        this.tenThousandsNum = tenThousandsNum;
    }

    public QuickBetData getBetData() {
        return betData;
    }

    public void setBetData(QuickBetData betData) {
        this.betData = betData;
    }

    @Override
    public String toString() {
        return "BetDataBean{" +
                "session='" + session + '\'' +
                ", prize='" + prize + '\'' +
                ", playMethod=" + playMethod +
                ", random='" + random + '\'' +
                ", orderNum=" + orderNum +
                ", money=" + money +
                ", sum='" + sum + '\'' +
                ", unitsNum='" + unitsNum + '\'' +
                ", tensNum='" + tensNum + '\'' +
                ", hundredsNum='" + hundredsNum + '\'' +
                ", thousandsNum='" + thousandsNum + '\'' +
                ", tenThousandsNum='" + tenThousandsNum + '\'' +
                ", betData=" + betData +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so each read takes the next value in line. This
        // sequence must stay identical to the reads in the Parcel constructor; swapping session
        // and prize here alone would hand each value to the other field on the receiving side.
        dest.writeString(this.session);
        dest.writeString(this.prize);
        dest.writeInt(this.playMethod);
        dest.writeInt(this.random);
        dest.writeString(this.orderNum);
        dest.writeString(this.money);
        dest.writeString(this.sum);
        dest.writeString(this.unitsNum);
        dest.writeString(this.tensNum);
        dest.writeString(this.hundredsNum);
        dest.writeString(this.thousandsNum);
        dest.writeString(this.tenThousandsNum);
        // writeParcelable records the nested object's class name ahead of its data, which lets a
        // null betData come back as null.
        dest.writeParcelable(this.betData, flags);
    }

    /**
     * Reached through CREATOR. It must read exactly the types written above, readString for
     * strings and readInt for ints, in the same order.
     */
    protected BetDataBean(Parcel in) {
        this.session = in.readString();
        this.prize = in.readString();
        this.playMethod = in.readInt();
        this.random = in.readInt();
        this.orderNum = in.readString();
        this.money = in.readString();
        this.sum = in.readString();
        this.unitsNum = in.readString();
        this.tensNum = in.readString();
        this.hundredsNum = in.readString();
        this.thousandsNum = in.readString();
        this.tenThousandsNum = in.readString();
        // The class loader is used to find the nested class by the name that writeParcelable
        // stored.
        this.betData = in.readParcelable(QuickBetData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero because only strings, ints and a nested Parcelable are written, with no file
        // descriptors.
        return 0;
    }

    /**
     * Android finds this by the exact public static field name CREATOR. newArray only allocates an
     * array of nulls of the given size.
     */
    public static final Parcelable.Creator<BetDataBean> CREATOR = new Parcelable.Creator<BetDataBean>() {
        @Override
        public BetDataBean createFromParcel(Parcel source) {
            return new BetDataBean(source);
        }

        @Override
        public BetDataBean[] newArray(int size) {
            return new BetDataBean[size];
        }
    };
}
