/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. The region lists that several forms pick from: GET customer/negara_json (countries),
 * GET dafconst/provinsi_json (provinces), POST dafconst/kota_json (cities of a province), answered
 * from the [countries], [provinces] and [cities] tables as lists of data.Item {key, value}.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RegionHandlers {
    private final Store store;

    private RegionHandlers(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        RegionHandlers h = new RegionHandlers(store);
        r.get("customer/negara_json", r.session(h::countries, "negara"));
        r.get("dafconst/provinsi_json", r.session(h::provinces, "provinsi"));
        r.post("dafconst/kota_json", r.session(h::cities, "kota"));
    }

    /** No parameters; the count is under "rows" (CountryResponse). */
    private Reply countries(Request req, Store.Session session) {
        List<Map<String, Object>> items = items(store.table("countries").select(r -> true));
        Map<String, Object> m = Json.obj("status", "00", "success", true, "message", "OK", "rows", items.size());
        m.put("negara", items);
        return Reply.json(m);
    }

    /** No parameters. */
    private Reply provinces(Request req, Store.Session session) {
        return Reply.list("OK", "provinsi", items(store.table("provinces").select(r -> true)));
    }

    /** id = the province's code (value) or its name (key); callers send either. An unknown one has no cities. */
    private Reply cities(Request req, Store.Session session) {
        String id = req.text("id").strip();
        if (id.isEmpty()) throw new Request.BadRequest("Choose a province first");
        Table.Row province = store.table("provinces").first(r -> r.is("value", id) || r.str("key").equalsIgnoreCase(id));
        String code = province == null ? id : province.str("value");
        return Reply.list("OK", "kota", items(store.table("cities").select(r -> r.is("province", code))));
    }

    private static List<Map<String, Object>> items(List<Table.Row> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Table.Row r : rows) out.add(Json.obj("key", r.str("key"), "value", r.str("value")));
        return out;
    }
}
