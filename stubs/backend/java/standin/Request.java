/*
 * Part of the stand-in backend (see Backend): one request's form fields.
 */
package standin;

import java.util.Map;

public class Request {

    public final Backend backend;
    public final String path;
    public final Map<String, String> params;

    Request(Backend backend, String path, Map<String, String> params) {
        this.backend = backend;
        this.path = path;
        this.params = params;
    }

    /** The field's value, "" when absent. */
    public String get(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    public int getInt(String key, int fallback) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The logged-in account of the token field, or the "_3003" answer. */
    public Account account() {
        Account a = backend.accountByToken(get("token"));
        if (a == null) {
            throw new Backend.Fail(Backend.TOKEN_UNKNOWN, "Your login has expired, please log in again");
        }
        return a;
    }
}
