/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. An HTTP reply of the stand-in (code + JSON body) and builders for the app's body
 * conventions: success {"status":"00","success":true,"message":...}, failure status "01" with a
 * non-numeric message, session problem status "003"; list fields named by the caller are always
 * present (as [] when there is nothing), because the app's models reject null lists. A report
 * list ends with a totals row, which the app's report screens read as their last entry. A print
 * page that the app shows in a WebView is an HTML reply (body = the page text).
 */
package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Reply {
    final int code;
    final Object body;
    /** True when body is the text of an HTML page, not a JSON value. */
    final boolean html;

    private Reply(int code, Object body) {
        this(code, body, false);
    }

    private Reply(int code, Object body, boolean html) {
        this.code = code;
        this.body = body;
        this.html = html;
    }

    /** An HTML page with HTTP 200 (the app's WebView print pages). */
    static Reply html(String page) {
        return new Reply(200, page, true);
    }

    /** Any JSON body with HTTP 200. */
    static Reply json(Object body) {
        return new Reply(200, body);
    }

    /** Any JSON body with another HTTP code. */
    static Reply http(int code, Object body) {
        return new Reply(code, body);
    }

    /** A success body: status "00", success true, message, results = rows.size(), listKey = rows. */
    static Reply list(String message, String listKey, List<?> rows) {
        return list(message, listKey, rows, rows.size());
    }

    /** As {@link #list(String, String, List)} with another results count (e.g. before paging). */
    static Reply list(String message, String listKey, List<?> rows, int results) {
        Map<String, Object> m = Json.obj("status", "00", "success", true, "message", message,
                "results", results);
        m.put(listKey, rows);
        return json(m);
    }

    /**
     * A report list: as {@link #list(String, String, List, int)}, but rows that are there end with
     * one more, the totals row (its fields are [totals], e.g. the name "Total", and for each of
     * [sums] the sum of that field over the rows, in the type the rows carry it: a whole number,
     * a decimal number or the text of a whole number).
     */
    static Reply report(String message, String listKey, List<Map<String, Object>> rows, int results,
                        Map<String, Object> totals, String... sums) {
        if (!rows.isEmpty()) {
            Map<String, Object> row = new LinkedHashMap<>(totals);
            for (String k : sums) {
                Object first = rows.get(0).get(k);
                if (first instanceof Double) {
                    row.put(k, rows.stream().mapToDouble(r -> (Double) r.get(k)).sum());
                } else {
                    long sum = rows.stream().mapToLong(r -> Long.parseLong(String.valueOf(r.get(k)))).sum();
                    row.put(k, first instanceof String ? String.valueOf(sum) : sum);
                }
            }
            rows.add(row);
        }
        return list(message, listKey, rows, results);
    }

    /** A success body without a list: status "00", success true, message. */
    static Reply ok(String message) {
        return json(Json.obj("status", "00", "success", true, "message", message));
    }

    /** A refusal: status "01", success false, message (never purely numeric), empty lists. */
    static Reply fail(String message, String... listKeys) {
        return json(withEmptyLists(Json.obj("status", "01", "success", false, "message", message,
                "results", 0), listKeys));
    }

    /** An unknown, expired or missing session token: status "003" (opens the app's timeout sheet). */
    static Reply sessionExpired(String... listKeys) {
        return json(withEmptyLists(Json.obj("status", "003", "success", false,
                "message", "Session expired, please log in again", "results", 0), listKeys));
    }

    private static Map<String, Object> withEmptyLists(Map<String, Object> m, String... listKeys) {
        for (String k : listKeys) m.put(k, List.of());
        return m;
    }
}
