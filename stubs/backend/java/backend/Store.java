/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. The stand-in's in-memory state: the tables read from the plain data file (sections of
 * tab-separated rows, see stubs/backend/data/seed.tsv for the format) and the login sessions.
 */
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Store {
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** One login: issued by login/login_api, ended by main/logout_api or by expiry. */
    record Session(String token, String appId, String agentId, String username,
                   LocalDateTime issued, LocalDateTime expires) {
    }

    // ---- data file ----

    /**
     * Reads the data file. Format: UTF-8 text; blank lines and lines starting with '#' are skipped;
     * "[name]" starts a table whose next line holds the tab-separated column names; every later
     * line up to the next "[...]" is one row of tab-separated cells (same count as the columns;
     * cells are trimmed; an empty cell is the empty text).
     */
    static Store load(Path file) throws IOException {
        Store store = new Store();
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        Table current = null;
        String pendingName = null;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            String trimmed = line.strip();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) continue;
            if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
                pendingName = trimmed.substring(1, trimmed.length() - 1).strip();
                if (store.tables.containsKey(pendingName)) {
                    throw new IOException(file + ":" + (i + 1) + ": section [" + pendingName + "] appears twice");
                }
                current = null;
                continue;
            }
            List<String> cells = split(line);
            if (pendingName != null) {
                current = new Table(pendingName, cells);
                store.tables.put(pendingName, current);
                pendingName = null;
            } else if (current == null) {
                throw new IOException(file + ":" + (i + 1) + ": row outside of any [section]");
            } else {
                try {
                    current.add(cells);
                } catch (IllegalArgumentException e) {
                    throw new IOException(file + ":" + (i + 1) + ": " + e.getMessage());
                }
            }
        }
        return store;
    }

    /** Puts the tables of the data file back as they were seeded and ends every session. */
    synchronized void reset(Path file) throws IOException {
        Map<String, Table> fresh = load(file).tables;
        tables.clear();
        tables.putAll(fresh);
        sessions.clear();
    }

    private static List<String> split(String line) {
        List<String> out = new ArrayList<>();
        for (String c : line.split("\t", -1)) out.add(c.strip());
        return out;
    }

    /** The table of that section; an error when the data file has no such section. */
    Table table(String name) {
        Table t = tables.get(name);
        if (t == null) throw new IllegalStateException("data file has no [" + name + "] section");
        return t;
    }

    /** A value of the [config] section (columns key, value), or the fallback. */
    String config(String key, String fallback) {
        Table t = tables.get("config");
        if (t == null) return fallback;
        Table.Row r = t.first(row -> row.is("key", key));
        return r == null || r.str("value").isEmpty() ? fallback : r.str("value");
    }

    // ---- sessions ----

    Session issue(Table.Row user) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = HexFormat.of().formatHex(b);
        LocalDateTime now = LocalDateTime.now().withNano(0);
        long hours = Long.parseLong(config("token_hours", "24"));
        Session s = new Session(token, user.str("app_id"), user.str("agent_id"), user.str("user"),
                now, now.plusHours(hours));
        sessions.put(token, s);
        return s;
    }

    /**
     * The live session for the Authorization header value, or null. The header is the JSON text
     * {"app_id":..,"token":..} the app stored at login; a bare token is accepted too. When the
     * header names an app_id it must be the one the token was issued with.
     */
    Session find(String authorization) {
        if (authorization == null || authorization.isBlank()) return null;
        String token;
        String appId = null;
        String a = authorization.strip();
        if (a.startsWith("{")) {
            Object parsed;
            try {
                parsed = Json.parse(a);
            } catch (IllegalArgumentException e) {
                return null;
            }
            if (!(parsed instanceof Map<?, ?> m) || !(m.get("token") instanceof String t)) return null;
            token = t;
            if (m.get("app_id") instanceof String id) appId = id;
        } else {
            token = a;
        }
        Session s = sessions.get(token);
        if (s == null) return null;
        if (LocalDateTime.now().isAfter(s.expires())) {
            sessions.remove(token);
            return null;
        }
        if (appId != null && !appId.equals(s.appId())) return null;
        return s;
    }

    void revoke(Session s) {
        sessions.remove(s.token());
    }

    @Override
    public String toString() {
        return "Store" + Arrays.toString(tables.keySet().toArray());
    }
}
