/*
 * Part of the stand-in backend (see Backend): the lottery endpoints: draws, results, orders (hall/..., order/...).
 *
 * Draws come from the "lottery" key of the data file, with times relative to the reset: the
 * results listed there are the draws before the open one, later draws are drawn when their time
 * comes. An order (order, order/PayOrder) is paid from the wallet and kept in Backend.orders.
 * order/GetOrderList and order/GetOrderInfo show orders of every kind: each answer is built from
 * the Order's own fields (order_id, amount, status, pay_out, add_time), then Order.fields are put
 * in (they win). A lottery order puts in its fields: type "1", issue, bet_time, net_pay,
 * original_info (the bets) and coupon_info (when a coupon was used). The data file's "orders" are
 * settled orders placed before the reset; order/GetOrderInfo marks an order read.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class LotteryApi {

    /** One draw: betting on it stops at stop, it is drawn at lottery; result is null until then. */
    static class Draw {
        String issue;
        long stop;
        long lottery;
        String[] result;
    }

    /** The draws of the running stand-in, oldest first; made again at every reset. */
    static final List<Draw> draws = new ArrayList<>();
    private static JsonObject config;

    static void register(Backend b) {
        config = b.data.getAsJsonObject("lottery");
        long period = config.get("period").getAsLong();
        long first = (Records.now() + period / 2) / 60 * 60;
        JsonArray results = config.getAsJsonArray("results");
        synchronized (draws) {
            draws.clear();
            for (int i = results.size(); i >= 0; i--) {
                Draw d = newDraw(first - i * period);
                if (i > 0) {
                    d.result = b.gson.fromJson(results.get(i - 1), String[].class);
                }
                draws.add(d);
            }
        }
        // The settled orders of the data file; a lottery one is on the draw of results[draw].
        for (JsonElement e : b.data.getAsJsonObject("orders").getAsJsonArray("list")) {
            JsonObject seed = e.getAsJsonObject();
            Records.Order o = b.gson.fromJson(seed, Records.Order.class);
            o.order_id = b.newId();
            o.time = Records.now() - seed.get("minutes_ago").getAsLong() * 60;
            if (seed.has("draw")) {
                o.fields.put("issue", draws.get(results.size() - 1 - seed.get("draw").getAsInt()).issue);
                o.fields.put("bet_time", AgentApi.time(o.time));
            }
            b.orders.add(o);
        }

        // HowToPlayFragment's page: Constants.URL_DISCOVER + en, cn or kh + URL_HOW_TO_PLAY.
        for (String lang : new String[]{"en", "cn", "kh"}) {
            b.page("frontend/discover/" + lang + "/how_to_play", r -> config.get("how_to_play").getAsString());
        }
        b.on("hall/GetSRData", r -> Backend.ok(results(null, 6)));
        b.on("hall/GetResultData", r -> Backend.ok(results(r.get("last_issue"), config.get("page_size").getAsInt())));
        b.on("hall/GetMoreIssueData", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            int drawn = 0;
            for (Draw d : drawn()) {
                if (d.result == null || drawn++ < 3) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("issue", d.issue);
                    m.put("stop_time", "" + d.stop);
                    m.put("lottery_time", "" + d.lottery);
                    m.put("lottery_data", lotteryData(d));
                    list.add(m);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bet_money_config", config.get("bet_money_config"));
            data.put("display_status", config.get("display_status").getAsString());
            data.put("issue", list);
            data.put("now_time", "" + Records.now());
            return Backend.ok(data);
        });
        // status "1": the last draw's result is out and the next draw is open for bets; "0": the
        // next draw is closed and waits for its result.
        b.on("order/getNowResult", r -> {
            Draw last = null;
            Draw next = null;
            for (Draw d : drawn()) {
                if (d.result != null) {
                    last = d;
                } else if (next == null) {
                    next = d;
                }
            }
            Map<String, Object> m = Backend.ok();
            m.put("status", Records.now() < next.stop ? "1" : "0");
            Map<String, Object> now = new LinkedHashMap<>();
            now.put("issue", next.issue);
            now.put("lottery_time", "" + next.lottery);
            now.put("now_time", "" + Records.now());
            now.put("stop_time", "" + next.stop);
            m.put("now_issue_info", now);
            Map<String, Object> result = lotteryData(last);
            result.put("issue", last.issue);
            m.put("last_issue_info", result);
            return m;
        });
        b.on("order/GetActiveCoupon", r -> {
            Account a = r.account();
            List<Map<String, Object>> bets = bets(r);
            long total = 0;
            long[] byType = new long[5];
            for (Map<String, Object> bet : bets) {
                long amount = Math.round(Double.parseDouble((String) bet.get("bet_amount")));
                total += amount;
                String what = (String) bet.get("bet");
                String type = (String) bet.get("bet_type");
                byType[what.equals("Big") || what.equals("Small") ? 1 : what.equals("Odd") || what.equals("Even") ? 2
                        : type.equals("3D") ? 3 : type.startsWith("5D") ? 4 : 0] += amount;
            }
            List<Map<String, Object>> coupons = new ArrayList<>();
            for (Records.Coupon c : b.coupons) {
                if (usable(c, a, total)) {
                    coupons.add(coupon(c));
                }
            }
            Map<String, Object> orderData = new LinkedHashMap<>();
            for (int i = 1; i <= 4; i++) {
                orderData.put("" + i, "" + byType[i]);
            }
            orderData.put("5", "" + total);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("coupon", coupons);
            data.put("order_data", orderData);
            return Backend.ok(data);
        });
        b.on("order", r -> pay(b, r, r.get("coupon_id")));
        b.on("order/PayOrder", r -> pay(b, r, ""));
        // type 1 all, 2 recent (the last 7 days), 3 in progress (status "0"), 4 drawn (settled);
        // last_order: the last order_id shown, the next page follows it.
        b.on("order/GetOrderList", r -> {
            Account a = r.account();
            String type = r.get("type");
            String lastOrder = r.get("last_order");
            boolean after = lastOrder.isEmpty();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = b.orders.size() - 1; i >= 0 && list.size() < config.get("page_size").getAsInt(); i--) {
                Records.Order o = b.orders.get(i);
                if (!o.uid.equals(a.uid)) {
                    continue;
                }
                if (!after) {
                    after = o.order_id.equals(lastOrder);
                    continue;
                }
                if (type.equals("2") && o.time < Records.now() - 7 * 86400
                        || type.equals("3") && !o.status.equals("0") || type.equals("4") && o.status.equals("0")) {
                    continue;
                }
                list.add(answer(o));
            }
            return Backend.ok(list);
        });
        b.on("order/GetOrderInfo", r -> {
            Account a = r.account();
            for (Records.Order o : b.orders) {
                if (o.order_id.equals(r.get("order_id")) && o.uid.equals(a.uid)) {
                    o.read = true;
                    return Backend.ok(answer(o));
                }
            }
            throw new Backend.Fail("_4005", "This order doesn't exist");
        });
    }

    private static Draw newDraw(long lottery) {
        Draw d = new Draw();
        d.lottery = lottery;
        d.stop = lottery - config.get("stop_before").getAsLong();
        d.issue = new SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH).format(new Date(lottery * 1000));
        return d;
    }

    /** The draws as of now: those whose time has come are drawn, and enough open ones follow. */
    static List<Draw> drawn() {
        synchronized (draws) {
            long now = Records.now();
            int open = 0;
            for (Draw d : draws) {
                if (d.result == null && d.lottery <= now) {
                    d.result = new String[4];
                    for (int i = 0; i < 4; i++) {
                        d.result[i] = String.format("%05d", (int) (Math.random() * 100000));
                    }
                }
                open += d.stop > now ? 1 : 0;
            }
            for (; open <= config.get("upcoming").getAsInt(); open++) {
                draws.add(newDraw(draws.get(draws.size() - 1).lottery + config.get("period").getAsLong()));
            }
            return new ArrayList<>(draws);
        }
    }

    /** The draw of that issue, or null. */
    static Draw draw(String issue) {
        for (Draw d : drawn()) {
            if (d.issue.equals(issue)) {
                return d;
            }
        }
        return null;
    }

    private static Map<String, Object> lotteryData(Draw d) {
        Map<String, Object> m = new LinkedHashMap<>();
        String[] names = {"A1", "B2", "C3", "D4"};
        for (int i = 0; i < 4; i++) {
            m.put(names[i], d.result == null ? null : d.result[i]);
        }
        return m;
    }

    /** Drawn results (with the draw time as a date), newest first, up to count, after the issue lastIssue when one is given. */
    private static List<Map<String, Object>> results(String lastIssue, int count) {
        List<Draw> all = drawn();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && list.size() < count; i--) {
            Draw d = all.get(i);
            if (d.result != null && (lastIssue == null || lastIssue.isEmpty() || d.issue.compareTo(lastIssue) < 0)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("issue", d.issue);
                m.put("lottery_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date(d.lottery * 1000)));
                m.putAll(lotteryData(d));
                list.add(m);
            }
        }
        return list;
    }

    /**
     * The bets of order_info (what SubmitOrdersFragment and the quick bets send: prize "ALL" or
     * letters A-D, bet_type 2D/3D/5D/5D+, bet_extends p (digits per place, "|" between places,
     * "," between digits), q (Big, Small, Odd, Even) or i (a range "min-max"), bet, amount a
     * unit), each with the number of orders it makes (times) and what they cost (bet_amount).
     */
    private static List<Map<String, Object>> bets(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        try {
            for (JsonElement e : r.backend.gson.fromJson(r.get("order_info"), JsonArray.class)) {
                JsonObject o = e.getAsJsonObject();
                String prize = o.get("prize").getAsString();
                String kind = o.get("bet_extends").getAsString();
                String bet = o.get("bet").getAsString();
                double amount = Double.parseDouble(o.get("amount").getAsString());
                long times = prize.equals("ALL") ? 4 : prize.replaceAll("[^ABCD]", "").length();
                if (kind.equals("i")) {
                    String[] range = bet.split("-");
                    times *= Integer.parseInt(range[1].trim()) - Integer.parseInt(range[0].trim()) + 1;
                } else if (kind.equals("p")) {
                    for (String place : bet.split("\\|", -1)) {
                        times *= place.isEmpty() ? 0 : place.split(",").length;
                    }
                    times *= o.get("bet_type").getAsString().equals("5D+") ? 3 : 1;
                } else if (!bet.matches("Big|Small|Odd|Even")) {
                    times = 0;
                }
                if (times <= 0 || amount <= 0) {
                    throw new IllegalArgumentException(bet);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("bet_type", o.get("bet_type").getAsString());
                m.put("prize", prize);
                m.put("amount", number(amount));
                m.put("bet_amount", number(amount * times));
                m.put("bet", bet);
                m.put("times", "" + times);
                m.put("pay_out", "0");
                list.add(m);
            }
        } catch (RuntimeException e) {
            throw new Backend.Fail("_4003", "Please complete the bet information");
        }
        if (list.isEmpty()) {
            throw new Backend.Fail("_4003", "Please complete the bet information");
        }
        return list;
    }

    private static boolean usable(Records.Coupon c, Account a, long total) {
        return a.uid.equals(c.uid) && c.status.equals("0") && c.expire > Records.now() && total >= c.min_money;
    }

    /** A coupon as GetActiveCouponBean.CouponBean and OrderDetail.CouponInfoBean read it; its fields win. */
    private static Map<String, Object> coupon(Records.Coupon c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("coupon_id", c.coupon_id);
        m.put("min_money", "" + c.min_money);
        m.put("off_rates", "" + c.amount);
        m.put("expire", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(c.expire * 1000)));
        m.put("flag_used", 0);
        m.putAll(c.fields);
        return m;
    }

    /** Places an order on the open issue: the stake (less the coupon) leaves the wallet. */
    private static Map<String, Object> pay(Backend b, Request r, String couponId) {
        Account a = r.account();
        Draw d = draw(r.get("issue"));
        if (d == null || d.stop <= Records.now()) {
            throw new Backend.Fail("_4002", "Betting on this issue has closed");
        }
        List<Map<String, Object>> bets = bets(r);
        long total = 0;
        for (Map<String, Object> bet : bets) {
            total += Math.round(Double.parseDouble((String) bet.get("bet_amount")));
        }
        Records.Coupon used = null;
        if (couponId != null && !couponId.isEmpty()) {
            for (Records.Coupon c : b.coupons) {
                if (c.coupon_id.equals(couponId) && usable(c, a, total)) {
                    used = c;
                }
            }
            if (used == null) {
                throw new Backend.Fail("_4004", "This coupon can't be used for this order");
            }
        }
        long netPay = Math.max(0, total - (used == null ? 0 : used.amount));
        Records.Order o = new Records.Order();
        o.order_id = b.newId();
        b.log(a, "bet", -netPay, o.order_id);
        o.uid = a.uid;
        o.kind = "lottery";
        o.amount = total;
        o.fields.put("type", "1");
        o.fields.put("issue", d.issue);
        o.fields.put("bet_time", AgentApi.time(o.time));
        o.fields.put("net_pay", "" + netPay);
        o.fields.put("original_info", bets);
        if (used != null) {
            used.status = "1";
            o.fields.put("coupon_info", coupon(used));
        }
        b.orders.add(o);
        return Backend.ok();
    }

    /** An order as the list and the detail show it (GetOrderListBean, OrderDetail). */
    private static Map<String, Object> answer(Records.Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_id", o.order_id);
        m.put("amount", "" + o.amount);
        m.put("status", o.status);
        m.put("pay_out", "" + o.payout);
        m.put("add_time", "" + o.time);
        Draw d = "lottery".equals(o.kind) ? draw((String) o.fields.get("issue")) : null;
        if (d != null) {
            Map<String, Object> data = lotteryData(d);
            data.put("issue", d.issue);
            data.put("lottery_time", "" + d.lottery);
            data.put("now_time", "" + Records.now());
            m.put("lottery_data", data);
        }
        m.putAll(o.fields);
        return m;
    }

    /** 1000.0 as "1000", 12.5 as "12.5". */
    private static String number(double value) {
        return value == Math.rint(value) ? "" + (long) value : "" + value;
    }
}
