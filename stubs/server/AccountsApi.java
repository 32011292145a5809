/*
 * Serves the account endpoints from the in-memory Store rather than from a real backend, so
 * sign-in, sign-up, codes and sessions exist only as store records for as long as the process
 * runs.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;

import static server.Store.bool;
import static server.Store.str;

/**
 * Accounts: sign-in and sign-up (invitation codes, SMS codes), passwords, languages, the
 * relationship list, the app update status, devices, logout and the profile. Seed: seed/accounts.json
 * (centers, groups, accounts, children, guardians, enrollments, invitations, languages,
 * relationships, app_updates).
 */
public class AccountsApi {

    private static final Random RANDOM = new Random();
    /** How long an SMS or mail code stays good. */
    private static final long CODE_MS = 10 * 60 * 1000L;

    static void register(StubServer s) {
        Router r = s.router;
        Store st = s.store;

        r.open("GET", "app/version/android", req -> {
            List<JsonObject> all = st.list("app_updates");
            return all.isEmpty() ? new JsonObject() : all.get(all.size() - 1);
        });
        r.open("GET", "app/languages", req -> languages(st, req.q("deviceLanguage", "en")));
        r.open("GET", "users/relationship", req -> relationships(st, req));

        // ---- invitation codes (us) ----
        r.open("GET", "account/invitation/{code}", req -> {
            invitation(st, req.var("code"));
            return "{\"status\":true}";
        });
        r.open("POST", "account/signup", req -> signUp(s, req));
        r.open("POST", "account/plg/signup", req -> signUp(s, req));
        r.open("POST", "account/signin", req -> {
            String login = req.q("email", "").trim();
            JsonObject acc = st.filter("accounts", a -> login.equalsIgnoreCase(str(a, "email"))
                    || (!login.isEmpty() && login.equals(str(a, "phoneNumber")))).stream().findFirst().orElse(null);
            if (acc == null || !req.q("password", "").equals(str(acc, "password"))) {
                throw Router.bad("invalid_credentials", "Incorrect email or password.");
            }
            return accountBean(s, acc, s.newSession(acc));
        });

        // ---- invitation codes (cn) ----
        r.open("POST", "account/parentalInvitation/validate", req -> {
            JsonObject inv = invitation(st, req.q("invitation_token", "").trim());
            JsonObject child = st.need("children", str(inv, "childId"));
            JsonObject res = Store.pick(inv, "id", "createAtUtc", "createUserId");
            res.addProperty("token", str(inv, "code"));
            res.addProperty("childName", str(child, "lastName"));
            res.addProperty("confirmed", false);
            return res;
        });
        r.open("POST", "account/parentalInvitation/child/validate", req -> {
            JsonObject inv = invitation(st, req.q("invitation_token", "").trim());
            JsonObject child = st.need("children", str(inv, "childId"));
            if (!req.q("first_name", "").trim().equalsIgnoreCase(str(child, "firstName"))) {
                throw Router.bad("child_name_mismatch", "The child's name does not match the invitation.");
            }
            inv.addProperty("confirmed", true);
            return "true";
        });

        // ---- SMS and mail codes ----
        r.open("GET", "sms/sendCaptcha", req -> sendCode(st, req.need("phoneNumber"), req.q("type", "")));
        r.open("POST", "sms/register", req -> sendCode(st, req.need("phoneNumber"), "register"));
        r.open("POST", "sms/register/{phone}", req -> sendCode(st, req.var("phone"), "register"));
        Router.Handler retrieve = req -> {
            String phone = req.var("phone") != null ? req.var("phone") : req.need("phoneNumber");
            if (st.find("accounts", "phoneNumber", phone) == null) {
                throw Router.bad("phone_not_registered", "No account uses this phone number.");
            }
            return sendCode(st, phone, "retrieve");
        };
        r.open("POST", "sms/retrieve", retrieve);
        r.open("POST", "sms/retrieve/{phone}", retrieve);
        Router.Handler checkCode = req -> {
            JsonObject res = new JsonObject();
            res.addProperty("status", codeMatches(st, req.need("phoneNumber"), req.q("captcha", "")));
            return res;
        };
        r.open("POST", "account/check/captcha", checkCode);
        // The sign-up screens read only success or failure here: a wrong code is a 400.
        r.open("POST", "account/check/phoneCode", req -> {
            if (!codeMatches(st, req.need("phoneNumber"), req.q("captcha", ""))) {
                throw Router.bad("captcha_invalid", "The verification code is wrong or has expired.");
            }
            return status(true);
        });
        r.open("POST", "account/check/email", req -> {
            String email = req.need("email").trim();
            if (st.filter("accounts", a -> email.equalsIgnoreCase(str(a, "email"))).size() > 0) {
                throw Router.bad("email_already_used", "This email is already in use.");
            }
            return status(true);
        });
        Router.Handler resetByPhone = req -> {
            String phone = req.need("phoneNumber");
            useCode(st, phone, req.q("captcha", ""));
            JsonObject acc = st.find("accounts", "phoneNumber", phone);
            if (acc == null) {
                throw Router.bad("phone_not_registered", "No account uses this phone number.");
            }
            acc.addProperty("password", checkPassword(req.q("password")));
            return status(true);
        };
        r.open("POST", "account/sms/retrieve", resetByPhone);
        r.open("POST", "account/password/phone", resetByPhone);
        r.open("GET", "account/forgot_password", req -> {
            String email = req.need("email").trim();
            JsonObject acc = st.filter("accounts", a -> email.equalsIgnoreCase(str(a, "email"))).stream().findFirst().orElse(null);
            if (acc == null) {
                throw Router.bad("email_not_found", "No account uses this email.");
            }
            // The reset mail is only added to the store's mails collection as a record. Nothing is
            // delivered to the address.
            JsonObject code = newCode(st, str(acc, "email"), "reset_password");
            JsonObject mail = new JsonObject();
            mail.addProperty("to", str(acc, "email"));
            mail.addProperty("subject", "Reset your password");
            mail.addProperty("code", str(code, "code"));
            mail.addProperty("link", s.base + "/account/resetPassword?email=" + str(acc, "email") + "&code=" + str(code, "code"));
            st.add("mails", mail);
            return status(true);
        });
        // The page the reset mail links to: sets the password the next sign-in checks.
        r.open("POST", "account/resetPassword", req -> {
            String email = req.need("email").trim();
            useCode(st, email, req.q("code", ""));
            JsonObject acc = st.filter("accounts", a -> email.equalsIgnoreCase(str(a, "email"))).get(0);
            acc.addProperty("password", checkPassword(req.q("password")));
            return status(true);
        });

        // ---- sign-in and sign-up by phone (cn) ----
        r.open("POST", "account/parent/captcha/login", req -> {
            String phone = req.need("phoneNumber");
            useCode(st, phone, req.q("captcha", ""));
            JsonObject acc = st.find("accounts", "phoneNumber", phone);
            JsonObject res = new JsonObject();
            res.addProperty("isExist", acc != null);
            if (acc != null) {
                if (req.q("unionId") != null) {
                    acc.addProperty("unionId", req.q("unionId"));
                }
                res.add("loginResponse", accountBean(s, acc, s.newSession(acc)));
            }
            return res;
        });
        r.open("GET", "students/getContactChildren", req -> {
            JsonArray out = new JsonArray();
            String phone = req.need("primaryPhoneNum");
            // A phone that has an account lists the children linked to it: those it has still to
            // confirm come in students/getChangeChildren's contactChildren.
            JsonObject owner = st.find("accounts", "phoneNumber", phone);
            for (JsonObject c : st.list("children")) {
                if (contact(c, phone) && (owner == null || HomeApi.relationship(st, str(owner, "id"), str(c, "id")) != null)) {
                    out.add(contactChild(st, c));
                }
            }
            return out;
        });
        r.open("POST", "account/mobile/parents", req -> {
            String phone = req.need("phoneNum");
            if (st.find("accounts", "phoneNumber", phone) != null) {
                throw Router.bad("phone_already_used", "This phone number already has an account.");
            }
            JsonObject acc = new JsonObject();
            acc.addProperty("id", st.newId("u"));
            acc.addProperty("phoneNumber", phone);
            acc.addProperty("email", "");
            acc.addProperty("role", "parent");
            acc.addProperty("display_name", req.q("display_name", phone));
            acc.addProperty("firstName", req.q("display_name", phone));
            acc.addProperty("lastName", "");
            String pwd = req.q("password");
            acc.addProperty("password", pwd == null ? "" : checkPassword(pwd));
            acc.addProperty("isPrimary", true);
            acc.addProperty("language", "zh");
            if (req.q("unionId") != null) {
                acc.addProperty("unionId", req.q("unionId"));
            }
            st.add("accounts", acc);
            for (JsonElement id : childIds(req)) {
                guardian(st, str(acc, "id"), id.getAsString(), req.q("relationship", "Other"));
            }
            JsonObject res = new JsonObject();
            res.addProperty("isExist", true);
            res.add("loginResponse", accountBean(s, acc, s.newSession(acc)));
            return res;
        });

        // ---- password change (first sign-in: before the session is kept, so checked by the old password) ----
        Router.Handler changePassword = req -> {
            JsonObject acc = req.user != null ? req.user : st.need("accounts", req.need("user_id"));
            if (!req.q("old_password", "").equals(str(acc, "password"))) {
                throw Router.bad("old_password_wrong", "The current password is not correct.");
            }
            acc.addProperty("password", checkPassword(req.q("new_password")));
            acc.addProperty("firstLogin", false);
            return status(true);
        };
        r.open("PATCH", "account/update_password", changePassword);
        r.open("PATCH", "account/password", changePassword);

        // ---- signed in ----
        r.add("POST", "account/addPassword", req -> {
            if (str(req.user, "password") != null && !str(req.user, "password").isEmpty()) {
                throw Router.bad("password_exists", "This account already has a password.");
            }
            req.user.addProperty("password", checkPassword(req.q("new_password")));
            return status(true);
        });
        r.add("POST", "notification/registerDevice", req -> {
            JsonObject d = st.find("devices", "deviceToken", req.need("deviceToken"));
            if (d == null) {
                d = st.add("devices", new JsonObject());
                d.addProperty("deviceToken", req.q("deviceToken"));
            }
            d.addProperty("userId", req.userId());
            d.addProperty("language", req.q("language"));
            return status(true);
        });
        r.add("POST", "account/logout", req -> {
            String uid = req.userId();
            for (JsonObject session : st.where("sessions", "user_id", uid)) {
                st.remove("sessions", session);
            }
            for (JsonObject d : st.where("devices", "userId", uid)) {
                st.remove("devices", d);
            }
            return status(true);
        });
        r.add("PUT", "users/userProfile", req -> {
            JsonObject acc = req.user;
            String first = req.q("firstName");
            String last = req.q("lastName");
            if (first != null) {
                acc.addProperty("firstName", first);
            }
            if (last != null) {
                acc.addProperty("lastName", last);
            }
            if (req.q("userName") != null) {
                acc.addProperty("display_name", req.q("userName"));
            }
            String email = req.q("email");
            if (email != null && !email.isEmpty()) {
                setEmail(st, acc, email);
            }
            String avatarId = req.q("avatarId");
            if (avatarId != null && !avatarId.isEmpty()) {
                JsonObject media = s.media(avatarId);
                if (media == null) {
                    throw Router.bad("media_not_found", "No such picture.");
                }
                acc.addProperty("avatar_media_id", str(media, "id"));
                acc.addProperty("avatar_url", str(media, "public_url"));
            }
            return accountBean(s, acc, null);
        });
        r.add("POST", "users/updateEmail", req -> {
            setEmail(st, req.user, req.need("email").trim());
            return status(true);
        });
        r.add("POST", "users/imTranslationOpen", req -> {
            req.user.addProperty("imTranslationOpen", Boolean.parseBoolean(req.q("open", req.q("imTranslationOpen", "false"))));
            return status(true);
        });
    }

    // ---- helpers shared with the other areas ----

    static JsonObject status(boolean ok) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok);
        return o;
    }

    /** The sign-in answer (AccountBean's JSON) for an account; token null leaves it out. */
    static JsonObject accountBean(StubServer s, JsonObject acc, String accessToken) {
        JsonObject b = new JsonObject();
        String id = str(acc, "id");
        b.addProperty("user_id", id);
        if (accessToken != null) {
            b.addProperty("access_token", accessToken);
            b.addProperty("token", "lg-" + accessToken.substring(0, 12));
        }
        b.addProperty("role", str(acc, "role"));
        b.addProperty("display_name", str(acc, "display_name"));
        b.addProperty("firstName", str(acc, "firstName"));
        b.addProperty("lastName", str(acc, "lastName"));
        b.addProperty("primary_email", str(acc, "email"));
        b.addProperty("phoneNumber", str(acc, "phoneNumber"));
        b.addProperty("avatar_url", str(acc, "avatar_url"));
        b.addProperty("avatar_media_id", str(acc, "avatar_media_id"));
        b.addProperty("language", str(acc, "language"));
        b.addProperty("isPrimary", bool(acc, "isPrimary"));
        b.addProperty("firstLogin", bool(acc, "firstLogin"));
        b.addProperty("imTranslationOpen", bool(acc, "imTranslationOpen"));
        boolean comm = s.store.where("guardians", "parentId", id).stream()
                .map(g -> s.store.byId("children", str(g, "childId")))
                .anyMatch(c -> c != null && bool(s.store.byId("groups", str(c, "groupId")), "comm_open"));
        b.addProperty("comm_open", comm);
        b.addProperty("commKey", "alrorex#parent");
        b.addProperty("h5Server", s.base + "/");
        JsonObject comm_info = new JsonObject();
        comm_info.addProperty("username", id.toUpperCase() + "LG");
        comm_info.addProperty("password", str(acc, "imPassword") == null ? "YOUR_IM_PASSWORD" : str(acc, "imPassword"));
        comm_info.addProperty("customImServer", false);
        b.add("commInfo", comm_info);
        return b;
    }

    /** An unused invitation code, else 400; a code that became a first password answers "invitation_code_is_pwd". */
    static JsonObject invitation(Store st, String code) {
        JsonObject inv = st.find("invitations", "code", code);
        if (inv == null) {
            throw Router.bad("invitation_code_invalid", "This invitation code is not valid.");
        }
        if (bool(inv, "used")) {
            JsonObject acc = st.byId("accounts", str(inv, "usedBy"));
            if (acc != null && code.equals(str(acc, "password"))) {
                throw Router.bad("invitation_code_is_pwd", "Your account was created with this code. Sign in with "
                        + str(acc, "email") + " and the code as password.");
            }
            throw Router.bad("invitation_code_used", "This invitation code has already been used.");
        }
        return inv;
    }

    private static Object signUp(StubServer s, Router.Req req) {
        Store st = s.store;
        String code = req.q("invitation_token", req.q("invitationToken", "")).trim();
        JsonObject inv = invitation(st, code);
        String given = req.q("email", "").trim();
        // The cn sign-up sends the checked phone in "email" together with its SMS code.
        boolean phoneInEmail = req.q("phoneNumber") == null && req.q("captcha") != null && given.matches("^\\+?\\d{6,15}$");
        String email = phoneInEmail ? "" : given;
        String phone = phoneInEmail ? given : req.q("phoneNumber");
        if (phone != null && !phone.isEmpty()) {
            if (st.find("accounts", "phoneNumber", phone) != null) {
                throw Router.bad("phone_already_used", "This phone number already has an account.");
            }
            useCode(st, phone, req.q("captcha", ""));
        } else if (email.isEmpty()) {
            throw Router.bad("email_required", "Email is required.");
        }
        if (!email.isEmpty() && !st.filter("accounts", a -> email.equalsIgnoreCase(str(a, "email"))).isEmpty()) {
            throw Router.bad("email_already_used", "This email is already in use.");
        }
        String first = req.q("first_name", req.q("firstName", "")).trim();
        String last = req.q("last_name", req.q("lastName", "")).trim();
        JsonObject acc = new JsonObject();
        acc.addProperty("id", st.newId("u"));
        acc.addProperty("email", email);
        acc.addProperty("phoneNumber", phone == null ? "" : phone);
        acc.addProperty("password", checkPassword(req.q("password")));
        acc.addProperty("role", "parent");
        acc.addProperty("firstName", first);
        acc.addProperty("lastName", last);
        acc.addProperty("display_name", (first + " " + last).trim());
        acc.addProperty("language", req.q("language", "en"));
        acc.addProperty("isPrimary", st.where("guardians", "childId", str(inv, "childId")).isEmpty());
        acc.addProperty("firstLogin", false);
        st.add("accounts", acc);
        guardian(st, str(acc, "id"), str(inv, "childId"), req.q("relationship", str(inv, "relationship")));
        inv.addProperty("used", true);
        inv.addProperty("usedBy", str(acc, "id"));
        return accountBean(s, acc, null);
    }

    /** Links a parent to a child with a relationship (replacing an older link). */
    static JsonObject guardian(Store st, String parentId, String childId, String relationship) {
        st.need("children", childId);
        JsonObject g = st.filter("guardians", x -> parentId.equals(str(x, "parentId")) && childId.equals(str(x, "childId")))
                .stream().findFirst().orElse(null);
        if (g == null) {
            g = new JsonObject();
            g.addProperty("parentId", parentId);
            g.addProperty("childId", childId);
            st.add("guardians", g);
        }
        g.addProperty("relationship", relationship == null ? "Other" : relationship);
        return g;
    }

    static String checkPassword(String pwd) {
        if (pwd == null || pwd.length() < 8 || pwd.length() > 20) {
            throw Router.bad("password_invalid", "The password must have 8 to 20 characters.");
        }
        return pwd;
    }

    static void setEmail(Store st, JsonObject acc, String email) {
        if (!email.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) {
            throw Router.bad("email_invalid", "This email is not valid.");
        }
        String id = str(acc, "id");
        if (!st.filter("accounts", a -> email.equalsIgnoreCase(str(a, "email")) && !id.equals(str(a, "id"))).isEmpty()) {
            throw Router.bad("email_already_used", "This email is already in use.");
        }
        acc.addProperty("email", email);
    }

    static JsonArray childIds(Router.Req req) {
        JsonElement ids = req.obj().get("childIds");
        JsonArray out = new JsonArray();
        if (ids != null && ids.isJsonArray()) {
            return ids.getAsJsonArray();
        }
        if (ids != null && ids.isJsonPrimitive()) {
            for (String id : ids.getAsString().split(",")) {
                if (!id.trim().isEmpty()) {
                    out.add(id.trim());
                }
            }
        }
        return out;
    }

    /** Whether the phone is one of the child's contact phones. */
    static boolean contact(JsonObject child, String phone) {
        return phone != null && !phone.isEmpty() && Store.arr(child, "contactPhones").toString().contains("\"" + phone + "\"");
    }

    /** ContactChildBean: a child as the phone-binding screens list it. */
    static JsonObject contactChild(Store st, JsonObject c) {
        JsonObject o = new JsonObject();
        JsonObject group = st.byId("groups", str(c, "groupId"));
        JsonObject center = st.byId("centers", str(c, "centerId"));
        o.addProperty("id", str(c, "id"));
        o.addProperty("name", str(c, "display_name"));
        o.addProperty("childAvatarUrl", str(c, "avatar_url"));
        o.addProperty("centerName", str(center, "name"));
        o.addProperty("groupName", str(group, "name"));
        o.addProperty("birthDate", str(c, "birthday"));
        o.addProperty("gender", str(c, "gender"));
        return o;
    }

    private static JsonObject newCode(Store st, String target, String type) {
        JsonObject c = new JsonObject();
        c.addProperty("target", target);
        c.addProperty("type", type);
        // The six-digit code is only stored in the codes collection, and no SMS is sent. The code
        // is good for CODE_MS, ten minutes, and later checks read it back from the store.
        c.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        c.addProperty("expires", Store.now() + CODE_MS);
        c.addProperty("used", false);
        return st.add("codes", c);
    }

    private static Object sendCode(Store st, String phone, String type) {
        if (!phone.matches("^\\+?\\d{6,15}$")) {
            throw Router.bad("phone_invalid", "This phone number is not valid.");
        }
        newCode(st, phone, type);
        return status(true);
    }

    /** The newest unused, unexpired code sent to the target. */
    private static JsonObject liveCode(Store st, String target) {
        List<JsonObject> codes = st.filter("codes", c -> target.equalsIgnoreCase(str(c, "target")) && !bool(c, "used")
                && Long.parseLong(str(c, "expires")) > Store.now());
        return codes.isEmpty() ? null : codes.get(codes.size() - 1);
    }

    static boolean codeMatches(Store st, String target, String code) {
        JsonObject c = liveCode(st, target);
        return c != null && str(c, "code").equals(code);
    }

    /** Checks a code and marks it used; a wrong or old code answers 400. */
    static void useCode(Store st, String target, String code) {
        if (!codeMatches(st, target, code)) {
            throw Router.bad("captcha_invalid", "The verification code is wrong or has expired.");
        }
        liveCode(st, target).addProperty("used", true);
    }

    private static JsonObject languages(Store st, String device) {
        String dev = device.split("[-_]")[0].toLowerCase();
        JsonArray list = new JsonArray();
        long stamp = 0;
        for (JsonObject l : st.list("languages")) {
            JsonObject o = Store.pick(l, "code", "name", "originalName");
            JsonObject names = l.has("names") ? l.getAsJsonObject("names") : new JsonObject();
            o.addProperty("deviceLanguageName", names.has(dev) ? names.get(dev).getAsString() : str(l, "name"));
            o.addProperty("select", false);
            list.add(o);
            stamp = Math.max(stamp, l.has("updated") ? l.get("updated").getAsLong() : 0);
        }
        JsonObject o = new JsonObject();
        o.addProperty("timeStamp", stamp);
        o.add("languageList", list);
        return o;
    }

    private static JsonObject relationships(Store st, Router.Req req) {
        String lang = req.user != null && str(req.user, "language") != null ? str(req.user, "language") : "en";
        JsonObject found = st.find("relationships", "lang", lang);
        if (found == null) {
            found = st.find("relationships", "lang", "en");
        }
        return found;
    }
}
