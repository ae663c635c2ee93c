/*
 * Part of the stand-in backend (see Backend): the profile and security endpoints (me/...), the pay
 * password (transfer/...Captcha, transfer/setPayPwd, transfer/resetPayPwd) and other/Logout.
 */
package standin;

import java.util.Collections;

class ProfileApi {

    /** SMS code purposes (Backend.sendCode / code). */
    static final String CODE_CHANGE_PHONE = "change_phone";
    static final String CODE_PAY_PWD = "pay_pwd";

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
        b.on("me/changeNewName", r -> {
            Account a = r.account();
            String name = r.get("new_name");
            if (name.isEmpty()) {
                throw new Backend.Fail("_2004", "Please enter a username");
            }
            Account other = b.account(name);
            if (other != null && other != a) {
                throw new Backend.Fail("_2005", "This username is already taken");
            }
            a.username = name;
            return Backend.ok();
        });
        // Changing or binding the phone: a code to the new number, then the number with its code.
        b.on("me/UpPhoneCaptcha", r -> {
            Account a = r.account();
            String phone = r.get("mobile_number");
            Account other = b.account(phone);
            if (other != null && other != a) {
                throw new Backend.Fail("_2006", "This phone number is already in use");
            }
            b.sendCode(CODE_CHANGE_PHONE, phone);
            return Backend.ok();
        });
        // is_pwd "1": the account (signed up through Facebook or TikTok) has no login password yet.
        b.on("me/changePhone12", r -> {
            Account a = r.account();
            String phone = r.get("mobile_number");
            b.checkCode(CODE_CHANGE_PHONE, phone, r.get("captcha"));
            Account other = b.account(phone);
            if (other != null && other != a) {
                throw new Backend.Fail("_2006", "This phone number is already in use");
            }
            a.phone = phone;
            return Backend.ok(Collections.singletonMap("is_pwd", empty(a.password) ? "1" : "0"));
        });
        b.on("me/changeBindFb", r -> {
            Account a = r.account();
            String fbId = r.get("fb_id");
            if (fbId.isEmpty()) {
                throw new Backend.Fail("_2007", "Facebook login failed");
            }
            for (Account other : b.accounts) {
                if (other != a && fbId.equals(other.fb_id)) {
                    throw new Backend.Fail("_2008", "This Facebook account is bound to another user");
                }
            }
            a.fb_id = fbId;
            a.is_fb = "1";
            if (empty(a.avator)) {
                a.avator = r.get("avator");
            }
            return Backend.ok();
        });
        // Pay password: a code to the account's own phone, checked before SetPaymentPwdActivity.
        b.on("transfer/getCaptcha", r -> {
            Account a = r.account();
            if (empty(a.phone) || !a.phone.equals(r.get("mobile_number"))) {
                throw new Backend.Fail("_2009", "This is not the phone number of your account");
            }
            b.sendCode(CODE_PAY_PWD, a.phone);
            return Backend.ok();
        });
        b.on("transfer/checkCaptcha", r -> {
            Account a = r.account();
            b.checkCode(CODE_PAY_PWD, a.phone, r.get("phone_captcha"));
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
        b.on("transfer/resetPayPwd", r -> {
            Account a = r.account();
            if (empty(a.pay_password) || !a.pay_password.equals(r.get("old_paypwd"))) {
                throw new Backend.Fail("_2001", "The old payment password is wrong");
            }
            if (r.get("new_paypwd").isEmpty() || !r.get("new_paypwd").equals(r.get("repeat"))) {
                throw new Backend.Fail("_2003", "The two passwords are not the same");
            }
            a.pay_password = r.get("new_paypwd");
            return Backend.ok();
        });
        b.on("other/Logout", r -> {
            r.account().token = "";
            return Backend.ok();
        });
        // Accounts with a phone confirm with their login password (MD5); the rest send none.
        b.on("me/cancellation", r -> {
            Account a = r.account();
            if (!empty(a.phone) && !r.get("password").equals(a.password)) {
                throw new Backend.Fail("_2001", "The password is wrong");
            }
            if (a.wallet > 0) {
                throw new Backend.Fail("_3008", "Your wallet still holds money. Please withdraw it before cancelling the account.");
            }
            for (Records.Coupon c : b.coupons) {
                if (a.uid.equals(c.uid) && "0".equals(c.status) && c.expire > Records.now()) {
                    throw new Backend.Fail("_3009", "You still have unused tickets or coupons.");
                }
            }
            for (Records.Order o : b.orders) {
                if (a.uid.equals(o.uid) && "0".equals(o.status)) {
                    throw new Backend.Fail("_3010", "You still have orders waiting for their result.");
                }
            }
            if (!"1".equals(r.get("is_confirm"))) {
                throw new Backend.Fail("_3012", "A cancelled account can't be restored. Do you really want to cancel it?");
            }
            a.status = "2";
            a.token = "";
            return Backend.ok();
        });
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
