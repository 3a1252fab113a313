/*
 * Stand-in for the app's backend server: app.broadcast.example (api/v7/index.php and api2/v7/index),
 * jsapi.broadcast.example, transcode.broadcast.example, transcode.example, upload.example, danmaku.example
 * (live chat, see Chat) and market.example. The app reaches it unchanged through the JVM proxy properties
 * (http.proxyHost/http.proxyPort), so requests arrive with absolute URIs and are dispatched on host, path and
 * the JSON body's "cmd". Answers use the envelope network.HttpResult reads: {"resultCode": 1 ok | 2 show the
 * message | 3 password must be set, "resultMessage", "body"}; body fields are named as the app's model beans.
 * Data lives in memory, seeded at start from data.json beside this file. The request's "verify" is ignored.
 * Verification codes are printed to System.out. Start alone: main(port), 0 or none = a free port.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class Backend implements HttpHandler {
    static final String FILES = "http://upload.example/files/";
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final JsonObject db;
    private final Chat chat;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> marks = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    /** An answer other than success: the code and message go into the envelope. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Backend(int port) throws IOException {
        InputStream in = Backend.class.getResourceAsStream("data.json");
        db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        chat = new Chat(db.getAsJsonObject("chat"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts a server on the port (0 = a free one). */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend: listening on 127.0.0.1:" + backend.getPort()
                + " (use it as the HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + backend.getPort() + ")");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            String path = uri.getPath() == null ? "/" : uri.getPath();
            Map<String, String> query = query(uri.getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            if (host.startsWith("danmaku.")) {
                byte[] out = chat.handle(ex.getRequestMethod(), query.get("sid"), body);
                if (out == null) {
                    send(ex, 400, "application/json", "{\"code\":1,\"message\":\"Session ID unknown\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "POST".equals(ex.getRequestMethod()) ? "text/html" : "application/octet-stream", out);
                }
            } else if (path.endsWith("/index.php") || path.endsWith("/index")) {
                send(ex, 200, "application/json; charset=UTF-8", api(ex.getRequestHeaders().getFirst("Content-Type"), body));
            } else if (path.endsWith("/getToken.php") || path.endsWith("/getVideoStart.php") || path.endsWith("/videoUpload.php")) {
                String range = ex.getRequestHeaders().getFirst("content-range");
                send(ex, 200, "application/json; charset=UTF-8", json(video(path, query, range, body)));
            } else if (path.endsWith("/imageUpload.php")) {
                send(ex, 200, "text/plain; charset=UTF-8", store(multipart(ex.getRequestHeaders().getFirst("Content-Type"), body)
                        .get("file"), "jpg").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(ex, 200, path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", files.get(path.substring(7)));
            } else if (host.startsWith("market.")) {
                send(ex, 200, "text/html; charset=UTF-8", market());
            } else {
                send(ex, 404, "text/plain", ("not found: " + uri).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- the API: one envelope, one dispatcher ----

    private byte[] api(String contentType, byte[] body) {
        JsonObject req;
        if (contentType != null && contentType.startsWith("multipart/")) {
            Map<String, byte[]> parts = multipart(contentType, body);
            req = new JsonObject();
            req.addProperty("cmd", new String(parts.get("cmd"), StandardCharsets.UTF_8));
            JsonObject params = new JsonObject();
            for (Map.Entry<String, byte[]> e : parts.entrySet()) {
                if (!e.getKey().equals("cmd") && !e.getKey().equals("ts")) {
                    params.addProperty(e.getKey().replaceAll("^params\\[(.*)]$", "$1"),
                            e.getKey().equals("file") ? store(e.getValue(), "jpg") : new String(e.getValue(), StandardCharsets.UTF_8));
                }
            }
            req.add("params", params);
        } else {
            req = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String cmd = str(req, "cmd");
        JsonObject p = req.has("params") && req.get("params").isJsonObject() ? req.getAsJsonObject("params") : new JsonObject();
        System.out.println("backend: " + cmd + " " + p);
        JsonObject out = new JsonObject();
        try {
            JsonElement result;
            synchronized (this) {
                result = answer(cmd, p);
            }
            out.addProperty("resultCode", 1);
            out.addProperty("resultMessage", "");
            out.add("body", result);
        } catch (Fail f) {
            out.addProperty("resultCode", f.code);
            out.addProperty("resultMessage", f.getMessage());
        }
        return json(out);
    }

    private JsonElement answer(String cmd, JsonObject p) {
        switch (cmd) {
            default:
                throw new Fail(2, "unknown cmd: " + cmd);
        }
    }

    // ---- uploads ----

    /** Stores uploaded bytes and returns the URL they are served back at. */
    private String store(byte[] bytes, String ext) {
        String name;
        synchronized (this) {
            name = "u" + (nextId++) + "." + ext;
        }
        files.put(name, bytes == null ? new byte[0] : bytes);
        return FILES + name;
    }

    /** getToken.php / getVideoStart.php / videoUpload.php: a resumable upload in slices (content-range). */
    private synchronized JsonObject video(String path, Map<String, String> q, String range, byte[] body) {
        JsonObject r = new JsonObject();
        String token = q.get("token");
        if (path.endsWith("/getToken.php")) {
            token = "t" + (nextId++);
            files.put(token, new byte[0]);
            r.addProperty("token", token);
        } else if (token == null || !files.containsKey(token)) {
            r.addProperty("success", false);
            return r;
        }
        byte[] have = files.get(token);
        if (path.endsWith("/videoUpload.php")) {
            long start = 0;
            long total = have.length + body.length;
            if (range != null) {
                String[] se = range.replace("bytes", "").trim().split("[-/]");
                start = Long.parseLong(se[0]);
                total = Long.parseLong(se[2]);
            }
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            all.write(have, 0, (int) Math.min(start, have.length));
            all.write(body, 0, body.length);
            have = all.toByteArray();
            files.put(token, have);
            if (have.length >= total) {
                String name = q.get("name") == null ? "video" : q.get("name");
                String stored = store(have, name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "mp4");
                r.addProperty("releaseName", stored.substring(FILES.length()));
            }
        }
        r.addProperty("success", true);
        r.addProperty("token", token);
        r.addProperty("start", have.length);
        return r;
    }

    private byte[] market() {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(str(db.getAsJsonObject("market"), "title")).append("</title></head><body><h1>")
                .append(str(db.getAsJsonObject("market"), "title")).append("</h1><ul>");
        for (JsonElement e : db.getAsJsonObject("market").getAsJsonArray("goods")) {
            html.append("<li>").append(str(e.getAsJsonObject(), "title")).append(" ")
                    .append(str(e.getAsJsonObject(), "price")).append("</li>");
        }
        return html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    // ---- small helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key, int dflt) {
        String s = str(o, key);
        try {
            return s == null || s.isEmpty() ? dflt : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** A JSON object from key, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    static JsonElement tree(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return v instanceof String ? new JsonPrimitive((String) v) : GSON.toJsonTree(v);
    }

    private static byte[] json(JsonElement e) {
        return GSON.toJson(e).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                q.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    /** The parts of a multipart/form-data body by name (a file part's bytes as sent). */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = contentType == null ? null : contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        if (boundary == null || boundary.equals(contentType)) {
            return parts;
        }
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (m.find()) {
                String content = part.substring(head + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                parts.put(m.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }
}
