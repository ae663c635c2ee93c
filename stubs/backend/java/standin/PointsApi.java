/*
 * Part of the stand-in backend (see Backend): the points, level and activity-record endpoints (task/..., points/..., level/..., card/list, Promotion/...).
 */
package standin;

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
import java.util.TreeMap;

class PointsApi {

    static final String ALREADY_SIGNED_IN = "_7001";
    static final String ALREADY_SHARED = "_7002";
    static final String POINTS_TOO_LOW = "_7003";
    static final String NOT_ON_SALE = "_7004";
    static final String NO_SUCH_RECORD = "_7005";
    static final int PAGE = 10;
    static final long DAY = 86400;

    /** One change of an account's points, as points/GetLog lists it. */
    static class Change {
        String log_id;
        String uid;
        long time;
        String info;
        long points;
        /** "1" in, "2" out. */
        String types;
    }

    static void register(Backend b) {
        JsonObject seed = b.data.getAsJsonObject("points");
        JsonObject tasks = seed.getAsJsonObject("tasks");
        long now = Records.now();
        // Every points change since the seed, newest last; log_id grows with time.
        List<Change> changes = new ArrayList<>();
        List<JsonObject> log = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("log")) {
            log.add(e.getAsJsonObject());
        }
        log.sort((x, y) -> Long.compare(y.get("days_ago").getAsLong(), x.get("days_ago").getAsLong()));
        for (JsonObject o : log) {
            change(b, changes, o.get("uid").getAsString(), now - o.get("days_ago").getAsLong() * DAY,
                    o.get("info").getAsString(), o.get("points").getAsLong());
        }
        // uid -> the day (yyyyMMdd) of the last sign-in and of the last share.
        Map<String, String> signedIn = new HashMap<>();
        Map<String, String> shared = new HashMap<>();
        List<Map<String, Object>> tickets = withTimes(b, seed, "tickets", "cash_time", now);
        List<Map<String, Object>> records = withTimes(b, seed, "activity_records", "create_time", now);
        records.sort((x, y) -> Long.compare(parse(String.valueOf(y.get("create_time"))), parse(String.valueOf(x.get("create_time")))));

        b.on("task/GetData", r -> {
            Account a = r.account();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("points", String.valueOf(a.points));
            Map<String, Object> signIn = map(b, tasks.get("signIn"));
            signIn.put("user_status", today().equals(signedIn.get(a.uid)) ? "1" : "0");
            data.put("signIn", signIn);
            Map<String, Object> share = map(b, tasks.get("share"));
            share.put("user_status", today().equals(shared.get(a.uid)) ? "1" : "0");
            share.put("share_url", String.valueOf(share.get("share_url")).replace("{base}", b.baseUrl()));
            data.put("share", share);
            Map<String, Object> topUp = map(b, tasks.get("topUp"));
            boolean toppedUp = false;
            for (Records.Entry e : b.ledger) {
                toppedUp |= e.uid.equals(a.uid) && e.kind.startsWith("topup") && e.amount > 0;
            }
            topUp.put("user_status", toppedUp ? "1" : "0");
            data.put("topUp", topUp);
            Map<String, Object> invite = map(b, tasks.get("invite"));
            int invited = 0;
            for (Account other : b.accounts) {
                invited += a.uid.equals(other.inviter) ? 1 : 0;
            }
            invite.put("invite_num", String.valueOf(invited));
            invite.put("user_status", invited >= Integer.parseInt(String.valueOf(invite.get("total_invite_num"))) ? "1" : "0");
            data.put("invite", invite);
            return Backend.ok(data);
        });
        b.on("task/SignIn", r -> {
            Account a = r.account();
            if (today().equals(signedIn.get(a.uid))) {
                throw new Backend.Fail(ALREADY_SIGNED_IN, "You have already signed in today");
            }
            signedIn.put(a.uid, today());
            reward(b, changes, a, tasks.getAsJsonObject("signIn"), "Daily sign-in");
            return ok("Signed in: +" + tasks.getAsJsonObject("signIn").get("reward").getAsString());
        });
        b.on("task/Share", r -> {
            Account a = r.account();
            if (today().equals(shared.get(a.uid))) {
                throw new Backend.Fail(ALREADY_SHARED, "You have already shared today");
            }
            shared.put(a.uid, today());
            reward(b, changes, a, tasks.getAsJsonObject("share"), "Share on Facebook");
            return ok("Shared: +" + tasks.getAsJsonObject("share").get("reward").getAsString());
        });
        // The link the share task posts to Facebook.
        b.page("frontend/share/points", r -> "<html><body><h1>Lottery Lite</h1><p>"
                + tasks.getAsJsonObject("share").get("quote").getAsString() + "</p></body></html>");

        // The goods of one coupon type (the play_type of the goods), paged by the last mall_id shown.
        b.on("points/mall", r -> {
            r.account();
            List<Object> page = new ArrayList<>();
            boolean after = r.get("last_mall_id").isEmpty();
            for (JsonElement e : seed.getAsJsonArray("mall")) {
                Map<String, Object> good = map(b, e);
                if (after && good.get("play_type").equals(r.get("type")) && page.size() < PAGE) {
                    good.remove("name");
                    page.add(good);
                }
                after |= good.get("mall_id").equals(r.get("last_mall_id"));
            }
            return Backend.ok(page);
        });
        // Buys num coupons of one good: the points fall and the account holds the coupons.
        b.on("points/BuyCoupon", r -> {
            Account a = r.account();
            JsonObject good = null;
            for (JsonElement e : seed.getAsJsonArray("mall")) {
                if (e.getAsJsonObject().get("mall_id").getAsString().equals(r.get("mall_id"))) {
                    good = e.getAsJsonObject();
                }
            }
            if (good == null) {
                throw new Backend.Fail(NOT_ON_SALE, "This item is not on sale");
            }
            boolean fixed = good.get("times").getAsString().equals("-1");
            long num = fixed ? 1 : parse(r.get("num").replace(",", ""));
            if (num < 1) {
                throw new Backend.Fail(NOT_ON_SALE, "Please enter the quantity");
            }
            long cost = num * good.get("points").getAsLong();
            if (cost > a.points) {
                throw new Backend.Fail(POINTS_TOO_LOW, "Your points are not enough");
            }
            a.points -= cost;
            change(b, changes, a.uid, Records.now(), "Exchange: " + good.get("name").getAsString() + " x" + num, -cost);
            for (int i = 0; i < num; i++) {
                Records.Coupon c = new Records.Coupon();
                c.coupon_id = b.newId();
                c.uid = a.uid;
                c.name = good.get("name").getAsString();
                c.amount = good.get("type").getAsString().equals("1") ? good.get("off_rates").getAsLong() : 0;
                c.min_money = good.get("min_money").getAsLong();
                c.expire = c.time + good.get("date").getAsLong() * DAY;
                for (String key : new String[]{"mall_id", "play_type", "type", "off_rates", "times"}) {
                    c.fields.put(key, good.get(key).getAsString());
                }
                b.coupons.add(c);
            }
            return ok("Exchange successful");
        });
        // The account's points history, newest first, paged by the last log_id shown.
        b.on("points/GetLog", r -> {
            Account a = r.account();
            long before = r.get("last_log_id").isEmpty() ? Long.MAX_VALUE : parse(r.get("last_log_id"));
            List<Object> page = new ArrayList<>();
            for (int i = changes.size() - 1; i >= 0 && page.size() < PAGE; i--) {
                Change c = changes.get(i);
                if (c.uid.equals(a.uid) && Long.parseLong(c.log_id) < before) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("log_id", c.log_id);
                    m.put("date", format(c.time, "dd/MM/yyyy"));
                    m.put("info", c.info);
                    m.put("points", String.valueOf(c.points));
                    m.put("types", c.types);
                    page.add(m);
                }
            }
            return Backend.ok(page);
        });

        // The account's level and experience (seeded experience plus what it has bet since), the
        // rewards of the levels reached (min) and of those above (max).
        b.on("level/GetData", r -> {
            Account a = r.account();
            JsonElement seeded = seed.getAsJsonObject("experience").get(a.uid);
            long experience = seeded == null ? 0 : seeded.getAsLong();
            for (Records.Entry e : b.ledger) {
                experience += e.uid.equals(a.uid) && (e.kind.equals("bet") || e.kind.equals("ball_bet")) ? -e.amount : 0;
            }
            int level = (int) parse(a.level);
            long experienceMax = 0;
            List<Object> min = new ArrayList<>();
            List<Object> max = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("levels")) {
                Map<String, Object> l = map(b, e);
                long needed = e.getAsJsonObject().get("experience").getAsLong();
                l.remove("experience");
                if (parse(String.valueOf(l.get("level"))) <= level) {
                    min.add(l);
                    experienceMax = Math.max(experienceMax, needed);
                } else {
                    experienceMax = max.isEmpty() ? needed : experienceMax;
                    max.add(l);
                }
            }
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("username", a.username);
            user.put("level", a.level);
            user.put("experience", String.valueOf(experience));
            user.put("experience_max", String.valueOf(experienceMax));
            Map<String, Object> reward = new LinkedHashMap<>();
            reward.put("max", max);
            reward.put("min", min);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user_info", user);
            data.put("reward", reward);
            return Backend.ok(data);
        });

        // The account's scratch-ticket payouts, newest first and paged by the last id shown, with the
        // months they fall in and each month's total: the seeded ones and those cashed through
        // card/scanToCash (ledger kind "scan_cash", ref the serial number).
        b.on("card/list", r -> {
            Account a = r.account();
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> t : tickets) {
                if (a.uid.equals(t.get("uid"))) {
                    all.add(t);
                }
            }
            for (Records.Entry e : b.ledger) {
                if (e.uid.equals(a.uid) && e.kind.equals("scan_cash")) {
                    Map<String, Object> t = new LinkedHashMap<>();
                    t.put("id", e.id);
                    t.put("s_name", "Scratch card");
                    t.put("s_serial_num", e.ref);
                    t.put("s_safe_code", "");
                    t.put("level", "");
                    t.put("amount", String.valueOf(e.amount));
                    t.put("cash_status", "2");
                    t.put("cash_time", String.valueOf(e.time));
                    all.add(t);
                }
            }
            all.sort((x, y) -> Long.compare(parse(String.valueOf(y.get("cash_time"))), parse(String.valueOf(x.get("cash_time")))));
            List<Object> list = new ArrayList<>();
            Map<String, Long> months = new TreeMap<>((x, y) -> y.compareTo(x));
            boolean after = r.get("last_id").isEmpty();
            for (Map<String, Object> t : all) {
                if (after && list.size() < PAGE) {
                    Map<String, Object> item = new LinkedHashMap<>(t);
                    item.remove("uid");
                    list.add(item);
                    months.put(format(parse(String.valueOf(t.get("cash_time"))), "yyyyMM"), 0L);
                }
                after |= String.valueOf(t.get("id")).equals(r.get("last_id"));
            }
            List<Object> mouthCount = new ArrayList<>();
            for (String month : months.keySet()) {
                long sum = 0;
                for (Map<String, Object> t : all) {
                    sum += month.equals(format(parse(String.valueOf(t.get("cash_time"))), "yyyyMM")) ? parse(String.valueOf(t.get("amount"))) : 0;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("date", month);
                m.put("amount", String.valueOf(sum));
                mouthCount.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("mouth_count", mouthCount);
            return Backend.ok(data);
        });

        // The prizes the account won in promotions, newest first, paged by the last record_id shown.
        b.on("Promotion/GetUserActiveRecord", r -> {
            Account a = r.account();
            int limit = r.getInt("limit", PAGE);
            List<Object> page = new ArrayList<>();
            boolean after = r.get("last_id").isEmpty();
            for (Map<String, Object> rec : records) {
                if (after && a.uid.equals(rec.get("uid")) && page.size() < limit) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    for (String key : new String[]{"record_id", "create_time", "prize_name", "prize_icon", "is_read", "status"}) {
                        m.put(key, rec.get(key));
                    }
                    page.add(m);
                }
                after |= String.valueOf(rec.get("record_id")).equals(r.get("last_id"));
            }
            return Backend.ok(page);
        });
        // One prize record of the account; reading it marks it read.
        b.on("Promotion/GetActiveDedail", r -> {
            Account a = r.account();
            for (Map<String, Object> rec : records) {
                if (a.uid.equals(rec.get("uid")) && String.valueOf(rec.get("record_id")).equals(r.get("record_id"))) {
                    rec.put("is_read", "1");
                    Map<String, Object> m = new LinkedHashMap<>();
                    for (String key : new String[]{"create_time", "icon_big", "prize_name", "prize_sn", "promotion_name", "status"}) {
                        m.put(key, rec.get(key));
                    }
                    return Backend.ok(m);
                }
            }
            throw new Backend.Fail(NO_SUCH_RECORD, "No such record");
        });

        // The help pages: Constants.URL_DISCOVER + language (en, cn, kh) + page.
        for (Map.Entry<String, JsonElement> page : seed.getAsJsonObject("pages").entrySet()) {
            for (Map.Entry<String, JsonElement> lang : page.getValue().getAsJsonObject().entrySet()) {
                String html = lang.getValue().getAsString();
                b.page("frontend/discover/" + lang.getKey() + "/" + page.getKey(), r -> "<html><body>" + html + "</body></html>");
            }
        }
    }

    /** Pays a task's reward: points for reward_type "1", bonus for "2". */
    private static void reward(Backend b, List<Change> changes, Account a, JsonObject task, String info) {
        long reward = task.get("reward").getAsLong();
        if (task.get("reward_type").getAsString().equals("2")) {
            a.bonus += reward;
        } else {
            a.points += reward;
            change(b, changes, a.uid, Records.now(), info, reward);
        }
    }

    private static void change(Backend b, List<Change> changes, String uid, long time, String info, long points) {
        Change c = new Change();
        c.log_id = b.newId();
        c.uid = uid;
        c.time = time;
        c.info = info;
        c.points = Math.abs(points);
        c.types = points < 0 ? "2" : "1";
        changes.add(c);
    }

    /** The seeded list under key, each with its days_ago turned into a time (seconds) under timeKey. */
    private static List<Map<String, Object>> withTimes(Backend b, JsonObject seed, String key, String timeKey, long now) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            Map<String, Object> m = map(b, e);
            m.put(timeKey, String.valueOf(now - e.getAsJsonObject().get("days_ago").getAsLong() * DAY));
            m.remove("days_ago");
            list.add(m);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Backend b, JsonElement e) {
        return b.gson.fromJson(e, LinkedHashMap.class);
    }

    private static Map<String, Object> ok(String message) {
        Map<String, Object> m = Backend.ok();
        m.put("message", message);
        return m;
    }

    private static long parse(String s) {
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String today() {
        return format(Records.now(), "yyyyMMdd");
    }

    private static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(seconds * 1000));
    }
}
