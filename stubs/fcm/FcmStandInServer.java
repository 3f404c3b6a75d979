// Stand-in for the FCM legacy send endpoint and the SDK's report upload endpoint: a loopback HTTP server that keeps what it receives.
package fcm;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * POST /fcm/send keeps the JSON body under its "to" token and answers the legacy result counts;
 * any other POST keeps its body under its path and answers {"success":true}.
 */
public final class FcmStandInServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, List<JsonObject>> messages = new ConcurrentHashMap<>();
    private final Map<String, List<String>> reports = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    public FcmStandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/fcm/send", e -> {
            JsonObject msg = JsonParser.parseString(read(e)).getAsJsonObject();
            String to = msg.has("to") && !msg.get("to").isJsonNull() ? msg.get("to").getAsString() : "";
            JsonObject result = new JsonObject();
            if (to.isEmpty()) {
                result.addProperty("error", "MissingRegistration");
            } else {
                messages.computeIfAbsent(to, k -> new CopyOnWriteArrayList<>()).add(msg);
                result.addProperty("message_id", "0:" + ids.incrementAndGet());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("multicast_id", ids.incrementAndGet());
            answer.addProperty("success", to.isEmpty() ? 0 : 1);
            answer.addProperty("failure", to.isEmpty() ? 1 : 0);
            answer.addProperty("canonical_ids", 0);
            answer.add("results", new JsonArray());
            answer.getAsJsonArray("results").add(result);
            reply(e, answer.toString());
        });
        server.createContext("/", e -> {
            reports.computeIfAbsent(e.getRequestURI().getPath(), k -> new CopyOnWriteArrayList<>()).add(read(e));
            reply(e, "{\"success\":true}");
        });
        server.start();
    }

    /** The base URL ending in "/", e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Messages received for this token, oldest first. */
    public List<JsonObject> messages(String to) {
        return messages.getOrDefault(to, List.of());
    }

    /** Report bodies posted to this path (e.g. "/crash_reports"), oldest first. */
    public List<String> reports(String path) {
        return reports.getOrDefault(path, List.of());
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static String read(HttpExchange e) throws IOException {
        return new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange e, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        e.getResponseHeaders().set("Content-Type", "application/json");
        e.sendResponseHeaders(200, b.length);
        e.getResponseBody().write(b);
        e.close();
    }
}
