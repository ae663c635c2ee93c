/*
 * Part of the stand-in backend (see Backend): the profile and security endpoints (me/...).
 */
package standin;

class ProfileApi {

    static void register(Backend b) {
        b.on("me/valicatePwd", r -> {
            if (!r.get("pwd").equals(r.account().password)) {
                throw new Backend.Fail("_2001", "The password is wrong");
            }
            return Backend.ok();
        });
        b.on("me/changeNewPwd", r -> {
            r.account().password = r.get("new_pwd");
            return Backend.ok();
        });
        // The app sends the pay password as MD5 under paypwd and repeat.
        b.on("transfer/setPayPwd", r -> {
            Account a = r.account();
            if (r.get("paypwd").isEmpty() || !r.get("paypwd").equals(r.get("repeat"))) {
                throw new Backend.Fail("_2003", "The two passwords are not the same");
            }
            a.pay_password = r.get("paypwd");
            return Backend.ok();
        });
    }
}
