/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. The app's start and shell, and its inbox:
 *  - POST main/init stores the device of the logged-in agent ([shell_devices]) and answers whether
 *    the app must update ([shell_versions], per app id) as VersionResponse;
 *  - GET main/menu_json, main/mainmenu_json, main/hmmenu_json: the agent's bottom tabs, core menu
 *    and mart menu ([shell_menus]) as MenuResponse {..., rows:[Menu]};
 *  - GET c_welcome/news_json, notice_json, hmnews_json: core news, announcements and mart news
 *    ([shell_banners]) as BannerResponse {..., rows:[Banner]};
 *  - GET notification/notif_json, POST notification/detailnotif_json (marks the message read),
 *    POST notification/deletenotif: the agent's messages ([shell_inbox]) as BaseResponse<List<Inbox>>.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ShellHandlers {
    private final Store store;

    private ShellHandlers(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        ShellHandlers h = new ShellHandlers(store);
        r.post("main/init", r.session(h::init));
        r.get("main/menu_json", r.session((req, s) -> h.menus(s, "nav"), "rows"));
        r.get("main/mainmenu_json", r.session((req, s) -> h.menus(s, "core"), "rows"));
        r.get("main/hmmenu_json", r.session((req, s) -> h.menus(s, "mart"), "rows"));
        r.get("c_welcome/news_json", r.session((req, s) -> h.banners("news"), "rows"));
        r.get("c_welcome/notice_json", r.session((req, s) -> h.banners("notice"), "rows"));
        r.get("c_welcome/hmnews_json", r.session((req, s) -> h.banners("hmnews"), "rows"));
        r.get("notification/notif_json", r.session(h::inbox, "rows"));
        r.post("notification/detailnotif_json", r.session(h::inboxDetail, "rows"));
        r.post("notification/deletenotif", r.session(h::deleteInbox, "rows"));
    }

    /**
     * Form fields: version (the app's version code), version_name, dev_imei (device id), and when
     * known lat, long, dev_reg_id (push token). The device row of the agent and dev_imei is stored
     * (replaced when it is there). The reply compares version with the [shell_versions] row of the
     * session's app id: a higher version there is offered (version, version_name, filesize), and
     * force is true when that row says so. success true either way; message says which.
     */
    private Reply init(Request req, Store.Session session) {
        String device = req.text("dev_imei");
        Integer version = req.optInt("version");
        if (device.isBlank() || version == null) throw new Request.BadRequest("Device id and version are required");
        Table devices = store.table("shell_devices");
        devices.remove(d -> d.is("agent_id", session.agentId()) && d.is("dev_imei", device));
        devices.add(List.of(session.agentId(), device, req.text("dev_reg_id"), req.text("lat"), req.text("long"),
                String.valueOf(version), req.text("version_name")));

        Table.Row latest = store.table("shell_versions").first(v -> v.is("app_id", session.appId()));
        boolean newer = latest != null && latest.integer("version") > version;
        return Reply.json(Json.obj("status", "00", "success", true,
                "message", newer ? "Version " + latest.str("version_name") + " is available" : "The app is up to date",
                "force", newer && latest.bool("force"),
                "version", newer ? latest.str("version") : String.valueOf(version),
                "version_name", newer ? latest.str("version_name") : req.text("version_name"),
                "filesize", newer ? latest.str("filesize") : ""));
    }

    /** The agent's menu entries of one kind (nav = bottom tabs, core, mart) in id order; none = a refusal. */
    private Reply menus(Store.Session session, String kind) {
        List<Table.Row> rows = store.table("shell_menus").select(m ->
                m.is("menu", kind) && m.is("agent_id", session.agentId()));
        rows.sort(Comparator.comparingInt(m -> m.integer("id")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Table.Row m : rows) out.add(Json.obj("id", m.integer("id"), "name", m.str("name")));
        if (out.isEmpty()) return Reply.fail("No menu for this agent", "rows");
        return Reply.list("OK", "rows", out);
    }

    /** The banners of one kind (news, notice, hmnews), newest first; none = success with a "no data" message. */
    private Reply banners(String kind) {
        List<Table.Row> rows = store.table("shell_banners").select(b -> b.is("kind", kind));
        rows.sort(Comparator.<Table.Row, String>comparing(b -> b.str("date")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Table.Row b : rows) {
            out.add(Json.obj("id", b.str("id"), "title", b.str("title"), "description", b.str("description"),
                    "image", b.str("image"), "url", b.str("url")));
        }
        return Reply.list(out.isEmpty() ? "No news" : "OK", "rows", out);
    }

    private static Map<String, Object> inboxRow(Table.Row m) {
        return Json.obj("id", m.str("id"), "isBc", m.bool("isbc"), "isRead", m.bool("read"), "title", m.str("title"),
                "description", m.str("description"), "date", m.str("date"), "image", m.str("image"), "url", m.str("url"));
    }

    /** No fields: the agent's messages (own and broadcast), newest first; results = the unread ones. */
    private Reply inbox(Request req, Store.Session session) {
        List<Table.Row> rows = store.table("shell_inbox").select(m -> m.is("agent_id", session.agentId()));
        rows.sort(Comparator.<Table.Row, String>comparing(m -> m.str("date")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Table.Row m : rows) out.add(inboxRow(m));
        int unread = (int) rows.stream().filter(m -> !m.bool("read")).count();
        return Reply.list(out.isEmpty() ? "No messages" : "OK", "rows", out, unread);
    }

    /** Form fields: id, isbc (true/false). The agent's message with both; it is marked read. */
    private Reply inboxDetail(Request req, Store.Session session) {
        Table.Row m = message(req, session);
        if (!req.text("isbc").equalsIgnoreCase(String.valueOf(m.bool("isbc")))) {
            throw new Request.BadRequest("Message not found");
        }
        m.set("read", "true");
        return Reply.list("OK", "rows", List.of(inboxRow(m)));
    }

    /** Form field: id. Removes the agent's message with that id. */
    private Reply deleteInbox(Request req, Store.Session session) {
        Table.Row m = message(req, session);
        store.table("shell_inbox").remove(row -> row == m);
        return Reply.ok("Message deleted");
    }

    private Table.Row message(Request req, Store.Session session) {
        String id = req.text("id");
        Table.Row m = store.table("shell_inbox").first(row -> row.is("agent_id", session.agentId()) && row.is("id", id));
        if (m == null) throw new Request.BadRequest("Message not found");
        return m;
    }
}
