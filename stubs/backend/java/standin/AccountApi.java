/*
 * Part of the stand-in backend (see Backend): the sign-up, login and password-reset endpoints
 * (login/..., other/init).
 */
package standin;

import com.google.gson.JsonObject;

class AccountApi {

    static void register(Backend b) {
        // The app's configuration: URLs ({base} is this backend), switches, odds, update info.
        b.on("other/init", r -> {
            JsonObject config = b.gson.fromJson(b.gson.toJson(b.data.get("config")).replace("{base}", b.baseUrl()), JsonObject.class);
            config.addProperty("init_token", b.newToken());
            Account a = b.accountByToken(r.get("token"));
            config.addProperty("user_status", a == null ? "0" : a.status);
            return Backend.ok(config);
        });
    }
}
