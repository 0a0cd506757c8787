/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. The sale's customers and e-money notes: POST orderhm/caricust_json searches the
 * [sale_customers] table (AgentResponse {..., rows, cr:[Agent]}); POST orderhm/notes_json
 * (E-WALLET) and POST orderhm/hnicashnotes_json (HNICASH) run the OTP step of an e-money payment
 * against the customer's balance and the codes of [sale_otp], keeping each issued note in
 * [sale_otp_notes] (OTPResponse {..., result, rows:Otp}).
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SaleHandlers {
    private final Store store;

    private SaleHandlers(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        SaleHandlers h = new SaleHandlers(store);
        r.post("orderhm/caricust_json", r.session(h::searchCustomers, "cr"));
        r.post("orderhm/notes_json", r.session((req, s) -> h.notes(req, "E-WALLET", "ewallet")));
        r.post("orderhm/hnicashnotes_json", r.session((req, s) -> h.notes(req, "HNICASH", "hnicash")));
    }

    /**
     * c = search text; customers whose id or name contains it (ignoring case), ordered by id.
     * Each: ci = id, cn = name, ui/un = upline id/name, ds = rank, ts = trade status.
     * Count under "rows". No match: success true, "cr":[] and a "not found" message (the app shows
     * an empty list's message as an error). Blank text: status "01".
     */
    private Reply searchCustomers(Request req, Store.Session session) {
        String c = req.text("c").strip().toLowerCase(Locale.ROOT);
        if (c.isEmpty()) throw new Request.BadRequest("Type a customer ID or name");
        List<Map<String, Object>> cr = new ArrayList<>();
        for (Table.Row r : store.table("sale_customers").select(r ->
                r.str("ci").toLowerCase(Locale.ROOT).contains(c) || r.str("cn").toLowerCase(Locale.ROOT).contains(c))) {
            cr.add(Json.obj("ci", r.str("ci"), "cn", r.str("cn"), "ui", r.str("ui"), "un", r.str("un"),
                    "ds", r.str("ds"), "ts", r.str("ts")));
        }
        Map<String, Object> m = Json.obj("status", "00", "success", true,
                "message", cr.isEmpty() ? "No customer found for '" + req.text("c").strip() + "'" : "OK", "rows", cr.size());
        m.put("cr", cr);
        return Reply.json(m);
    }

    /**
     * The OTP step of an e-money payment (tipe = method, balance column = the customer's balance).
     * Form fields: c = customer id, t = the customer's token from orderhm/getcustomer_json (when
     * sent it must be that customer's), p = "n" (information: phone and balance) or "e" (payment
     * of m), m = nominal, a = the sale's total (m may not exceed it), otp = the code typed.
     * p=e without otp issues a note for m (needs m &lt;= balance) and "sends" the customer's code
     * (the [sale_otp] row of customer and method); p=e with otp checks the code against the
     * latest note of that customer, method and nominal and marks it verified; rows.j = the note's
     * reference, which the sale sends back as kodereff. Refusals: success false, rows.msg = why.
     */
    private Reply notes(Request req, String method, String balanceColumn) {
        String c = req.text("c").strip();
        String t = req.text("t").strip();
        Table.Row cust = store.table("sale_customers").first(r -> r.is("ci", c));
        if (cust == null || !(t.isEmpty() || cust.is("t", t))) return otpFail("Customer " + c + " not found");
        Table.Row code = store.table("sale_otp").first(r -> r.is("customer_id", c) && r.is("method", method));
        if (code == null) return otpFail("Customer " + c + " has no " + method + " account");
        long balance = cust.lng(balanceColumn);
        String p = req.text("p");
        if (p.equals("n")) return otp(method, code, balance, "", "", "OK");
        if (!p.equals("e")) return otpFail("Field p must be n or e");

        long nominal;
        try {
            nominal = Math.round(Double.parseDouble(req.text("m").strip()));
        } catch (NumberFormatException e) {
            return otpFail("Nominal is not a number");
        }
        Integer total = req.optInt("a");
        if (nominal <= 0) return otpFail("Nominal must be more than 0");
        if (total != null && nominal > total) return otpFail("Nominal is more than the total");
        if (nominal > balance) return otpFail(method + " balance is not enough");

        Table notes = store.table("sale_otp_notes");
        String otp = req.text("otp").strip();
        if (otp.isEmpty()) {
            String ref = method.substring(0, 2) + "-" + c + "-" + (notes.select(r -> true).size() + 1);
            notes.add(List.of(ref, c, method, String.valueOf(nominal), "false"));
            return otp(method, code, balance, ref, String.valueOf(nominal),
                    "OTP code sent to " + code.str("phone"));
        }
        List<Table.Row> issued = notes.select(r -> r.is("customer_id", c) && r.is("method", method)
                && r.lng("nominal") == nominal);
        if (issued.isEmpty()) return otpFail("Request an OTP code first");
        if (!code.is("otp", otp)) return otpFail("Wrong OTP code");
        Table.Row note = issued.get(issued.size() - 1);
        note.set("verified", "true");
        return otp(method, code, balance, note.str("ref"), String.valueOf(nominal), "OTP verified");
    }

    private static Reply otp(String method, Table.Row code, long balance, String ref, String total, String msg) {
        Map<String, Object> m = Json.obj("status", "00", "success", true, "message", msg, "result", 1);
        m.put("rows", Json.obj("tipe", method, "nohp", code.str("phone"), "otpnote", msg,
                "ecash", String.valueOf(balance), "j", ref, "t", total, "msg", msg));
        return Reply.json(m);
    }

    /** The app reads a refusal's text from rows.msg. */
    private static Reply otpFail(String msg) {
        Map<String, Object> m = Json.obj("status", "01", "success", false, "message", msg, "result", 0);
        m.put("rows", Json.obj("msg", msg));
        return Reply.json(m);
    }
}
