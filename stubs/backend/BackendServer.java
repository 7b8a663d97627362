// Stand-in for the app's backend: a small HTTP server on the JDK's com.sun.net.httpserver that serves
// the routes of com.calnerex.app.api.*ApiService with their own logic, and the OneConnect server's list.
// Its data (servers, status, announcement, configs, the API key and the token lifetime, rewards, promo
// codes, OneConnect servers, notifications) comes from backend-data.json beside it; the OneConnect server's
// images are the files in the uploads folder beside it. It also keeps problem reports, answers my-ip with the
// caller's address and streams or counts the speed test's bytes. Users are known by the uid ("sub")
// in the Firebase ID token the sign-in stand-in issues. A run or test may hold a route's requests, as a slow network.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendServer {
    public static final String DATA_FILE = "stubs/backend/backend-data.json";

    /** What a route answers: an HTTP status and a JSON body. */
    record Reply(int status, Object body) {
        static Reply ok(Object body) { return new Reply(200, body); }
        static Reply error(int status, String error) { return new Reply(status, Map.of("success", false, "error", error)); }
    }

    /** A request as a route sees it: the method, the JSON body, the query and the token's device. */
    record Call(String method, JsonObject body, String query, String deviceId, HttpExchange exchange) { }

    /** A reply of that many bytes, streamed (the speed test's download). */
    record Download(long bytes) { }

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
    /** Registered users by uid; routes that change a user hold this map's lock. */
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    /** Server health reports as received, oldest first. */
    private final List<JsonObject> healthReports = new CopyOnWriteArrayList<>();
    /** Routes whose requests wait, as on a slow network, until a run or test lets them go. */
    private final Map<String, CompletableFuture<Void>> held = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final Path uploads;
    private volatile String apiKey;
    private volatile long tokenLifetimeSeconds;

    public BackendServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        uploads = dataFile.toAbsolutePath().resolveSibling("uploads");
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
        routes.put("api/register-user", this::registerUser);
        routes.put("api/delete-account", this::deleteAccount);
        routes.put("api/rewards/status", call -> withUser(call, (user, c) -> Reply.ok(rewards(user))));
        routes.put("api/rewards/check-in", call -> withUser(call, this::checkIn));
        routes.put("api/rewards/promo", call -> withUser(call, this::redeemPromo));
        routes.put("api/referral/status", call -> withUser(call, (user, c) -> Reply.ok(referral(user))));
        routes.put("api/referral/redeem", call -> withUser(call, this::redeemReferral));
        routes.put("api/my-ip", call -> Reply.ok(Map.of("success", true, "ip", call.exchange().getRemoteAddress().getAddress().getHostAddress())));
        routes.put("api/speedtest/download", call -> Reply.ok(new Download(Long.parseLong(call.query().replaceFirst("^.*bytes=(\\d+).*$", "$1")))));
        routes.put("api/speedtest/upload", call -> Reply.ok(Map.of("success", true, "bytes", call.exchange().getRequestBody().transferTo(OutputStream.nullOutputStream()))));
        routes.put("api/report", this::storeReport);
        routes.put("api/notifications", call -> section("notifications"));
        routes.put("api/server-health/report", this::storeHealthReports);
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

    /** Requests to the route (as "api/ad-config") wait until it is released. */
    public void hold(String route) {
        held.put(route, new CompletableFuture<>());
    }

    public void release(String route) {
        CompletableFuture<Void> gate = held.remove(route);
        if (gate != null) gate.complete(null);
    }

    /** The data it serves; a test may change it while it runs. */
    public JsonObject data() {
        return data;
    }

    /** The problem reports received so far. */
    public List<JsonObject> reports() {
        return reports;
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

    /** A registered user: their referral code, rewards and bonus premium (epoch ms). */
    static final class User {
        final String referralCode;
        final Set<String> usedPromos = new HashSet<>();
        long bonusPremiumUntil;
        LocalDate lastCheckIn;
        int streak;
        int invitedCount;
        boolean redeemedReferral;

        User(String referralCode) { this.referralCode = referralCode; }

        void addBonus(long millis) {
            bonusPremiumUntil = Math.max(bonusPremiumUntil, System.currentTimeMillis()) + millis;
        }
    }

    /** The uid ("sub") of a Firebase ID token: URL-safe Base64 JSON claims. */
    private static String uidOf(JsonElement idToken) {
        String claims = new String(Base64.getUrlDecoder().decode(idToken.getAsString()), StandardCharsets.UTF_8);
        return JsonParser.parseString(claims).getAsJsonObject().get("sub").getAsString();
    }

    private Reply registerUser(Call call) {
        String uid = uidOf(call.body().get("idToken"));
        if (!uid.equals(call.body().get("googleUid").getAsString())) return Reply.error(403, "token does not match the user");
        users.computeIfAbsent(uid, id -> {
            byte[] bytes = new byte[5];
            random.nextBytes(bytes);
            return new User(HexFormat.of().withUpperCase().formatHex(bytes));
        });
        return Reply.ok(Map.of("success", true));
    }

    private Reply deleteAccount(Call call) {
        String uid = uidOf(call.body().get("idToken"));
        if (!uid.equals(call.body().get("googleUid").getAsString())) return Reply.error(403, "token does not match the user");
        return users.remove(uid) != null ? Reply.ok(Map.of("success", true)) : Reply.error(404, "not_registered");
    }

    private Reply withUser(Call call, BiFunction<User, Call, Reply> action) {
        User user = users.get(uidOf(call.body().get("idToken")));
        if (user == null) return Reply.error(403, "not_registered");
        synchronized (users) {
            return action.apply(user, call);
        }
    }

    private JsonObject rewards(User user) {
        JsonObject config = data.getAsJsonObject("rewards");
        int cycle = config.getAsJsonArray("rewardHours").size();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        boolean running = today.equals(user.lastCheckIn) || today.minusDays(1).equals(user.lastCheckIn);
        JsonObject status = new JsonObject();
        status.addProperty("success", true);
        status.addProperty("checkedInToday", today.equals(user.lastCheckIn));
        status.addProperty("streak", running ? user.streak : 0);
        status.addProperty("nextRewardHours", config.getAsJsonArray("rewardHours").get(running ? user.streak % cycle : 0).getAsInt());
        status.addProperty("cycleDays", cycle);
        status.addProperty("bonusPremiumUntil", user.bonusPremiumUntil);
        return status;
    }

    /** One check-in a day (UTC); consecutive days raise the streak, whose day in the cycle sets the hours granted. */
    private Reply checkIn(User user, Call call) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        if (today.equals(user.lastCheckIn)) {
            JsonObject status = rewards(user);
            status.addProperty("success", false);
            status.addProperty("error", "already_checked_in");
            return new Reply(409, status);
        }
        int hours = rewards(user).get("nextRewardHours").getAsInt();
        user.streak = today.minusDays(1).equals(user.lastCheckIn) ? user.streak + 1 : 1;
        user.lastCheckIn = today;
        user.addBonus(hours * 3_600_000L);
        JsonObject status = rewards(user);
        status.addProperty("rewardHours", hours);
        return Reply.ok(status);
    }

    /** Promo codes and their bonus days come from the data file; each user can use a code once. */
    private Reply redeemPromo(User user, Call call) {
        String code = call.body().get("code").getAsString();
        JsonElement days = data.getAsJsonObject("promoCodes").get(code);
        if (days == null) return Reply.error(404, "invalid_code");
        if (!user.usedPromos.add(code)) return Reply.error(409, "already_used");
        user.addBonus(days.getAsInt() * 86_400_000L);
        JsonObject status = rewards(user);
        status.addProperty("promoDays", days.getAsInt());
        return Reply.ok(status);
    }

    private Map<String, Object> referral(User user) {
        return Map.of("success", true, "code", user.referralCode, "invitedCount", user.invitedCount,
                "rewardDays", data.get("referralRewardDays").getAsInt(), "bonusPremiumUntil", user.bonusPremiumUntil,
                "canRedeem", !user.redeemedReferral);
    }

    /** A user redeems another user's invite code once; both get the referral bonus days. */
    private Reply redeemReferral(User user, Call call) {
        String code = call.body().get("code").getAsString();
        User owner = users.values().stream().filter(u -> u.referralCode.equals(code)).findFirst().orElse(null);
        if (owner == null) return Reply.error(404, "invalid_code");
        if (owner == user) return Reply.error(400, "own_code");
        if (user.redeemedReferral) return Reply.error(409, "already_redeemed");
        long bonus = data.get("referralRewardDays").getAsInt() * 86_400_000L;
        user.redeemedReferral = true;
        user.addBonus(bonus);
        owner.invitedCount++;
        owner.addBonus(bonus);
        return Reply.ok(referral(user));
    }

    /** Stores a problem report; one without a message is refused. */
    private Reply storeReport(Call call) {
        JsonElement message = call.body().get("message");
        if (message == null || message.getAsString().isBlank()) return Reply.error(400, "empty_message");
        reports.add(call.body());
        return Reply.ok(Map.of("success", true));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/uploads/")) {
            serveUpload(exchange, path.substring("/uploads/".length()));
            return;
        }
        Reply reply;
        try {
            reply = route(exchange);
        } catch (RuntimeException e) {
            reply = Reply.error(400, "bad request: " + e.getMessage());
        }
        if (reply.body() instanceof Download download) {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, download.bytes());
            byte[] chunk = new byte[64 * 1024];
            try (OutputStream out = exchange.getResponseBody()) {
                for (long left = download.bytes(); left > 0; left -= chunk.length) out.write(chunk, 0, (int) Math.min(left, chunk.length));
            }
            return;
        }
        byte[] bytes = gson.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An image of the OneConnect server (uploads/<name>), or 404. */
    private void serveUpload(HttpExchange exchange, String name) throws IOException {
        Path file = uploads.resolve(name).normalize();
        byte[] bytes = file.startsWith(uploads) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        exchange.sendResponseHeaders(bytes != null ? 200 : 404, bytes != null ? bytes.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) out.write(bytes);
        }
    }

    private Reply route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        CompletableFuture<Void> gate = held.get(path);
        if (gate != null) gate.join();
        if (path.equals("oneconnect/servers")) return oneConnectServers(body(exchange));
        if (path.equals("oneconnect/connect")) return oneConnectConnect(body(exchange));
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
        // The speed test's upload is raw bytes, read by its route.
        JsonObject body = path.equals("api/speedtest/upload") ? new JsonObject() : body(exchange);
        Call call = new Call(exchange.getRequestMethod(), body, exchange.getRequestURI().getRawQuery(), deviceId, exchange);
        return (open != null ? open : route).handle(call);
    }

    private static JsonObject body(HttpExchange exchange) {
        if (!"POST".equals(exchange.getRequestMethod())) return new JsonObject();
        JsonElement parsed = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    /** The OneConnect server's list, free and pro, for the key and package of its oneConnectConfig, with the popup its data offers (oneConnectPopup), if any. */
    private Reply oneConnectServers(JsonObject body) {
        JsonObject config = data.getAsJsonObject("oneConnectConfig");
        if (!config.get("apiKey").equals(body.get("api_key")) || !config.get("packageName").equals(body.get("package_name"))) {
            return Reply.error(403, "invalid oneconnect key");
        }
        JsonObject servers = data.getAsJsonObject("oneConnectServers");
        Map<String, Object> reply = new HashMap<>(Map.of("success", true, "free", servers.get("free"), "pro", servers.get("pro")));
        if (data.has("oneConnectPopup")) reply.put("popup", data.get("oneConnectPopup"));
        return Reply.ok(reply);
    }

    /** The tunnel profile of one OneConnect server, for the key and package of oneConnectConfig. */
    private Reply oneConnectConnect(JsonObject body) {
        JsonObject config = data.getAsJsonObject("oneConnectConfig");
        if (!config.get("apiKey").equals(body.get("api_key")) || !config.get("packageName").equals(body.get("package_name"))) {
            return Reply.error(403, "invalid oneconnect key");
        }
        JsonObject servers = data.getAsJsonObject("oneConnectServers");
        for (String list : List.of("free", "pro")) {
            for (JsonElement server : servers.getAsJsonArray(list)) {
                if (server.getAsJsonObject().get("id").equals(body.get("server_id"))) {
                    return Reply.ok(Map.of("success", true, "config", server.getAsJsonObject().get("config")));
                }
            }
        }
        return Reply.error(404, "no such server");
    }

    /** Stores a batch of server health reports. */
    private Reply storeHealthReports(Call call) {
        JsonArray reports = call.body().getAsJsonArray("reports");
        if (reports == null) return Reply.error(400, "reports missing");
        for (JsonElement report : reports) healthReports.add(report.getAsJsonObject());
        return Reply.ok(Map.of("success", true, "saved", reports.size()));
    }

    public List<JsonObject> healthReports() {
        return healthReports;
    }

    /** Starts the stand-in: arguments [port (default 8080)] [data file]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Path.of(args.length > 1 ? args[1] : DATA_FILE);
        BackendServer server = new BackendServer(port, dataFile).start();
        System.out.println("backend stand-in listening on " + server.baseUrl());
    }
}
