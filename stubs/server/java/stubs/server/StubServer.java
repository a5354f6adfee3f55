/*
 * Stand-in for the app's backend, which can't be had here: a plain JDK HTTP server on 127.0.0.1
 * that serves the paths the app calls, keeping its data in memory. Its seed data is
 * stubs/server/seed.json. Each part of the app adds the paths its jobs call in a Routes class of
 * its own, listed in ROUTES.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    /** The route sets, one per part of the app. */
    static final Routes[] ROUTES = {
            new HomeRoutes(),
            new H5Routes(),
            new PptpRoutes(),
            new BackgroundRoutes(),
            new BasesRoutes(),
            new EmmRoutes(),
            new FrameworkRoutes(),
            new SupervisionRoutes(),
            new EventRoutes(),
            new UnitRoutes(),
            new BazhongRoutes(),
            new HighRiskRoutes(),
            new RegionalRoutes(),
            new TibetanGridRoutes(),
            new PopulationRoutes(),
            new EpidemicPeopleRoutes(),
            new RelocateRoutes(),
            new OfficeRoutes(),
            new IntelligenceRoutes(),
            new EpRoutes(),
            new MailRoutes(),
            new TaskListRoutes(),
            new CollectRoutes(),
            new EnvironmentRoutes(),
            new FdaMarketRoutes(),
            new DrugMentalRoutes(),
            new FireRoutes(),
            new IllegalAlienRoutes(),
            new FireDangerRoutes(),
            new FirePublicityRoutes(),
    };

    public interface Routes {
        void register(StubServer server);
    }

    public interface Handler {
        /** A String is sent as it is, anything else as JSON; null sends 404. */
        Object handle(Request request) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Handler> exact = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    /** Issued access tokens and the user names they stand for. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Store store;
    public final List<String> calls = new ArrayList<>();

    private StubServer(int port) throws IOException {
        store = new Store(loadSeed());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        for (Routes routes : ROUTES) routes.register(this);
    }

    private static StubServer shared;

    /**
     * One server for the whole test run, started on first use on a free port: the app keeps its
     * HTTP clients (and the address they were built with) for the life of the process.
     */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) shared = start();
        return shared;
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static StubServer start() throws IOException {
        return start(0);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + server.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Serves {@code path} for any method; a path ending in '*' serves every path it begins. */
    public void on(String path, Handler handler) {
        String p = normalize(path);
        if (p.endsWith("*")) {
            synchronized (prefixes) {
                prefixes.put(p.substring(0, p.length() - 1), handler);
            }
        } else {
            exact.put(p, handler);
        }
    }

    static String normalize(String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        return p.replaceAll("/{2,}", "/");
    }

    /** The handler that serves {@code path} so far, for a later route set that serves it too. */
    public Handler handler(String path) {
        return find(normalize(path));
    }

    private Handler find(String path) {
        Handler handler = exact.get(path);
        if (handler != null) return handler;
        String best = null;
        synchronized (prefixes) {
            for (String prefix : prefixes.keySet()) {
                if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
            }
            return best == null ? null : prefixes.get(best);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] answer;
        int status = 200;
        String type = "application/json;charset=UTF-8";
        try {
            Request request = new Request(this, exchange);
            synchronized (calls) {
                calls.add(request.method + " " + request.path);
            }
            Handler handler = find(request.path);
            Object result = handler == null ? null : handler.handle(request);
            if (result == null) {
                status = 404;
                answer = ("{\"error\":\"no such path: " + request.path + "\"}").getBytes(StandardCharsets.UTF_8);
            } else if (result instanceof Response) {
                Response response = (Response) result;
                status = response.status;
                type = response.type;
                answer = response.body;
            } else {
                answer = (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            answer = GSON.toJson(Map.of("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static JsonObject loadSeed() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** An answer with its own status and content type. */
    public static class Response {
        final int status;
        final String type;
        final byte[] body;

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response status(int status, Object body) {
            String text = body instanceof String ? (String) body : GSON.toJson(body);
            return new Response(status, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
