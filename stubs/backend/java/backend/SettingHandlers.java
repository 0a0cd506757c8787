/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. The user's app settings: GET option/setup_json answers the logged-in agent's row of the
 * [settings] table as SettingResponse {status, success, message, results, setup:[Setting]};
 * POST option/savesetup stores the chosen language and currency there; GET option/curr_json lists
 * the currencies of [account_currencies].
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SettingHandlers {
    private final Store store;

    private SettingHandlers(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        SettingHandlers h = new SettingHandlers(store);
        r.get("option/setup_json", r.session(h::setup, "setup"));
        r.post("option/savesetup", r.session(h::saveSetup, "setup"));
        r.get("option/curr_json", r.session(h::currencies, "rows"));
    }

    /** No parameters. An agent without a [settings] row gets lang "id", curr "IDR". */
    private Reply setup(Request req, Store.Session session) {
        Table.Row row = store.table("settings").first(s -> s.is("agent_id", session.agentId()));
        Map<String, Object> setting = row == null
                ? Json.obj("pdf", "", "pt", "", "curr", "IDR", "lang", "id", "issetupecom", false)
                : Json.obj("pdf", row.str("pdf"), "pt", row.str("pt"), "curr", row.str("curr"),
                        "lang", row.str("lang"), "issetupecom", row.bool("issetupecom"));
        return Reply.list("OK", "setup", List.of(setting));
    }

    /**
     * Form: lang = "id" or "en", curr = a code of [account_currencies]. Stores both in the agent's
     * [settings] row (adding one when missing) and answers the new setup as setup_json does.
     */
    private Reply saveSetup(Request req, Store.Session session) {
        String lang = req.text("lang").strip().toLowerCase();
        String curr = req.text("curr").strip();
        if (!lang.equals("id") && !lang.equals("en")) throw new Request.BadRequest("Choose a language");
        if (store.table("account_currencies").first(c -> c.is("code", curr)) == null) {
            throw new Request.BadRequest("Choose a currency");
        }
        Table.Row row = store.table("settings").first(s -> s.is("agent_id", session.agentId()));
        if (row == null) row = store.table("settings").add(List.of(session.agentId(), lang, curr, "", "", "false"));
        row.set("lang", lang);
        row.set("curr", curr);
        return setup(req, session);
    }

    /** No parameters. rows = [{key: code, value: code}] (the app shows key and saves value). */
    private Reply currencies(Request req, Store.Session session) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table.Row c : store.table("account_currencies").select(c -> true)) {
            rows.add(Json.obj("key", c.str("code"), "value", c.str("code")));
        }
        return Reply.list("OK", "rows", rows);
    }
}
