/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. The sale's customers and e-money notes: POST orderhm/caricust_json searches the
 * [sale_customers] table (AgentResponse {..., rows, cr:[Agent]}); POST orderhm/notes_json
 * (E-WALLET) and POST orderhm/hnicashnotes_json (HNICASH) run the OTP step of an e-money payment
 * against the customer's balance and the codes of [sale_otp], keeping each issued note in
 * [sale_otp_notes] (OTPResponse {..., result, rows:Otp}). The rest of a sale: its categories,
 * customer, the agent's products and stock, costs, payment methods, vouchers, the staff password,
 * the save (orderhm/submit_save into [sales], [sale_items], [sale_payments]), the receipt
 * (printpage/rptinvoice) and the sales history (jualan/jual_json, jualan/juald_json,
 * orderhm/loadinvoice), all read from and written to the same tables; the receipt also answers a
 * member entry's registration number from [members].
 */
package backend;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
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
        r.get("dafconst/jualan_json", r.session(h::categories, "jualan"));
        r.post("orderhm/getcustomer_json", r.session(h::customer, "customer"));
        r.post("orderhm/barcode_json", r.session(h::products, "product"));
        r.post("dafconst/getproductbycode_json", r.session(h::productStock, "productprice"));
        r.get("dafconst/biaya_json", r.session(h::costs, "biaya"));
        r.get("dafconst/carabayar_json", r.session(h::paymentMethods, "carabayar"));
        r.get("voucher", r.session(h::vouchers, "data"));
        r.post("orderhm/getstaff", r.session(h::staff));
        r.post("orderhm/submit_save", r.session(h::submit));
        r.get("printpage/rptinvoice", r.session(h::invoice));
        r.post("jualan/jual_json", r.session(h::sales, "jual"));
        r.get("jualan/juald_json", r.session(h::saleDetail, "juald"));
        r.get("orderhm/loadinvoice", r.session(h::loadInvoice));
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
     * (the [sale_otp] row of customer and method); for HNICASH p=n does so too, with a note
     * without nominal (the app's second-payment sheet asks for the code with that first call);
     * p=e with otp checks the code against the latest note of that customer, method and nominal
     * (or without one, which then takes m) and marks it verified; rows.j = the note's reference,
     * which the sale sends back as kodereff. Refusals: success false, rows.msg = why.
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
        Table notes = store.table("sale_otp_notes");
        if (p.equals("n") && method.equals("HNICASH")) {
            String ref = method.substring(0, 2) + "-" + c + "-" + (notes.select(r -> true).size() + 1);
            notes.add(List.of(ref, c, method, "", "false"));
            return otp(method, code, balance, ref, "", "OTP code sent to " + code.str("phone"));
        }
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

        String otp = req.text("otp").strip();
        if (otp.isEmpty()) {
            String ref = method.substring(0, 2) + "-" + c + "-" + (notes.select(r -> true).size() + 1);
            notes.add(List.of(ref, c, method, String.valueOf(nominal), "false"));
            return otp(method, code, balance, ref, String.valueOf(nominal),
                    "OTP code sent to " + code.str("phone"));
        }
        List<Table.Row> issued = notes.select(r -> r.is("customer_id", c) && r.is("method", method)
                && (r.lng("nominal") == nominal || r.str("nominal").isEmpty()));
        if (issued.isEmpty()) return otpFail("Request an OTP code first");
        if (!code.is("otp", otp)) return otpFail("Wrong OTP code");
        Table.Row note = issued.get(issued.size() - 1);
        note.set("nominal", String.valueOf(nominal));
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

    /** No parameters; the [sale_categories] rows: key = the name shown, value = the code sent back as j/jual/cju. */
    private Reply categories(Request req, Store.Session session) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Table.Row r : store.table("sale_categories").select(r -> true)) {
            out.add(Json.obj("key", r.str("key"), "value", r.str("value")));
        }
        return Reply.list("OK", "jualan", out);
    }

    /**
     * code = customer id (exact), jual = category code. The customer must exist and may buy under
     * that category ([sale_customers].categories). Count under "total". Unknown id: success true
     * with "customer":[] (the app says the agent is not found); not allowed: status "01".
     */
    private Reply customer(Request req, Store.Session session) {
        String code = req.text("code").strip();
        String cat = req.text("jual").strip();
        if (cat.isEmpty()) throw new Request.BadRequest("Choose a category first");
        Table.Row c = customerRow(code);
        List<Map<String, Object>> out = new ArrayList<>();
        if (c != null) {
            if (!allowed(c, cat)) throw new Request.BadRequest(c.str("cn") + " cannot buy under category " + cat);
            Map<String, Object> m = new java.util.LinkedHashMap<>();
            for (String k : List.of("addr", "bkit", "ci", "cn", "ds", "dsts", "ia", "na", "np", "t", "ts", "un")) {
                m.put(k, c.str(k));
            }
            out.add(m);
        }
        Map<String, Object> m = Json.obj("status", "00", "success", true,
                "message", out.isEmpty() ? "Customer " + code + " not found" : "OK", "total", out.size());
        m.put("customer", out);
        return Reply.json(m);
    }

    /**
     * wf = "y" (the agent's own warehouse), j = category code, ci = customer id. The agent's
     * products of that category, ordered by code: b = barcode, key = name, pc = code, pn = name,
     * pl = value = unit price, mp = member price, pv = PV per unit, stock, quantity 0.
     */
    private Reply products(Request req, Store.Session session) {
        String cat = req.text("j").strip();
        Table.Row c = customerRow(req.text("ci").strip());
        if (c == null) throw new Request.BadRequest("Customer " + req.text("ci") + " not found");
        if (!allowed(c, cat)) throw new Request.BadRequest(c.str("cn") + " cannot buy under category " + cat);
        List<Table.Row> rows = store.table("sale_products").select(p ->
                p.is("agent_id", session.agentId()) && p.is("category", cat));
        rows.sort(Comparator.comparing(p -> p.str("product_code")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Table.Row p : rows) {
            out.add(Json.obj("b", p.str("barcode"), "key", p.str("name"), "mp", p.str("price"),
                    "pl", p.str("price"), "pc", p.str("product_code"), "pn", p.str("name"), "pv", p.str("pv"),
                    "url_image", null, "value", p.str("price"), "quantity", 0, "stock", p.integer("stock")));
        }
        return Reply.list(out.isEmpty() ? "No products in category " + cat : "OK", "product", out);
    }

    /**
     * code = product code, j = category code, c = customer id. One row: pc, pn, sk = the agent's
     * stock now (text), np = mp = sp = unit price, vp = PV. Unknown product: status "01".
     */
    private Reply productStock(Request req, Store.Session session) {
        String code = req.text("code").strip();
        String cat = req.text("j").strip();
        Table.Row p = store.table("sale_products").first(r ->
                r.is("agent_id", session.agentId()) && r.is("category", cat) && r.is("product_code", code));
        if (p == null) throw new Request.BadRequest("Product " + code + " not found");
        return Reply.list("OK", "productprice", List.of(Json.obj("mp", p.integer("price"),
                "np", p.integer("price"), "pc", code, "pn", p.str("name"), "sk", p.str("stock"),
                "sp", p.integer("price"), "vp", p.integer("pv"))));
    }

    /** No parameters; [sale_costs]: key = name, value = code, nominal = suggested amount (may be empty). */
    private Reply costs(Request req, Store.Session session) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Table.Row r : store.table("sale_costs").select(r -> true)) {
            out.add(Json.obj("key", r.str("key"), "value", r.str("value"), "nominal", r.str("nominal")));
        }
        Map<String, Object> m = Json.obj("status", "00", "success", true, "message", "OK", "result", out.size());
        m.put("biaya", out);
        return Reply.json(m);
    }

    /** No parameters; [sale_payment_methods]: key = method code (CASH, HNICASH, E-WALLET, ...), value = name. */
    private Reply paymentMethods(Request req, Store.Session session) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Table.Row r : store.table("sale_payment_methods").select(r -> true)) {
            out.add(Json.obj("key", r.str("key"), "value", r.str("value")));
        }
        Map<String, Object> m = Json.obj("status", "00", "success", true, "message", "OK", "result", out.size());
        m.put("carabayar", out);
        return Reply.json(m);
    }

    /**
     * customer_id (query). The vouchers valid today (tanggal_mulai..tanggal_akhir) for that
     * customer ([sale_vouchers].customer_id empty = anyone) that no stored sale of the customer
     * has used yet. Count under "result"; none: success true, "data":[] and a message.
     */
    private Reply vouchers(Request req, Store.Session session) {
        String cust = req.text("customer_id").strip();
        String now = java.time.LocalDateTime.now().format(Store.STAMP);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Table.Row v : store.table("sale_vouchers").select(v ->
                (v.str("customer_id").isEmpty() || v.is("customer_id", cust))
                        && v.str("start").compareTo(now) <= 0 && v.str("end").compareTo(now) >= 0
                        && store.table("sales").first(s -> s.is("customer_id", cust) && s.is("voucher_code", v.str("code"))) == null)) {
            out.add(voucherJson(v));
        }
        Map<String, Object> m = Json.obj("status", "00", "success", true,
                "message", out.isEmpty() ? "No voucher for this customer" : "OK", "result", out.size());
        m.put("data", out);
        return Reply.json(m);
    }

    private static Map<String, Object> voucherJson(Table.Row v) {
        return Json.obj("id", v.str("id"), "nama", v.str("name"), "kode", v.str("code"),
                "keterangan", v.str("description"), "value", v.str("value"), "tanggal_mulai", v.str("start"),
                "tanggal_akhir", v.str("end"), "image", "", "image_url", "", "type_id", v.str("type_id"));
    }

    /**
     * staffpass = a staff member's password. Among the agent's [staff] (the same as
     * halalmart/getstaff's): success true and errors.message = that staff id (the app sends it
     * back as hstid); else success false and errors.message = why.
     */
    private Reply staff(Request req, Store.Session session) {
        String pass = req.text("staffpass");
        Table.Row st = pass.isEmpty() ? null : store.table("staff").first(r ->
                r.is("agent_id", session.agentId()) && r.is("password", pass));
        return Reply.json(Json.obj("status", st == null ? "01" : "00", "success", st != null,
                "errors", Json.obj("message", st == null ? "Wrong staff password" : st.str("staff_id"))));
    }

    /**
     * The sale. Form fields: hstid = staff id (orderhm/getstaff), pem/npem = customer id/name,
     * cju = category code, ti = date yyyy-MM-dd, t = customer token, nt = total, qp = quantity;
     * pcode, pqty, pnm, pup, pvp = one entry per line, each list led by '|' (a line whose code is
     * a [sale_costs] value is that cost, quantity 1); voucher_code/voucher_value (optional);
     * crbayar, jp = payment methods and amounts ('|' lists), kodereff = the e-money OTP code (in
     * the second slot after a CASH first payment, else the first);
     * nd = the invoice to replace (edit) with r = reason. The stand-in recomputes the total
     * (sum of price * qty + costs - voucher, at least 0), which the payments must equal; product
     * quantities must be in the agent's stock (an edit first gives back the old quantities);
     * an e-money payment needs a verified note (orderhm/notes_json / hnicashnotes_json) of that
     * customer, method and amount and its code in kodereff, and takes the amount off the
     * customer's balance (an edit first gives back what the invoice's old e-money payments
     * took). Reply: success true, msg = invoice number; a refusal: success false, errors {id,
     * reason}.
     */
    private Reply submit(Request req, Store.Session session) {
        try {
            return Reply.json(Json.obj("success", true, "msg", save(req, session)));
        } catch (Request.BadRequest e) {
            return Reply.json(Json.obj("success", false, "msg", null, "errors", Json.obj("id", 1, "reason", e.getMessage())));
        }
    }

    private String save(Request req, Store.Session session) {
        Table.Row staff = store.table("staff").first(r ->
                r.is("agent_id", session.agentId()) && r.is("staff_id", req.text("hstid")));
        if (staff == null) throw new Request.BadRequest("Confirm the sale with a staff password");
        Table.Row cust = customerRow(req.text("pem").strip());
        if (cust == null) throw new Request.BadRequest("Customer " + req.text("pem") + " not found");
        String cat = req.text("cju").strip();
        if (!allowed(cust, cat)) throw new Request.BadRequest(cust.str("cn") + " cannot buy under category " + cat);
        String date = req.text("ti").strip();
        try {
            LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            throw new Request.BadRequest("Date must be yyyy-MM-dd, got '" + date + "'");
        }
        String nd = req.text("nd").strip();
        Table.Row old = nd.isEmpty() ? null : store.table("sales").first(s ->
                s.is("agent_id", session.agentId()) && s.is("invoice", nd));
        if (!nd.isEmpty() && old == null) throw new Request.BadRequest("Invoice " + nd + " not found");

        List<String> codes = pipes(req.text("pcode"));
        List<String> qtys = pipes(req.text("pqty"));
        List<String> names = pipes(req.text("pnm"));
        List<String> prices = pipes(req.text("pup"));
        List<String> pvs = pipes(req.text("pvp"));
        if (codes.isEmpty()) throw new Request.BadRequest("The cart is empty");
        if (qtys.size() != codes.size() || names.size() != codes.size() || prices.size() != codes.size()
                || pvs.size() != codes.size()) throw new Request.BadRequest("Product lists differ in length");

        // Lines: products keep the agent's price and PV; costs keep the amount sent.
        List<List<String>> lines = new ArrayList<>();
        long gross = 0;
        java.util.Map<String, Long> wanted = new java.util.LinkedHashMap<>();
        for (int i = 0; i < codes.size(); i++) {
            String code = codes.get(i);
            Table.Row cost = store.table("sale_costs").first(r -> r.is("value", code));
            long qty = number(qtys.get(i), "quantity");
            if (cost != null) {
                long amount = number(prices.get(i), "cost");
                gross += amount;
                lines.add(List.of("cost", code, cost.str("key"), String.valueOf(amount), "0", "1"));
                continue;
            }
            Table.Row p = store.table("sale_products").first(r ->
                    r.is("agent_id", session.agentId()) && r.is("category", cat) && r.is("product_code", code));
            if (p == null) throw new Request.BadRequest("Product " + code + " not found");
            if (qty <= 0) throw new Request.BadRequest("Quantity of " + p.str("name") + " must be more than 0");
            wanted.merge(code, qty, Long::sum);
            gross += p.lng("price") * qty;
            lines.add(List.of("product", code, p.str("name"), p.str("price"), p.str("pv"), String.valueOf(qty)));
        }
        // Stock: an edit gives back what the invoice sold before.
        java.util.Map<String, Long> before = new java.util.HashMap<>();
        if (old != null) {
            for (Table.Row it : items(nd)) {
                if (it.is("kind", "product")) before.merge(it.str("product_code"), it.lng("qty"), Long::sum);
            }
        }
        for (Map.Entry<String, Long> w : wanted.entrySet()) {
            Table.Row p = store.table("sale_products").first(r ->
                    r.is("agent_id", session.agentId()) && r.is("category", cat) && r.is("product_code", w.getKey()));
            long stock = p.lng("stock") + before.getOrDefault(w.getKey(), 0L);
            if (w.getValue() > stock) throw new Request.BadRequest("Stock of " + p.str("name") + " is " + stock);
        }

        String voucherCode = req.text("voucher_code").strip();
        long discount = 0;
        if (!voucherCode.isEmpty()) {
            Table.Row v = store.table("sale_vouchers").first(r -> r.is("code", voucherCode));
            if (v == null) throw new Request.BadRequest("Voucher " + voucherCode + " not found");
            discount = Math.min(v.lng("value"), gross);
        }
        long total = gross - discount;

        // An edit gives back to the invoice's customer the e-money that its old payments took.
        Map<String, Long> refund = new java.util.HashMap<>();
        for (Table.Row pm : store.table("sale_payments").select(pm -> old != null && pm.is("invoice", nd))) {
            if (pm.is("method", "HNICASH")) refund.merge("hnicash", pm.lng("amount"), Long::sum);
            if (pm.is("method", "E-WALLET")) refund.merge("ewallet", pm.lng("amount"), Long::sum);
        }
        Table.Row refunded = old == null ? null : customerRow(old.str("customer_id"));

        List<String> methods = pipes(req.text("crbayar"));
        List<String> amounts = pipes(req.text("jp"));
        List<String> refs = pipes(req.text("kodereff"));
        // the one e-money code: the second slot after a CASH first payment, else the first
        int slot = methods.size() > 1 && methods.get(0).equals("CASH") ? 1 : 0;
        if (methods.isEmpty() || methods.size() != amounts.size()) throw new Request.BadRequest("Choose the payment");
        long paid = 0;
        List<Table.Row> notesUsed = new ArrayList<>();
        for (int i = 0; i < methods.size(); i++) {
            String method = methods.get(i);
            long amount = number(amounts.get(i), "payment");
            paid += amount;
            if (store.table("sale_payment_methods").first(r -> r.is("key", method)) == null) {
                throw new Request.BadRequest("Unknown payment method " + method);
            }
            if (method.equals("HNICASH") || method.equals("E-WALLET")) {
                String ref = slot < refs.size() ? refs.get(slot) : "";
                Table.Row code = store.table("sale_otp").first(r -> r.is("customer_id", cust.str("ci")) && r.is("method", method));
                Table.Row note = store.table("sale_otp_notes").first(r -> r.is("customer_id", cust.str("ci"))
                        && r.is("method", method) && r.lng("nominal") == amount && r.is("verified", "true"));
                if (code == null || note == null || !code.is("otp", ref)) {
                    throw new Request.BadRequest(method + " payment is not verified by OTP");
                }
                String col = method.equals("HNICASH") ? "hnicash" : "ewallet";
                long back = cust == refunded ? refund.getOrDefault(col, 0L) : 0;
                if (cust.lng(col) + back < amount) throw new Request.BadRequest(method + " balance is not enough");
                notesUsed.add(note);
            }
        }
        if (paid != total) throw new Request.BadRequest("Payments (" + paid + ") differ from the total (" + total + ")");

        // All checks passed: store.
        for (Map.Entry<String, Long> w : wanted.entrySet()) {
            Table.Row p = store.table("sale_products").first(r ->
                    r.is("agent_id", session.agentId()) && r.is("category", cat) && r.is("product_code", w.getKey()));
            p.set("stock", String.valueOf(p.lng("stock") + before.getOrDefault(w.getKey(), 0L) - w.getValue()));
        }
        if (refunded != null) refund.forEach((col, amount) -> refunded.set(col, String.valueOf(refunded.lng(col) + amount)));
        for (Table.Row note : notesUsed) {
            note.set("verified", "used");
            String col = note.is("method", "HNICASH") ? "hnicash" : "ewallet";
            cust.set(col, String.valueOf(cust.lng(col) - note.lng("nominal")));
        }
        String invoice;
        if (old != null) {
            invoice = nd;
            store.table("sales").remove(s -> s.is("invoice", nd));
            store.table("sale_items").remove(it -> it.is("invoice", nd));
            store.table("sale_payments").remove(pm -> pm.is("invoice", nd));
        } else {
            int n = store.table("sales").select(s -> s.is("agent_id", session.agentId())).size();
            java.util.Set<String> taken = new java.util.HashSet<>();
            for (Table.Row s : store.table("sales").select(s -> true)) taken.add(s.str("invoice"));
            do {
                invoice = "JL-" + session.agentId() + "-" + String.format("%04d", ++n);
            } while (taken.contains(invoice));
        }
        store.table("sales").add(List.of(session.agentId(), invoice, old != null ? old.str("date") : date,
                cust.str("ci"), cust.str("cn"), cat, staff.str("staff_id"), String.valueOf(discount), voucherCode,
                req.text("r").strip()));
        int id = store.table("sale_items").select(r -> true).size() + 1;
        for (List<String> l : lines) {
            List<String> row = new ArrayList<>(List.of(invoice, String.valueOf(id++)));
            row.addAll(l);
            store.table("sale_items").add(row);
        }
        for (int i = 0; i < methods.size(); i++) {
            store.table("sale_payments").add(List.of(invoice, methods.get(i), String.valueOf(number(amounts.get(i), "payment"))));
        }
        return invoice;
    }

    /**
     * e (query) = invoice number of one of the agent's sales: the receipt (rows = Transaction)
     * with seller, buyer, staff (cashier), payments (CaraByr = methods joined by ", ", CByrCash =
     * the CASH amount, CByrBank = the other amounts), ordersc = the lines, rekapordersc = one
     * summary (bilitem = line count), voucher. e may also be the registration number of one of the
     * agent's member entries (see {@link #entryReceipt}). Unknown invoice: success false, results =
     * why.
     */
    private Reply invoice(Request req, Store.Session session) {
        String e = req.text("e").strip();
        Table.Row s = store.table("sales").first(r -> r.is("agent_id", session.agentId()) && r.is("invoice", e));
        if (s == null) {
            Table.Row entry = store.table("members").first(r -> r.is("agent_id", session.agentId()) && r.is("reg_no", e));
            if (entry != null) return entryReceipt(entry, session);
            return Reply.json(Json.obj("status", "01", "success", false, "results", "Invoice " + e + " not found"));
        }
        Totals t = totals(e, s);
        Table.Row cust = customerRow(s.str("customer_id"));
        Table.Row seller = store.table("users").first(u -> u.is("agent_id", session.agentId()));
        Table.Row staff = store.table("staff").first(r -> r.is("staff_id", s.str("staff_id")));
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Table.Row it : items(e)) {
            lines.add(Json.obj("id", it.str("item_id"), "order_number", e, "product_code", it.str("product_code"),
                    "product_id", it.str("product_code"), "product_name", it.str("product_name"),
                    "quantity", it.str("qty"), "sales_date", s.str("date"), "unit_price", it.str("price"),
                    "value_point", it.str("pv")));
        }
        List<String> methods = new ArrayList<>();
        long cash = 0;
        long bank = 0;
        for (Table.Row pm : store.table("sale_payments").select(pm -> pm.is("invoice", e))) {
            methods.add(pm.str("method"));
            if (pm.is("method", "CASH")) cash += pm.lng("amount");
            else bank += pm.lng("amount");
        }
        Table.Row v = s.str("voucher_code").isEmpty() ? null
                : store.table("sale_vouchers").first(r -> r.is("code", s.str("voucher_code")));
        Map<String, Object> rows = Json.obj("AlamatPB", cust == null ? "" : cust.str("addr"), "AlamatPJ", "",
                "CByrBank", String.valueOf(bank), "CByrCash", String.valueOf(cash), "CaraByr", String.join(", ", methods),
                "cashier", staff == null ? s.str("staff_id") : staff.str("name"), "Fax", "", "fullurl", "",
                "IDInvoice", e, "IDPembeli", s.str("customer_id"), "IDPenjual", session.agentId(),
                "NamaAgen", seller == null ? "" : seller.str("name"), "NamaPembeli", s.str("customer_name"),
                "notes", s.str("reason"), "TNM", String.valueOf(t.qty), "Tanggal", s.str("date"),
                "telpPB", cust == null ? "" : cust.str("np"), "TelponPB", cust == null ? "" : cust.str("np"),
                "TelponPJ", "", "total_valuesales", String.valueOf(t.net), "trade_arrange", s.str("category"),
                "trade_criteria", cust == null ? "" : cust.str("ds"));
        rows.put("ordersc", lines);
        rows.put("rekapordersc", List.of(Json.obj("bilitem", String.valueOf(lines.size()),
                "employee_id", s.str("staff_id"), "kdharga", s.str("category"),
                "total_valuepoint", String.valueOf(t.pv), "total_valuesales", String.valueOf(t.net))));
        rows.put("voucher", v == null ? null : voucherJson(v));
        Map<String, Object> m = Json.obj("status", "00", "success", true, "results", "OK");
        m.put("rows", rows);
        return Reply.json(m);
    }

    /**
     * The receipt of a member entry (customer/savecusttrans answers its registration number): the
     * member as buyer, the staff who confirmed the entry as cashier, the entry's date. An entry
     * holds no lines, so ordersc is empty and the summary counts none.
     */
    private Reply entryReceipt(Table.Row m, Store.Session session) {
        Table.Row seller = store.table("users").first(u -> u.is("agent_id", session.agentId()));
        Table.Row staff = store.table("staff").first(r -> r.is("staff_id", m.str("staff_id")));
        Map<String, Object> rows = Json.obj("AlamatPB", m.str("address"), "AlamatPJ", "", "CByrBank", "0",
                "CByrCash", "0", "CaraByr", "", "cashier", staff == null ? m.str("staff_id") : staff.str("name"),
                "Fax", "", "fullurl", "", "IDInvoice", m.str("reg_no"), "IDPembeli", m.str("ci"),
                "IDPenjual", session.agentId(), "NamaAgen", seller == null ? "" : seller.str("name"),
                "NamaPembeli", m.str("name"), "notes", "", "TNM", "0", "Tanggal", m.str("reg_date").substring(0, 10),
                "telpPB", m.str("mobile"), "TelponPB", m.str("mobile"), "TelponPJ", "", "total_valuesales", "0",
                "trade_arrange", "", "trade_criteria", "");
        rows.put("ordersc", List.of());
        rows.put("rekapordersc", List.of(Json.obj("bilitem", "0", "employee_id", m.str("staff_id"), "kdharga", "",
                "total_valuepoint", "0", "total_valuesales", "0")));
        rows.put("voucher", null);
        Map<String, Object> r = Json.obj("status", "00", "success", true, "results", "OK");
        r.put("rows", rows);
        return Reply.json(r);
    }

    /**
     * c = search text (invoice, customer id or name, ignoring case; blank = all), d1/d2 = first
     * and last date yyyy-MM-dd (blank = open). The agent's sales, newest first: nd = invoice,
     * sd = date, qty, sebelum_potongan = lines before the voucher, potongan = voucher discount
     * (text), tvs = net, tvp = PV, sc/cn = customer id/name, jb = category, detail [] (the app
     * loads the items with juald_json), then the totals row (cn "Total"; qty, tvp, tvs, potongan,
     * sebelum_potongan summed). None: success true, "jual":[] and a message.
     */
    private Reply sales(Request req, Store.Session session) {
        String c = req.text("c").strip().toLowerCase(Locale.ROOT);
        String d1 = date(req.text("d1"));
        String d2 = date(req.text("d2"));
        List<Table.Row> rows = store.table("sales").select(s -> s.is("agent_id", session.agentId())
                && (d1.isEmpty() || s.str("date").compareTo(d1) >= 0)
                && (d2.isEmpty() || s.str("date").compareTo(d2) <= 0)
                && (c.isEmpty() || s.str("invoice").toLowerCase(Locale.ROOT).contains(c)
                || s.str("customer_id").toLowerCase(Locale.ROOT).contains(c)
                || s.str("customer_name").toLowerCase(Locale.ROOT).contains(c)));
        rows.sort(Comparator.<Table.Row, String>comparing(s -> s.str("date")).thenComparing(s -> s.str("invoice")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Table.Row s : rows) {
            Totals t = totals(s.str("invoice"), s);
            out.add(Json.obj("nd", s.str("invoice"), "sd", s.str("date"), "tvp", (double) t.pv, "tvs", (double) t.net,
                    "qty", t.qty, "potongan", String.valueOf(t.discount), "sebelum_potongan", (double) t.gross,
                    "sc", s.str("customer_id"), "cn", s.str("customer_name"), "jb", s.str("category"),
                    "is_expand", false, "detail", List.of()));
        }
        return Reply.report(out.isEmpty() ? "No sales found" : "OK", "jual", out, out.size(),
                Json.obj("nd", "", "sd", "", "sc", "", "cn", "Total", "jb", "", "is_expand", false, "detail", List.of()),
                "qty", "tvp", "tvs", "potongan", "sebelum_potongan");
    }

    /**
     * code (query) = invoice of one of the agent's sales: its lines (id, pc, pn, up = unit price,
     * vp = PV, qty, tt = price * qty), as the app reads them (SaleItemAdapter shows up as the
     * price and tt as the total; an edit takes up as the unit price).
     */
    private Reply saleDetail(Request req, Store.Session session) {
        String code = req.text("code").strip();
        if (store.table("sales").first(s -> s.is("agent_id", session.agentId()) && s.is("invoice", code)) == null) {
            throw new Request.BadRequest("Invoice " + code + " not found");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Table.Row it : items(code)) {
            out.add(Json.obj("id", it.str("item_id"), "pc", it.str("product_code"), "pn", it.str("product_name"),
                    "tt", String.valueOf(it.lng("price") * it.lng("qty")), "vp", it.str("pv"), "qty", it.str("qty"),
                    "up", it.str("price")));
        }
        return Reply.list("OK", "juald", out);
    }

    /**
     * i = invoice number, m = "edit". One of the agent's sales: invoice [{nod = invoice, ci =
     * customer id}]; otherwise invoice [{nod: "error", ci: why}] (how the app reads a refusal).
     */
    private Reply loadInvoice(Request req, Store.Session session) {
        String i = req.text("i").strip();
        Table.Row s = store.table("sales").first(r -> r.is("agent_id", session.agentId()) && r.is("invoice", i));
        Map<String, Object> m = Json.obj("status", "00", "success", true, "message", "OK", "results", s == null ? "0" : "1");
        m.put("invoice", List.of(s == null ? Json.obj("nod", "error", "ci", "Invoice " + i + " not found")
                : Json.obj("nod", i, "ci", s.str("customer_id"))));
        return Reply.json(m);
    }

    private record Totals(long qty, long gross, long discount, long net, long pv) {
    }

    private Totals totals(String invoice, Table.Row sale) {
        long qty = 0;
        long gross = 0;
        long pv = 0;
        for (Table.Row it : items(invoice)) {
            gross += it.lng("price") * it.lng("qty");
            if (it.is("kind", "product")) {
                qty += it.lng("qty");
                pv += it.lng("pv") * it.lng("qty");
            }
        }
        long discount = Math.min(sale.lng("discount"), gross);
        return new Totals(qty, gross, discount, gross - discount, pv);
    }

    private List<Table.Row> items(String invoice) {
        return store.table("sale_items").select(it -> it.is("invoice", invoice));
    }

    private Table.Row customerRow(String id) {
        return store.table("sale_customers").first(r -> r.is("ci", id));
    }

    private static boolean allowed(Table.Row customer, String category) {
        String cats = customer.str("categories");
        return cats.isEmpty() || List.of(cats.split(",")).contains(category);
    }

    /** "|a|b" -> [a, b]; "" -> []. */
    private static List<String> pipes(String text) {
        if (text.isEmpty()) return List.of();
        String t = text.startsWith("|") ? text.substring(1) : text;
        return List.of(t.split("\\|", -1));
    }

    private static long number(String text, String what) {
        try {
            return (long) Double.parseDouble(text.strip());
        } catch (NumberFormatException e) {
            throw new Request.BadRequest("The " + what + " '" + text + "' is not a number");
        }
    }

    /** A yyyy-MM-dd date or "" (no filter). */
    private static String date(String text) {
        String d = text.strip();
        if (d.isEmpty()) return "";
        try {
            return LocalDate.parse(d).toString();
        } catch (DateTimeParseException e) {
            throw new Request.BadRequest("Date must be yyyy-MM-dd, got '" + d + "'");
        }
    }
}
