/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. The user's app settings: GET option/setup_json answers the logged-in agent's row of the
 * [settings] table as SettingResponse {status, success, message, results, setup:[Setting]}.
 */
package backend;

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
}
