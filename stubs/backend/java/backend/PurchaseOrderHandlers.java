/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. Purchase orders to a central sales agent (purchaseorder/*): the central agents and their
 * products ([po_central_agents], [po_products]), the logged-in agent's draft and submitted orders
 * ([po_orders], [po_order_items]), the default delivery address ([po_addresses]), the payment
 * methods ([po_payment_methods]) with the e-wallet and loan balances ([po_ewallet], [po_loans]),
 * and the password check that hands out the one-time token a submit spends ([po_verifications]).
 */
package backend;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

final class PurchaseOrderHandlers {
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    private PurchaseOrderHandlers(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        PurchaseOrderHandlers h = new PurchaseOrderHandlers(store);
        r.get("purchaseorder/salespusat_json", r.session(h::centralAgents, "rows"));
        r.post("purchaseorder/barcode_json", r.session(h::products, "rows"));
        r.get("purchaseorder/loadinvoicetemp", r.session(h::drafts, "invoice"));
        r.post("purchaseorder/loadinvoiceproduk", r.session(h::draftItems, "invoiceproduk"));
        r.post("purchaseorder/deleteinvoicetemp", r.session(h.refusedAsTransaction(h::deleteDraft)));
        r.post("purchaseorder/savetemp", r.session(h.refusedAsTransaction((q, s) -> h.save(q, s, false))));
        r.post("purchaseorder/submit_save", r.session(h.refusedAsTransaction((q, s) -> h.save(q, s, true))));
        r.get("purchaseorder/get_defaultaddress", r.session(h::defaultAddress, "rows"));
        r.get("purchaseorder/paymethod_json", r.session(h::paymentMethods, "rows"));
        r.post("purchaseorder/getsaldo", r.session(h::ewalletBalance));
        r.get("purchaseorder/plafonpinjaman_json", r.session(h::loanBalance));
        r.post("purchaseorder/notes_json", r.session(h::verify, "rows"));
    }

    /** No fields. rows = every central agent as {key: "code - name", value: code}. */
    private Reply centralAgents(Request req, Store.Session session) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table.Row c : store.table("po_central_agents").select(c -> true)) {
            rows.add(Json.obj("key", c.str("code") + " - " + c.str("name"), "value", c.str("code")));
        }
        return Reply.list(rows.isEmpty() ? "No central agents" : "OK", "rows", rows);
    }

    /**
     * Form field sc = central agent code (the value of a salespusat_json row). rows = the products
     * that agent sells: no, b = barcode (what the app matches a scan against), pc, pn, mp = member
     * price, vp = PV per unit, pl = price per unit, st = stock ("" available, "OOS", or units
     * left), quantity 0. Unknown code: status "01".
     */
    private Reply products(Request req, Store.Session session) {
        Table.Row central = central(req.text("sc").strip());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table.Row p : store.table("po_products").select(p -> p.is("central", central.str("code")))) {
            rows.add(Json.obj("no", p.integer("no"), "b", p.str("barcode"), "pc", p.str("product_code"),
                    "pn", p.str("product_name"), "mp", p.lng("member_price"), "vp", p.lng("pv"),
                    "pl", p.lng("price"), "url_image", null, "st", p.str("stock"), "quantity", 0));
        }
        return Reply.list(rows.isEmpty() ? "No products for " + central.str("name") : "OK", "rows", rows);
    }

    /**
     * No fields. invoice = the agent's draft orders by date, then code: nd, ci = agent, sc/sn =
     * central agent code/name, ji = sum of quantities, tv = sum of PV * qty, ts = sum of price * qty
     * (as text), sd = date, krm, nt = notes, is_expand false, item_list [] (loaded per draft by
     * loadinvoiceproduk). No drafts: success with "invoice":[].
     */
    private Reply drafts(Request req, Store.Session session) {
        List<Table.Row> orders = store.table("po_orders").select(o ->
                o.is("agent_id", session.agentId()) && o.is("state", "draft"));
        orders.sort(Comparator.<Table.Row, String>comparing(o -> o.str("date")).thenComparing(o -> o.str("code")));
        List<Map<String, Object>> invoice = new ArrayList<>();
        for (Table.Row o : orders) {
            long qty = 0;
            long pv = 0;
            long price = 0;
            for (Table.Row i : items(o.str("code"))) {
                qty += i.lng("qty");
                pv += i.lng("qty") * i.lng("pv");
                price += i.lng("qty") * i.lng("price");
            }
            Table.Row central = store.table("po_central_agents").first(c -> c.is("code", o.str("central")));
            invoice.add(Json.obj("nd", o.str("code"), "ci", o.str("agent_id"), "sc", o.str("central"),
                    "sn", central == null ? "" : central.str("name"), "tv", String.valueOf(pv),
                    "ts", String.valueOf(price), "sd", o.str("date"), "ji", String.valueOf(qty),
                    "krm", o.str("send"), "nt", o.str("notes"), "is_expand", false, "item_list", List.of()));
        }
        return Reply.list(invoice.isEmpty() ? "No draft purchase orders" : "OK", "invoice", invoice);
    }

    /**
     * Form field i = draft code. invoiceproduk = its items: pc, pn, vp = PV per unit, up = price per
     * unit, q = quantity, t = price * quantity (as text). Not the agent's draft: status "01".
     */
    private Reply draftItems(Request req, Store.Session session) {
        Table.Row draft = draft(session, req.text("i").strip());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table.Row i : items(draft.str("code"))) {
            rows.add(Json.obj("pc", i.str("product_code"), "pn", i.str("product_name"),
                    "vp", String.valueOf(i.lng("pv")), "up", String.valueOf(i.lng("price")),
                    "q", String.valueOf(i.lng("qty")), "t", String.valueOf(i.lng("price") * i.lng("qty"))));
        }
        return Reply.list(rows.isEmpty() ? "Draft " + draft.str("code") + " has no products" : "OK", "invoiceproduk", rows);
    }

    /** Form field id = draft code; removes the agent's draft and its items. msg = the code. */
    private Reply deleteDraft(Request req, Store.Session session) {
        String code = draft(session, req.text("id").strip()).str("code");
        store.table("po_orders").remove(o -> o.is("code", code));
        store.table("po_order_items").remove(i -> i.is("code", code));
        return transaction(code);
    }

    /**
     * savetemp (submit false) stores a draft, submit_save (submit true) sends the order. Form:
     * nd = the draft being continued ("" = a new order), pen = central agent code, pcode/pqty =
     * "|"-prefixed product codes and quantities (names and prices are taken from [po_products];
     * pnm/pup/pvp and the totals nnm/nt/qp are not trusted), nts = notes ("null" = none), krm =
     * delivery, hidpotok = address token. submit_save also needs pay = a payment method key and
     * rotp = the unspent token notes_json issued for this total; the total is taken from the
     * e-wallet or added to the loan, which must cover it. The continued draft becomes the saved
     * order; msg = the order's code.
     */
    private Reply save(Request req, Store.Session session, boolean submit) {
        Table.Row central = central(req.text("pen").strip());
        String[] codes = req.text("pcode").replaceFirst("^\\|", "").split("\\|", -1);
        String[] qtys = req.text("pqty").replaceFirst("^\\|", "").split("\\|", -1);
        if (req.text("pcode").isBlank() || codes.length != qtys.length) {
            throw new Request.BadRequest("The order has no products");
        }
        List<List<String>> lines = new ArrayList<>();
        long total = 0;
        for (int n = 0; n < codes.length; n++) {
            String pc = codes[n];
            Table.Row p = store.table("po_products").first(r -> r.is("central", central.str("code")) && r.is("product_code", pc));
            if (p == null) throw new Request.BadRequest("Product " + pc + " is not sold by " + central.str("name"));
            long qty;
            try {
                qty = Long.parseLong(qtys[n].strip());
            } catch (NumberFormatException e) {
                throw new Request.BadRequest("Quantity of " + pc + " is not a number");
            }
            if (qty <= 0) throw new Request.BadRequest("Quantity of " + pc + " must be positive");
            if (p.is("stock", "OOS") || (!p.str("stock").isEmpty() && p.lng("stock") < qty)) {
                throw new Request.BadRequest(p.str("product_name") + " is not in stock for " + qty);
            }
            total += qty * p.lng("price");
            lines.add(List.of(pc, p.str("product_name"), p.str("price"), p.str("pv"), String.valueOf(qty)));
        }
        String payment = req.text("pay");
        if (submit) {
            if (store.table("po_payment_methods").first(m -> m.is("key", payment)) == null) {
                throw new Request.BadRequest("Choose a payment method");
            }
            final long amount = total;
            Table.Row otp = store.table("po_verifications").first(v -> v.is("agent_id", session.agentId())
                    && v.is("token", req.text("rotp")) && !v.bool("used"));
            if (otp == null || otp.lng("amount") != amount) {
                throw new Request.BadRequest("The order is not verified, enter the password again");
            }
            pay(session, payment, amount);
            otp.set("used", "true");
        }
        String nd = req.text("nd").strip();
        Table.Row order = nd.isEmpty() ? null : draft(session, nd);
        if (order == null) {
            order = store.table("po_orders").add(List.of(session.agentId(), nextCode(session), "", "", "",
                    "", "", "", ""));
        }
        String code = order.str("code");
        String notes = req.text("nts");
        order.set("date", LocalDate.now().toString());
        order.set("central", central.str("code"));
        order.set("state", submit ? "submitted" : "draft");
        order.set("send", req.text("krm"));
        order.set("notes", notes.equals("null") ? "" : notes);
        order.set("payment", submit ? payment : "");
        order.set("address_token", req.text("hidpotok"));
        store.table("po_order_items").remove(i -> i.is("code", code));
        for (List<String> l : lines) {
            store.table("po_order_items").add(List.of(code, l.get(0), l.get(1), l.get(2), l.get(3), l.get(4)));
        }
        return transaction(code);
    }

    /** No fields. rows = the agent's default delivery address {n: text, t: token}. */
    private Reply defaultAddress(Request req, Store.Session session) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table.Row a : store.table("po_addresses").select(a -> a.is("agent_id", session.agentId()))) {
            rows.add(Json.obj("n", a.str("address"), "t", a.str("token")));
        }
        return Reply.list(rows.isEmpty() ? "No delivery address is set" : "OK", "rows", rows);
    }

    /** No fields. rows = the payment methods {key, value}. */
    private Reply paymentMethods(Request req, Store.Session session) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table.Row m : store.table("po_payment_methods").select(m -> true)) {
            rows.add(Json.obj("key", m.str("key"), "value", m.str("value")));
        }
        return Reply.list("OK", "rows", rows);
    }

    /** No body. rows = the agent's e-wallet {descsaldo, saldo}; none: status "01", rows null. */
    private Reply ewalletBalance(Request req, Store.Session session) {
        Table.Row w = store.table("po_ewallet").first(r -> r.is("agent_id", session.agentId()));
        if (w == null) return Reply.json(Json.obj("success", false, "message", "No e-wallet", "msg", "No e-wallet", "rows", null));
        return Reply.json(Json.obj("success", true, "message", "OK", "msg", "OK",
                "rows", Json.obj("descsaldo", w.str("description"), "saldo", w.lng("balance"))));
    }

    /**
     * No fields. rows = the agent's loan: descsaldo, tglmulai/tglakhir = period, plafon = ceiling,
     * ttlpinjam = borrowed, saldo = plafon - ttlpinjam. None: success false, rows null.
     */
    private Reply loanBalance(Request req, Store.Session session) {
        Table.Row l = store.table("po_loans").first(r -> r.is("agent_id", session.agentId()));
        if (l == null) return Reply.json(Json.obj("success", false, "message", "No loan", "rows", null));
        return Reply.json(Json.obj("success", true, "message", "OK", "rows", Json.obj(
                "descsaldo", l.str("description"), "tglmulai", l.str("start"), "tglakhir", l.str("end"),
                "plafon", l.lng("ceiling"), "ttlpinjam", l.lng("borrowed"),
                "saldo", l.lng("ceiling") - l.lng("borrowed"))));
    }

    /**
     * Form: otp = the password typed by the agent (checked against [users]), c = central agent
     * code, a = order total, t = the agent's address token (m and p are not checked). Answers
     * rows [{n: message, t: one-time token for submit_save's rotp, j: total}]; a wrong password,
     * an unknown agent or address, or no total: status "01" with rows [].
     */
    private Reply verify(Request req, Store.Session session) {
        Table.Row user = store.table("users").first(u -> u.is("user", session.username()));
        if (req.text("otp").isEmpty() || user == null || !user.is("pass", req.text("otp"))) {
            throw new Request.BadRequest("Wrong password");
        }
        central(req.text("c").strip());
        if (store.table("po_addresses").first(a -> a.is("agent_id", session.agentId()) && a.is("token", req.text("t"))) == null) {
            throw new Request.BadRequest("No delivery address is set");
        }
        Integer amount = req.optInt("a");
        if (amount == null || amount <= 0) throw new Request.BadRequest("The order has no total");
        byte[] b = new byte[8];
        random.nextBytes(b);
        String token = HexFormat.of().formatHex(b);
        store.table("po_verifications").add(List.of(session.agentId(), token, String.valueOf(amount), "false"));
        return Reply.list("OK", "rows", List.of(Json.obj("n", "Verified", "t", token, "j", String.valueOf(amount))));
    }

    /** Takes the amount from the e-wallet or adds it to the loan; refuses when it does not cover. */
    private void pay(Store.Session session, String payment, long amount) {
        if (payment.equals("E-WALLET")) {
            Table.Row w = store.table("po_ewallet").first(r -> r.is("agent_id", session.agentId()));
            if (w == null || w.lng("balance") < amount) throw new Request.BadRequest("The e-wallet balance is not enough");
            w.set("balance", String.valueOf(w.lng("balance") - amount));
        } else if (payment.equals("PINJAMAN")) {
            Table.Row l = store.table("po_loans").first(r -> r.is("agent_id", session.agentId()));
            if (l == null || l.lng("ceiling") - l.lng("borrowed") < amount) throw new Request.BadRequest("The loan balance is not enough");
            l.set("borrowed", String.valueOf(l.lng("borrowed") + amount));
        }
    }

    private Table.Row central(String code) {
        Table.Row c = store.table("po_central_agents").first(r -> r.is("code", code));
        if (c == null) throw new Request.BadRequest("Central agent '" + code + "' not found");
        return c;
    }

    private Table.Row draft(Store.Session session, String code) {
        Table.Row d = store.table("po_orders").first(o -> o.is("agent_id", session.agentId())
                && o.is("code", code) && o.is("state", "draft"));
        if (d == null) throw new Request.BadRequest("Draft '" + code + "' not found");
        return d;
    }

    private List<Table.Row> items(String code) {
        return store.table("po_order_items").select(i -> i.is("code", code));
    }

    /** The next order code of the agent: PO-<agent>-0001, -0002, ... */
    private String nextCode(Store.Session session) {
        String prefix = "PO-" + session.agentId() + "-";
        int max = 0;
        for (Table.Row o : store.table("po_orders").select(o -> o.str("code").startsWith(prefix))) {
            max = Math.max(max, Integer.parseInt(o.str("code").substring(prefix.length())));
        }
        return prefix + String.format("%04d", max + 1);
    }

    /** TransactionResponse of a success: msg = the order's code. */
    private static Reply transaction(String code) {
        return Reply.json(Json.obj("success", true, "msg", code));
    }

    /** A refusal in TransactionResponse's shape: the app shows errors.reason. */
    private Router.SessionHandler refusedAsTransaction(Router.SessionHandler h) {
        return (req, session) -> {
            try {
                return h.handle(req, session);
            } catch (Request.BadRequest e) {
                return Reply.json(Json.obj("success", false, "msg", "", "errors", Json.obj("id", 1, "reason", e.getMessage())));
            }
        };
    }
}
