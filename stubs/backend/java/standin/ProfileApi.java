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
    }
}
