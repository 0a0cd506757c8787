/*
 * STAND-IN for the app's backend server (the real server is not available); this is NOT the real
 * server. A small HTTP server on loopback that answers the app's API paths with JSON shaped as the
 * app's Moshi models read it, working on data held in memory and seeded from a plain data file
 * (stubs/backend/data/seed.tsv). Used in-process by the app's tests, or alone via main().
 *
 *   BackendServer s = BackendServer.start(0);   // 0 = a free port; default data file
 *   s.baseUrl();                                // "http://localhost:<port>/"
 *   s.stop();
 *
 * Data file: the path given to start(port, path), else the system property "backend.data", else
 * the environment variable BACKEND_DATA, else stubs/backend/data/seed.tsv under the working
 * directory (or under the nearest parent directory that has it).
 */
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    /** The default data file, relative to the working directory (Maven runs from the project). */
    public static final String DEFAULT_DATA = "stubs/backend/data/seed.tsv";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Path dataFile;

    private BackendServer(HttpServer server, ExecutorService executor, Store store, Path dataFile) {
        this.server = server;
        this.executor = executor;
        this.store = store;
        this.dataFile = dataFile;
    }

    /** Starts on the port (0 = a free one) with the default data file. */
    public static BackendServer start(int port) {
        return start(port, defaultDataFile());
    }

    /** Starts on the port (0 = a free one) with the given data file. */
    public static BackendServer start(int port, Path dataFile) {
        try {
            Store store = Store.load(dataFile);
            Router router = new Router(store, Boolean.getBoolean("backend.log"));
            AuthHandlers.register(router, store);
            SettingHandlers.register(router, store);
            BalanceHandlers.register(router, store);
            PurchaseHandlers.register(router, store);
            RegionHandlers.register(router, store);
            AccountHandlers.register(router, store);
            ShellHandlers.register(router, store);
            CommerceHandlers.register(router, store);
            PeopleHandlers.register(router, store);
            SaleHandlers.register(router, store);
            MartHandlers.register(router, store);
            PurchaseOrderHandlers.register(router, store);

            HttpServer server = HttpServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", router);
            ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.start();
            return new BackendServer(server, executor, store, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException("backend stand-in could not start with " + dataFile, e);
        }
    }

    /** The data file used by {@link #start(int)}. */
    public static Path defaultDataFile() {
        String configured = System.getProperty("backend.data");
        if (configured == null || configured.isBlank()) configured = System.getenv("BACKEND_DATA");
        if (configured != null && !configured.isBlank()) return Path.of(configured);
        Path dir = Path.of("").toAbsolutePath();
        for (Path d = dir; d != null; d = d.getParent()) {
            Path candidate = d.resolve(DEFAULT_DATA);
            if (Files.isRegularFile(candidate)) return candidate;
        }
        return dir.resolve(DEFAULT_DATA);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://localhost:<port>/" (ends in '/', as the app's base URL must). */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    /** Puts the data back as the data file seeds it and ends every session (tests start alike). */
    public void reset() {
        try {
            store.reset(dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException("backend stand-in could not reload " + dataFile, e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Runs the stand-in alone: args[0] = port (default 8080), args[1] = data file (optional). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        if (System.getProperty("backend.log") == null) System.setProperty("backend.log", "true");
        BackendServer s = args.length > 1 ? start(port, Path.of(args[1])) : start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Backend stand-in (not the real server) listening on " + s.baseUrl());
    }
}
