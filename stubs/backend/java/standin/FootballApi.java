/*
 * Part of the stand-in backend (see Backend): the football endpoints (ball/...): the guess tabs,
 * the matches with their odds (kick-off relative to the reset) and bets on them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FootballApi {

    private static final int PAGE = 10;
    /** The football state since the last reset (tests change odds through setOdd). */
    private static FootballApi current;

    private final Backend b;
    private final JsonObject football;

    /** One bet of ball/order's order_info, as the app's WorldCupBetBean sends it. */
    private static class Bet {
        String contest_id;
        String game_id;
        String role_id;
        String amount;
        String odd;
    }

    private FootballApi(Backend b) {
        this.b = b;
        football = b.data.getAsJsonObject("football");
        long now = Records.now();
        for (JsonElement e : football.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            long start = now + m.get("start_in").getAsLong() * 60;
            m.addProperty("start_time", String.valueOf(start));
            m.addProperty("stop_bet_time", String.valueOf(start - m.get("stop_before").getAsLong() * 60));
            for (JsonObject game : games(m)) {
                for (JsonObject odd : odds(game)) {
                    odd.add("role_name_id", game.get("role_name_id"));
                }
            }
        }
    }

    static void register(Backend b) {
        FootballApi f = new FootballApi(b);
        current = f;
        b.on("ball/GetEvent", r -> {
            List<JsonElement> tabs = new ArrayList<>();
            for (JsonElement e : f.football.getAsJsonArray("events")) {
                if (!e.getAsJsonObject().has("world_cup")) {
                    tabs.add(e);
                }
            }
            return Backend.ok(tabs);
        });
        b.on("ball/GetContest", f::contests);
        b.on("ball/order", f::order);
    }

    /** The matches of event_id (without one: the World Cup's), a page after last_contest_id. */
    private Object contests(Request r) {
        Map<String, String> events = new LinkedHashMap<>();
        for (JsonElement e : football.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            if (r.get("event_id").isEmpty() ? ev.has("world_cup") : r.get("event_id").equals(ev.get("id").getAsString())) {
                events.put(ev.get("id").getAsString(), ev.get("name").getAsString());
            }
        }
        String after = r.get("last_contest_id");
        boolean past = after.isEmpty();
        List<JsonObject> page = new ArrayList<>();
        for (JsonElement e : football.getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            if (!events.containsKey(m.get("event_id").getAsString())) {
                continue;
            }
            if (!past) {
                past = m.get("contest_id").getAsString().equals(after);
            } else if (page.size() < PAGE) {
                JsonObject shown = m.deepCopy();
                shown.remove("start_in");
                shown.remove("stop_before");
                shown.addProperty("event_info", events.get(m.get("event_id").getAsString()));
                shown.addProperty("status", closed(m) ? "2" : "1");
                page.add(shown);
            }
        }
        Map<String, Object> answer = Backend.ok(page);
        answer.put("gamerole", football.get("gamerole"));
        return answer;
    }

    /**
     * Bets at the odds the app shows: "_4101" with the current odds of the bets whose odds have
     * changed, else the total stake leaves the wallet and one order holds every bet.
     */
    private Object order(Request r) {
        Account a = r.account();
        Bet[] bets = b.gson.fromJson(r.get("order_info"), Bet[].class);
        if (bets == null || bets.length == 0) {
            throw new Backend.Fail("_4100", "Choose a bet first");
        }
        long total = 0;
        List<Map<String, Object>> placed = new ArrayList<>();
        List<Map<String, Object>> changed = new ArrayList<>();
        List<String> events = new ArrayList<>();
        List<String> homes = new ArrayList<>();
        List<String> guests = new ArrayList<>();
        for (Bet bet : bets) {
            JsonObject m = match(bet.contest_id);
            JsonObject game = m == null ? null : game(m, bet.game_id);
            JsonObject odd = game == null ? null : odd(game, bet.role_id);
            long amount = amount(bet.amount);
            if (odd == null || closed(m) || amount <= 0) {
                throw new Backend.Fail("_4100", "This bet can't be placed");
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("contest_id", bet.contest_id);
            p.put("game_id", bet.game_id);
            p.put("role_id", bet.role_id);
            p.put("amount", String.valueOf(amount));
            p.put("odd", odd.get("odd").getAsString());
            p.put("role_name", odd.get("role_name").getAsString());
            p.put("game_name", game.get("game_name").getAsString());
            if (!sameOdd(bet.odd, odd.get("odd").getAsString())) {
                changed.add(p);
            }
            placed.add(p);
            addNew(events, eventName(m));
            addNew(homes, m.get("home").getAsString());
            addNew(guests, m.get("guest").getAsString());
            total += amount;
        }
        if (!changed.isEmpty()) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", "_4101");
            answer.put("message", "The odds have changed, please check them");
            answer.put("data", changed);
            return answer;
        }
        Records.Order o = new Records.Order();
        o.order_id = b.newId();
        o.uid = a.uid;
        o.kind = "ball";
        o.amount = total;
        b.log(a, "ball_bet", -total, o.order_id);
        o.fields.put("type", "2");
        o.fields.put("add_time", String.valueOf(o.time));
        o.fields.put("event_info", String.join("; ", events));
        o.fields.put("home", String.join("; ", homes));
        o.fields.put("guest", String.join("; ", guests));
        for (String key : new String[]{"game_name", "role_name", "odd"}) {
            List<String> values = new ArrayList<>();
            for (Map<String, Object> p : placed) {
                values.add((String) p.get(key));
            }
            o.fields.put(key, String.join("; ", values));
        }
        o.fields.put("bets", placed);
        b.orders.add(o);
        return Backend.ok();
    }

    /** The bookmaker moves an odd: from now on the stand-in offers it at odd. */
    public static void setOdd(String contestId, String roleId, String odd) {
        synchronized (current.b) {
            for (JsonObject game : games(current.match(contestId))) {
                JsonObject o = odd(game, roleId);
                if (o != null) {
                    o.addProperty("odd", odd);
                }
            }
        }
    }

    private JsonObject match(String contestId) {
        for (JsonElement e : football.getAsJsonArray("matches")) {
            if (e.getAsJsonObject().get("contest_id").getAsString().equals(contestId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean closed(JsonObject m) {
        return Records.now() >= m.get("stop_bet_time").getAsLong();
    }

    /** The plays of a match, the correct scores last. */
    private static List<JsonObject> games(JsonObject m) {
        List<JsonObject> games = new ArrayList<>();
        for (JsonElement g : m.getAsJsonArray("game_info")) {
            games.add(g.getAsJsonObject());
        }
        if (m.has("bodan_info")) {
            games.add(m.getAsJsonObject("bodan_info"));
        }
        return games;
    }

    private static JsonObject game(JsonObject m, String gameId) {
        for (JsonObject g : games(m)) {
            if (g.get("role_name_id").getAsString().equals(gameId)) {
                return g;
            }
        }
        return null;
    }

    /** A play's odds; the correct scores' three groups in one list. */
    private static List<JsonObject> odds(JsonObject game) {
        List<JsonObject> odds = new ArrayList<>();
        for (JsonElement e : game.getAsJsonArray("odd_info")) {
            for (JsonElement o : e.isJsonArray() ? e.getAsJsonArray() : single(e)) {
                odds.add(o.getAsJsonObject());
            }
        }
        return odds;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonObject odd(JsonObject game, String roleId) {
        for (JsonObject o : odds(game)) {
            if (o.get("role_id").getAsString().equals(roleId)) {
                return o;
            }
        }
        return null;
    }

    /** The app sends amounts such as "1000" or, once it has rounded them, "1200.0". */
    private static long amount(String text) {
        try {
            return new BigDecimal(text.trim()).longValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean sameOdd(String sent, String now) {
        try {
            return new BigDecimal(sent.trim()).compareTo(new BigDecimal(now)) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static void addNew(List<String> values, String value) {
        if (!values.contains(value)) {
            values.add(value);
        }
    }

    private String eventName(JsonObject m) {
        for (JsonElement e : football.getAsJsonArray("events")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(m.get("event_id").getAsString())) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }
}
