/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. Agents and members (customers):
 * - agents: GET agenstok/niaga_json (agent statuses), POST agenstok/agenstok_json (agent list),
 *   GET agenstok/jual_json (the session agent's sales that may still become a registration),
 *   POST agenstok/order_info, GET agenstok/daftarbc_json (business centres), POST
 *   agenstok/submit_save (stores a registration), POST agenstok/historyagen_json;
 * - members: GET dafconst/jkel_json, dafconst/skawin_json, dafconst/profession_json,
 *   dafconst/bank_json (pickers), POST customer/ktp_json (id card in use?), POST
 *   customer/carimember (sponsor/upline), POST customer/caricustomer, POST customer/savecusttrans
 *   (stores a new or changed member), POST customer/daftarentry_json (the agent's entries).
 * Tables: [agent_statuses], [agents], [agent_sales], [business_centres], [agent_registrations],
 * [sexes], [marital_statuses], [professions], [banks], [members].
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PeopleHandlers {
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("ddMMyyyy");

    private final Store store;

    private PeopleHandlers(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        PeopleHandlers h = new PeopleHandlers(store);
        r.get("agenstok/niaga_json", r.session((q, s) -> h.items("agent_statuses", "rows", "results"), "rows"));
        r.post("agenstok/agenstok_json", r.session(h::agents, "rows"));
        r.get("agenstok/jual_json", r.session(h::sales, "jual"));
        r.post("agenstok/order_info", r.session(h::orderInfo, "order"));
        r.get("agenstok/daftarbc_json", r.session(h::businessCentres, "rows"));
        r.post("agenstok/submit_save", r.session(h::saveRegistration, "jual"));
        r.post("agenstok/historyagen_json", r.session(h::registrations, "rows"));
        r.get("dafconst/jkel_json", r.session((q, s) -> h.items("sexes", "sex", "rows"), "sex"));
        r.get("dafconst/skawin_json", r.session((q, s) -> h.items("marital_statuses", "kawin", "results"), "kawin"));
        r.get("dafconst/profession_json", r.session((q, s) -> h.items("professions", "profession", "rows"), "profession"));
        r.get("dafconst/bank_json", r.session((q, s) -> h.items("banks", "bank", "rows"), "bank"));
        r.post("customer/ktp_json", r.session(h::idCard, "ktp"));
        r.post("customer/carimember", r.session(h::member, "cust"));
        r.post("customer/caricustomer", r.session(h::customer, "cust"));
        r.post("customer/savecusttrans", r.session(h::saveCustomer));
        r.post("customer/daftarentry_json", r.session(h::entries, "rows"));
    }

    /** A picker list: no parameters; rows {key = the text shown, value = the code}, count under countKey. */
    private Reply items(String table, String listKey, String countKey) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Table.Row r : store.table(table).select(r -> true)) {
            items.add(Json.obj("key", r.str("key"), "value", r.str("value")));
        }
        Map<String, Object> m = Json.obj("status", "00", "success", true, "message", "OK", countKey, items.size());
        m.put(listKey, items);
        return Reply.json(m);
    }

    // ---- agents ----

    /**
     * Form fields, each always sent, possibly empty: k = text in the agent's id or name (ignoring
     * case), s = status (its code or its name), r = province (key or name), c = city (key or name),
     * a = "true" for active agents only. Rows (AgentStock): n = row number, id, as = name, j = status
     * name, a = address, t = phone, ak = "Yes"/"No", co = coordinate "lat, long" (empty = none).
     * Nothing matching: success with "rows":[] and a "no data" message.
     */
    private Reply agents(Request req, Store.Session session) {
        String k = req.text("k").strip().toLowerCase(Locale.ROOT);
        String s = req.text("s").strip();
        String province = key("provinces", req.text("r").strip());
        String city = key("cities", req.text("c").strip());
        boolean activeOnly = req.text("a").strip().equals("true");
        String status = key("agent_statuses", s);
        List<Table.Row> rows = store.table("agents").select(a ->
                (k.isEmpty() || a.str("id").toLowerCase(Locale.ROOT).contains(k)
                        || a.str("name").toLowerCase(Locale.ROOT).contains(k))
                        && (status.isEmpty() || a.is("status", status))
                        && (province.isEmpty() || a.is("province", province))
                        && (city.isEmpty() || a.is("city", city))
                        && (!activeOnly || a.bool("active")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Table.Row a : rows) {
            Table.Row st = store.table("agent_statuses").first(x -> x.is("value", a.str("status")));
            out.add(Json.obj("n", out.size() + 1, "id", a.str("id"), "as", a.str("name"),
                    "j", st == null ? a.str("status") : st.str("key"), "a", a.str("address"),
                    "t", a.str("phone"), "ak", a.bool("active") ? "Yes" : "No", "co", a.str("coordinate")));
        }
        return Reply.list(out.isEmpty() ? "No agents found" : "OK", "rows", out);
    }

    /** The code of a picker row given by its code (value column) or its shown text (key column); "" stays "". */
    private String key(String table, String given) {
        if (given.isEmpty()) return "";
        Table.Row r = store.table(table).first(x -> x.is("value", given) || x.str("key").equalsIgnoreCase(given));
        return r == null ? given : r.str("value");
    }

    /** The opaque invoice code (onc) the app passes back with an invoice number. */
    private static String encrypted(String invoice) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(invoice.getBytes(StandardCharsets.UTF_8));
    }

    /** The registration token (cic / tkn) of a sale, tied to the agent that sold it. */
    private static String token(Table.Row sale) {
        String text = sale.str("agent_id") + "/" + sale.str("code") + "/" + sale.str("buyer_id");
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(hash, 0, 8);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean registered(String invoice) {
        return store.table("agent_registrations").first(r -> r.is("code", invoice)) != null;
    }

    /** The session agent's sales that qualify and are not registered yet, by date. */
    private List<Map<String, Object>> openSales(Store.Session session) {
        List<Table.Row> rows = store.table("agent_sales").select(r ->
                r.is("agent_id", session.agentId()) && !registered(r.str("code")));
        rows.sort(Comparator.comparing(r -> r.str("date")));
        List<Map<String, Object>> jual = new ArrayList<>();
        for (Table.Row r : rows) {
            jual.add(Json.obj("nd", r.str("code"), "onc", encrypted(r.str("code")), "sc", r.str("buyer_id"),
                    "cn", r.str("buyer_name"), "ds", r.str("commerce"), "ts", r.str("rank"), "sd", r.str("date"),
                    "tvp", r.str("pv"), "qty", r.str("qty"), "tvs", r.str("total"), "cas", r.str("candidate")));
        }
        return jual;
    }

    /** No parameters: AgentRegistrationResponse with the open sales under "jual". */
    private Reply sales(Request req, Store.Session session) {
        List<Map<String, Object>> jual = openSales(session);
        return Reply.list(jual.isEmpty() ? "No sales to register" : "OK", "jual", jual);
    }

    /** The session agent's open sale with invoice nd whose onc matches, else a refusal. */
    private Table.Row openSale(Store.Session session, String nd, String onc) {
        Table.Row sale = store.table("agent_sales").first(r -> r.is("agent_id", session.agentId()) && r.is("code", nd));
        if (sale == null || !encrypted(nd).equals(onc)) throw new Request.BadRequest("Invoice " + nd + " not found");
        if (registered(nd)) throw new Request.BadRequest("Invoice " + nd + " is already registered");
        return sale;
    }

    /** Form fields nd, onc: OrderInfoResponse {result, order:[OrderInfo]} of that open sale. */
    private Reply orderInfo(Request req, Store.Session session) {
        Table.Row s = openSale(session, req.text("nd").strip(), req.text("onc").strip());
        Map<String, Object> m = Json.obj("status", "00", "success", true, "message", "OK", "result", 1);
        m.put("order", List.of(Json.obj("nd", s.str("code"), "onc", encrypted(s.str("code")), "ci", s.str("buyer_id"),
                "cic", token(s), "cn", s.str("buyer_name"), "ds", s.str("rank"), "tvs", s.str("total"),
                "addr", s.str("address"), "hp", s.str("phone"), "mp", s.str("mobile"), "n", s.str("qty"),
                "isspbc", 1, "spbc", "", "cas", s.str("candidate"), "catt", s.str("note"))));
        return Reply.json(m);
    }

    /** No parameters: BcResponse rows [{ci, cn}]. */
    private Reply businessCentres(Request req, Store.Session session) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table.Row r : store.table("business_centres").select(r -> true)) {
            rows.add(Json.obj("ci", r.str("ci"), "cn", r.str("cn")));
        }
        return Reply.list("OK", "rows", rows);
    }

    /**
     * Form fields (values may be the text "null"): nd, onc, ic (buyer id), tkn (the sale's token),
     * asmp = store mobile phone, asadd = store address, asneg = country, prop = province, kt = city,
     * spbc = business centre id, cas. Stores the registration (dated today) and answers the open
     * sales left under "jual". A missing field or a foreign/registered invoice: status "01".
     */
    private Reply saveRegistration(Request req, Store.Session session) {
        Table.Row sale = openSale(session, given(req, "nd"), given(req, "onc"));
        if (!sale.is("buyer_id", given(req, "ic")) || !token(sale).equals(given(req, "tkn"))) {
            throw new Request.BadRequest("The registration does not match invoice " + sale.str("code"));
        }
        for (String f : new String[]{"asmp", "asadd", "asneg", "prop", "kt"}) {
            if (given(req, f).isEmpty()) throw new Request.BadRequest("Field " + f + " is required");
        }
        String bc = given(req, "spbc");
        if (store.table("business_centres").first(r -> r.is("ci", bc)) == null) {
            throw new Request.BadRequest("Choose a business centre");
        }
        add("agent_registrations", Json.obj("agent_id", session.agentId(), "code", sale.str("code"),
                "buyer_id", sale.str("buyer_id"), "buyer_name", sale.str("buyer_name"), "sale_date", sale.str("date"),
                "total", sale.str("total"), "mobile", given(req, "asmp"), "address", given(req, "asadd"),
                "reg_date", LocalDate.now().toString(), "bc", bc, "country", given(req, "asneg"),
                "province", given(req, "prop"), "city", given(req, "kt")));
        List<Map<String, Object>> jual = openSales(session);
        return Reply.list("Registration of " + sale.str("code") + " saved", "jual", jual);
    }

    /** Form fields m (1..12), y: the session agent's registrations of that month (by registration date). */
    private Reply registrations(Request req, Store.Session session) {
        Request.Period period = req.period("m", "y");
        List<Table.Row> rows = store.table("agent_registrations").select(r ->
                r.is("agent_id", session.agentId()) && period.matchesDate(r.str("reg_date")));
        rows.sort(Comparator.comparing(r -> r.str("reg_date")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Table.Row r : rows) {
            Table.Row bc = store.table("business_centres").first(b -> b.is("ci", r.str("bc")));
            out.add(Json.obj("nd", r.str("code"), "ci", r.str("buyer_id"), "cn", r.str("buyer_name"),
                    "sd", r.str("sale_date"), "tvs", r.str("total"), "mp", r.str("mobile"), "addr", r.str("address"),
                    "rd", r.str("reg_date"), "spbc", bc == null ? r.str("bc") : bc.str("cn")));
        }
        return Reply.list(out.isEmpty() ? "No registrations found" : "OK", "rows", out);
    }

    // ---- members ----

    /** Form fields code = id card number, dob: ktp = the members holding that id card ([] = free). */
    private Reply idCard(Request req, Store.Session session) {
        String code = req.text("code").strip();
        if (code.isEmpty()) throw new Request.BadRequest("ID card number is required");
        return Reply.list("OK", "ktp", idAndName(store.table("members").select(m -> m.is("id_card", code))));
    }

    /** Form field code = member id: cust = [{ci, cn}]; unknown member: status "01". */
    private Reply member(Request req, Store.Session session) {
        String code = req.text("code").strip();
        List<Table.Row> found = store.table("members").select(m -> m.str("ci").equalsIgnoreCase(code));
        if (found.isEmpty()) throw new Request.BadRequest("Member " + code + " not found");
        return Reply.list("OK", "cust", idAndName(found));
    }

    private static List<Map<String, Object>> idAndName(List<Table.Row> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Table.Row m : rows) out.add(Json.obj("ci", m.str("ci"), "cn", m.str("name")));
        return out;
    }

    private String name(String ci) {
        Table.Row m = store.table("members").first(x -> x.is("ci", ci));
        return m == null ? "" : m.str("name");
    }

    /** Form field code = member id: cust = [SearchCustomer] (dob as ddMMyyyy); unknown: status "01". */
    private Reply customer(Request req, Store.Session session) {
        String code = req.text("code").strip();
        Table.Row m = store.table("members").first(x -> x.is("ci", code));
        if (m == null) throw new Request.BadRequest("Member " + code + " not found");
        Map<String, Object> c = Json.obj("ci", m.str("ci"), "cn", m.str("name"), "jk", m.str("sex"),
                "ms", m.str("marital"), "ic", m.str("id_card"), "pob", m.str("pob"),
                "dob", LocalDate.parse(m.str("dob")).format(DMY), "addr1", m.str("address"), "addr2", "",
                "pc", m.str("postal"), "n", m.str("country"), "r", m.str("province"), "c", m.str("city"),
                "j", m.str("profession"), "mp", m.str("mobile"), "e", m.str("email"), "na", m.str("account_no"),
                "bn", m.str("bank"), "bc", m.str("bank_city"), "noacc", m.str("account_name"),
                "upl", m.str("upline"), "upln", name(m.str("upline")), "di", m.str("reg_date").substring(0, 10),
                "si", m.str("sponsor"), "sn", name(m.str("sponsor")));
        return Reply.list("OK", "cust", List.of(c));
    }

    /** A form field, "" when absent or the text "null" (the app sends nulls so). */
    private static String given(Request req, String name) {
        String v = req.text(name).strip();
        return v.equals("null") ? "" : v;
    }

    /**
     * Form fields: hstid = a staff id of the agent ([staff], from orderhm/getstaff), mode = "add" or "edit", ci (edit: the
     * member), cn, jk, ms, ic, pob, dob (yyyy-MM-dd), addr1, pc, n, r, c, j, mp, e, na, bn, bc, noacc,
     * upl, sp (nulls as "null"). Add: a new member id M#### and registration number, with the staff
     * who confirmed it (printpage/rptinvoice answers the entry's receipt); edit: the
     * member's fields are replaced. Answers SaveCustomerResponse {success, id, nod}; a refusal
     * {success:false, errors:{reason}}.
     */
    private Reply saveCustomer(Request req, Store.Session session) {
        String reason = null;
        String mode = given(req, "mode");
        String ci = given(req, "ci");
        Table members = store.table("members");
        Table.Row old = members.first(m -> m.is("ci", ci));
        String dob = given(req, "dob");
        if (store.table("staff").first(st -> st.is("agent_id", session.agentId()) && st.is("staff_id", given(req, "hstid"))) == null) reason = "Confirm with a staff password";
        else if (!mode.equals("add") && !mode.equals("edit")) reason = "Unknown mode " + mode;
        else if (mode.equals("edit") && (old == null || !old.is("agent_id", session.agentId()))) reason = "Member " + ci + " not found";
        else if (given(req, "cn").isEmpty() || given(req, "ic").isEmpty() || given(req, "mp").isEmpty()) reason = "Name, ID card number and mobile phone are required";
        else if (members.first(m -> m.is("id_card", given(req, "ic")) && !m.is("ci", ci)) != null) reason = "ID card number is already registered";
        else if (members.first(m -> m.is("ci", given(req, "upl"))) == null) reason = "Upline " + given(req, "upl") + " not found";
        else if (!given(req, "sp").isEmpty() && members.first(m -> m.is("ci", given(req, "sp"))) == null) reason = "Sponsor " + given(req, "sp") + " not found";
        else {
            try {
                LocalDate.parse(dob);
            } catch (DateTimeParseException e) {
                reason = "Date of birth is not valid: " + dob;
            }
        }
        if (reason != null) {
            return Reply.json(Json.obj("success", false, "id", null, "nod", null, "errors", Json.obj("id", 1, "reason", reason)));
        }
        Map<String, Object> row = Json.obj("name", given(req, "cn"), "sex", given(req, "jk"), "marital", given(req, "ms"),
                "id_card", given(req, "ic"), "pob", given(req, "pob"), "dob", dob, "address", given(req, "addr1"),
                "postal", given(req, "pc"), "country", given(req, "n"), "province", given(req, "r"), "city", given(req, "c"),
                "profession", given(req, "j"), "mobile", given(req, "mp"), "email", given(req, "e"),
                "account_no", given(req, "na"), "bank", given(req, "bn"), "bank_city", given(req, "bc"),
                "account_name", given(req, "noacc"), "upline", given(req, "upl"), "sponsor", given(req, "sp"));
        if (old != null) {
            row.forEach((k, v) -> old.set(k, (String) v));
            return Reply.json(Json.obj("success", true, "id", old.str("ci"), "nod", old.str("reg_no")));
        }
        int next = 1;
        for (Table.Row m : members.select(m -> m.str("ci").matches("M\\d+"))) {
            next = Math.max(next, Integer.parseInt(m.str("ci").substring(1)) + 1);
        }
        String id = String.format("M%04d", next);
        String nod = "REG-" + id;
        row.putAll(Json.obj("ci", id, "agent_id", session.agentId(), "user", session.username(),
                "staff_id", given(req, "hstid"), "reg_no", nod,
                "reg_date", LocalDateTime.now().withNano(0).format(Store.STAMP), "printed", "0", "print_date", "",
                "channel", "App"));
        add("members", row);
        return Reply.json(Json.obj("success", true, "id", id, "nod", nod));
    }

    /**
     * Form fields: n = text in the member's id or name (ignoring case; "" = all), b = month 1..12,
     * t = year (of the entry date), e = "All". The session agent's entries by entry date; rows
     * (HistoryCustomer, every key present): ci, cn, ui/un = upline, ic, reg = registration number,
     * treg = entry date, tprt = last print date ("-" = never), prt = times printed, pt = channel.
     */
    private Reply entries(Request req, Store.Session session) {
        String n = req.text("n").strip().toLowerCase(Locale.ROOT);
        Request.Period period = req.period("b", "t");
        List<Table.Row> rows = store.table("members").select(m -> m.is("agent_id", session.agentId())
                && period.matchesDate(m.str("reg_date"))
                && (n.isEmpty() || m.str("ci").toLowerCase(Locale.ROOT).contains(n)
                || m.str("name").toLowerCase(Locale.ROOT).contains(n)));
        rows.sort(Comparator.comparing(m -> m.str("reg_date")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Table.Row m : rows) {
            out.add(Json.obj("ci", m.str("ci"), "cn", m.str("name"), "ui", m.str("upline"), "un", name(m.str("upline")),
                    "ic", m.str("id_card"), "reg", m.str("reg_no"), "treg", m.str("reg_date"),
                    "tprt", m.str("print_date").isEmpty() ? "-" : m.str("print_date"), "prt", m.str("printed"),
                    "pt", m.str("channel")));
        }
        return Reply.list(out.isEmpty() ? "No entries found" : "OK", "rows", out);
    }

    /** Appends a row given by column name (absent columns are empty). */
    private void add(String table, Map<String, Object> values) {
        Table t = store.table(table);
        List<String> cells = new ArrayList<>();
        for (String col : t.columns) cells.add(values.get(col) == null ? "" : values.get(col).toString());
        t.add(cells);
    }
}
