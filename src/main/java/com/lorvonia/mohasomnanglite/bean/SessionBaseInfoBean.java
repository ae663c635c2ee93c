/*
 * Holds three strings and a long, and is Parcelable. writeToParcel writes the strings and then the
 * long, and the protected Parcel constructor, reached through CREATOR, reads them back in the same
 * order. The times are only stored, so comparing stop_time with nowTime needs the caller to
 * convert the string first.
 */
package com.lorvonia.mohasomnanglite.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionBaseInfoBean implements Parcelable {
    /**
     * 投注截止时间
     */
    private String stop_time;
    /**
     * 当前期号
     */
    private String issue;
    /**
     * 开奖时间
     */
    private String lottery_time;
    /**
     * 当前时间
     */
    private long nowTime;

    public SessionBaseInfoBean() {
    }

    public SessionBaseInfoBean(String stop_time, String issue, String lottery_time, long nowTime) {
        this.stop_time = stop_time;
        this.issue = issue;
        this.lottery_time = lottery_time;
        this.nowTime = nowTime;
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

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    @Override
    public String toString() {
        return "SessionBaseInfoBean{" +
                "stop_time='" + stop_time + '\'' +
                ", issue='" + issue + '\'' +
                ", lottery_time='" + lottery_time + '\'' +
                ", nowTime=" + nowTime +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each read must use the same type in the same place. The long must stay written with
        // writeLong and read with readLong last, because moving it ahead of the strings in only
        // one method would misalign every field.
        dest.writeString(this.stop_time);
        dest.writeString(this.issue);
        dest.writeString(this.lottery_time);
        dest.writeLong(this.nowTime);
    }

    /**
     * Reads the three strings and the long in write order; Android reaches it only through CREATOR
     * or a subclass.
     */
    protected SessionBaseInfoBean(Parcel in) {
        this.stop_time = in.readString();
        this.issue = in.readString();
        this.lottery_time = in.readString();
        this.nowTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR, and newArray returns an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<SessionBaseInfoBean> CREATOR = new Parcelable.Creator<SessionBaseInfoBean>() {
        @Override
        public SessionBaseInfoBean createFromParcel(Parcel source) {
            return new SessionBaseInfoBean(source);
        }

        @Override
        public SessionBaseInfoBean[] newArray(int size) {
            return new SessionBaseInfoBean[size];
        }
    };
}
