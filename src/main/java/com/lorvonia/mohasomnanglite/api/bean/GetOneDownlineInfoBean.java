/*
 * Models the offline/info answer as three Parcelable layers: the outer answer, DataBean for the
 * user and AmountBean for each period. Each layer writes its fields in writeToParcel and reads
 * them back in its protected constructor, which its CREATOR calls. Both sides must keep the same
 * order and types, because a Parcel holds no field names. Nested beans go through writeParcelable
 * and readParcelable with the class loader of the nested type.
 */
package com.lorvonia.mohasomnanglite.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of offline/info: one downline user with his amounts and commissions. MyUsersFragment hands
 * the whole answer to MyUsersDetailsFragment as a Parcelable argument, so every member is written
 * to the parcel.
 */
public class GetOneDownlineInfoBean implements Parcelable {

    private String code;
    private String message;
    private DataBean data;

    /**
     * Reached through CREATOR; it reads code, message and then data, in the same order that
     * writeToParcel writes them.
     */
    protected GetOneDownlineInfoBean(Parcel in) {
        code = in.readString();
        message = in.readString();
        // readParcelable needs the class loader of DataBean to rebuild the nested object, and a
        // data field written as null comes back as null.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android looks up this field by the name CREATOR when unparceling, so renaming it or making
     * it non-static stops the bean from being read back.
     */
    public static final Creator<GetOneDownlineInfoBean> CREATOR = new Creator<GetOneDownlineInfoBean>() {
        @Override
        public GetOneDownlineInfoBean createFromParcel(Parcel in) {
            return new GetOneDownlineInfoBean(in);
        }

        @Override
        public GetOneDownlineInfoBean[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new GetOneDownlineInfoBean[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no member holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(message);
        // Passes flags down so the nested bean is written with the same flags as its parent.
        dest.writeParcelable(data, flags);
    }

    public static class DataBean implements Parcelable {

        private String id;
        private String uid;
        private String username;
        private String avator;
        private String register_time;
        private AmountBean today;
        private AmountBean month;
        private AmountBean total;

        /**
         * Reads five strings and then three AmountBeans, the same order that writeToParcel uses
         * from id through total.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            uid = in.readString();
            username = in.readString();
            avator = in.readString();
            register_time = in.readString();
            // Each read takes the next nested entry, so today, month and total must stay in this
            // order; swapping two would silently swap their amounts, because all three share one
            // type.
            today = in.readParcelable(AmountBean.class.getClassLoader());
            month = in.readParcelable(AmountBean.class.getClassLoader());
            total = in.readParcelable(AmountBean.class.getClassLoader());
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvator() {
            return avator;
        }

        public String getRegister_time() {
            return register_time;
        }

        public AmountBean getToday() {
            return today;
        }

        public AmountBean getMonth() {
            return month;
        }

        public AmountBean getTotal() {
            return total;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(uid);
            dest.writeString(username);
            dest.writeString(avator);
            dest.writeString(register_time);
            dest.writeParcelable(today, flags);
            dest.writeParcelable(month, flags);
            // The three periods are written last, after the five strings, so any new field must be
            // added at the same spot in both methods.
            dest.writeParcelable(total, flags);
        }
    }

    /**
     * The amount bet and the commission earned over one period: today, month and total share it.
     */
    public static class AmountBean implements Parcelable {

        private String amount;
        private String commission;

        /**
         * Reads amount and then commission, both as text, so a value that was missing comes back
         * as null, not zero.
         */
        protected AmountBean(Parcel in) {
            amount = in.readString();
            commission = in.readString();
        }

        public static final Creator<AmountBean> CREATOR = new Creator<AmountBean>() {
            @Override
            public AmountBean createFromParcel(Parcel in) {
                return new AmountBean(in);
            }

            @Override
            public AmountBean[] newArray(int size) {
                return new AmountBean[size];
            }
        };

        public String getAmount() {
            return amount;
        }

        public String getCommission() {
            return commission;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Keeps the constructor's order: amount first, commission second.
            dest.writeString(amount);
            dest.writeString(commission);
        }
    }
}
