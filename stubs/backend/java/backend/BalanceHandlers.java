/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. The agent's stock balance: POST saldocabang/enrollsaldo_json answers the logged-in
 * agent's rows of the [balance] table, filtered by month/year and search text, as BalanceResponse
 * {status, success, message, results, saldo:[Balance]}, ending with a row of their sums.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class BalanceHandlers {
    private final Store store;

    private BalanceHandlers(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        BalanceHandlers h = new BalanceHandlers(store);
        r.post("saldocabang/enrollsaldo_json", r.session(h::balance, "saldo"));
    }

    /**
     * Form fields (each left out by the app when null):
     * query = search text; rows whose product name or product code contains it (ignoring case)
     *         are kept; absent or blank = no text filter.
     * m     = month 1..12 (the app sends its 0-based picker index + 1), y = calendar year;
     *         an absent part does not filter, so no m and no y = all of the agent's rows
     *         (the app's "show all" choice only changes its own wording, not the request).
     * start = offset of the first row to return (paging; the app never sends it); default 0.
     * Rows come ordered by year, month, product code; results = number of matching rows before
     * the offset. Each row: pn, pc, so = opening balance (text), m = stock in, kel = stock out,
     * t = opening + in - out, tvp = t * PV per unit, tv = t * unit price; then the totals row
     * (pn "Total"; so, m, kel, t, tvp and tv summed).
     * Nothing matching: success true with "saldo":[] and a "no data" message (the app shows an
     * empty list's message as an error).
     */
    private Reply balance(Request req, Store.Session session) {
        String query = req.text("query").strip().toLowerCase(Locale.ROOT);
        Request.Period period = req.period("m", "y");
        Integer start = req.optInt("start");
        if (start != null && start < 0) throw new Request.BadRequest("start must not be negative");

        List<Table.Row> rows = store.table("balance").select(r ->
                r.is("agent_id", session.agentId())
                        && period.matches(r.integer("year"), r.integer("month"))
                        && (query.isEmpty()
                        || r.str("product_name").toLowerCase(Locale.ROOT).contains(query)
                        || r.str("product_code").toLowerCase(Locale.ROOT).contains(query)));
        rows.sort(Comparator.<Table.Row>comparingInt(r -> r.integer("year"))
                .thenComparingInt(r -> r.integer("month"))
                .thenComparing(r -> r.str("product_code")));

        List<Map<String, Object>> saldo = new ArrayList<>();
        int from = start == null ? 0 : Math.min(start, rows.size());
        for (Table.Row r : rows.subList(from, rows.size())) {
            long opening = r.lng("opening");
            long in = r.lng("in");
            long out = r.lng("out");
            long total = opening + in - out;
            saldo.add(Json.obj(
                    "pn", r.str("product_name"),
                    "pc", r.str("product_code"),
                    "so", String.valueOf(opening),
                    "m", in,
                    "kel", out,
                    "t", total,
                    "tvp", total * r.lng("pv"),
                    "tv", total * r.lng("price")));
        }
        return Reply.report(saldo.isEmpty() ? "No balance data found" : "OK", "saldo", saldo, rows.size(),
                Json.obj("pn", "Total", "pc", ""), "so", "m", "kel", "t", "tvp", "tv");
    }
}
