/*
 * Part of the stand-in backend (see Backend): the home feed, quick bets, games and user info
 * endpoints (hall/GetData30, hall/GetData20, hall/GetNowNextBall, smallGame/..., me/GetUserInfo,
 * transfer/checkPayPwd, other/skipdownload).
 *
 * The home regions (data.json "home"."regions", in the order shown) are built from the stand-in's
 * state: the 2D/3D/5D regions from the open draw and the last results of LotteryApi, the football
 * region from the open matches of data.json "football" (kick-off order) with the stakes that
 * ball orders put on them, the tiles from "home"."tiles" and "home"."games". Quick bets go to
 * order/PayOrder and ball/order (LotteryApi, FootballApi); the amounts offered for the quick 5D+
 * bet are the lottery's bet_money_config.q_all.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeApi {

    static void register(Backend b) {
        JsonObject home = b.data.getAsJsonObject("home");
        // skip_id of a download link -> installs that came through it.
        Map<String, Integer> skips = new HashMap<>();

        b.on("hall/GetData30", r -> {
            List<Object> regions = new ArrayList<>();
            for (JsonElement key : home.getAsJsonArray("regions")) {
                Object info = region30(b, home, key.getAsString());
                if (info != null) {
                    Map<String, Object> region = new LinkedHashMap<>();
                    region.put("key", key.getAsString());
                    region.put("info", info);
                    regions.add(region);
                }
            }
            return Backend.ok(regions);
        });
        b.on("hall/GetData20", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            Map<String, Object> ball = ball(b);
            ball.put("info", home.get("ball_description").getAsString());
            ball.put("money", home.get("ball_money_list"));
            data.put("ball", ball);
            List<Object> banners = new ArrayList<>();
            for (JsonElement e : home.getAsJsonArray("adverts")) {
                JsonObject ad = withBase(b, e.getAsJsonObject());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("banner_id", ad.get("id").getAsString());
                m.put("img_path", ad.get("path").getAsString());
                m.put("info", ad.get("info").getAsString());
                m.put("type", ad.get("type").getAsString());
                banners.add(m);
            }
            data.put("banner_info", banners);
            data.put("game", tiles(b, home, "hot"));
            Map<String, Object> issue = issue(b);
            issue.put("money", quickAmounts(b));
            data.put("issue", issue);
            data.put("lottery_user", home.get("winners"));
            data.put("now_time", "" + Records.now());
            return Backend.ok(data);
        });
        b.on("hall/GetNowNextBall", r -> Backend.ok(ball(b)));

        // H5 games: the URL of the game's page for this account.
        b.on("smallGame/GetGameUrl", r -> {
            Account a = r.account();
            JsonObject game = game(b, r.get("id"));
            if (game == null) {
                throw new Backend.Fail("_5001", "This game is not available");
            }
            Map<String, Object> m = Backend.ok();
            m.put("url", b.baseUrl() + "/frontend/game?id=" + r.get("id") + "&token=" + a.token);
            m.put("screen", game.get("screen").getAsString());
            m.put("if_btn", "1");
            m.put("if_call", "1");
            m.put("logout_url", "");
            m.put("status_bar", "1");
            m.put("screen_rotation", "0");
            m.put("is_full", "0");
            return m;
        });
        b.on("smallGame/GameLogout", r -> {
            r.account();
            return Backend.ok();
        });
        b.page("frontend/game", r -> {
            JsonObject game = game(b, r.get("id"));
            return "<html><body><h1>" + (game == null ? "No such game" : game.get("name").getAsString()) + "</h1></body></html>";
        });

        // The Me tab: the account as LoginBean reads it.
        b.on("me/GetUserInfo", r -> {
            Account a = r.account();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uid", a.uid);
            m.put("username", a.username);
            m.put("phone", a.phone);
            m.put("token", a.token);
            m.put("avator", a.avator);
            m.put("wallet", "" + a.wallet);
            m.put("bonus", "" + a.bonus);
            m.put("level", a.level);
            m.put("user_status", a.status);
            m.put("is_fb", a.is_fb);
            m.put("is_google_review", "0");
            m.put("is_success_activity", "0");
            return Backend.ok(m);
        });
        // ident 1: a pay password is set.
        b.on("transfer/checkPayPwd", r -> {
            Map<String, Object> m = Backend.ok();
            m.put("ident", r.account().pay_password.isEmpty() ? 0 : 1);
            return m;
        });
        // An install that came through a download link (deep link skip_id) is counted for it.
        b.on("other/skipdownload", r -> {
            if (r.get("skip_id").isEmpty()) {
                throw new Backend.Fail("_5002", "No download link");
            }
            skips.merge(r.get("skip_id"), 1, Integer::sum);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("skip_id", r.get("skip_id"));
            data.put("installs", skips.get(r.get("skip_id")));
            return Backend.ok(data);
        });
    }

    /** The info of one GetData30 region (an object, or a list for AG and DS); null leaves it out. */
    private static Object region30(Backend b, JsonObject home, String key) {
        Map<String, Object> info = new LinkedHashMap<>();
        switch (key) {
            case "TG":
                info.put("display_status", "1");
                info.put("list", tiles(b, home, "banner"));
                return info;
            case "AD":
                JsonArray ads = home.getAsJsonArray("adverts");
                if (ads.size() == 0) {
                    return null;
                }
                info.putAll(b.gson.fromJson(withBase(b, ads.get(0).getAsJsonObject()), Map.class));
                return info;
            case "5D":
                info.put("announcement", home.get("winners"));
                info.put("issue", issue(b));
                info.put("money_list", quickAmounts(b));
                info.put("now_time", "" + Records.now());
                info.put("user_number", home.getAsJsonObject("players").get("5D").getAsString());
                return info;
            case "FG":
                info.put("announcement", home.get("winners"));
                info.put("ball", ball(b));
                info.put("description", home.get("ball_description").getAsString());
                info.put("display_status", "1");
                info.put("money_list", home.get("ball_money_list"));
                return info;
            case "AG":
                return tiles(b, home, "hot");
            case "SC":
                info.put("announcement", home.get("winners"));
                info.put("scratch_info", withBase(b, home.getAsJsonObject("scratch")));
                info.put("user_number", home.getAsJsonObject("players").get("SC").getAsString());
                return info;
            case "DS":
                Map<String, Object> results = new LinkedHashMap<>();
                results.put("key", "5DB");
                results.put("announcement", home.get("winners"));
                results.put("issue_info", lastResults(4));
                results.put("user_number", home.getAsJsonObject("players").get("5D").getAsString());
                Map<String, Object> scratch = new LinkedHashMap<>();
                scratch.put("key", "SCB");
                scratch.put("announcement", home.get("winners"));
                scratch.put("scratch_info", withBase(b, home.getAsJsonObject("scratch")));
                scratch.put("user_number", home.getAsJsonObject("players").get("SC").getAsString());
                List<Object> both = new ArrayList<>();
                both.add(results);
                both.add(scratch);
                return both;
            default:
                return null;
        }
    }

    /** The draw open for bets (now) and the one after it (next), each with issue and stop_time. */
    private static Map<String, Object> issue(Backend b) {
        Map<String, Object> issue = new LinkedHashMap<>();
        for (LotteryApi.Draw d : LotteryApi.drawn()) {
            if (d.stop > Records.now() && issue.size() < 2) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("issue", d.issue);
                m.put("stop_time", "" + d.stop);
                issue.put(issue.isEmpty() ? "now" : "next", m);
            }
        }
        return issue;
    }

    /** The amounts of the quick 5D+ bet: the lottery's bet_money_config.q_all. */
    private static JsonElement quickAmounts(Backend b) {
        return b.data.getAsJsonObject("lottery").getAsJsonObject("bet_money_config").get("q_all");
    }

    /** The last count drawn results, newest first. */
    private static List<Object> lastResults(int count) {
        List<LotteryApi.Draw> draws = LotteryApi.drawn();
        List<Object> list = new ArrayList<>();
        for (int i = draws.size() - 1; i >= 0 && list.size() < count; i--) {
            LotteryApi.Draw d = draws.get(i);
            if (d.result != null) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("issue", d.issue);
                m.put("A1", d.result[0]);
                m.put("B2", d.result[1]);
                m.put("C3", d.result[2]);
                m.put("D4", d.result[3]);
                list.add(m);
            }
        }
        return list;
    }

    /**
     * The football region's now and next: the two open matches that kick off first, each with its
     * full-time result play (the home and away odds named after the teams, as the home page shows
     * them) and what ball orders have staked on it.
     */
    private static Map<String, Object> ball(Backend b) {
        List<JsonObject> open = new ArrayList<>();
        for (JsonElement e : b.data.getAsJsonObject("football").getAsJsonArray("matches")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("stop_bet_time").getAsLong() > Records.now()) {
                open.add(m);
            }
        }
        open.sort((x, y) -> Long.compare(x.get("start_time").getAsLong(), y.get("start_time").getAsLong()));
        Map<String, Object> ball = new LinkedHashMap<>();
        ball.put("now", open.isEmpty() ? null : match(b, open.get(0)));
        ball.put("next", open.size() < 2 ? null : match(b, open.get(1)));
        return ball;
    }

    private static Map<String, Object> match(Backend b, JsonObject m) {
        Map<String, Object> x = new LinkedHashMap<>();
        x.put("contest_id", m.get("contest_id").getAsString());
        String event = "";
        for (JsonElement e : b.data.getAsJsonObject("football").getAsJsonArray("events")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(m.get("event_id").getAsString())) {
                event = e.getAsJsonObject().get("name").getAsString();
            }
        }
        x.put("event_info", event);
        x.put("home", m.get("home").getAsString());
        x.put("guest", m.get("guest").getAsString());
        x.put("game_img_home", "");
        x.put("game_img_guest", "");
        x.put("rangfen", m.get("rangfen").getAsString());
        x.put("recommend_index", "0".equals(m.get("rangfen").getAsString()) ? "1" : "2");
        x.put("start_time", m.get("start_time").getAsString());
        x.put("stop_bet_time", m.get("stop_bet_time").getAsString());
        JsonObject play = m.getAsJsonArray("game_info").get(0).getAsJsonObject().deepCopy();
        JsonArray odds = play.getAsJsonArray("odd_info");
        odds.get(0).getAsJsonObject().addProperty("role_name", m.get("home").getAsString());
        odds.get(odds.size() - 1).getAsJsonObject().addProperty("role_name", m.get("guest").getAsString());
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("role_name_id", play.get("role_name_id").getAsString());
        info.put("odd_info", odds);
        x.put("game_info", info);
        Map<String, Long> staked = new LinkedHashMap<>();
        long total = 0;
        for (Records.Order o : b.orders) {
            if (!"ball".equals(o.kind)) {
                continue;
            }
            for (Object bet : (List<?>) o.fields.get("bets")) {
                Map<?, ?> p = (Map<?, ?>) bet;
                if (m.get("contest_id").getAsString().equals(p.get("contest_id")) && play.get("role_name_id").getAsString().equals(p.get("game_id"))) {
                    long amount = Long.parseLong((String) p.get("amount"));
                    staked.merge((String) p.get("role_id"), amount, Long::sum);
                    total += amount;
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : staked.entrySet()) {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("roles_id", e.getKey());
            s.put("amount", "" + e.getValue());
            list.add(s);
        }
        Map<String, Object> amounts = new LinkedHashMap<>();
        amounts.put("list", list);
        amounts.put("total", "" + total);
        x.put("game_bet_amount", amounts);
        return x;
    }

    /**
     * The tiles of one place ("banner" or "hot"): a built-in game (type "2", remark such as
     * "shark-2D") or an H5 game of "home"."games" (type "1", by its id).
     */
    private static List<Object> tiles(Backend b, JsonObject home, String place) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : home.getAsJsonObject("tiles").getAsJsonArray(place)) {
            JsonObject t = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            String name = t.has("name") ? t.get("name").getAsString() : game(b, t.get("game_id").getAsString()).get("name").getAsString();
            m.put("game_id", t.has("game_id") ? t.get("game_id").getAsString() : "");
            m.put("game_name", name);
            m.put("game_info", t.get("info").getAsString());
            m.put("game_img", b.baseUrl() + "/frontend/img/game_" + name.replaceAll("\\W+", "_").toLowerCase() + ".png");
            m.put("remark", t.has("remark") ? t.get("remark").getAsString() : "");
            m.put("type", t.has("game_id") ? "1" : "2");
            list.add(m);
        }
        return list;
    }

    /** A seed object with {base} made this backend's address. */
    private static JsonObject withBase(Backend b, JsonObject o) {
        return b.gson.fromJson(b.gson.toJson(o).replace("{base}", b.baseUrl()), JsonObject.class);
    }

    static JsonObject game(Backend b, String id) {
        for (JsonElement e : b.data.getAsJsonObject("home").getAsJsonArray("games")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
