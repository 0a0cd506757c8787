/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. The agent's own profile and online-store settings: GET agenstok/enroll_alamat and POST
 * agenstok/savealamat read and store the agent's row of [account_profiles]; GET
 * ecommerce/enroll_alamat and POST ecommerce/savealamat the row of [account_stores] with its
 * couriers ([account_couriers], [account_store_couriers]); GET ecommerce/provinsi_json, POST
 * ecommerce/kota_json and POST ecommerce/kec_json list the regions of the store's address from
 * [provinces], [cities] and [account_subdistricts] as the store screens read them: data.Item with
 * key = the name shown, value = the id.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AccountHandlers {
    private final Store store;

    private AccountHandlers(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        AccountHandlers h = new AccountHandlers(store);
        r.get("agenstok/enroll_alamat", r.session(h::profile, "rows"));
        r.post("agenstok/savealamat", r.session(h::saveProfile));
        r.get("ecommerce/enroll_alamat", r.session(h::storeSetting, "rows"));
        r.post("ecommerce/savealamat", r.session(h::saveStore));
        r.get("ecommerce/provinsi_json", r.session(h::provinces, "provinsi"));
        r.post("ecommerce/kota_json", r.session(h::cities, "kota"));
        r.post("ecommerce/kec_json", r.session(h::subDistricts, "kec"));
        r.get("ecommerce/kurir_json", r.session(h::couriers, "rows"));
    }

    private static final String[] PROFILE = {"nm", "ad", "em", "hp", "k", "kor", "lu", "mkor", "p", "st", "tlp"};
    private static final String[] STORE = {"nm", "tlp", "hp", "em", "ad", "p", "kp", "k", "kec", "st", "lu", "kor", "mkor"};

    /** No parameters. ProfileResponse {status, success, message, total, rows:[Profile]}. */
    private Reply profile(Request req, Store.Session session) {
        Table.Row row = store.table("account_profiles").first(p -> p.is("agent_id", session.agentId()));
        if (row == null) throw new Request.BadRequest("No profile for this agent");
        Map<String, Object> m = Json.obj("status", "00", "success", true, "message", "OK", "total", 1);
        m.put("rows", List.of(fields(row, PROFILE)));
        return Reply.json(m);
    }

    /**
     * Form: tlp, hp (required), em, add = address (required), p = province, k = city, asneg =
     * country, kor = "lat, long". Stored in the agent's profile (lu = today); EditProfileResponse.
     */
    private Reply saveProfile(Request req, Store.Session session) {
        Table.Row row = store.table("account_profiles").first(p -> p.is("agent_id", session.agentId()));
        if (row == null) throw new Request.BadRequest("No profile for this agent");
        if (req.text("hp").isBlank() || req.text("add").isBlank()) {
            throw new Request.BadRequest("Mobile phone and address are required");
        }
        row.set("tlp", req.text("tlp"));
        row.set("hp", req.text("hp"));
        row.set("em", req.text("em"));
        row.set("ad", req.text("add"));
        row.set("p", req.text("p"));
        row.set("k", req.text("k"));
        row.set("st", req.text("asneg"));
        row.set("kor", req.text("kor"));
        row.set("lu", LocalDate.now().toString());
        return Reply.ok("Profile saved");
    }

    /**
     * No parameters. BaseResponse rows:[CommerceSetting] with p = province id, kp = postal code,
     * k = city id, kec = sub-district id, st = country code; an agent without a store row gets one with
     * only its name.
     */
    private Reply storeSetting(Request req, Store.Session session) {
        Table.Row row = store.table("account_stores").first(s -> s.is("agent_id", session.agentId()));
        Map<String, Object> setting = Json.obj();
        for (String f : STORE) setting.put(f, row == null ? "" : row.str(f));
        if (row == null) {
            Table.Row user = store.table("users").first(u -> u.is("agent_id", session.agentId()));
            setting.put("nm", user == null ? "" : user.str("name"));
        }
        return Reply.list("OK", "rows", List.of(setting));
    }

    /**
     * Form: tlp, hp, em, add, p/pp = province name/id, k/kk = city name/id, kec/kecid = sub-district
     * name/id, asneg = country (its name, stored as its code), kor = coordinate, pos = postal code, kr = couriers as a JSON array
     * text (["jne","pos"]) or "" for none. The ids must be known regions; hp and add are required.
     */
    private Reply saveStore(Request req, Store.Session session) {
        String pp = req.text("pp");
        String kk = req.text("kk");
        String kecid = req.text("kecid");
        if (req.text("hp").isBlank() || req.text("add").isBlank()) {
            throw new Request.BadRequest("Mobile phone and address are required");
        }
        if (store.table("provinces").first(p -> p.is("value", pp)) == null
                || store.table("cities").first(c -> c.is("value", kk) && c.is("province", pp)) == null
                || store.table("account_subdistricts").first(d -> d.is("id", kecid) && d.is("city", kk)) == null) {
            throw new Request.BadRequest("Choose the province, city and sub-district");
        }
        List<String> couriers = new ArrayList<>();
        Object kr = req.text("kr").isBlank() ? List.of() : Json.parse(req.text("kr"));
        if (!(kr instanceof List<?> list)) throw new Request.BadRequest("kr must be a JSON array");
        for (Object c : list) {
            if (store.table("account_couriers").first(k -> k.is("value", String.valueOf(c))) == null) {
                throw new Request.BadRequest("Unknown courier " + c);
            }
            couriers.add(String.valueOf(c));
        }
        Table stores = store.table("account_stores");
        Table.Row row = stores.first(s -> s.is("agent_id", session.agentId()));
        if (row == null) {
            List<String> empty = new ArrayList<>();
            for (String ignored : stores.columns) empty.add("");
            row = stores.add(empty);
            row.set("agent_id", session.agentId());
            Table.Row user = store.table("users").first(u -> u.is("agent_id", session.agentId()));
            row.set("nm", user == null ? "" : user.str("name"));
        }
        row.set("tlp", req.text("tlp"));
        row.set("hp", req.text("hp"));
        row.set("em", req.text("em"));
        row.set("ad", req.text("add"));
        row.set("p", pp);
        row.set("k", kk);
        row.set("kec", kecid);
        String asneg = req.text("asneg");
        Table.Row country = store.table("countries").first(c -> c.is("key", asneg) || c.is("value", asneg));
        row.set("st", country == null ? asneg : country.str("value"));
        row.set("kor", req.text("kor"));
        row.set("kp", req.text("pos"));
        row.set("lu", LocalDate.now().toString());
        store.table("account_store_couriers").remove(c -> c.is("agent_id", session.agentId()));
        for (String c : couriers) store.table("account_store_couriers").add(List.of(session.agentId(), c));
        return Reply.ok("Store address saved");
    }

    /** No parameters. */
    private Reply provinces(Request req, Store.Session session) {
        return Reply.list("OK", "provinsi", items(store.table("provinces").select(r -> true), "key", "value"));
    }

    /** id = the province id. */
    private Reply cities(Request req, Store.Session session) {
        String id = req.text("id").strip();
        if (id.isEmpty()) throw new Request.BadRequest("Choose a province first");
        return Reply.list("OK", "kota", items(store.table("cities").select(r -> r.is("province", id)), "key", "value"));
    }

    /** cid = the city id. */
    private Reply subDistricts(Request req, Store.Session session) {
        String cid = req.text("cid").strip();
        if (cid.isEmpty()) throw new Request.BadRequest("Choose a city first");
        return Reply.list("OK", "kec", items(store.table("account_subdistricts").select(r -> r.is("city", cid)), "name", "id"));
    }

    /** No parameters. rows:[Courier] with checked "true" for the store's couriers. */
    private Reply couriers(Request req, Store.Session session) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Table.Row c : store.table("account_couriers").select(r -> true)) {
            boolean on = store.table("account_store_couriers").first(s ->
                    s.is("agent_id", session.agentId()) && s.is("courier", c.str("value"))) != null;
            rows.add(Json.obj("boxLabel", c.str("label"), "name", "kurir", "inputValue", c.str("value"),
                    "checked", String.valueOf(on), "value", c.str("value")));
        }
        return Reply.list("OK", "rows", rows);
    }

    private static Map<String, Object> fields(Table.Row row, String[] names) {
        Map<String, Object> m = Json.obj();
        for (String f : names) m.put(f, row.str(f));
        return m;
    }

    private static List<Map<String, Object>> items(List<Table.Row> rows, String name, String id) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Table.Row r : rows) out.add(Json.obj("key", r.str(name), "value", r.str(id)));
        return out;
    }
}
