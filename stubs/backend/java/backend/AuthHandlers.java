/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. Login and logout of the stand-in: POST login/login_api checks user/pass against the
 * [users] table and issues a fresh random token; POST main/logout_api ends the session.
 * Passwords: POST option/savelogin changes the session user's password (and clears changepass);
 * POST login/agenstok_json looks a username up for the forgot-password form and POST
 * login/forgotpass checks username, birth date and phone against [account_profiles], gives the
 * user a new password and records it with the request in [account_resets] (the stand-in sends no
 * text message: the new password is read there, or in the log when it runs alone).
 */
package backend;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.List;

final class AuthHandlers {
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    private AuthHandlers(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        AuthHandlers h = new AuthHandlers(store);
        r.post("login/login_api", h::login);
        r.post("main/logout_api", r.session(h::logout));
        r.post("option/savelogin", r.session(h::saveLogin));
        r.post("login/agenstok_json", h::usernameInfo);
        r.post("login/forgotpass", h::forgotPassword);
    }

    /**
     * Header Authorization = the app's login token (any non-empty value, or exactly the
     * [config] login_token when that is set; otherwise HTTP 401). Form: user, pass (compared
     * exactly, not trimmed). Reply: a bare User object; wrong credentials give the same shape with
     * empty strings and data.token "" (which the app reports as a wrong username or password).
     */
    private Reply login(Request req) {
        String auth = req.header("Authorization");
        String expected = store.config("login_token", "");
        if (auth == null || auth.isBlank() || (!expected.isEmpty() && !expected.equals(auth))) {
            return Reply.http(401, Json.obj("status", "01", "success", false,
                    "message", "Missing or wrong login token in the Authorization header"));
        }
        String user = req.text("user");
        String pass = req.text("pass");
        Table.Row row = store.table("users").first(u -> u.is("user", user) && u.is("pass", pass));
        if (row == null || user.isEmpty()) {
            return Reply.json(Json.obj("IDAgen", "", "SureName", "", "token_expires", "",
                    "token_date", "", "changepass", false, "data", Json.obj("app_id", "", "token", "")));
        }
        Store.Session s = store.issue(row);
        return Reply.json(Json.obj(
                "IDAgen", row.str("agent_id"),
                "SureName", row.str("name"),
                "token_expires", s.expires().format(Store.STAMP),
                "token_date", s.issued().format(Store.STAMP),
                "changepass", row.bool("changepass"),
                "data", Json.obj("app_id", s.appId(), "token", s.token())));
    }

    /** Form: dev_imei, dev_reg_id (optional, ignored). Ends the session of the header's token. */
    private Reply logout(Request req, Store.Session session) {
        store.revoke(session);
        return Reply.ok("Logged out");
    }

    /**
     * Form: p = old password, n1 = new password, n2 = the new one typed again. The old one must be
     * the user's; the new one must be non-empty, equal to n2 and differ from the old. Stores it in
     * [users] and clears changepass, so the next login uses the new password only.
     */
    private Reply saveLogin(Request req, Store.Session session) {
        Table.Row user = store.table("users").first(u -> u.is("user", session.username()));
        if (user == null || !user.is("pass", req.text("p"))) return Reply.fail("The old password is wrong");
        String next = req.text("n1");
        if (next.isEmpty()) return Reply.fail("Enter the new password");
        if (!next.equals(req.text("n2"))) return Reply.fail("The new passwords do not match");
        if (next.equals(user.str("pass"))) return Reply.fail("The new password must differ from the old one");
        user.set("pass", next);
        user.set("changepass", "false");
        return Reply.ok("Password changed");
    }

    /**
     * No Authorization. Form: un = username. Reply UsernameInfoResponse {total, success, message,
     * rows:[{fn = name, msg, ph = the phone masked but its first 4 and last 3 digits}]}; an
     * unknown username gives success false and rows [].
     */
    private Reply usernameInfo(Request req) {
        Table.Row user = store.table("users").first(u -> u.is("user", req.text("un").strip()));
        Table.Row profile = user == null ? null
                : store.table("account_profiles").first(p -> p.is("agent_id", user.str("agent_id")));
        if (profile == null) {
            return Reply.json(Json.obj("total", 0, "success", false, "message", "Username not found",
                    "rows", List.of()));
        }
        String hp = profile.str("hp");
        String masked = hp.length() <= 7 ? hp
                : hp.substring(0, 4) + "*".repeat(hp.length() - 7) + hp.substring(hp.length() - 3);
        return Reply.json(Json.obj("total", 1, "success", true, "message", "OK", "rows",
                List.of(Json.obj("fn", profile.str("nm"), "msg", "", "ph", masked))));
    }

    /**
     * No Authorization. Form: un = username, dob = birth date "yyyy-MM-ddT00:00:00", ph = phone,
     * task ("login"). Each must match the user's [account_profiles] row (dob on its date part);
     * a match sets a new password of 8 random letters and digits in [users] (the old one no longer
     * logs in) and is recorded in [account_resets] (user, dob, ph, stamp, pass = the new password).
     */
    private Reply forgotPassword(Request req) {
        String un = req.text("un").strip();
        Table.Row user = store.table("users").first(u -> u.is("user", un));
        Table.Row profile = user == null ? null
                : store.table("account_profiles").first(p -> p.is("agent_id", user.str("agent_id")));
        if (profile == null) return Reply.fail("Username not found");
        String dob = req.text("dob");
        if (!profile.is("dob", dob.length() >= 10 ? dob.substring(0, 10) : dob)) {
            return Reply.fail("The birth date does not match our records");
        }
        if (!profile.is("hp", req.text("ph").strip())) return Reply.fail("The phone number does not match our records");
        String letters = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder pass = new StringBuilder();
        for (int i = 0; i < 8; i++) pass.append(letters.charAt(random.nextInt(letters.length())));
        user.set("pass", pass.toString());
        store.table("account_resets").add(List.of(un, dob.substring(0, 10), req.text("ph").strip(),
                LocalDateTime.now().withNano(0).format(Store.STAMP), pass.toString()));
        if (Boolean.getBoolean("backend.log")) System.out.println("login/forgotpass: new password of " + un + ": " + pass);
        return Reply.ok("A new password has been sent to your phone");
    }
}
