/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. The agent's online store: the orders of the [ecomm_orders] table (items in
 * [ecomm_order_items]) go through the stages checkout (awaiting payment), order (paid, new),
 * proses (being processed) and kirim (shipped). POST ecommerce/order_json lists one stage as
 * CommerceTransactionResponse {status, success, message, results, jual:[CommerceTransaction]}.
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
            if (!date.isEmpty() && !period.matchesDate(date) || date.isEmpty() && period.month() != null) continue;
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

        int count = rows.size();
        if (count > 0) rows.add(totals(rows));
        for (Map<String, Object> r : rows) r.remove("date");
        return Reply.list(count == 0 ? "No orders found" : "OK", "jual", rows, count);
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

    private static Map<String, Object> totals(List<Map<String, Object>> rows) {
        long qty = 0;
        long value = 0;
        long pv = 0;
        for (Map<String, Object> r : rows) {
            qty += Long.parseLong((String) r.get("qty"));
            value += Long.parseLong((String) r.get("tvs"));
            pv += Long.parseLong((String) r.get("tvp"));
        }
        return Json.obj("nd", "", "cn", "Total", "qty", String.valueOf(qty), "tvs", String.valueOf(value),
                "tvp", String.valueOf(pv), "is_expand", false, "detail", List.of(), "date", "");
    }

    private List<Table.Row> items(String code) {
        return store.table("ecomm_order_items").select(i -> i.is("code", code));
    }
}
