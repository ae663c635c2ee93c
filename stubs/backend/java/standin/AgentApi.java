/*
 * Part of the stand-in backend (see Backend): the agent endpoints (agent/..., offline/..., trial_fund/...).
 * An agent's downline are the accounts whose inviter is the agent's UID; their orders (Backend.orders,
 * cancelled ones left out) give the agent's commission, a fixed rate of each stake, and the rankings.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class AgentApi {

    static final String NOT_DOWNLINE = "_7001";
    static final String BAD_DATE = "_7002";

    static void register(Backend b) {
        JsonObject agent = b.data.getAsJsonObject("agent");
        double rate = agent.get("commission_rate").getAsDouble();
        int pageSize = agent.get("page_size").getAsInt();
        // Current share-link key of each agent.
        Map<String, String> links = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : agent.getAsJsonObject("links").entrySet()) {
            links.put(e.getKey(), e.getValue().getAsString());
        }
        for (Map.Entry<String, JsonElement> e : agent.getAsJsonObject("registered_days_ago").entrySet()) {
            Account a = b.account(e.getKey());
            if (a != null) {
                a.register_time = Records.now() - e.getValue().getAsLong() * 86400;
            }
        }
        JsonObject products = agent.getAsJsonObject("products");
        Map<String, long[]> trialFunds = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : agent.getAsJsonObject("trial_fund").entrySet()) {
            JsonObject f = e.getValue().getAsJsonObject();
            trialFunds.put(e.getKey(), new long[]{f.get("amount").getAsLong(), f.get("quota").getAsLong(),
                    Records.now() + f.get("start").getAsLong() * 86400, Records.now() + f.get("stop").getAsLong() * 86400});
        }

        b.on("agent/link", r -> {
            Account a = r.account();
            if (!links.containsKey(a.uid)) {
                links.put(a.uid, newKey(b));
            }
            return Backend.ok(link(b, agent, a, links.get(a.uid)));
        });
        // A new key: the old link stops standing for this agent.
        b.on("agent/change", r -> {
            Account a = r.account();
            String key = newKey(b);
            links.put(a.uid, key);
            return Backend.ok(link(b, agent, a, key));
        });
        // Where a share link leads: the sign-up page with the agent's invite code, while the key is current.
        b.page("frontend/share", r -> {
            String inviter = r.get("inviter");
            return r.get("key").equals(links.get(inviter))
                    ? "<html><body><h1>Sign up</h1><p>Invite code: " + inviter + "</p></body></html>"
                    : "<html><body><h1>This link is no longer valid</h1></body></html>";
        });

        b.on("agent/pm", r -> {
            Account a = r.account();
            String today = day(Records.now());
            long todayCommission = 0;
            long totalCommission = 0;
            int todayUsers = 0;
            int active = 0;
            List<Account> downline = downline(b, a);
            for (Account d : downline) {
                if (day(d.register_time).equals(today)) {
                    todayUsers++;
                }
                boolean betToday = false;
                for (Records.Order o : orders(b, d)) {
                    totalCommission += commission(o, rate);
                    if (day(o.time).equals(today)) {
                        todayCommission += commission(o, rate);
                        betToday = true;
                    }
                }
                if (betToday) {
                    active++;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("today_commission", "" + todayCommission);
            m.put("total_commission", "" + totalCommission);
            m.put("today_user", "" + todayUsers);
            m.put("active", "" + active);
            m.put("total_user", "" + downline.size());
            return Backend.ok(m);
        });

        // Commission by day, newest day first; start and end (yyyy-MM-dd, both included) filter the days.
        b.on("agent/day", r -> {
            Account a = r.account();
            String start = date(r.get("start"));
            String end = date(r.get("end"));
            TreeMap<String, Long> days = new TreeMap<>(Collections.reverseOrder());
            for (Account d : downline(b, a)) {
                for (Records.Order o : orders(b, d)) {
                    String day = day(o.time);
                    if ((start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                        days.merge(day, commission(o, rate), Long::sum);
                    }
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            long total = 0;
            for (Map.Entry<String, Long> e : days.entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", e.getKey().replace("-", ""));
                m.put("date", e.getKey());
                m.put("commission", "" + e.getValue());
                list.add(m);
                total += e.getValue();
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", "" + total);
            data.put("list", page(list, "id", r.get("last_id"), r.getInt("limit", pageSize)));
            return Backend.ok(data);
        });

        // The downline, newest sign-up first, with each one's stakes.
        b.on("offline/list", r -> {
            Account a = r.account();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Account d : downline(b, a)) {
                long bet = 0;
                for (Records.Order o : orders(b, d)) {
                    bet += o.amount;
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("user_id", userId(b, d));
                m.put("uid", d.uid);
                m.put("username", d.username);
                m.put("bet", "" + bet);
                m.put("register_time", time(d.register_time));
                list.add(m);
            }
            return Backend.ok(page(list, "user_id", r.get("last_user_id"), r.getInt("limit", pageSize)));
        });

        // One downline account, by user_id (id) or by UID (uid).
        b.on("offline/info", r -> {
            Account d = downlineAccount(b, r.account(), r.get("id"), r.get("uid"));
            String today = day(Records.now());
            String month = today.substring(0, 7);
            long[] sums = new long[6];
            for (Records.Order o : orders(b, d)) {
                long c = commission(o, rate);
                if (day(o.time).equals(today)) {
                    sums[0] += o.amount;
                    sums[1] += c;
                }
                if (day(o.time).startsWith(month)) {
                    sums[2] += o.amount;
                    sums[3] += c;
                }
                sums[4] += o.amount;
                sums[5] += c;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", userId(b, d));
            m.put("uid", d.uid);
            m.put("username", d.username);
            m.put("avator", d.avator);
            m.put("register_time", time(d.register_time));
            m.put("today", amounts(sums[0], sums[1]));
            m.put("month", amounts(sums[2], sums[3]));
            m.put("total", amounts(sums[4], sums[5]));
            return Backend.ok(m);
        });

        // One downline account's orders, newest first.
        b.on("offline/record", r -> {
            Account d = downlineAccount(b, r.account(), r.get("user_id"), "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Records.Order o : orders(b, d)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", o.order_id);
                m.put("name", product(products, o));
                m.put("add_time", time(o.time));
                m.put("amount", "" + o.amount);
                m.put("commission", "" + commission(o, rate));
                list.add(m);
            }
            return Backend.ok(page(list, "id", r.get("last_id"), r.getInt("limit", pageSize)));
        });

        // This month's downline stakes by product, largest first.
        b.on("offline/product", r -> {
            Account a = r.account();
            Map<String, Long> sums = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : products.entrySet()) {
                sums.put(e.getKey(), 0L);
            }
            for (Account d : downline(b, a)) {
                for (Records.Order o : orders(b, d)) {
                    if (thisMonth(o.time)) {
                        sums.merge(o.kind, o.amount, Long::sum);
                    }
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Long> e : sums.entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", products.has(e.getKey()) ? products.get(e.getKey()).getAsString() : e.getKey());
                m.put("amount", "" + e.getValue());
                list.add(m);
            }
            list.sort(byAmount());
            return Backend.ok(list);
        });

        // This month's stakes of each downline account, largest first.
        b.on("offline/downline", r -> {
            Account a = r.account();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Account d : downline(b, a)) {
                long amount = 0;
                for (Records.Order o : orders(b, d)) {
                    if (thisMonth(o.time)) {
                        amount += o.amount;
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", userId(b, d));
                m.put("uid", d.uid);
                m.put("username", d.username);
                m.put("amount", "" + amount);
                list.add(m);
            }
            list.sort(byAmount());
            return Backend.ok(list);
        });

        // Every downline order, newest first.
        b.on("offline/all", r -> {
            Account a = r.account();
            List<Records.Order> all = new ArrayList<>();
            for (Account d : downline(b, a)) {
                all.addAll(orders(b, d));
            }
            all.sort(newestFirst());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Records.Order o : all) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", o.order_id);
                m.put("uid", o.uid);
                m.put("product", product(products, o));
                m.put("amount", "" + o.amount);
                m.put("commission", "" + commission(o, rate));
                m.put("add_time", time(o.time));
                list.add(m);
            }
            return Backend.ok(page(list, "id", r.get("last_id"), r.getInt("limit", pageSize)));
        });

        // The agent's experience money: each downline account that signed up while it runs gets amount from the quota.
        b.on("trial_fund/info", r -> {
            Account a = r.account();
            long[] f = trialFunds.get(a.uid);
            Map<String, Object> m = new LinkedHashMap<>();
            if (f == null) {
                JsonObject offer = agent.getAsJsonObject("trial_fund_offer");
                m.put("status", "0");
                m.put("amount", offer.get("amount").getAsString());
                m.put("number", offer.get("number").getAsString());
                return Backend.ok(m);
            }
            int number = trialFundUsers(b, a, f).size();
            m.put("status", "1");
            m.put("amount", "" + f[0]);
            m.put("number", "" + number);
            m.put("quota", "" + f[1]);
            m.put("balance", "" + Math.max(0, f[1] - number * f[0]));
            m.put("start_time", time(f[2]));
            m.put("stop_time", time(f[3]));
            return Backend.ok(m);
        });
        b.on("trial_fund/list", r -> {
            Account a = r.account();
            long[] f = trialFunds.get(a.uid);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Account d : f == null ? new ArrayList<Account>() : trialFundUsers(b, a, f)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("user_id", userId(b, d));
                m.put("uid", d.uid);
                m.put("register_time", time(d.register_time));
                list.add(m);
            }
            return Backend.ok(page(list, "user_id", r.get("last_user_id"), r.getInt("limit", pageSize)));
        });
    }

    /** The accounts whose inviter is a, newest sign-up first. */
    static List<Account> downline(Backend b, Account a) {
        List<Account> list = new ArrayList<>();
        for (Account d : b.accounts) {
            if (a.uid.equals(d.inviter)) {
                list.add(d);
            }
        }
        list.sort((x, y) -> x.register_time != y.register_time ? Long.compare(y.register_time, x.register_time)
                : Integer.compare(b.accounts.indexOf(y), b.accounts.indexOf(x)));
        return list;
    }

    /** An account's orders that count (not cancelled), newest first. */
    static List<Records.Order> orders(Backend b, Account d) {
        List<Records.Order> list = new ArrayList<>();
        for (Records.Order o : b.orders) {
            if (d.uid.equals(o.uid) && !"2".equals(o.status)) {
                list.add(o);
            }
        }
        list.sort(newestFirst());
        return list;
    }

    static long commission(Records.Order o, double rate) {
        return Math.round(o.amount * rate);
    }

    /** The backend's own number for an account (its place in the account list), not its UID. */
    static String userId(Backend b, Account d) {
        return "" + (b.accounts.indexOf(d) + 1);
    }

    static Account downlineAccount(Backend b, Account a, String userId, String uid) {
        Account d = null;
        if (!userId.isEmpty()) {
            for (Account x : b.accounts) {
                if (userId.equals(userId(b, x))) {
                    d = x;
                }
            }
        } else {
            for (Account x : b.accounts) {
                if (uid.equals(x.uid)) {
                    d = x;
                }
            }
        }
        if (d == null || !a.uid.equals(d.inviter)) {
            throw new Backend.Fail(NOT_DOWNLINE, "This account is not one of your users");
        }
        return d;
    }

    static List<Account> trialFundUsers(Backend b, Account a, long[] fund) {
        List<Account> list = new ArrayList<>();
        for (Account d : downline(b, a)) {
            if (d.register_time >= fund[2] && d.register_time <= fund[3]) {
                list.add(d);
            }
        }
        return list;
    }

    static Map<String, Object> link(Backend b, JsonObject agent, Account a, String key) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("link", agent.get("link").getAsString().replace("{base}", b.baseUrl()).replace("{uid}", a.uid).replace("{key}", key));
        m.put("lable", agent.get("label").getAsString());
        m.put("quote", agent.get("quote").getAsString());
        return m;
    }

    static String newKey(Backend b) {
        return Long.toString(Math.abs(b.random.nextLong()) % 2176782336L, 36);
    }

    /**
     * The items after the one whose key field is cursor (from the start when cursor is empty), at most limit.
     */
    static List<Map<String, Object>> page(List<Map<String, Object>> list, String key, String cursor, int limit) {
        int from = 0;
        if (!cursor.isEmpty()) {
            from = list.size();
            for (int i = 0; i < list.size(); i++) {
                if (cursor.equals(list.get(i).get(key))) {
                    from = i + 1;
                }
            }
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(limit, 1))));
    }

    static Map<String, Object> amounts(long amount, long commission) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("amount", "" + amount);
        m.put("commission", "" + commission);
        return m;
    }

    static String product(JsonObject products, Records.Order o) {
        return products.has(o.kind) ? products.get(o.kind).getAsString() : o.kind;
    }

    static Comparator<Map<String, Object>> byAmount() {
        return (x, y) -> Long.compare(Long.parseLong((String) y.get("amount")), Long.parseLong((String) x.get("amount")));
    }

    static Comparator<Records.Order> newestFirst() {
        return (x, y) -> x.time != y.time ? Long.compare(y.time, x.time)
                : y.order_id.length() != x.order_id.length() ? y.order_id.length() - x.order_id.length() : y.order_id.compareTo(x.order_id);
    }

    static boolean thisMonth(long seconds) {
        return day(seconds).startsWith(day(Records.now()).substring(0, 7));
    }

    /** yyyy-MM-dd of a time (seconds), in this machine's zone, as the app reckons days. */
    static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(seconds * 1000));
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(seconds * 1000));
    }

    /** A date filter as sent (yyyy-MM-dd), "" when none; anything else is refused. */
    static String date(String value) {
        if (!value.isEmpty() && !value.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Backend.Fail(BAD_DATE, "The date is not valid");
        }
        return value;
    }
}
