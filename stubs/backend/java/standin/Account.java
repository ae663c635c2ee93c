/*
 * Part of the stand-in backend (see Backend): an account, as the data file seeds it.
 */
package standin;

import java.util.Arrays;
import java.util.List;

public class Account {
    public String uid;
    public String phone;
    public String username;
    /** MD5 of the login password, as the app sends it. */
    public String password;
    /** MD5 of the pay password; empty while none is set. */
    public String pay_password = "";
    public String token = "";
    public long wallet;
    public long bonus;
    public long points;
    public String level = "1";
    public String avator = "";
    /** "1" when signed up through Facebook or TikTok. */
    public String is_fb = "0";
    public String fb_id = "";
    /** The UID of the account whose invitation this one signed up with. */
    public String inviter = "";
    /** "1" normal, "2" cancelled. */
    public String status = "1";
    public long register_time = Records.now();

    static List<Account> read(Backend backend) {
        return Arrays.asList(backend.gson.fromJson(backend.data.get("accounts"), Account[].class));
    }
}
