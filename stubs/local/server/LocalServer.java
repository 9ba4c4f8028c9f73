// Stand-in for the app's own HTTP server, which can't be had: a JDK HTTP server on 127.0.0.1 and a free port.
// It answers the endpoints the app's jobs call from data.json and from what earlier requests stored, serves the
// files of static/ and the files uploaded to it, and points the app's one base-URL setting (ApiClient.BASE_URL_PROPERTY)
// at itself.
package local.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.cydezo.module.userpage.util.QiniuUploader;

import tv.fennevel.api.impl.ApiClient;

public class LocalServer {
    /** Answers one endpoint: the request's fields in, the response's data out (called under the server's lock). */
    public interface Endpoint {
        JsonElement answer(Map<String, String> params);
    }

    /** An endpoint of another service (Qiniu's uploads): its data is the whole answer, and a Failure its HTTP status. */
    public interface Raw extends Endpoint {
    }

    /** Thrown by an endpoint to answer with an error code, as the app's server does. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static LocalServer running;
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final HttpServer server;
    private final String baseUrl;
    private final List<Map<String, String>> events = new ArrayList<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private JsonObject data;
    private long latencyMs;
    private int answering;

    private LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        on("/x/app/ads/splash", params -> splashAds(Integer.parseInt(params.get("type"))));
        on("/log/event", params -> {
            events.add(params);
            return null;
        });
        HomeEndpoints.register(this);
        FriendEndpoints.register(this);
        LiveRoomEndpoints.register(this);
        GameRoomEndpoints.register(this);
        AnchorEndpoints.register(this);
        VoiceRoomEndpoints.register(this);
        HomeTabsEndpoints.register(this);
        GameEndpoints.register(this);
        MineEndpoints.register(this);
        CategoryEndpoints.register(this);
        DailyTaskEndpoints.register(this);
        StreamEndpoints.register(this);
        LoginEndpoints.register(this);
        server.start();
        reset();
    }

    /** Adds or replaces the endpoint at path. */
    public synchronized void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /**
     * The one server of this class loader, started on first use; the app's settings (base URL, Qiniu's upload URL)
     * point at it. Each Robolectric sandbox loads its own: each start points the settings at the caller's.
     */
    public static synchronized LocalServer start() throws IOException {
        if (running == null) {
            running = new LocalServer();
        }
        System.setProperty(ApiClient.BASE_URL_PROPERTY, running.baseUrl);
        System.setProperty(QiniuUploader.UPLOAD_URL_PROPERTY, running.baseUrl + "qiniu/upload");
        return running;
    }

    /** Back to data.json, with no events received and no latency. */
    public synchronized void reset() {
        latencyMs = 0;
        data = new JsonParser().parse(new String(read("data.json"), StandardCharsets.UTF_8).replace("{base}", baseUrl))
                .getAsJsonObject();
        events.clear();
        uploads.clear();
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The stored data, which requests read and write. */
    public synchronized JsonObject data() {
        return data;
    }

    /** How long each answer takes: a slow network. */
    public synchronized void setLatency(long ms) {
        latencyMs = ms;
    }

    /** Whether no request is being answered now. */
    public synchronized boolean idle() {
        return answering == 0;
    }

    /** The analytics events received, oldest first. */
    public synchronized List<Map<String, String>> events() {
        return new ArrayList<>(events);
    }

    /** A file uploaded in a multipart request, by the path it is served at (a file field's value); null if none. */
    public synchronized byte[] upload(String path) {
        return uploads.get(path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        synchronized (this) {
            answering++;
        }
        try {
            answer(exchange);
        } finally {
            synchronized (this) {
                answering--;
            }
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        Map<String, String> params = parseForm(uri.getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) {
                params.putAll(parseMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length())));
            } else {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
        }
        try {
            Thread.sleep(latency());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            Endpoint endpoint = endpoint(path);
            if (endpoint != null) {
                JsonElement body;
                synchronized (this) {
                    body = endpoint.answer(params);
                }
                reply(exchange, 200, endpoint instanceof Raw ? String.valueOf(body) : ok(body));
            } else if (path.startsWith("/static/") || path.startsWith("/uploads/")) {
                byte[] file = path.startsWith("/uploads/") ? upload(path.substring(1))
                        : read("static/" + path.substring("/static/".length()));
                exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
                if (file != null) {
                    exchange.getResponseBody().write(file);
                }
                exchange.close();
            } else {
                reply(exchange, 404, "{\"code\":404,\"message\":\"no such endpoint\"}");
            }
        } catch (Failure e) {
            if (endpoint(path) instanceof Raw) {
                reply(exchange, e.code, "{\"error\":\"" + e.getMessage() + "\"}");
                return;
            }
            JsonObject response = new JsonObject();
            response.addProperty("code", e.code);
            response.addProperty("message", e.getMessage());
            reply(exchange, 200, response.toString());
        } catch (RuntimeException e) {
            reply(exchange, 400, "{\"code\":400,\"message\":\"" + e + "\"}");
        }
    }

    private synchronized Endpoint endpoint(String path) {
        return endpoints.get(path);
    }

    private synchronized long latency() {
        return latencyMs;
    }

    private JsonObject splashAds(int type) {
        JsonArray list = new JsonArray();
        for (JsonElement ad : data.getAsJsonArray("splash_ads")) {
            if (ad.getAsJsonObject().get("type").getAsInt() == type) {
                list.add(ad);
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    private static String ok(JsonElement body) {
        JsonObject response = new JsonObject();
        response.addProperty("code", 0);
        response.addProperty("message", "ok");
        response.add("data", body);
        return response.toString();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** A multipart form's text fields; each file is kept as an upload and its field's value is the path it is served at. */
    private synchronized Map<String, String> parseMultipart(byte[] body, String boundary) {
        Map<String, String> fields = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName == null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String stored = "uploads/" + (uploads.size() + 1) + "-" + fileName;
                uploads.put(stored, content);
                fields.put(name, stored);
            }
        }
        return fields;
    }

    private static String headerValue(String headers, String key) {
        int start = headers.indexOf(" " + key + "=\"");
        return start < 0 ? null : headers.substring(start + key.length() + 3, headers.indexOf('"', start + key.length() + 3));
    }

    private static byte[] read(String name) {
        try (InputStream in = LocalServer.class.getResourceAsStream(name)) {
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
