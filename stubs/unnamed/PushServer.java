// Stand-in for the push server: a small HTTP server on 127.0.0.1 that answers POST <baseUrl>/community/push/pull.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PushServer {
    private final HttpServer server;
    // Secrets and queued events by tenant and device ("<tenant>/<deviceId>").
    private final Map<String, String> secrets = new HashMap<>();
    private final Map<String, List<JSONObject>> events = new HashMap<>();
    private long lastId;
    public final List<String> tokens = new ArrayList<>();
    public final List<String> crashes = new ArrayList<>();
    public int pollMinutes = 15;
    // Sent as "fcm" when set.
    public JSONObject fcm;

    public PushServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/community/push/pull", this::pull);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void register(String tenantId, String deviceId, String secret) {
        secrets.put(tenantId + "/" + deviceId, secret);
        events.putIfAbsent(tenantId + "/" + deviceId, new ArrayList<>());
    }

    // Queues an event for the device under the next id and returns that id.
    public synchronized long queue(String tenantId, String deviceId, String type, Long refId, Long actorId,
            String title, String body, String tag) throws Exception {
        JSONObject event = new JSONObject().put("id", ++lastId).put("type", type)
                .put("refId", refId == null ? JSONObject.NULL : refId).put("actorId", actorId == null ? JSONObject.NULL : actorId)
                .put("title", title).put("body", body).put("tag", tag);
        events.get(tenantId + "/" + deviceId).add(event);
        return lastId;
    }

    private void pull(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply = answer(exchange.getRequestHeaders().getFirst("tenant-id"), request);
        } catch (Exception e) {
            status = 400;
            reply = new JSONObject();
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JSONObject answer(String tenantId, JSONObject request) throws Exception {
        String key = tenantId + "/" + request.getString("deviceId");
        if (request.has("crash")) {
            crashes.add(request.getString("crash"));
        }
        String secret = secrets.get(key);
        JSONObject data = new JSONObject().put("registered", secret != null).put("pollMinutes", pollMinutes)
                .put("fcm", fcm == null ? JSONObject.NULL : fcm);
        if (secret != null && !secret.equals(request.getString("secret"))) {
            return new JSONObject().put("code", 401).put("msg", "bad secret");
        }
        if (secret != null) {
            if (request.has("fcmToken")) {
                tokens.add(request.getString("fcmToken"));
            }
            long afterId = request.getLong("afterId");
            JSONArray found = new JSONArray();
            long latestId = 0;
            for (JSONObject event : events.get(key)) {
                latestId = event.getLong("id");
                if (latestId > afterId) {
                    found.put(event);
                }
            }
            data.put("latestId", latestId).put("events", found);
        }
        return new JSONObject().put("code", 0).put("data", data);
    }
}
