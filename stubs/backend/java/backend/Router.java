/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. Routes each request path (relative to the base URL, e.g. "belian/beli_json") to one
 * handler, checks the session for the endpoints that need one, and writes the JSON (or HTML) reply.
 *
 * Adding an endpoint = one handler method plus one line in a register(...) method, e.g.
 *   r.post("some/path_json", r.session(this::someList, "rows"));
 * where "rows" names the list field(s) the app's response model needs as [] on a refusal.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Router implements HttpHandler {

    /** An endpoint that needs no session (e.g. login). */
    @FunctionalInterface
    interface Handler {
        Reply handle(Request req) throws Exception;
    }

    /** An endpoint that runs for a live session only. */
    @FunctionalInterface
    interface SessionHandler {
        Reply handle(Request req, Store.Session session) throws Exception;
    }

    private record Route(String method, Handler handler) {
    }

    private final Store store;
    private final boolean log;
    private final Map<String, Route> routes = new LinkedHashMap<>();

    Router(Store store, boolean log) {
        this.store = store;
        this.log = log;
    }

    Router get(String path, Handler h) {
        return add("GET", path, h);
    }

    Router post(String path, Handler h) {
        return add("POST", path, h);
    }

    private Router add(String method, String path, Handler h) {
        if (routes.putIfAbsent(path, new Route(method, h)) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
        return this;
    }

    /**
     * Wraps a handler so it runs only for a live session (Authorization header = the token JSON the
     * app got at login); otherwise the reply is status "003". A {@link Request.BadRequest} thrown
     * by the handler becomes status "01" with its message. Both carry the given list fields as [].
     */
    Handler session(SessionHandler h, String... listKeys) {
        return req -> {
            Store.Session s = store.find(req.header("Authorization"));
            if (s == null) return Reply.sessionExpired(listKeys);
            try {
                return h.handle(req, s);
            } catch (Request.BadRequest e) {
                return Reply.fail(e.getMessage(), listKeys);
            }
        };
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String what = ex.getRequestMethod() + " " + ex.getRequestURI();
        try {
            Request req = Request.read(ex);
            Route route = routes.get(req.path);
            if (route == null) {
                reply = Reply.http(404, Json.obj("status", "01", "success", false,
                        "message", "No such endpoint: " + req.path));
            } else if (!route.method.equals(req.method)) {
                reply = Reply.http(405, Json.obj("status", "01", "success", false,
                        "message", "Use " + route.method + " for " + req.path));
            } else {
                try {
                    reply = route.handler.handle(req);
                } catch (Request.BadRequest e) {
                    reply = Reply.fail(e.getMessage());
                }
            }
        } catch (Exception e) {
            System.err.println("backend stand-in: " + what + " failed");
            e.printStackTrace();
            reply = Reply.http(500, Json.obj("status", "01", "success", false,
                    "message", "Internal error of the stand-in server: " + e));
        }
        byte[] body = (reply.html ? (String) reply.body : Json.write(reply.body)).getBytes(StandardCharsets.UTF_8);
        if (log) {
            String text = new String(body, StandardCharsets.UTF_8);
            System.out.println(what + " -> " + reply.code + " "
                    + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
        }
        ex.getResponseHeaders().set("Content-Type", (reply.html ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(reply.code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
