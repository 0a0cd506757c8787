/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. The HalalMart point of sale and its reports, for the logged-in agent's mart:
 * POST halalmart/getcustomer (a member of [sale_customers]), POST halalmart/getproduktransaksi and
 * POST halalmart/getsaldoproduktransaksi ([mart_products], stock = what the agent's purchases
 * brought less what the agent's sales hold, as the balance counts it), GET halalmart/carabayar ([mart_payment_methods]), POST halalmart/getstaff
 * ([staff], as orderhm/getstaff), POST halalmart/submit_save (stores a new or edited sale in
 * [mart_sales], [mart_sale_items], [mart_sale_payments]), GET printpage/invhalalmart (the
 * receipt), POST halalmart/penjualan_json, POST halalmart/detail_penjualan_json, GET
 * halalmart/loadinvoice, POST halalmart/sentstoreproduk (the stored sales), POST
 * halalmart/pembelian_json, POST halalmart/detail_pembelian_json ([mart_purchases],
 * [mart_purchase_items]) and POST halalmart/saldo_json (the month's stock movements of those
 * purchases and sales). The report lists end with a row of their sums.
 */
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class MartHandlers {
    private final Store store;

    private MartHandlers(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        MartHandlers h = new MartHandlers(store);
        r.post("halalmart/getcustomer", r.session(h::customer));
        r.post("halalmart/getproduktransaksi", r.session(h::products, "rows"));
        r.post("halalmart/getsaldoproduktransaksi", r.session(h::productStock));
        r.get("halalmart/carabayar", r.session(h::paymentMethods, "rows"));
        r.post("halalmart/getstaff", r.session(h::staff));
        r.post("halalmart/submit_save", r.session(h::submit));
        r.get("printpage/invhalalmart", r.session(h::receipt));
        r.post("halalmart/penjualan_json", r.session(h::sales, "rows"));
        r.post("halalmart/detail_penjualan_json", r.session(h::saleItems, "rows"));
        r.get("halalmart/loadinvoice", r.session(h::loadInvoice, "invoice"));
        r.post("halalmart/sentstoreproduk", r.session(h::saleProducts, "rows"));
        r.post("halalmart/pembelian_json", r.session(h::purchases, "rows"));
        r.post("halalmart/detail_pembelian_json", r.session(h::purchaseItems, "rows"));
        r.post("halalmart/saldo_json", r.session(h::balance, "rows"));
    }

    /**
     * cid = member id (of [sale_customers]). rows = MartCustomer {customerid, customername,
     * degreestatus, tradestatus}. An unknown id: success true without rows (the app's "agent not
     * found"); a blank one: status "01".
     */
    private Reply customer(Request req, Store.Session session) {
        String cid = req.text("cid").strip();
        if (cid.isEmpty()) throw new Request.BadRequest("Type a customer ID");
        Table.Row c = store.table("sale_customers").first(r -> r.str("ci").equalsIgnoreCase(cid));
        if (c == null) return Reply.json(Json.obj("status", "00", "success", true,
                "message", "Customer " + cid + " not found", "results", 0));
        return rows(Json.obj("customerid", c.str("ci"), "customername", c.str("cn"),
                "degreestatus", c.str("ds"), "tradestatus", c.str("ts")), 1);
    }

    /**
     * No fields. The products the agent's mart stocks (bought in [mart_purchase_items]), ordered by name: pid,
     * pn, b = barcode, url_image, pv, pl = price, fhm = mart fee, s = stock left.
     */
    private Reply products(Request req, Store.Session session) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table.Row p : sortedBy(store.table("mart_products").select(p -> stocked(session, p.str("product_id"))), "name")) {
            rows.add(Json.obj("pid", p.str("product_id"), "pn", p.str("name"), "b", p.str("barcode"),
                    "url_image", p.str("image"), "pv", p.lng("pv"), "pl", p.lng("price"),
                    "fhm", p.lng("fee"), "s", stockLeft(session, p.str("product_id"), null)));
        }
        return Reply.list(rows.isEmpty() ? "No products in stock" : "OK", "rows", rows);
    }

    /**
     * pid = product id. rows = MartProductStock {pv, am = price, bl = stock left, fh = fee, pn}
     * (all text). A product that the mart does not stock: status "01".
     */
    private Reply productStock(Request req, Store.Session session) {
        Table.Row p = product(session, req.text("pid").strip());
        return rows(Json.obj("pv", p.str("pv"), "am", p.str("price"),
                "bl", String.valueOf(stockLeft(session, p.str("product_id"), null)),
                "fh", p.str("fee"), "pn", p.str("name")), 1);
    }

    /** No fields. rows = MartPayment {k = method, v = its label, jml = ""}. */
    private Reply paymentMethods(Request req, Store.Session session) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table.Row m : store.table("mart_payment_methods").select(m -> true)) {
            rows.add(Json.obj("k", m.str("k"), "v", m.str("v"), "jml", ""));
        }
        return Reply.list("OK", "rows", rows);
    }

    /**
     * staffpasshm = a staff password of the agent's mart. PasswordResponse: success with
     * errors.message = the staff id (the app sends it back as hstid and s=), else success false
     * with errors.message = why.
     */
    private Reply staff(Request req, Store.Session session) {
        Table.Row s = staffByPassword(session, req.text("staffpasshm"));
        if (s == null) return Reply.json(Json.obj("success", false,
                "errors", Json.obj("message", "Wrong staff password")));
        return Reply.json(Json.obj("success", true, "errors", Json.obj("message", s.str("staff_id"))));
    }

    /**
     * Form fields: hstid = staff id and staffpasshm = that staff's password; pem/npem = member id
     * and name; ti = sale date (yyyy-MM-dd, today when blank); pid, pn, am (price), pv, fh (fee),
     * qt (qty), jl (line total): "|"-prefixed parallel lists; cbyr = "|method[|method]"; jp = the
     * nominal (one method) or "|first|second"; kodereff = the one e-money code of the sale, "|ref",
     * or with two methods "||ref" after a CASH first payment and "|ref|" after any other: the note's
     * reference or the OTP code typed (what the app sends) of a note of that member, e-money method
     * and nominal verified by orderhm's OTP step ([sale_otp_notes]);
     * nd = the invoice to edit (then r = the reason is needed) ; nt, qp, nnm = the app's totals.
     * Each qty must be in stock (an edited sale's own items count as free), the payments must add
     * up to the total. Stores the sale (an edit replaces its items and payments) and answers
     * MartPosResponse {msg = invoice number, msg2 = the receipt reference (the same number)};
     * a refusal: success false with errors.reason.
     */
    private Reply submit(Request req, Store.Session session) {
        try {
            Table.Row staff = staffByPassword(session, req.text("staffpasshm"));
            if (staff == null || !staff.is("staff_id", req.text("hstid").strip())) return posFail("Wrong staff password");
            String memberId = req.text("pem").strip();
            Table.Row member = store.table("sale_customers").first(r -> r.is("ci", memberId));
            if (member == null) return posFail("Customer " + memberId + " not found");

            String edit = req.text("nd").strip();
            Table.Row old = null;
            if (!edit.isEmpty()) {
                old = sale(session, edit);
                if (req.text("r").isBlank()) return posFail("Type the reason of the change");
            }

            List<String> ids = list(req.text("pid"));
            List<String> qtys = list(req.text("qt"));
            List<String> prices = list(req.text("am"));
            if (ids.isEmpty()) return posFail("The cart is empty");
            if (qtys.size() != ids.size() || prices.size() != ids.size()) return posFail("Product lists do not match");
            List<List<String>> items = new ArrayList<>();
            long total = 0;
            for (int i = 0; i < ids.size(); i++) {
                Table.Row p = product(session, ids.get(i));
                long qty = Long.parseLong(qtys.get(i));
                long price = Long.parseLong(prices.get(i));
                if (qty <= 0) return posFail("Quantity of " + p.str("name") + " must be more than 0");
                if (qty > stockLeft(session, p.str("product_id"), edit)) {
                    return posFail("Stock of " + p.str("name") + " is not enough");
                }
                total += qty * price;
                items.add(new ArrayList<>(List.of("", p.str("product_id"), p.str("name"),
                        String.valueOf(qty), String.valueOf(price), p.str("pv"), p.str("fee"), "0")));
            }

            List<String> methods = list(req.text("cbyr"));
            if (methods.isEmpty()) return posFail("Choose a payment method");
            List<String> nominals = methods.size() == 1 ? List.of(req.text("jp").strip()) : list(req.text("jp"));
            List<String> refs = list(req.text("kodereff"));
            int slot = methods.size() > 1 && methods.get(0).equals("CASH") ? 1 : 0;
            String emoneyRef = slot < refs.size() ? refs.get(slot) : "";
            if (nominals.size() != methods.size()) return posFail("Payment lists do not match");
            long paid = 0;
            List<List<String>> payments = new ArrayList<>();
            for (int i = 0; i < methods.size(); i++) {
                String method = methods.get(i);
                long nominal = Long.parseLong(nominals.get(i));
                boolean emoney = method.equals("HNICASH") || method.equals("E-WALLET");
                String ref = emoney ? emoneyRef : "";
                if (emoney) {
                    Table.Row code = store.table("sale_otp").first(o -> o.is("customer_id", memberId) && o.is("method", method));
                    Table.Row note = store.table("sale_otp_notes").first(n -> n.is("customer_id", memberId)
                            && n.is("method", method) && n.bool("verified") && n.lng("nominal") == nominal
                            && (n.is("ref", ref) || code != null && code.is("otp", ref)));
                    if (note == null) return posFail(method + " payment is not verified by OTP");
                }
                paid += nominal;
                payments.add(new ArrayList<>(List.of("", method, String.valueOf(nominal), ref)));
            }
            if (paid != total) return posFail("Payment " + paid + " does not match the total " + total);

            String date = req.text("ti").isBlank() ? LocalDate.now().toString() : LocalDate.parse(req.text("ti").strip()).toString();
            String invoice;
            if (old != null) {
                invoice = old.str("invoice");
                old.set("date", date);
                old.set("customer_id", memberId);
                old.set("customer_name", member.str("cn"));
                old.set("staff_id", staff.str("staff_id"));
                old.set("reason", req.text("r").strip());
                store.table("mart_sale_items").remove(r -> r.is("invoice", invoice));
                store.table("mart_sale_payments").remove(r -> r.is("invoice", invoice));
            } else {
                Table sales = store.table("mart_sales");
                int n = sales.select(s -> s.is("agent_id", session.agentId())).size() + 1;
                invoice = String.format(Locale.ROOT, "HM-%s-%04d", session.agentId(), n);
                sales.add(List.of(session.agentId(), invoice, date,
                        LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")), memberId, member.str("cn"),
                        staff.str("staff_id"), ""));
            }
            for (List<String> item : items) {
                item.set(0, invoice);
                store.table("mart_sale_items").add(item);
            }
            for (List<String> payment : payments) {
                payment.set(0, invoice);
                store.table("mart_sale_payments").add(payment);
            }
            Map<String, Object> m = Json.obj("status", "00", "success", true, "message",
                    old != null ? "Sale " + invoice + " changed" : "Sale " + invoice + " saved");
            m.put("msg", invoice);
            m.put("msg2", invoice);
            return Reply.json(m);
        } catch (NumberFormatException | DateTimeParseException e) {
            return posFail("A number or date is not valid: " + e.getMessage());
        } catch (Request.BadRequest e) {
            return posFail(e.getMessage());
        }
    }

    /**
     * Query e = the receipt reference (invoice number), s = the staff id printing it. rows =
     * MartPosResult {header:[PosHeader], items:[TransactionItem], payment:[PosPayment]}: amounts
     * as text, sales_code/sales_name = the staff of s (else the one who saved the sale).
     */
    private Reply receipt(Request req, Store.Session session) {
        Table.Row sale = sale(session, req.text("e").strip());
        String invoice = sale.str("invoice");
        String staffId = req.text("s").strip().isEmpty() ? sale.str("staff_id") : req.text("s").strip();
        Table.Row staff = store.table("staff").first(s -> s.is("agent_id", session.agentId()) && s.is("staff_id", staffId));
        Table.Row member = store.table("sale_customers").first(r -> r.is("ci", sale.str("customer_id")));
        long[] t = totals(invoice);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Table.Row i : items(invoice)) {
            items.add(Json.obj("id", String.valueOf(items.size() + 1), "order_number", invoice,
                    "product_code", i.str("product_id"), "product_id", i.str("product_id"),
                    "product_name", i.str("product_name"), "quantity", i.str("qty"),
                    "sales_date", sale.str("date"), "unit_price", i.str("price"), "value_point", i.str("pv")));
        }
        List<Map<String, Object>> payment = new ArrayList<>();
        for (Table.Row p : store.table("mart_sale_payments").select(p -> p.is("invoice", invoice))) {
            payment.add(Json.obj("order_number", invoice, "carabayar", p.str("method")));
        }
        Map<String, Object> header = Json.obj("order_number", invoice, "sales_date", sale.str("date"),
                "create_date", sale.str("created"), "customer_id", sale.str("customer_id"),
                "customer_name", sale.str("customer_name"), "custPhn", member == null ? "" : member.str("np"),
                "address", member == null ? "" : member.str("addr"), "sales_code", staffId,
                "sales_name", staff == null ? staffId : staff.str("name"), "total_valuesales", String.valueOf(t[2]),
                "total_valuepoint", String.valueOf(t[1]), "qtyitem", String.valueOf(t[0]));
        return rows(Json.obj("header", List.of(header), "items", items, "payment", payment), 1);
    }

    /**
     * sdPH, endPH = first and last day (yyyy-MM-dd); a blank one leaves that side open. The
     * agent's sales in the range by date and invoice: ni_ph, sd_ph = date, ip_ph/nmp_ph = member
     * id/name, q_ph, pv_ph, ts_ph = totals of the items, is_expand false, detail []; then the
     * totals row (nmp_ph "Total"; q_ph, pv_ph, ts_ph summed).
     */
    private Reply sales(Request req, Store.Session session) {
        String from = date(req, "sdPH");
        String to = date(req, "endPH");
        List<Table.Row> found = store.table("mart_sales").select(s -> s.is("agent_id", session.agentId())
                && (from.isEmpty() || s.str("date").compareTo(from) >= 0)
                && (to.isEmpty() || s.str("date").compareTo(to) <= 0));
        found.sort(Comparator.<Table.Row, String>comparing(s -> s.str("date")).thenComparing(s -> s.str("invoice")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table.Row s : found) {
            long[] t = totals(s.str("invoice"));
            rows.add(Json.obj("ni_ph", s.str("invoice"), "sd_ph", s.str("date"), "ip_ph", s.str("customer_id"),
                    "nmp_ph", s.str("customer_name"), "q_ph", t[0], "pv_ph", t[1], "ts_ph", t[2],
                    "is_expand", false, "detail", List.of()));
        }
        return Reply.report(rows.isEmpty() ? "No sales found" : "OK", "rows", rows, rows.size(),
                Json.obj("ni_ph", "", "sd_ph", "", "ip_ph", "", "nmp_ph", "Total", "is_expand", false, "detail", List.of()),
                "q_ph", "pv_ph", "ts_ph");
    }

    /** ni = invoice of the agent's sale. rows = [MartSaleItem {pi_ph, pn_ph, qty_ph, vp_ph, price_ph, disc_ph}]. */
    private Reply saleItems(Request req, Store.Session session) {
        Table.Row sale = sale(session, req.text("ni").strip());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table.Row i : items(sale.str("invoice"))) {
            rows.add(Json.obj("pi_ph", i.str("product_id"), "pn_ph", i.str("product_name"), "qty_ph", i.lng("qty"),
                    "vp_ph", i.lng("pv"), "price_ph", i.lng("price"), "disc_ph", i.lng("disc")));
        }
        return Reply.list("OK", "rows", rows);
    }

    /**
     * Query i = invoice, m = "edit". invoice = [MartInvoice] of the agent's sale (on = noe = the
     * invoice, cid = ci = member id, sc/sn = staff, sd = date, tv = total, ts = PV, tf = fees,
     * qty, jb = payment methods, kh = reason of the last change, cd = created). Not the agent's:
     * success true with one entry nod "error", ci = why (as the app reads it).
     */
    private Reply loadInvoice(Request req, Store.Session session) {
        String i = req.text("i").strip();
        Table.Row sale = store.table("mart_sales").first(s -> s.is("agent_id", session.agentId()) && s.is("invoice", i));
        Map<String, Object> m = Json.obj("status", "00", "success", true, "message", "OK", "results", "1");
        if (sale == null) {
            m.put("invoice", List.of(Json.obj("on", i, "nod", "error", "ci", "Invoice " + i + " not found")));
            return Reply.json(m);
        }
        long[] t = totals(i);
        List<String> methods = new ArrayList<>();
        for (Table.Row p : store.table("mart_sale_payments").select(p -> p.is("invoice", i))) methods.add(p.str("method"));
        Table.Row staff = store.table("staff").first(s -> s.is("staff_id", sale.str("staff_id")));
        m.put("invoice", List.of(Json.obj("on", i, "noe", i, "nod", i, "cid", sale.str("customer_id"),
                "ci", sale.str("customer_id"), "cn", sale.str("customer_name"), "sc", sale.str("staff_id"),
                "sn", staff == null ? "" : staff.str("name"), "sd", sale.str("date"), "sdf", sale.str("date"),
                "tv", String.valueOf(t[2]), "ts", String.valueOf(t[1]), "tf", String.valueOf(t[3]),
                "qty", String.valueOf(t[0]), "jb", String.join(", ", methods), "kh", sale.str("reason"),
                "cd", sale.str("created"))));
        return Reply.json(m);
    }

    /** o = invoice of the agent's sale. rows = [MartInvoiceProduct {pid, pn, pv, am, fh, qt}]. */
    private Reply saleProducts(Request req, Store.Session session) {
        Table.Row sale = sale(session, req.text("o").strip());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table.Row i : items(sale.str("invoice"))) {
            rows.add(Json.obj("pid", i.str("product_id"), "pn", i.str("product_name"), "pv", i.lng("pv"),
                    "am", i.lng("price"), "fh", i.lng("fee"), "qt", i.integer("qty")));
        }
        return Reply.list("OK", "rows", rows);
    }

    /**
     * mPH = month 1..12, yPH = year; an absent one does not filter. The agent's mart purchases by
     * date: ni_ph, cd_ph = date, m_ph = supplier, q_ph, pv_ph, ts_ph = totals of the items less
     * their discounts, is_expand false, detail []; then the totals row (m_ph "Total"; q_ph, pv_ph,
     * ts_ph summed).
     */
    private Reply purchases(Request req, Store.Session session) {
        Request.Period period = req.period("mPH", "yPH");
        List<Table.Row> found = store.table("mart_purchases").select(p -> p.is("agent_id", session.agentId())
                && period.matchesDate(p.str("date")));
        found.sort(Comparator.<Table.Row, String>comparing(p -> p.str("date")).thenComparing(p -> p.str("invoice")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table.Row p : found) {
            long qty = 0, pv = 0, total = 0;
            for (Table.Row i : purchaseItems(p.str("invoice"))) {
                qty += i.lng("qty");
                pv += i.lng("qty") * i.lng("pv");
                total += i.lng("qty") * i.lng("price") - i.lng("disc");
            }
            rows.add(Json.obj("ni_ph", p.str("invoice"), "cd_ph", p.str("date"), "m_ph", p.str("supplier"),
                    "q_ph", qty, "pv_ph", pv, "ts_ph", total, "is_expand", false, "detail", List.of()));
        }
        return Reply.report(rows.isEmpty() ? "No purchases found" : "OK", "rows", rows, rows.size(),
                Json.obj("ni_ph", "", "cd_ph", "", "m_ph", "Total", "is_expand", false, "detail", List.of()),
                "q_ph", "pv_ph", "ts_ph");
    }

    /**
     * ni = invoice of the agent's purchase. rows = [MartPurchaseItem {np_ex_ph = name, q_ex_ph,
     * h_ex_ph = price, pv_ex_ph, fee_ex_ph, disc_ex_ph, w_ex_ph = qty * price - discount}].
     */
    private Reply purchaseItems(Request req, Store.Session session) {
        String ni = req.text("ni").strip();
        if (store.table("mart_purchases").first(p -> p.is("agent_id", session.agentId()) && p.is("invoice", ni)) == null) {
            throw new Request.BadRequest("Purchase " + ni + " not found");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table.Row i : purchaseItems(ni)) {
            rows.add(Json.obj("np_ex_ph", i.str("product_name"), "q_ex_ph", i.lng("qty"), "h_ex_ph", i.lng("price"),
                    "pv_ex_ph", i.lng("pv"), "fee_ex_ph", i.lng("fee"), "disc_ex_ph", i.lng("disc"),
                    "w_ex_ph", i.lng("qty") * i.lng("price") - i.lng("disc")));
        }
        return Reply.list("OK", "rows", rows);
    }

    /**
     * vsh = search text (product name, ignoring case; blank = all), bsh = month, tsh = year
     * (absent = no filter). The mart's stock movements by year, month and product name, one row
     * for each product that moved in the month: p_ph, so_ph = opening (text: the stock the months
     * before left), m_ph = in (what the agent's mart purchases of the month brought), k_ph = out
     * (what its sales of the month took), t_ph = opening + in - out, tpv_ph = t * PV, th_ph =
     * t * price (of [mart_products]); then the totals row (p_ph "Total"; the rest summed).
     */
    private Reply balance(Request req, Store.Session session) {
        String query = req.text("vsh").strip().toLowerCase(Locale.ROOT);
        Request.Period period = req.period("bsh", "tsh");
        // "yyyy-MM" -> product id -> {in, out}
        Map<String, Map<String, long[]>> moves = new TreeMap<>();
        for (Table.Row p : store.table("mart_purchases").select(p -> p.is("agent_id", session.agentId()))) {
            for (Table.Row i : purchaseItems(p.str("invoice"))) {
                moves.computeIfAbsent(p.str("date").substring(0, 7), m -> new TreeMap<>())
                        .computeIfAbsent(i.str("product_id"), x -> new long[2])[0] += i.lng("qty");
            }
        }
        for (Table.Row s : store.table("mart_sales").select(s -> s.is("agent_id", session.agentId()))) {
            for (Table.Row i : items(s.str("invoice"))) {
                moves.computeIfAbsent(s.str("date").substring(0, 7), m -> new TreeMap<>())
                        .computeIfAbsent(i.str("product_id"), x -> new long[2])[1] += i.lng("qty");
            }
        }
        Map<String, Long> stock = new HashMap<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Map<String, long[]>> month : moves.entrySet()) {
            List<Map<String, Object>> shown = new ArrayList<>();
            for (Map.Entry<String, long[]> m : month.getValue().entrySet()) {
                long opening = stock.getOrDefault(m.getKey(), 0L);
                long t = opening + m.getValue()[0] - m.getValue()[1];
                stock.put(m.getKey(), t);
                Table.Row p = store.table("mart_products").first(r -> r.is("product_id", m.getKey()));
                if (p == null || !period.matchesDate(month.getKey() + "-01")
                        || !p.str("name").toLowerCase(Locale.ROOT).contains(query)) continue;
                shown.add(Json.obj("p_ph", p.str("name"), "so_ph", String.valueOf(opening), "m_ph", m.getValue()[0],
                        "k_ph", m.getValue()[1], "t_ph", t, "tpv_ph", t * p.lng("pv"), "th_ph", t * p.lng("price")));
            }
            shown.sort(Comparator.comparing(r -> (String) r.get("p_ph")));
            rows.addAll(shown);
        }
        return Reply.report(rows.isEmpty() ? "No balance data found" : "OK", "rows", rows, rows.size(),
                Json.obj("p_ph", "Total"), "so_ph", "m_ph", "k_ph", "t_ph", "tpv_ph", "th_ph");
    }

    // ---- helpers ----

    private static Reply rows(Object rows, int results) {
        Map<String, Object> m = Json.obj("status", "00", "success", true, "message", "OK", "results", results);
        m.put("rows", rows);
        return Reply.json(m);
    }

    /** A refused save, read by the app from errors.reason. */
    private static Reply posFail(String why) {
        return Reply.json(Json.obj("status", "01", "success", false, "message", why,
                "errors", Json.obj("id", 1, "reason", why)));
    }

    /** "|a|b" -> [a, b]; "" -> []. */
    private static List<String> list(String piped) {
        String s = piped.strip();
        if (s.isEmpty()) return List.of();
        List<String> out = new ArrayList<>(Arrays.asList(s.split("\\|", -1)));
        if (s.startsWith("|")) out.remove(0);
        out.replaceAll(String::strip);
        return out;
    }

    private static String date(Request req, String field) {
        String v = req.text(field).strip();
        if (v.isEmpty()) return v;
        try {
            return LocalDate.parse(v).toString();
        } catch (DateTimeParseException e) {
            throw new Request.BadRequest("Field " + field + " must be a date yyyy-MM-dd, got '" + v + "'");
        }
    }

    private static List<Table.Row> sortedBy(List<Table.Row> rows, String col) {
        rows.sort(Comparator.comparing(r -> r.str(col)));
        return rows;
    }

    private boolean stocked(Store.Session session, String productId) {
        return store.table("mart_purchases").first(p -> p.is("agent_id", session.agentId())
                && purchaseItems(p.str("invoice")).stream().anyMatch(i -> i.is("product_id", productId))) != null;
    }

    private Table.Row product(Store.Session session, String productId) {
        Table.Row p = store.table("mart_products").first(r -> r.is("product_id", productId));
        if (p == null || !stocked(session, productId)) throw new Request.BadRequest("Product " + productId + " not found");
        return p;
    }

    /** The quantities of the product in the agent's purchases less those in the agent's sales (but [except]). */
    private long stockLeft(Store.Session session, String productId, String except) {
        long left = 0;
        for (Table.Row p : store.table("mart_purchases").select(r -> r.is("agent_id", session.agentId()))) {
            for (Table.Row i : purchaseItems(p.str("invoice"))) if (i.is("product_id", productId)) left += i.lng("qty");
        }
        for (Table.Row sale : store.table("mart_sales").select(r -> r.is("agent_id", session.agentId()))) {
            if (sale.is("invoice", except == null ? "" : except)) continue;
            for (Table.Row i : items(sale.str("invoice"))) if (i.is("product_id", productId)) left -= i.lng("qty");
        }
        return left;
    }

    private Table.Row staffByPassword(Store.Session session, String password) {
        if (password.isEmpty()) return null;
        return store.table("staff").first(s -> s.is("agent_id", session.agentId()) && s.is("password", password));
    }

    private Table.Row sale(Store.Session session, String invoice) {
        Table.Row s = store.table("mart_sales").first(r -> r.is("agent_id", session.agentId()) && r.is("invoice", invoice));
        if (s == null) throw new Request.BadRequest("Sale " + invoice + " not found");
        return s;
    }

    private List<Table.Row> items(String invoice) {
        return store.table("mart_sale_items").select(i -> i.is("invoice", invoice));
    }

    private List<Table.Row> purchaseItems(String invoice) {
        return store.table("mart_purchase_items").select(i -> i.is("invoice", invoice));
    }

    /** {qty, pv, value, fees} of a sale's items. */
    private long[] totals(String invoice) {
        long[] t = new long[4];
        for (Table.Row i : items(invoice)) {
            t[0] += i.lng("qty");
            t[1] += i.lng("qty") * i.lng("pv");
            t[2] += i.lng("qty") * i.lng("price") - i.lng("disc");
            t[3] += i.lng("qty") * i.lng("fee");
        }
        return t;
    }
}
