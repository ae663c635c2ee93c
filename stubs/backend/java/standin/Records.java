/*
 * Part of the stand-in backend (see Backend): records that several areas share. Wallet movements
 * (Entry), orders of every kind (Order) and coupons (Coupon), each kept in a list on Backend.
 */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

public class Records {

    /** Seconds since 1970, the way the backend sends times. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** One movement of an account's wallet (Backend.log). */
    public static class Entry {
        public String id;
        public String uid;
        /** What moved it: "bet", "ball_bet", "transfer_in", "transfer_out", "scan_cash", "withdraw", ... */
        public String kind;
        /** Positive in, negative out. */
        public long amount;
        public long wallet_after;
        public long time = now();
        /** The other party, order id or code the movement belongs to. */
        public String ref = "";
        public String status = "1";
    }

    /** An order of any kind; the area that takes it fills fields with what its pages show. */
    public static class Order {
        public String order_id;
        public String uid;
        /** "lottery" or "ball". */
        public String kind;
        public long amount;
        public long payout;
        /** As the app reads it: "0" waiting for the draw or match, "1" settled (payout says what it won), "2" cancelled. */
        public String status = "0";
        public long time = now();
        /** Opened on its detail page (order/GetOrderInfo); a settled order not yet read is an unread record. */
        public boolean read;
        public final Map<String, Object> fields = new LinkedHashMap<>();
    }

    /** A coupon an account holds. */
    public static class Coupon {
        public String coupon_id;
        public String uid;
        public String name = "";
        /** What the coupon takes off, in KHR. */
        public long amount;
        /** The smallest order it applies to. */
        public long min_money;
        /** Last second it can be used. */
        public long expire;
        /** "0" usable, "1" used. Past expire it is expired whatever this says. */
        public String status = "0";
        public long time = now();
        public final Map<String, Object> fields = new LinkedHashMap<>(); // more of what its pages show: type, play_type, times (points mall: also mall_id, off_rates)
    }
}
