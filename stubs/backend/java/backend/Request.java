/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. One parsed HTTP request: method, path, headers, and the parameters of the query string
 * and of an application/x-www-form-urlencoded body, with helpers for the app's common fields.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Request {
    final String method;
    /** Path without the leading '/', e.g. "login/login_api". */
    final String path;
    private final HttpExchange exchange;
    private final Map<String, List<String>> query;
    private final Map<String, List<String>> form;

    private Request(HttpExchange ex, String path, Map<String, List<String>> query,
                    Map<String, List<String>> form) {
        this.exchange = ex;
        this.method = ex.getRequestMethod().toUpperCase();
        this.path = path;
        this.query = query;
        this.form = form;
    }

    static Request read(HttpExchange ex) throws IOException {
        String rawPath = ex.getRequestURI().getRawPath();
        String path = URLDecoder.decode(rawPath, StandardCharsets.UTF_8);
        while (path.startsWith("/")) path = path.substring(1);
        Map<String, List<String>> query = parseForm(ex.getRequestURI().getRawQuery());
        Map<String, List<String>> form = new LinkedHashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            if (body.length > 0 && (type == null
                    || type.toLowerCase().startsWith("application/x-www-form-urlencoded"))) {
                form = parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }
        return new Request(ex, path, query, form);
    }

    /** Parses "a=1&b=x%20y" (also a null or empty text) into name -> values, in order. */
    static Map<String, List<String>> parseForm(String text) {
        Map<String, List<String>> m = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return m;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return m;
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The form field, else the query parameter, else null (Retrofit leaves out null fields). */
    String param(String name) {
        List<String> v = form.get(name);
        if (v == null || v.isEmpty()) v = query.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** The parameter as text, "" when absent. */
    String text(String name) {
        String v = param(name);
        return v == null ? "" : v;
    }

    /**
     * The parameter as an integer, or null when absent or blank.
     *
     * @throws BadRequest when present but not a whole number
     */
    Integer optInt(String name) {
        String v = param(name);
        if (v == null || v.isBlank()) return null;
        try {
            return Integer.valueOf(v.strip());
        } catch (NumberFormatException e) {
            throw new BadRequest("Field " + name + " must be a whole number, got '" + v + "'");
        }
    }

    /**
     * The month/year filter carried by two fields (e.g. "m" and "y"): month 1..12, year a calendar
     * year. An absent field does not filter on that part.
     */
    Period period(String monthField, String yearField) {
        Integer m = optInt(monthField);
        Integer y = optInt(yearField);
        if (m != null && (m < 1 || m > 12)) {
            throw new BadRequest("Month must be between 1 and 12, got " + m);
        }
        if (y != null && (y < 1 || y > 9999)) {
            throw new BadRequest("Year is not valid: " + y);
        }
        return new Period(m, y);
    }

    /** A month/year filter; null parts match everything. */
    record Period(Integer month, Integer year) {
        boolean matches(int rowYear, int rowMonth) {
            return (month == null || month == rowMonth) && (year == null || year == rowYear);
        }

        /** Matches a "yyyy-MM-dd..." date text. */
        boolean matchesDate(String isoDate) {
            return matches(Integer.parseInt(isoDate.substring(0, 4)), Integer.parseInt(isoDate.substring(5, 7)));
        }
    }

    /** A request the stand-in refuses with status "01" and this message (handled by the router). */
    static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }
}
