/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. Login and logout of the stand-in: POST login/login_api checks user/pass against the
 * [users] table and issues a fresh random token; POST main/logout_api ends the session.
 */
package backend;

final class AuthHandlers {
    private final Store store;

    private AuthHandlers(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        AuthHandlers h = new AuthHandlers(store);
        r.post("login/login_api", h::login);
        r.post("main/logout_api", r.session(h::logout));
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
}
