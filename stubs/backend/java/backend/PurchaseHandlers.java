/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. The agent's purchases: POST belian/beli_json lists the logged-in agent's rows of the
 * [purchases] table for a month/year (PurchaseResponse {..., beli:[Purchase]}), with totals
 * computed from the [purchase_items] table and a last row of their sums; GET belian/belid_json?code=... lists the items of one
 * of the agent's purchases (DetailPurchaseResponse {..., belid:[PurchaseItem]}).
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class PurchaseHandlers {
    private final Store store;

    private PurchaseHandlers(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        PurchaseHandlers h = new PurchaseHandlers(store);
        r.post("belian/beli_json", r.session(h::purchases, "beli"));
        r.get("belian/belid_json", r.session(h::purchaseDetail, "belid"));
    }

    /**
     * Form fields (each left out by the app when null): m = month 1..12 (the app's 0-based picker
     * index + 1), y = calendar year; an absent part does not filter (no m, no y = all purchases).
     * Purchases come ordered by date, then code. Per purchase: nd = code, sd = date (yyyy-MM-dd),
     * qty = sum of item quantities, sebelum_potongan = sum of price * qty, potongan = discount
     * (text), tvs = sebelum_potongan - potongan, tvp = sum of PV * qty, sc/cn = seller id/name,
     * jb = purchase type, is_expand false, detail [] (the app fetches the items with belid_json
     * when a row is first expanded); then the totals row (cn "Total"; qty, sebelum_potongan,
     * potongan, tvs and tvp summed). None: success true, "beli":[] and a "no data" message.
     */
    private Reply purchases(Request req, Store.Session session) {
        Request.Period period = req.period("m", "y");
        List<Table.Row> rows = store.table("purchases").select(p ->
                p.is("agent_id", session.agentId()) && period.matchesDate(p.str("date")));
        rows.sort(Comparator.<Table.Row, String>comparing(p -> p.str("date"))
                .thenComparing(p -> p.str("code")));

        List<Map<String, Object>> beli = new ArrayList<>();
        for (Table.Row p : rows) {
            long qty = 0;
            long pv = 0;
            long gross = 0;
            for (Table.Row item : items(p.str("code"))) {
                qty += item.lng("qty");
                pv += item.lng("qty") * item.lng("pv");
                gross += item.lng("qty") * item.lng("price");
            }
            long discount = p.lng("discount");
            beli.add(Json.obj(
                    "nd", p.str("code"),
                    "sd", p.str("date"),
                    "qty", qty,
                    "tvs", gross - discount,
                    "potongan", String.valueOf(discount),
                    "sebelum_potongan", (double) gross,
                    "tvp", pv,
                    "sc", p.str("seller_id"),
                    "cn", p.str("seller_name"),
                    "jb", p.str("type"),
                    "is_expand", false,
                    "detail", List.of()));
        }
        return Reply.report(beli.isEmpty() ? "No purchases found" : "OK", "beli", beli, beli.size(),
                Json.obj("nd", "", "sd", "", "sc", "", "cn", "Total", "jb", "", "is_expand", false, "detail", List.of()),
                "qty", "tvs", "potongan", "sebelum_potongan", "tvp");
    }

    /**
     * Query parameter code = purchase code (nd). Answers the items of that purchase when it belongs
     * to the logged-in agent: id, pc, pn, tt = unit price, vp = PV per unit, qty, up = price * qty
     * (all as text). Missing code or a code that is not the agent's: status "01".
     */
    private Reply purchaseDetail(Request req, Store.Session session) {
        String code = req.text("code").strip();
        if (code.isEmpty()) throw new Request.BadRequest("Purchase code is required");
        Table.Row purchase = store.table("purchases").first(p ->
                p.is("agent_id", session.agentId()) && p.is("code", code));
        if (purchase == null) throw new Request.BadRequest("Purchase " + code + " not found");

        List<Map<String, Object>> belid = new ArrayList<>();
        for (Table.Row item : items(code)) {
            belid.add(Json.obj(
                    "id", item.str("item_id"),
                    "pc", item.str("product_code"),
                    "pn", item.str("product_name"),
                    "tt", String.valueOf(item.lng("price")),
                    "vp", String.valueOf(item.lng("pv")),
                    "qty", String.valueOf(item.lng("qty")),
                    "up", String.valueOf(item.lng("price") * item.lng("qty"))));
        }
        return Reply.list(belid.isEmpty() ? "Purchase " + code + " has no items" : "OK", "belid", belid);
    }

    private List<Table.Row> items(String code) {
        return store.table("purchase_items").select(i -> i.is("code", code));
    }
}
