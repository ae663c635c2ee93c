/*
 * Part of the stand-in backend (see Backend): the home feed, quick bets, games and user info
 * endpoints (hall/GetData30, smallGame/..., me/GetUserInfo, ...).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeApi {

    static void register(Backend b) {
        // H5 games: the URL of the game's page for this account.
        b.on("smallGame/GetGameUrl", r -> {
            Account a = r.account();
            JsonObject game = game(b, r.get("id"));
            if (game == null) {
                throw new Backend.Fail("_5001", "This game is not available");
            }
            java.util.Map<String, Object> m = Backend.ok();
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
