/*
 * Part of the stand-in backend (see Backend): the sign-up, login, password-reset and Facebook or
 * TikTok sign-in endpoints (login/..., other/init), the privacy policy and user agreement pages
 * that other/init names, and the registration gift's share page. SMS code purposes: "register",
 * "forget", "bind".
 */
package standin;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class AccountApi {

    /** "_1000": the phone number already belongs to an account (RegisterFragment1 shows it in a tips dialog). */
    static final String PHONE_TAKEN = "_1000";
    static final String CANCELLED = "_3011";

    /** A sign-up in progress, keyed by its temporary token (login/register). */
    static class SignUp {
        String phone = "";
        String inviter = "";
        boolean verified;
    }

    static void register(Backend b) {
        Map<String, SignUp> signUps = new HashMap<>();
        // init_token -> phone whose SMS code was checked for a password reset.
        Map<String, String> resets = new HashMap<>();
        // uid -> how many times the account signed in through Facebook or TikTok.
        Map<String, Integer> thirdPartyLogins = new HashMap<>();

        b.accounts.addAll(Arrays.asList(b.gson.fromJson(b.data.getAsJsonObject("account").get("accounts"), Account[].class)));

        // The app's configuration: URLs ({base} is this backend), switches, odds, update info.
        b.on("other/init", r -> {
            JsonObject config = b.gson.fromJson(b.gson.toJson(b.data.get("config")).replace("{base}", b.baseUrl()), JsonObject.class);
            config.addProperty("init_token", b.newToken());
            Account a = b.accountByToken(r.get("token"));
            config.addProperty("user_status", a == null ? "0" : a.status);
            Map<String, Object> m = Backend.ok(config);
            // LaunchActivity shows the answer's message in its update dialog.
            JsonObject ver = config.getAsJsonObject("ver_info");
            if (!"0".equals(ver.get("status").getAsString())) {
                m.put("message", ver.get("message").getAsString());
            }
            return m;
        });
        b.page("frontend/privacy_policy", r -> "<html><body><h1>Privacy Policy</h1><p>What the app keeps about you and why.</p></body></html>");
        b.page("frontend/user_agreement", r -> "<html><body><h1>User Agreement</h1><p>The terms of using the app.</p></body></html>");
        // The registration gift's share link (register_gift.share_url).
        b.page("frontend/share", r -> "<html><body><h1>Join and get a free scratch ticket</h1><p>Invitation code: " + r.get("uid") + "</p></body></html>");

        // ---- sign-up by phone: temporary token, SMS code, then username and password ----
        b.on("login/register", r -> {
            String token = b.newToken();
            signUps.put(token, new SignUp());
            Map<String, Object> m = Backend.ok();
            m.put("tump_token", token);
            return m;
        });
        b.on("login/getPhoneCaptcha", r -> {
            signUp(signUps, r);
            String phone = r.get("mobile_number");
            checkPhoneFree(b, phone, null);
            b.sendCode("register", phone);
            return Backend.ok();
        });
        b.on("login/CheckSignCaptcha", r -> {
            SignUp s = signUp(signUps, r);
            String phone = r.get("mobile_number");
            checkPhoneFree(b, phone, null);
            b.checkCode("register", phone, r.get("phone_captcha"));
            String invite = r.get("inviter_number");
            // The invitation code is the inviter's UID.
            if (!invite.isEmpty() && byUid(b, invite) == null) {
                throw new Backend.Fail("_2005", "The invitation code does not exist");
            }
            s.phone = phone;
            s.inviter = invite;
            s.verified = true;
            return Backend.ok();
        });
        b.on("login/registerEnd", r -> {
            SignUp s = signUp(signUps, r);
            if (!s.verified) {
                throw new Backend.Fail("_2012", "Please verify your phone number first");
            }
            if (r.get("username").isEmpty() || r.get("password").isEmpty()) {
                throw new Backend.Fail("_2006", "Please enter a username and a password");
            }
            checkPhoneFree(b, s.phone, null);
            Account a = new Account();
            a.uid = newUid(b);
            a.phone = s.phone;
            a.username = r.get("username");
            a.password = r.get("password");
            a.inviter = s.inviter;
            a.token = b.newToken();
            b.accounts.add(a);
            signUps.remove(r.get("tump_token"));
            return Backend.ok(user(b, a, "0", r.get("serial_number")));
        });

        // ---- login with phone or UID ----
        b.on("login/login", r -> {
            Account a = byPhoneOrUid(b, r.get("account"));
            if (a == null) {
                throw new Backend.Fail("_2011", "This account does not exist");
            }
            if (!r.get("password").equals(a.password)) {
                throw new Backend.Fail("_2001", "The password is wrong");
            }
            checkNotCancelled(a);
            a.token = b.newToken();
            return Backend.ok(user(b, a, "0", ""));
        });

        // ---- forgotten password: SMS code to the account's phone, then the new password ----
        b.on("login/GetPPCaptcha", r -> {
            String phone = r.get("mobile_number");
            checkNotCancelled(registered(b, phone));
            b.sendCode("forget", phone);
            return Backend.ok();
        });
        b.on("login/checkFPCaptcha", r -> {
            String phone = r.get("mobile_number");
            registered(b, phone);
            b.checkCode("forget", phone, r.get("phone_captcha"));
            resets.put(r.get("init_token"), phone);
            return Backend.ok();
        });
        b.on("login/ChangeNewPwd", r -> {
            String phone = resets.get(r.get("init_token"));
            if (phone == null) {
                throw new Backend.Fail("_2012", "Please verify your phone number first");
            }
            if (r.get("new_pwd").isEmpty()) {
                throw new Backend.Fail("_2006", "Please enter the new password");
            }
            registered(b, phone).password = r.get("new_pwd");
            resets.remove(r.get("init_token"));
            Map<String, Object> m = Backend.ok();
            m.put("message", "Your password has been changed");
            return m;
        });

        // ---- Facebook (type "1") or TikTok (type "3", fb_id is its authorization code) ----
        b.on("login/fbRegister", r -> {
            String id = r.get("fb_id");
            if (id.isEmpty()) {
                throw new Backend.Fail("_2013", "Sign-in failed, please try again");
            }
            Account a = null;
            for (Account x : b.accounts) {
                if (id.equals(x.fb_id)) {
                    a = x;
                }
            }
            boolean isNew = a == null;
            if (isNew) {
                a = new Account();
                a.uid = newUid(b);
                a.phone = "";
                a.password = "";
                a.username = r.get("username").isEmpty() ? "user" + a.uid : r.get("username");
                a.avator = r.get("avator");
                a.is_fb = "1";
                a.fb_id = id;
                b.accounts.add(a);
            }
            checkNotCancelled(a);
            a.token = b.newToken();
            int times = thirdPartyLogins.getOrDefault(a.uid, 0) + 1;
            thirdPartyLogins.put(a.uid, times);
            return Backend.ok(user(b, a, String.valueOf(times), isNew ? r.get("serial_number") : ""));
        });
        b.on("login/getBindCaptcha", r -> {
            Account a = r.account();
            String phone = r.get("mobile_number");
            checkPhoneFree(b, phone, a);
            b.sendCode("bind", phone);
            return Backend.ok();
        });
        b.on("login/Bindfb12", r -> {
            Account a = r.account();
            String phone = r.get("mobile_number");
            checkPhoneFree(b, phone, a);
            b.checkCode("bind", phone, r.get("captcha"));
            a.phone = phone;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("is_pwd", a.password.isEmpty() ? "1" : "0");
            Map<String, Object> m = Backend.ok(data);
            m.put("message", "Your phone number is bound");
            return m;
        });
        b.on("login/FbOneChangePwd", r -> {
            Account a = r.account();
            if (r.get("new_pwd").isEmpty()) {
                throw new Backend.Fail("_2006", "Please enter the new password");
            }
            a.password = r.get("new_pwd");
            return Backend.ok();
        });
    }

    private static SignUp signUp(Map<String, SignUp> signUps, Request r) {
        SignUp s = signUps.get(r.get("tump_token"));
        if (s == null) {
            throw new Backend.Fail("_2010", "Please open the registration page again");
        }
        return s;
    }

    static Account byPhone(Backend b, String phone) {
        for (Account a : b.accounts) {
            if (!phone.isEmpty() && phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    static Account byUid(Backend b, String uid) {
        for (Account a : b.accounts) {
            if (uid.equals(a.uid)) {
                return a;
            }
        }
        return null;
    }

    static Account byPhoneOrUid(Backend b, String key) {
        Account a = byPhone(b, key);
        return a != null ? a : byUid(b, key);
    }

    /** The account of a registered phone number, or the error answer. */
    private static Account registered(Backend b, String phone) {
        Account a = byPhone(b, phone);
        if (a == null) {
            throw new Backend.Fail("_2011", "This phone number is not registered");
        }
        return a;
    }

    /** Refuses a phone number that belongs to an account other than self. */
    private static void checkPhoneFree(Backend b, String phone, Account self) {
        Account owner = byPhone(b, phone);
        if (owner != null && owner != self) {
            checkNotCancelled(owner);
            throw new Backend.Fail(PHONE_TAKEN, "This phone number is already registered, please log in");
        }
    }

    private static void checkNotCancelled(Account a) {
        if ("2".equals(a.status)) {
            throw new Backend.Fail(CANCELLED, "This account has been cancelled. Please call our hotline for help.");
        }
    }

    private static String newUid(Backend b) {
        long max = 1000000;
        for (Account a : b.accounts) {
            max = Math.max(max, Long.parseLong(a.uid));
        }
        return String.valueOf(max + 1);
    }

    /**
     * The account as LoginBean and RegisterBean read it. A sign-up that brings the serial number
     * of a free ticket (scratched on the promotion page before signing up) gets the registration
     * gift of data.json "account"."register_gift": is_success_activity "1" and activity_info.
     */
    private static Map<String, Object> user(Backend b, Account a, String fbTimes, String serialNumber) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", a.uid);
        m.put("username", a.username);
        m.put("phone", a.phone);
        m.put("token", a.token);
        m.put("avator", a.avator);
        m.put("wallet", String.valueOf(a.wallet));
        m.put("bonus", String.valueOf(a.bonus));
        m.put("level", a.level);
        m.put("user_status", a.status);
        m.put("is_fb", a.is_fb);
        m.put("fb_times", fbTimes);
        m.put("is_google_review", "0");
        JsonObject gift = b.data.getAsJsonObject("account").getAsJsonObject("register_gift");
        if (!serialNumber.isEmpty() && gift != null) {
            m.put("is_success_activity", "1");
            m.put("activity_info", b.gson.fromJson(b.gson.toJson(gift).replace("{base}", b.baseUrl()).replace("{uid}", a.uid), JsonObject.class));
        } else {
            m.put("is_success_activity", "0");
        }
        return m;
    }
}
