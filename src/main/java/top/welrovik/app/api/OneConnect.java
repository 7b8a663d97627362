package top.welrovik.app.api;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import top.welrovik.app.OneConnectDialog;
import top.welrovik.app.OneConnectServer;

/**
 * The OneConnect client: with the key issued for an app package it fetches the OneConnect server
 * lists (free and pro) from the OneConnect server at {@link #url}, and shows the popup it offers.
 */
public class OneConnect {
    /** The OneConnect server, without a trailing slash; the setting "oneconnect.url" points it elsewhere. */
    public static String url = System.getProperty("oneconnect.url", "http://127.0.0.1:8080");
    public static String packageName;
    /** Apps that the next connection leaves outside the tunnel. */
    public static List<String> disallowedApps = new ArrayList<>();

    private static final Set<String> knownIds = ConcurrentHashMap.newKeySet();
    private static final Gson gson = new Gson();
    private static final OkHttpClient client = new OkHttpClient.Builder().callTimeout(15, TimeUnit.SECONDS).build();

    public final List<OneConnectServer> freeServers = new CopyOnWriteArrayList<>();
    public final List<OneConnectServer> proServers = new CopyOnWriteArrayList<>();
    private volatile String apiKey;
    /** The app's context, which the tunnel runs in. */
    public volatile Context context;

    public void initialize(Context context, String apiKey) {
        this.context = context.getApplicationContext();
        this.apiKey = apiKey;
    }

    /** Fetches both lists (and any popup) in the background, then runs onDone; a failed fetch leaves them empty. */
    public void fetch(Runnable onDone) {
        new Thread(() -> {
            freeServers.clear();
            proServers.clear();
            knownIds.clear();
            JsonObject body = new JsonObject();
            body.addProperty("api_key", apiKey);
            body.addProperty("package_name", packageName);
            Request request = new Request.Builder().url(url + "/oneconnect/servers")
                    .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    add(freeServers, reply.get("free"));
                    add(proServers, reply.get("pro"));
                    JsonElement popup = reply.get("popup");
                    if (popup != null && popup.isJsonObject()) showPopup(popup.getAsJsonObject());
                }
            } catch (IOException | RuntimeException e) {
                // the lists stay empty
            } finally {
                onDone.run();
            }
        }).start();
    }

    /** Opens the popup the OneConnect server offers; a text or image it leaves out stays hidden. */
    private void showPopup(JsonObject popup) {
        Intent intent = new Intent(context, OneConnectDialog.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (String extra : new String[]{"TITLE", "MESSAGE", "CTA_TEXT", "IMAGE", "LOGO", "LINK"}) {
            JsonElement value = popup.get(extra.toLowerCase(Locale.ROOT));
            intent.putExtra(extra, value == null || value.isJsonNull() ? "" : value.getAsString());
        }
        JsonElement showStar = popup.get("show_star");
        intent.putExtra("SHOW_STAR", showStar == null ? 0 : showStar.getAsInt());
        context.startActivity(intent);
    }

    private static void add(List<OneConnectServer> list, JsonElement servers) {
        List<OneConnectServer> parsed = Arrays.asList(gson.fromJson(servers, OneConnectServer[].class));
        list.addAll(parsed);
        for (OneConnectServer server : parsed) {
            knownIds.add(server.getId());
        }
    }

    /** Asks the OneConnect server for the tunnel profile of one of its servers; null when it refuses. */
    public String connectConfig(String serverId) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("api_key", apiKey);
        body.addProperty("package_name", packageName);
        body.addProperty("server_id", serverId);
        Request request = new Request.Builder().url(url + "/oneconnect/connect")
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) return null;
            JsonElement config = JsonParser.parseString(response.body().string()).getAsJsonObject().get("config");
            return config == null || config.isJsonNull() ? null : config.getAsString();
        }
    }

    public static boolean hasServer(String id) {
        return id != null && knownIds.contains(id);
    }
}
