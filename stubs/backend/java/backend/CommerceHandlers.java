/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. The agent's online store: the orders of the [ecomm_orders] table (items in
 * [ecomm_order_items]) go through the stages checkout (awaiting payment), order (paid, new),
 * proses (being processed) and kirim (shipped). POST ecommerce/order_json and checkout_json list
 * one stage as CommerceTransactionResponse {status, success, message, results, jual:[...]};
 * juald_json the items of one order; prosespengiriman ships an order; ganti_kurir_json, ubahKurir
 * and savegantikurir change its courier ([ecomm_couriers], [ecomm_courier_services]). The print
 * pages printpage/ecommerceorder (invoice; printing a new order's moves it to proses),
 * ecommercelabelprint (shipping label) and ecommjualan (monthly report) are HTML built from the
 * same rows.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CommerceHandlers {
    private final Store store;

    private CommerceHandlers(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        CommerceHandlers h = new CommerceHandlers(store);
        r.post("ecommerce/order_json", r.session(h::orders, "jual"));
        r.post("ecommerce/checkout_json", r.session((req, s) -> h.list(req, s, "checkout"), "jual"));
        r.post("ecommerce/juald_json", r.session(h::items, "juald"));
        r.post("ecommerce/prosespengiriman", r.session(h::ship));
        r.get("ecommerce/ganti_kurir_json", r.session(h::couriers, "ganti_kurir"));
        r.post("ecommerce/ubahKurir", r.session(h::services, "rows"));
        r.post("ecommerce/savegantikurir", r.session(h::saveCourier, "jual"));
        r.get("printpage/ecommerceorder", r.session(h::invoicePage));
        r.get("printpage/ecommercelabelprint", r.session(h::labelPage));
        r.get("printpage/ecommjualan", r.session(h::reportPage));
    }

    /**
     * Form fields (each left out by the app when unset):
     * m      = stage: "order" (paid, new), "proses" (to process) or "kirim" (shipped); required.
     * month  = 1..12, year = calendar year ("-1" = any year); an absent part does not filter. They
     *          match the date of the stage: paid date (order), process date (proses), ship date
     *          (kirim).
     * fil    = field to search: sc (buyer code), rs (shipping receipt), nd (invoice), kr (courier);
     * filval = the text; rows whose field contains it (ignoring case) are kept. filval without fil
     *          searches all four.
     * sort   = tglp (stage date), ci (buyer code), cn (buyer name), kr (courier); sortd 1 = up,
     *          2 = down; default: stage date, then invoice, up.
     * Reply: one row per order (see {@link #row}) and, when there is any, a last row of totals
     * (cn "Total", qty, tvs and tvp summed) that the app's lists show as their footer; results =
     * number of orders. None: success true, "jual":[] and a "no data" message.
     */
    private Reply orders(Request req, Store.Session session) {
        String stage = req.text("m").strip();
        if (!List.of("order", "proses", "kirim").contains(stage)) {
            throw new Request.BadRequest("Field m must be order, proses or kirim, got '" + stage + "'");
        }
        return list(req, session, stage);
    }

    /** checkout_json: as order_json for the stage checkout (awaiting payment; no m field). */
    private Reply list(Request req, Store.Session session, String stage) {
        Integer year = req.optInt("year");
        Request.Period period = new Request.Period(req.optInt("month"), year == null || year < 1 ? null : year);
        if (period.month() != null && (period.month() < 1 || period.month() > 12)) {
            throw new Request.BadRequest("Month must be between 1 and 12, got " + period.month());
        }
        String fil = req.text("fil");
        String text = req.text("filval").strip().toLowerCase(Locale.ROOT);
        List<String> fields = fil.isEmpty() ? List.of("sc", "rs", "nd", "kr") : List.of(fil);

        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table.Row o : store.table("ecomm_orders").select(o ->
                o.is("agent_id", session.agentId()) && o.is("stage", stage))) {
            String date = date(o.str(dateColumn(stage)));
            if (date.isEmpty() ? period.month() != null || period.year() != null : !period.matchesDate(date)) continue;
            Map<String, Object> row = row(o);
            if (!text.isEmpty() && fields.stream().noneMatch(f ->
                    String.valueOf(row.get(f)).toLowerCase(Locale.ROOT).contains(text))) continue;
            rows.add(row);
        }
        String sort = switch (req.text("sort")) {
            case "ci" -> "sc";
            case "cn" -> "cn";
            case "kr" -> "kr";
            default -> "date";
        };
        Comparator<Map<String, Object>> order = Comparator.<Map<String, Object>, String>comparing(
                r -> String.valueOf(r.get(sort))).thenComparing(r -> String.valueOf(r.get("nd")));
        rows.sort("2".equals(req.text("sortd")) ? order.reversed() : order);

        for (Map<String, Object> r : rows) r.remove("date");
        return Reply.report(rows.isEmpty() ? "No orders found" : "OK", "jual", rows, rows.size(),
                Json.obj("nd", "", "cn", "Total", "is_expand", false, "detail", List.of()), "qty", "tvs", "tvp");
    }

    /** The column that holds the date of a stage. */
    private static String dateColumn(String stage) {
        return switch (stage) {
            case "checkout" -> "checkout_date";
            case "order" -> "paid_date";
            case "proses" -> "process_date";
            default -> "ship_date";
        };
    }

    /**
     * A date cell: yyyy-MM-dd, or "thismonth-dd" = that day of the month the stand-in runs in (the
     * home tab's badges count the orders of the current month).
     */
    static String date(String cell) {
        if (!cell.startsWith("thismonth-")) return cell;
        return LocalDate.now().withDayOfMonth(Integer.parseInt(cell.substring(10))).toString();
    }

    /**
     * Form field in = invoice (nd). The items of that order of the agent: pc, pn, qty, up = unit
     * price, vp = PV per unit (texts), tt = price * qty. Unknown invoice: status "01".
     */
    private Reply items(Request req, Store.Session session) {
        Table.Row o = order(session, req.text("in"));
        List<Map<String, Object>> juald = new ArrayList<>();
        for (Table.Row i : items(o.str("code"))) {
            juald.add(Json.obj("pc", i.str("product_code"), "pn", i.str("product_name"),
                    "qty", i.str("qty"), "up", i.str("price"), "vp", i.str("pv"),
                    "tt", i.lng("price") * i.lng("qty")));
        }
        return Reply.list("OK", "juald", juald);
    }

    /**
     * Form field in = invoice. An order of the agent in stage proses moves to kirim (shipped) with
     * today as ship date. ProcessDeliveryResponse {status, success, responseText}; an unknown
     * invoice or another stage: status "01" with the reason in responseText.
     */
    private Reply ship(Request req, Store.Session session) {
        String code = req.text("in").strip();
        Table.Row o = store.table("ecomm_orders").first(r ->
                r.is("agent_id", session.agentId()) && r.is("code", code));
        String refusal = o == null ? "Order " + code + " not found"
                : !o.is("stage", "proses") ? "Order " + code + " is not waiting to be processed" : null;
        if (refusal != null) {
            return Reply.json(Json.obj("status", "01", "success", false, "responseText", refusal));
        }
        o.set("stage", "kirim");
        o.set("ship_date", LocalDate.now().toString());
        return Reply.json(Json.obj("status", "00", "success", true, "responseText", "Order " + code + " shipped"));
    }

    /** The couriers one may change to (CourierResponse): ganti_kurir [{key = name, value = code}]. */
    private Reply couriers(Request req, Store.Session session) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table.Row c : store.table("ecomm_couriers").select(c -> true)) {
            rows.add(Json.obj("key", c.str("name"), "value", c.str("code")));
        }
        return Reply.list("OK", "ganti_kurir", rows);
    }

    /**
     * Form fields inv = invoice, kurir = courier code. The services of that courier for the
     * agent's order (BaseResponse rows [CourierService]): service = code, description,
     * display = "service - description (price)". Unknown invoice or courier: status "01".
     */
    private Reply services(Request req, Store.Session session) {
        order(session, req.text("inv"));
        String courier = courier(req.text("kurir"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table.Row s : store.table("ecomm_courier_services").select(s -> s.is("courier", courier))) {
            rows.add(Json.obj("service", s.str("service"), "description", s.str("description"),
                    "display", s.str("service") + " - " + s.str("description") + " (" + s.str("price") + ")"));
        }
        return Reply.list("OK", "rows", rows);
    }

    /**
     * Form fields inv = invoice, kr = courier code, lk = service code (of that courier; may be
     * empty), hg = courier price, br = weight (whole numbers or empty), no = shipping receipt.
     * Stores them on the agent's order and answers it as jual [row]. An unknown invoice, courier
     * or service, or a price/weight that is no number: status "01".
     */
    private Reply saveCourier(Request req, Store.Session session) {
        Table.Row o = order(session, req.text("inv"));
        String courier = courier(req.text("kr"));
        String service = req.text("lk").strip();
        if (!service.isEmpty() && store.table("ecomm_courier_services").first(s ->
                s.is("courier", courier) && s.is("service", service)) == null) {
            throw new Request.BadRequest("Courier " + courier + " has no service " + service);
        }
        Integer price = req.optInt("hg");
        Integer weight = req.optInt("br");
        o.set("courier", courier);
        o.set("service", service);
        o.set("courier_price", price == null ? "" : price.toString());
        o.set("weight", weight == null ? "" : weight.toString());
        o.set("receipt", req.text("no").strip());
        Map<String, Object> row = row(o);
        row.remove("date");
        return Reply.list("Courier changed", "jual", List.of(row));
    }

    /**
     * printpage/ecommerceorder?e=invoice&page=...: the order's invoice as an HTML page. A new order
     * (stage order) printed from the new orders (page=order) is being processed: it moves to proses
     * with today as its process date, the print date that the process list shows.
     */
    private Reply invoicePage(Request req, Store.Session session) {
        Table.Row o = order(session, req.text("e"));
        if (req.text("page").equals("order") && o.is("stage", "order")) {
            o.set("stage", "proses");
            o.set("process_date", LocalDate.now().toString());
        }
        Map<String, Object> r = row(o);
        StringBuilder b = new StringBuilder();
        b.append("<h2>Invoice ").append(esc(o.str("code"))).append("</h2>")
                .append("<p>").append(esc(agentName(session))).append("</p>")
                .append("<p>Date: ").append(r.get("sd")).append("<br>Buyer: ").append(esc(o.str("buyer_code")))
                .append(" ").append(esc(o.str("buyer_name"))).append("<br>Address: ").append(esc(o.str("address")))
                .append("<br>Courier: ").append(esc(o.str("courier"))).append(" ").append(esc(o.str("service")))
                .append("</p><table border=\"1\"><tr><th>Code</th><th>Product</th><th>Qty</th><th>Price</th><th>Total</th></tr>");
        for (Table.Row i : items(o.str("code"))) {
            b.append("<tr><td>").append(esc(i.str("product_code"))).append("</td><td>").append(esc(i.str("product_name")))
                    .append("</td><td>").append(i.lng("qty")).append("</td><td>").append(i.lng("price"))
                    .append("</td><td>").append(i.lng("qty") * i.lng("price")).append("</td></tr>");
        }
        b.append("<tr><td colspan=\"4\">Courier</td><td>").append(o.lng("courier_price")).append("</td></tr>")
                .append("<tr><td colspan=\"4\">Total</td><td>").append(r.get("tvs")).append("</td></tr></table>");
        return Reply.html(page("Invoice " + o.str("code"), b));
    }

    /** printpage/ecommercelabelprint?e=invoice: the order's shipping label as an HTML page. */
    private Reply labelPage(Request req, Store.Session session) {
        Table.Row o = order(session, req.text("e"));
        StringBuilder b = new StringBuilder();
        b.append("<h2>").append(esc(o.str("courier"))).append(" ").append(esc(o.str("service"))).append("</h2>")
                .append("<p>To: ").append(esc(o.str("buyer_name"))).append("<br>").append(esc(o.str("address")))
                .append("</p><p>From: ").append(esc(agentName(session))).append("</p>")
                .append("<p>Invoice: ").append(esc(o.str("code"))).append("<br>Weight: ").append(esc(o.str("weight")))
                .append(" g<br>Receipt: ").append(esc(o.str("receipt"))).append("</p>");
        return Reply.html(page("Label " + o.str("code"), b));
    }

    /**
     * printpage/ecommjualan?m=month&y=year: the shipped orders (kirim) whose ship date is in that
     * month and year ("null" or absent = any), with their totals, as an HTML page.
     */
    private Reply reportPage(Request req, Store.Session session) {
        Integer month = "null".equals(req.text("m")) ? null : req.optInt("m");
        Integer year = "null".equals(req.text("y")) ? null : req.optInt("y");
        Request.Period period = new Request.Period(month, year);
        List<Table.Row> rows = store.table("ecomm_orders").select(o -> o.is("agent_id", session.agentId())
                && o.is("stage", "kirim") && period.matchesDate(date(o.str("ship_date"))));
        rows.sort(Comparator.comparing((Table.Row o) -> date(o.str("ship_date"))).thenComparing(o -> o.str("code")));
        StringBuilder b = new StringBuilder();
        b.append("<h2>Online sales ").append(month == null ? "" : month).append("/").append(year == null ? "" : year)
                .append("</h2><p>").append(esc(agentName(session))).append("</p><table border=\"1\">")
                .append("<tr><th>Shipped</th><th>Invoice</th><th>Buyer</th><th>Courier</th><th>Qty</th><th>Total</th></tr>");
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Table.Row o : rows) {
            Map<String, Object> r = row(o);
            shown.add(r);
            b.append("<tr><td>").append(r.get("shp")).append("</td><td>").append(esc(o.str("code")))
                    .append("</td><td>").append(esc(o.str("buyer_name"))).append("</td><td>").append(esc(o.str("courier")))
                    .append("</td><td>").append(r.get("qty")).append("</td><td>").append(r.get("tvs")).append("</td></tr>");
        }
        Map<String, Object> t = totals(shown);
        b.append("<tr><td colspan=\"4\">Total (").append(rows.size()).append(" orders)</td><td>").append(t.get("qty"))
                .append("</td><td>").append(t.get("tvs")).append("</td></tr></table>");
        return Reply.html(page("Online sales", b));
    }

    /** The agent's order with that invoice; else status "01". */
    private Table.Row order(Store.Session session, String code) {
        String c = code.strip();
        if (c.isEmpty()) throw new Request.BadRequest("Invoice number is required");
        Table.Row o = store.table("ecomm_orders").first(r -> r.is("agent_id", session.agentId()) && r.is("code", c));
        if (o == null) throw new Request.BadRequest("Order " + c + " not found");
        return o;
    }

    /** A known courier code; else status "01". */
    private String courier(String code) {
        String c = code.strip();
        if (store.table("ecomm_couriers").first(r -> r.is("code", c)) == null) {
            throw new Request.BadRequest("Unknown courier '" + c + "'");
        }
        return c;
    }

    private String agentName(Store.Session session) {
        Table.Row u = store.table("users").first(r -> r.is("agent_id", session.agentId()));
        return u == null ? session.agentId() : u.str("name");
    }

    private static String page(String title, StringBuilder body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * One order as CommerceTransaction: nd/nde = invoice, sc/cd = buyer code, cn = buyer name,
     * add = address, sd = checkout date, sp = paid date, dp = process date, shp = ship date,
     * st = stage, byr = payment, kr = courier, lkr = service, hkr = courier price, br = weight,
     * rs = shipping receipt, eta, n = note, qty = sum of quantities, tvs = sum of price * qty +
     * courier price, tvp = sum of PV * qty, is_expand false, detail [] (the app fetches the items
     * with juald_json). Also "date" = the stage's date, for sorting (removed before the reply).
     */
    private Map<String, Object> row(Table.Row o) {
        long qty = 0;
        long pv = 0;
        long value = o.lng("courier_price");
        for (Table.Row i : items(o.str("code"))) {
            qty += i.lng("qty");
            pv += i.lng("qty") * i.lng("pv");
            value += i.lng("qty") * i.lng("price");
        }
        return Json.obj(
                "nde", o.str("code"), "nd", o.str("code"),
                "sc", o.str("buyer_code"), "cd", o.str("buyer_code"), "cn", o.str("buyer_name"),
                "add", o.str("address"),
                "sd", date(o.str("checkout_date")), "sp", date(o.str("paid_date")),
                "dp", date(o.str("process_date")), "shp", date(o.str("ship_date")),
                "st", o.str("stage"), "byr", o.str("payment"), "ta", "0",
                "kr", o.str("courier"), "lkr", o.str("service"), "hkr", o.str("courier_price"),
                "br", o.str("weight"), "rs", o.str("receipt"), "eta", o.str("eta"), "n", o.str("note"),
                "jb", "", "qty", String.valueOf(qty), "tvs", String.valueOf(value),
                "tvp", String.valueOf(pv), "is_expand", false, "detail", List.of(),
                "date", date(o.str(dateColumn(o.str("stage")))));
    }

    /** The summed qty and tvs of [rows], for the monthly report's totals line. */
    private static Map<String, Object> totals(List<Map<String, Object>> rows) {
        long qty = 0;
        long value = 0;
        for (Map<String, Object> r : rows) {
            qty += Long.parseLong((String) r.get("qty"));
            value += Long.parseLong((String) r.get("tvs"));
        }
        return Json.obj("qty", qty, "tvs", value);
    }

    private List<Table.Row> items(String code) {
        return store.table("ecomm_order_items").select(i -> i.is("code", code));
    }
}
