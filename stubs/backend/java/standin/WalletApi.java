/*
 * Part of the stand-in backend (see Backend): the wallet endpoints (transaction/..., transfer/..., coupon/..., card/scanToCash, withdraw/...).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class WalletApi {

    static final int PAGE = 10;

    /**
     * The type ids of transaction/classify and transaction/list, by ledger kind. Parent "1" (money
     * in) and "2" (money out); "1" of the outgoing types must be the withdrawal (TransactionAdapter
     * shows a withdrawal's status and cancel button for trans_type "2", type "1"). A kind not named
     * here, or moving the other way, is "Other" of its direction.
     */
    static final String[][] TYPES_IN = {
            {"6", "topup", "Top-up"},
            {"7", "transfer_in", "Transfer in"},
            {"8", "scan_cash", "E-ticket payout"},
            {"9", "withdraw_cancel", "Withdrawal refund"},
            {"10", "", "Other"}};
    static final String[][] TYPES_OUT = {
            {"1", "withdraw", "Withdrawal"},
            {"2", "transfer_out", "Transfer out"},
            {"3", "bet", "Lottery bet"},
            {"4", "ball_bet", "Football bet"},
            {"5", "", "Other"}};

    static void register(Backend b) {
        JsonObject seed = b.data.getAsJsonObject("wallet");
        seedWithdrawals(b, seed.getAsJsonArray("withdrawals"));
        // E-ticket code -> second it was paid out; a code pays once.
        Map<String, Long> paidTickets = new HashMap<>();
        // Ledger entry id -> the remark the sender gave with a transfer.
        Map<String, String> remarks = new HashMap<>();

        // The same types for every account (the app reads no error code here).
        b.on("transaction/classify", r -> {
            List<Object> data = new ArrayList<>();
            data.add(parent("1", TYPES_IN));
            data.add(parent("2", TYPES_OUT));
            return Backend.ok(data);
        });

        // Newest first; "last" is the id of the last row the app shows, the page goes on after it.
        b.on("transaction/list", r -> {
            Account a = r.account();
            String transType = r.get("trans_type");
            String classify = r.get("classify_id");
            // A missing or non-numeric last falls back to Integer.MAX_VALUE, so the first page
            // starts at the newest entry; with last 25, only ids below 25 qualify.
            long last = r.getInt("last", Integer.MAX_VALUE);
            List<Object> list = new ArrayList<>();
            for (int i = b.ledger.size() - 1; i >= 0 && list.size() < PAGE; i--) {
                Records.Entry e = b.ledger.get(i);
                String[] type = type(e);
                String direction = e.amount >= 0 ? "1" : "2";
                if (!a.uid.equals(e.uid) || Long.parseLong(e.id) >= last
                        || (!transType.isEmpty() && !"0".equals(transType) && !transType.equals(direction))
                        || (!classify.isEmpty() && !"0".equals(classify) && !classify.equals(type[0]))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", e.id);
                row.put("order_id", e.ref);
                row.put("title", type[2]);
                row.put("info", info(b, e, remarks.get(e.id)));
                row.put("icon", "");
                row.put("add_time", time(e.time));
                row.put("amount", String.valueOf(Math.abs(e.amount)));
                // The balance before the entry: a withdrawal of 500 that left 1500 shows 2000.
                row.put("before_amount", String.valueOf(e.wallet_after - e.amount));
                row.put("status", e.status);
                row.put("trans_type", direction);
                row.put("type", type[0]);
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("wallet", String.valueOf(a.wallet));
            data.put("list", list);
            return Backend.ok(data);
        });

        // A withdrawal still in progress (status "2") is cancelled ("3") and its amount goes back.
        b.on("withdraw/cancelWithdraw", r -> {
            Account a = r.account();
            for (Records.Entry e : b.ledger) {
                if (a.uid.equals(e.uid) && "withdraw".equals(e.kind) && e.ref.equals(r.get("order_id"))) {
                    if (!"2".equals(e.status)) {
                        throw new Backend.Fail("_6002", "This withdrawal can no longer be cancelled");
                    }
                    e.status = "3";
                    // The refund is logged as a positive amount, so type() files it under the
                    // incoming withdraw_cancel type.
                    b.log(a, "withdraw_cancel", -e.amount, e.ref);
                    return Backend.ok();
                }
            }
            throw new Backend.Fail("_6001", "No such withdrawal");
        });

        b.on("transfer/checkUser", r -> {
            Account to = receiver(b, r.account(), r.get("uid"));
            Map<String, Object> m = Backend.ok();
            m.put("username", to.username);
            return m;
        });

        // The pay password comes as MD5 under paypwd; "_6015" is the wrong-password answer the
        // app shows in its pay dialog.
        b.on("transfer/transfer", r -> {
            Account from = r.account();
            Account to = receiver(b, from, r.get("uid"));
            long amount;
            try {
                // Commas are dropped, so "1,000" becomes 1000; text that still does not parse
                // becomes 0 and gets _6013.
                amount = Long.parseLong(r.get("amount").replace(",", ""));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                throw new Backend.Fail("_6013", "Please enter a valid amount");
            }
            if (from.pay_password.isEmpty()) {
                throw new Backend.Fail("_6014", "Please set a pay password first");
            }
            if (!from.pay_password.equalsIgnoreCase(r.get("paypwd"))) {
                throw new Backend.Fail("_6015", "The pay password is wrong");
            }
            Records.Entry out = b.log(from, "transfer_out", -amount, to.uid);
            Records.Entry in = b.log(to, "transfer_in", amount, from.uid);
            remarks.put(out.id, r.get("remark"));
            remarks.put(in.id, r.get("remark"));
            Map<String, Object> m = Backend.ok();
            m.put("message", "Transfer successful");
            return m;
        });

        // type "active" (usable, not past expire), "used" or "expired"; newest first, paged after
        // last_coupon_id.
        b.on("coupon/GetData", r -> {
            Account a = r.account();
            String type = r.get("type");
            String last = r.get("last_coupon_id");
            long now = Records.now();
            List<Records.Coupon> mine = new ArrayList<>();
            for (Records.Coupon c : b.coupons) {
                String state = "1".equals(c.status) ? "used" : c.expire < now ? "expired" : "active";
                if (a.uid.equals(c.uid) && state.equals(type)) {
                    mine.add(0, c);
                }
            }
            List<Object> data = new ArrayList<>();
            boolean after = last.isEmpty();
            for (Records.Coupon c : mine) {
                if (after && data.size() < PAGE) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("coupon_id", c.coupon_id);
                    row.put("expire", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date(c.expire * 1000)));
                    row.put("min_money", String.valueOf(c.min_money));
                    row.put("off_rates", String.valueOf(c.amount));
                    row.put("status", type);
                    // The coupon's own type, play_type and times (a mall coupon's off_rates too).
                    row.putAll(c.fields);
                    data.add(row);
                }
                // Set after the check above, so the coupon named by last_coupon_id is itself
                // skipped and the page starts with the next one; an id that is not found gives an
                // empty page.
                after = after || c.coupon_id.equals(last);
            }
            return Backend.ok(data);
        });

        // An e-ticket code of the data file: a winning one answers its cash_status, and pays its
        // amount into the wallet once when that is 2 (paid out).
        b.on("card/scanToCash", r -> {
            Account a = r.account();
            JsonObject ticket = null;
            for (JsonElement t : seed.getAsJsonArray("tickets")) {
                if (t.getAsJsonObject().get("code").getAsString().equals(r.get("scan_info"))) {
                    ticket = t.getAsJsonObject();
                }
            }
            if (ticket == null) {
                throw new Backend.Fail("_5004", "This is not a valid e-ticket");
            }
            long amount = ticket.get("amount").getAsLong();
            if (amount == 0) {
                throw new Backend.Fail("_5005", "This ticket did not win");
            }
            if (paidTickets.containsKey(r.get("scan_info"))) {
                throw new Backend.Fail("_5006", "This ticket has already been paid out");
            }
            if (ticket.get("cash_status").getAsInt() == 2) {
                b.log(a, "scan_cash", amount, r.get("scan_info"));
                paidTickets.put(r.get("scan_info"), Records.now());
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("s_name", ticket.get("name").getAsString());
            data.put("s_serial_num", ticket.get("serial").getAsString());
            data.put("s_safe_code", ticket.get("safe_code").getAsString());
            data.put("level", ticket.get("level").getAsString());
            data.put("amount", String.valueOf(amount));
            data.put("cash_status", ticket.get("cash_status").getAsInt());
            data.put("cash_time", String.valueOf(Records.now()));
            return Backend.ok(data);
        });

        // The promotion windows, open from start_days to end_days around now.
        b.on("activities/tips", r -> {
            JsonArray windows = b.gson.fromJson(seed.get("promotions"), JsonArray.class);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            for (JsonElement w : windows) {
                JsonObject range = w.getAsJsonObject().getAsJsonObject("info").getAsJsonObject("date_range");
                range.addProperty("start", f.format(new Date(System.currentTimeMillis() + range.get("start_days").getAsLong() * 86400000L)));
                range.addProperty("end", f.format(new Date(System.currentTimeMillis() + range.get("end_days").getAsLong() * 86400000L)));
            }
            return Backend.ok(windows);
        });

        b.page("frontend/topup/index", r -> page(b, "Top up", r));
        b.page("frontend/withdraw/index", r -> page(b, "Withdraw", r));
    }

    /** Withdrawals made before the seed state: in the ledger, the wallet already without them. */
    private static void seedWithdrawals(Backend b, JsonArray withdrawals) {
        for (JsonElement w : withdrawals) {
            JsonObject o = w.getAsJsonObject();
            Account a = b.account(o.get("uid").getAsString());
            Records.Entry e = new Records.Entry();
            e.id = b.newId();
            e.uid = a.uid;
            e.kind = "withdraw";
            e.amount = -o.get("amount").getAsLong();
            // The seeded wallet already excludes these withdrawals, so wallet_after is the
            // account's current balance.
            e.wallet_after = a.wallet;
            e.time = Records.now() - o.get("minutes_ago").getAsLong() * 60;
            e.ref = o.get("order_id").getAsString();
            e.status = o.get("status").getAsString();
            b.ledger.add(e);
        }
    }

    private static Map<String, Object> parent(String id, String[][] types) {
        List<Object> child = new ArrayList<>();
        for (String[] t : types) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", t[0]);
            c.put("name", t[2]);
            child.add(c);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("child", child);
        return m;
    }

    /** {id, kind, name} of the entry's type. */
    static String[] type(Records.Entry e) {
        String[][] types = e.amount >= 0 ? TYPES_IN : TYPES_OUT;
        for (String[] t : types) {
            if (t[1].equals(e.kind)) {
                return t;
            }
        }
        return types[types.length - 1];
    }

    private static String info(Backend b, Records.Entry e, String remark) {
        if ("transfer_in".equals(e.kind) || "transfer_out".equals(e.kind)) {
            Account other = b.account(e.ref);
            String who = (e.amount < 0 ? "To " : "From ") + (other == null ? "" : other.username + " ") + "UID " + e.ref;
            return remark == null || remark.isEmpty() ? who : who + ": " + remark;
        }
        return e.ref == null || e.ref.isEmpty() ? "" : "No. " + e.ref;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(seconds * 1000));
    }

    private static Account receiver(Backend b, Account from, String uid) {
        Account to = null;
        for (Account a : b.accounts) {
            if (a.uid.equals(uid)) {
                to = a;
            }
        }
        if (to == null || !"1".equals(to.status)) {
            throw new Backend.Fail("_6010", "There is no user with this UID");
        }
        if (to == from) {
            throw new Backend.Fail("_6011", "You can't transfer to yourself");
        }
        return to;
    }

    private static String page(Backend b, String title, Request r) {
        Account a = b.accountByToken(r.get("token"));
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + (a == null ? "<p>Please log in again</p>" : "<p>" + a.username + " (UID " + a.uid + "), wallet KHR " + a.wallet + "</p>")
                + "<p>token: " + r.get("token") + "</p><p>lang: " + r.get("lang") + "</p></body></html>";
    }
}
