// Stand-in for the app's backend: a small HTTP server on the JDK's com.sun.net.httpserver that serves
// the routes of com.calnerex.app.api.*ApiService with their own logic, and the OneConnect server's list. Its data (servers, status,
// announcement, configs, the API key and the token lifetime) comes from backend-data.json beside it.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer {
    public static final String DATA_FILE = "stubs/backend/backend-data.json";

    /** What a route answers: an HTTP status and a JSON body. */
    record Reply(int status, Object body) {
        static Reply ok(Object body) { return new Reply(200, body); }
        static Reply error(int status, String error) { return new Reply(status, Map.of("success", false, "error", error)); }
    }

    /** A request as a route sees it: the method, the JSON body, the query and the token's device. */
    record Call(String method, JsonObject body, String query, String deviceId) { }

    interface Route { Reply handle(Call call) throws IOException; }

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    /** Issued tokens and when each expires (epoch milliseconds). */
    private final Map<String, Long> tokenExpiry = new ConcurrentHashMap<>();
    private final Map<String, String> tokenDevice = new ConcurrentHashMap<>();
    /** Routes that need the Bearer token, and the ones that need only the API key. */
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> openRoutes = new HashMap<>();
    private final HttpServer http;
    private volatile String apiKey;
    private volatile long tokenLifetimeSeconds;

    public BackendServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        apiKey = data.get("apiKey").getAsString();
        tokenLifetimeSeconds = data.get("tokenLifetimeSeconds").getAsLong();
        openRoutes.put("api/auth/token", this::issueToken);
        openRoutes.put("api/integrity-config", call -> section("integrityConfig"));
        routes.put("api/servers", call -> Reply.ok(Map.of("success", true, "servers", data.get("servers"))));
        routes.put("api/server-status", call -> Reply.ok(Map.of("success", true, "servers", data.get("serverStatus"))));
        routes.put("api/announcement", call -> section("announcement"));
        routes.put("api/oneconnect-config", call -> section("oneConnectConfig"));
        routes.put("api/app-links-config", call -> section("appLinksConfig"));
        routes.put("api/ad-config", call -> section("adConfig"));
        routes.put("api/app-update-config", call -> section("appUpdateConfig"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setTokenLifetimeSeconds(long seconds) {
        this.tokenLifetimeSeconds = seconds;
    }

    /** The data it serves; a test may change it while it runs. */
    public JsonObject data() {
        return data;
    }

    /** How many tokens have been issued so far. */
    public int tokensIssued() {
        return tokenExpiry.size();
    }

    /** Answers {"success": true, "<name>": the data file's section of that name}. */
    private Reply section(String name) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add(name, data.get(name));
        return Reply.ok(reply);
    }

    private Reply issueToken(Call call) {
        JsonElement device = call.body().get("device_id");
        if (!"POST".equals(call.method()) || device == null || device.getAsString().isEmpty()) {
            return Reply.error(400, "device_id is required");
        }
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        tokenExpiry.put(token, System.currentTimeMillis() + tokenLifetimeSeconds * 1000);
        tokenDevice.put(token, device.getAsString());
        return Reply.ok(Map.of("success", true, "token", token, "expires_in", tokenLifetimeSeconds, "token_type", "Bearer"));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(exchange);
        } catch (RuntimeException e) {
            reply = Reply.error(400, "bad request: " + e.getMessage());
        }
        byte[] bytes = gson.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        if (path.equals("oneconnect/servers")) return oneConnectServers(body(exchange));
        if (!apiKey.equals(exchange.getRequestHeaders().getFirst("X-API-KEY"))) {
            return Reply.error(403, "invalid api key");
        }
        Route open = openRoutes.get(path);
        Route route = routes.get(path);
        if (open == null && route == null) return Reply.error(404, "no such route: " + path);
        String deviceId = null;
        if (open == null) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
            Long expiry = tokenExpiry.get(token);
            if (expiry == null || expiry <= System.currentTimeMillis()) return Reply.error(401, "missing or expired token");
            deviceId = tokenDevice.get(token);
        }
        Call call = new Call(exchange.getRequestMethod(), body(exchange), exchange.getRequestURI().getRawQuery(), deviceId);
        return (open != null ? open : route).handle(call);
    }

    private static JsonObject body(HttpExchange exchange) {
        if (!"POST".equals(exchange.getRequestMethod())) return new JsonObject();
        JsonElement parsed = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    /** The OneConnect server's list, free and pro, for the key and package of its oneConnectConfig. */
    private Reply oneConnectServers(JsonObject body) {
        JsonObject config = data.getAsJsonObject("oneConnectConfig");
        if (!config.get("apiKey").equals(body.get("api_key")) || !config.get("packageName").equals(body.get("package_name"))) {
            return Reply.error(403, "invalid oneconnect key");
        }
        JsonObject servers = data.getAsJsonObject("oneConnectServers");
        return Reply.ok(Map.of("success", true, "free", servers.get("free"), "pro", servers.get("pro")));
    }

    /** Starts the stand-in: arguments [port (default 8080)] [data file]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Path.of(args.length > 1 ? args[1] : DATA_FILE);
        BackendServer server = new BackendServer(port, dataFile).start();
        System.out.println("backend stand-in listening on " + server.baseUrl());
    }
}
