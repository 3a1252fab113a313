/*
 * Stand-in for the app's backend server: app.broadcast.example (api/v7/index.php and api2/v7/index),
 * jsapi.broadcast.example, transcode.broadcast.example, transcode.example, upload.example, danmaku.example
 * (live chat, see Chat) and market.example. The app reaches it unchanged through the JVM proxy properties
 * (http.proxyHost/http.proxyPort), so requests arrive with absolute URIs and are dispatched on host, path and
 * the JSON body's "cmd". Answers use the envelope network.HttpResult reads: {"resultCode": 1 ok | 2 show the
 * message | 3 password must be set, "resultMessage", "body"}; body fields are named as the app's model beans.
 * Data lives in memory, seeded at start from data.json beside this file. The request's "verify" is ignored.
 * Verification codes are printed to System.out. Start alone: main(port), 0 or none = a free port.
 * Tests may replace a top-level entry of the data with a POST of its JSON to any host's /seed/NAME.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class Backend implements HttpHandler {
    static final String FILES = "http://upload.example/files/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final JsonObject db;
    private final Chat chat;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, byte[]> videos = new HashMap<>();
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
        db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        absoluteTimes(db, now());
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
            } else if (path.startsWith("/seed/")) {
                // For tests: replaces one top-level entry of the data and answers the entry it replaced.
                JsonElement old;
                synchronized (this) {
                    old = db.get(path.substring(6));
                    db.add(path.substring(6), JsonParser.parseString(new String(body, StandardCharsets.UTF_8)));
                }
                send(ex, 200, "application/json; charset=UTF-8", json(old == null ? JsonNull.INSTANCE : old));
            } else if (path.endsWith("/index.php") || path.endsWith("/index")) {
                send(ex, 200, "application/json; charset=UTF-8", api(ex.getRequestHeaders().getFirst("Content-Type"), body));
            } else if (path.endsWith("/getToken.php") || path.endsWith("/getVideoStart.php") || path.endsWith("/videoUpload.php")) {
                String range = ex.getRequestHeaders().getFirst("content-range");
                send(ex, 200, "application/json; charset=UTF-8", json(video(path, query, range, body)));
            } else if (path.endsWith("/imageUpload.php")) {
                send(ex, 200, "text/plain; charset=UTF-8", store(multipart(ex.getRequestHeaders().getFirst("Content-Type"), body)
                        .get("file"), "jpg").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", image(path));
            } else if (path.startsWith("/media/")) {
                send(ex, 200, "application/vnd.apple.mpegurl", playlist(path).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/content/") || path.startsWith("/share/")) {
                byte[] page;
                synchronized (this) {
                    page = page(path);
                }
                send(ex, page == null ? 404 : 200, "text/html; charset=UTF-8", page == null ? new byte[0] : page);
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
            JsonObject params = new JsonObject();
            for (Map.Entry<String, byte[]> e : parts.entrySet()) {
                String text = new String(e.getValue(), StandardCharsets.UTF_8);
                if (e.getKey().equals("cmd")) {
                    req.addProperty("cmd", text);
                } else if (e.getKey().startsWith("params[")) {
                    params.addProperty(e.getKey().substring(7, e.getKey().length() - 1), text);
                } else if (!e.getKey().equals("ts")) {
                    params.addProperty("file", store(e.getValue(), "jpg"));
                }
            }
            req.add("params", params);
        } else {
            req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String cmd = str(req, "cmd");
        JsonObject p = req.has("params") && req.get("params").isJsonObject() ? req.getAsJsonObject("params") : new JsonObject();
        System.out.println("backend: " + cmd + " " + p);
        JsonObject out = new JsonObject();
        try {
            JsonElement result;
            synchronized (this) {
                result = p.has("file") ? obj("url", str(p, "file")) : answer(cmd, p);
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
        int uid = num(p, "userid", -1);
        int page = Math.max(1, num(p, "page", 1));
        int size = num(p, "num", 10);
        JsonObject n;
        JsonObject u;
        switch (cmd) {
            // ---- home page, columns and lists (api2/v7/index) ----
            case "news_column":
                return obj("column", pick(all("columns"), "id", "title", "type"));
            case "news_roll": {
                JsonArray list = new JsonArray();
                for (JsonObject r : where("news", "roll", "true")) {
                    list.add(obj("id", str(r, "id"), "title", str(r, "title"), "img", str(r, "img")));
                }
                return obj("list", list);
            }
            case "affairs_hotspot":
                return obj("list", db.get("hotspots"));
            case "news_newslist":
            case "news_more": {
                JsonArray list = new JsonArray();
                for (JsonObject r : page(after(newest(where("news", "columnId", str(p, "id"))), str(p, "lastid")), 1, 10)) {
                    list.add(obj("id", str(r, "id"), "title", str(r, "title"), "img", str(r, "img"), "video", str(r, "video"),
                            "outer", num(r, "linkType", 0) == 1 ? str(r, "link") : "", "columnName", str(r, "channelName"),
                            "newstime", dateTime(r.get("newstime").getAsLong()), "onclick", String.valueOf(num(r, "onclick", 0)),
                            "plnum", String.valueOf(where("comments", "newsid", str(r, "id")).size())));
                }
                return obj("list", list);
            }
            case "news_special": {
                JsonArray list = new JsonArray();
                for (JsonObject t : all("topics")) {
                    list.add(obj("id", str(t, "id"), "title", str(t, "title"), "img", str(t, "img"), "time", dateTime(t.get("time").getAsLong())));
                }
                return obj("list", list);
            }
            case "news_videotype":
                return obj("list", db.get("videoTypes"));
            case "affairs_all":
                return obj("data", db.get("government"));
            case "affairs_service":
                return obj("data", db.get("services"));
            case "affairs_mediatype":
                return obj("data", db.get("mediaTypes"));
            case "affairs_media":
                return obj("data", toArray(page(where("media", "typeId", str(p, "id")), page, 12)));
            case "news_channeldetail": {
                List<JsonObject> items = new ArrayList<>();
                String channel = num(p, "channel_id", 0) > 0 ? str(p, "channel_id") : null;
                if (p.has("newsid")) {
                    n = need("news", "id", str(p, "newsid"), "新闻");
                    items.add(n);
                    channel = str(n, "channelId");
                }
                for (JsonObject r : newest(where("news", "channelId", channel))) {
                    if (!items.contains(r)) {
                        items.add(r);
                    }
                }
                String day = str(p, "date") == null ? "" : str(p, "date").replaceAll("\\D", "");
                List<JsonObject> onDay = new ArrayList<>();
                for (JsonObject r : items) {
                    if (day.isEmpty() || dateTime(r.get("newstime").getAsLong()).replaceAll("\\D", "").startsWith(day)) {
                        onDay.add(r);
                    }
                }
                JsonArray list = new JsonArray();
                for (JsonObject r : page(onDay, page, size)) {
                    list.add(replay(r));
                }
                return obj("list", list);
            }
            case "news_search": {
                List<JsonObject> found = new ArrayList<>();
                String keyword = str(p, "keyword") == null ? "" : str(p, "keyword");
                for (JsonObject r : newest(all("news"))) {
                    if ((str(r, "title") + " " + str(r, "summary")).contains(keyword)) {
                        found.add(r);
                    }
                }
                return obj("homeBean", items(page(found, page, size), false));
            }
            case "news_details":
            case "news_info":
                return newsContent(need("news", "id", str(p, "newsid"), "新闻"), uid);

            // ---- the old home (api/v7/index.php) ----
            case "home": {
                JsonArray list = new JsonArray();
                for (JsonObject c : all("columns")) {
                    list.add(obj("columnID", str(c, "id"), "columnName", str(c, "title")));
                }
                return obj("columnList", list);
            }
            case "home_lists":
            case "hot_lists": {
                List<JsonObject> items = where("news", "columnId", str(p, "column_id"));
                if (cmd.equals("hot_lists")) {
                    items = where("news", "hot", "true");
                    items.removeIf(r -> str(p, "column_id") != null && !str(p, "column_id").isEmpty() && !str(p, "column_id").equals(str(r, "columnId")));
                }
                JsonArray list = new JsonArray();
                JsonArray banner = new JsonArray();
                for (JsonObject r : page(newest(items), page, size)) {
                    list.add(obj("type", num(r, "linkType", 0) == 100 ? "liveroom" : "normal", "beans", items(Collections.singletonList(r), true)));
                }
                for (JsonObject r : items) {
                    if ("true".equals(str(r, "roll"))) {
                        banner.addAll(items(Collections.singletonList(r), true));
                    }
                }
                List<JsonObject> act = where("columns", "type", "4");
                return obj("activityId", act.isEmpty() ? -1 : num(act.get(0), "id", -1), "banner", banner, "list", list,
                        "homeBean", items(page(newest(items), page, size), false));
            }
            case "audio_lists": {
                JsonArray list = new JsonArray();
                for (JsonObject r : newest(where("news", "columnId", "3"))) {
                    list.add(replay(r));
                }
                return obj("banner", db.get("audioBanner"), "list", list);
            }
            case "column_lists": {
                // One row per programme column: the channels the replays name, each with its newest episode's poster.
                JsonArray list = new JsonArray();
                List<String> seen = new ArrayList<>();
                for (JsonObject r : newest(all("news"))) {
                    String channel = str(r, "channelId");
                    if (channel != null && !channel.isEmpty() && !seen.contains(channel)) {
                        seen.add(channel);
                        list.add(obj("channelID", channel, "channelName", str(r, "channelName"), "channelIntro", str(r, "summary"),
                                "channelPoster", str(r, "img")));
                    }
                }
                return obj("list", list);
            }
            case "topic_lists": {
                JsonObject t = need("topics", "id", str(p, "column_id"), "专题");
                return obj("banner", str(t, "img"), "list", items(page(newest(where("news", "topicId", str(t, "id"))), page, size), true));
            }
            case "navigation": {
                JsonArray list = new JsonArray();
                for (JsonObject c : all("columns")) {
                    list.add(obj("columnID", str(c, "id"), "columnType", num(c, "navType", 1), "columnName", str(c, "title"),
                            "columnIcon", str(c, "icon"), "columnIconGray", str(c, "iconGray"),
                            "subscribe", mark("subscribe:" + uid).contains(str(c, "id"))));
                }
                return obj("columnList", list);
            }
            case "subscribe":
            case "unsubscribe":
                need("columns", "id", str(p, "column_id"), "栏目");
                toggle("subscribe:" + needUser(p).get("userId"), str(p, "column_id"), cmd.equals("subscribe"));
                return null;

            // ---- articles: comments, likes, favourites ----
            case "comments_lists": {
                // the pages follow the comments the article's or the tip's own answer carried
                String id = str(p, "newsid");
                return obj("list", comments(id, find("news", "id", id) != null ? ARTICLE_COMMENTS
                        : find("tips", "id", id) != null ? TIP_COMMENTS : 0, page, size));
            }
            case "liveroom_comments_lists":
                return obj("list", comments(str(p, "newsid"), 0, page, size));
            case "comment": {
                u = needUser(p);
                String text = str(p, "comment");
                if (text == null || text.trim().isEmpty()) {
                    throw new Fail(2, "评论内容不能为空");
                }
                String id = str(p, "newsid");
                n = find("news", "id", id) != null ? find("news", "id", id) : find("rooms", "liveID", id) != null
                        ? find("rooms", "liveID", id) : need("tips", "id", id, "内容");
                if (num(n, "closeComment", 0) == 1) {
                    throw new Fail(2, "评论已关闭");
                }
                JsonObject c = obj("commentID", String.valueOf(nextId++), "newsid", id, "userID", str(u, "userId"),
                        "username", str(u, "userName"), "avatar", str(u, "avatar"), "timestamp", now(), "comment", text,
                        "goodCount", 0, "reComments", new JsonArray());
                db.getAsJsonArray("comments").add(c);
                return out(c);
            }
            case "comment_vote":
                n = need("comments", "commentID", str(p, "comment_id"), "评论");
                n.addProperty("goodCount", num(n, "goodCount", 0) + 1);
                return null;
            case "news_vote":
            case "cancel_news_vote":
                toggle("like:" + str(p, "newsid"), String.valueOf(uid), cmd.equals("news_vote"));
                return null;
            case "collect_news":
            case "cancle_collect_news":
                need("news", "id", str(p, "newsid"), "新闻");
                toggle("favor:" + needUser(p).get("userId"), str(p, "newsid"), cmd.equals("collect_news"));
                return null;
            case "check_exist": {
                int type = num(p, "type", 1);
                String id = str(p, "newsid");
                if (type == 2) {
                    need("rooms", "liveID", id, "直播");
                } else if (type == 3) {
                    need("activities", "id", id, "活动");
                } else if (type == 4) {
                    need("welfare", "id", id, "福利");
                } else if (type != 5) {
                    need("news", "id", id, "新闻");
                }
                return null;
            }
            case "share_success":
                count("share:" + str(p, "type") + ":" + str(p, "id"));
                return obj("shares", mark("share:" + str(p, "type") + ":" + str(p, "id")).size());

            // ---- reporters ----
            case "reporter_list": {
                JsonArray list = new JsonArray();
                for (JsonObject r : page(all("reporters"), page, 10)) {
                    list.add(obj("reporter", reporter(r, uid), "list", items(page(newest(where("news", "reporterId", str(r, "id"))), 1, 3), false)));
                }
                return list;
            }
            case "reporter_news_list": {
                JsonObject r = need("reporters", "id", str(p, "reporterid"), "记者");
                return obj("reporter", reporter(r, uid), "list", items(page(newest(where("news", "reporterId", str(r, "id"))), page, 10), false));
            }
            case "reporter_attention":
            case "reporter_unattention":
                need("reporters", "id", str(p, "reporterid"), "记者");
                toggle("follow:" + str(p, "reporterid"), String.valueOf(needUser(p).get("userId")), cmd.equals("reporter_attention"));
                return null;

            // ---- live TV and radio, live rooms ----
            case "live_list": {
                JsonArray list = new JsonArray();
                for (JsonObject l : where("lives", "type", str(p, "type"))) {
                    list.add(obj("liveID", num(l, "liveID", 0), "liveName", str(l, "liveName")));
                }
                return obj("liveBeans", list);
            }
            case "live_detail": {
                JsonObject l = need("lives", "liveID", str(p, "live_id"), "频道");
                JsonArray programs = new JsonArray();
                for (JsonElement e : l.getAsJsonArray("programs")) {
                    String[] hm = str(e.getAsJsonObject(), "at").split(":");
                    programs.add(obj("startTime", today() + Integer.parseInt(hm[0]) * 3600L + Integer.parseInt(hm[1]) * 60L,
                            "playName", str(e.getAsJsonObject(), "playName"), "time", now()));
                }
                return obj("liveName", str(l, "liveName"), "livePoster", str(l, "livePoster"), "liveURL", str(l, "liveURL"),
                        "livePrograms", programs, "shareInfo", shareInfo(str(l, "liveName"), str(l, "liveURL"), str(l, "livePoster"), str(l, "liveName")));
            }
            case "live_lists": {
                JsonArray list = new JsonArray();
                JsonArray forecast = new JsonArray();
                List<JsonObject> started = new ArrayList<>();
                for (JsonObject r : all("rooms")) {
                    if (r.get("startTime").getAsLong() > now()) {
                        forecast.add(obj("liveTitle", str(r, "liveTitle"), "startTime", r.get("startTime").getAsLong() * 1000));
                    } else {
                        started.add(r);
                    }
                }
                for (JsonObject r : page(started, page, size)) {
                    list.add(obj("liveID", num(r, "liveID", 0), "livePoster", str(r, "livePoster"), "liveTitle", str(r, "liveTitle"),
                            "startTime", r.get("startTime").getAsLong() * 1000));
                }
                return obj("forecast", forecast, "list", list);
            }
            case "live_details": {
                JsonObject r = need("rooms", "liveID", str(p, "liveid"), "直播");
                return obj("liveTitle", str(r, "liveTitle"), "livePoster", str(r, "livePoster"), "liveURL", str(r, "liveURL"),
                        "introduction", str(r, "introduction"), "startTime", r.get("startTime").getAsLong() * 1000,
                        "shareInfo", shareInfo(str(r, "liveTitle"), str(r, "liveURL"), str(r, "livePoster"), str(r, "introduction")));
            }
            case "liveroom_detail": {
                JsonObject r = need("rooms", "liveID", str(p, "room_id"), "直播间");
                String id = str(r, "liveID");
                List<JsonObject> posts = new ArrayList<>();
                for (JsonElement e : r.getAsJsonArray("posts")) {
                    posts.add(e.getAsJsonObject());
                }
                JsonArray list = new JsonArray();
                for (JsonObject post : page(newest(posts, "timestamp"), page, size)) {
                    JsonObject o = post.deepCopy();
                    o.addProperty("date", dateTime(post.get("timestamp").getAsLong()).substring(0, 10));
                    list.add(o);
                }
                return obj("roomInfo", obj("title", str(r, "liveTitle"), "poster", str(r, "livePoster"), "summary", str(r, "introduction"),
                        "zcnum", num(r, "likes", 0) + mark("like:" + id).size(), "commentCount", where("comments", "newsid", id).size(),
                        "closeComment", num(r, "closeComment", 0), "liveUrl", str(r, "liveURL"),
                        "shareInfo", shareInfo(str(r, "liveTitle"), str(r, "liveURL"), str(r, "livePoster"), str(r, "introduction"))),
                        "newsInfo", list);
            }
            case "live_vote":
                count("liveVote:" + str(p, "live_id"));
                return null;

            // ---- activities and welfare ----
            case "activity_detail": {
                JsonObject a = need("activities", "id", str(p, "id"), "活动");
                JsonArray members = new JsonArray();
                Set<String> joined = joined("join:" + str(a, "id"), a.getAsJsonArray("joiners"));
                for (String id : joined) {
                    JsonObject m = find("users", "userId", id);
                    members.add(obj("userPic", m == null ? "" : str(m, "avatar")));
                }
                return obj("title", str(a, "title"), "titlePic", str(a, "titlePic"), "address", str(a, "address"), "newsText", str(a, "newsText"),
                        "startTime", a.get("startTime").getAsLong(), "endTime", a.get("endTime").getAsLong(), "time", now(),
                        "type", phase(a), "isJoin", joined.contains(String.valueOf(uid)) ? 1 : 0, "joinNums", joined.size(),
                        "joinMembers", members, "shareInfo", share(str(a, "titlePic"), str(a, "title"), str(a, "address"), "activity/" + str(a, "id")));
            }
            case "activity_join_submit": {
                JsonObject a = need("activities", "id", str(p, "id"), "活动");
                u = needUser(p);
                if (phase(a) != 2) {
                    throw new Fail(2, phase(a) == 1 ? "活动还未开始" : "活动已结束");
                }
                if (joined("join:" + str(a, "id"), a.getAsJsonArray("joiners")).contains(str(u, "userId"))) {
                    throw new Fail(2, "您已报过名！");
                }
                mark("join:" + str(a, "id")).add(str(u, "userId"));
                return null;
            }
            case "welfarenews_list": {
                JsonArray list = new JsonArray();
                for (JsonObject w : page(all("welfare"), page, 10)) {
                    list.add(welfare(w, uid));
                }
                return obj("forecast", list);
            }
            case "welfarenews_detail":
                return welfare(need("welfare", "id", str(p, "id"), "福利"), uid);
            case "welfarenews_winlist": {
                JsonArray list = new JsonArray();
                for (JsonElement id : need("welfare", "id", str(p, "id"), "福利").getAsJsonArray("winners")) {
                    u = find("users", "userId", id.getAsString());
                    list.add(obj("userpic", str(u, "avatar"), "userName", str(u, "userName"), "phone", str(u, "phone")));
                }
                return list;
            }
            case "welfarenews_sign": {
                JsonObject w = need("welfare", "id", str(p, "id"), "福利");
                u = needUser(p);
                if (phase(w) != 2) {
                    throw new Fail(2, phase(w) == 1 ? "报名还未开始" : "报名已结束");
                }
                if (joined("sign:" + str(w, "id"), w.getAsJsonArray("signers")).contains(str(u, "userId"))) {
                    throw new Fail(2, "您已报名");
                }
                mark("sign:" + str(w, "id")).add(str(u, "userId"));
                return null;
            }

            // ---- tips (爆料) ----
            case "breaknews_list":
            case "breaknews_list_more": {
                String activity = str(p, "activity_id");
                List<JsonObject> tips = "0".equals(activity) || activity == null ? all("tips") : where("tips", "activityId", activity);
                JsonArray list = new JsonArray();
                for (JsonObject t : page(newest(tips), page, size)) {
                    JsonObject o = t.deepCopy();
                    o.add("brokeNewsCommentList", comments(str(t, "id"), 0, 1, TIP_COMMENTS));
                    o.addProperty("page", 1);
                    list.add(o);
                }
                return obj("activity", db.get("tipActivities"), "breaknews", list, "serverTime", now());
            }
            case "breaknews_type": {
                JsonArray types = new JsonArray();
                for (JsonObject t : all("tipTypes")) {
                    if (!t.has("activityId") || str(t, "activityId").equals(str(p, "activity_id"))) {
                        types.add(obj("infotype", str(t, "infotype"), "title", str(t, "title")));
                    }
                }
                return obj("type", types);
            }
            case "breaknews_commit": {
                u = needUser(p);
                JsonArray images = new JsonArray();
                for (String image : (str(p, "imagegroup") == null ? "" : str(p, "imagegroup")).split(",")) {
                    if (!image.isEmpty()) {
                        images.add(image);
                    }
                }
                JsonObject type = find("tipTypes", "infotype", str(p, "infotype"));
                JsonObject t = obj("id", String.valueOf(nextId++), "activityId", str(p, "activity_id") == null ? "0" : str(p, "activity_id"),
                        "infotype", str(p, "infotype"), "userid", u.get("userId"), "nickname", str(u, "userName"), "poster", str(u, "avatar"),
                        "newstext", str(p, "newstext"), "newstime", now(), "images", images, "phonenum", str(p, "phonenum"),
                        "video", str(p, "filename") == null ? null : FILES + str(p, "filename"),
                        "keyboard", new JsonArray());
                if (type != null) {
                    t.getAsJsonArray("keyboard").add(obj("text", str(type, "title"), "color", "#3F7FD8"));
                }
                db.getAsJsonArray("tips").add(t);
                return null;
            }

            // ---- users ----
            case "get_verify": {
                String phone = str(p, "phone");
                if (phone == null || !phone.matches("1\\d{10}")) {
                    throw new Fail(2, "手机号格式不正确");
                }
                u = find("users", "phone", phone);
                boolean bind = p.has("token");
                if (num(p, "check_register", 1) == 1 && !bind && u != null) {
                    throw new Fail(2, "该手机号已注册");
                }
                if (num(p, "check_register", 1) == 2 && u == null) {
                    throw new Fail(2, "该手机号未注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("backend: verification code for " + phone + ": " + code);
                return bind ? obj("isSetPwd", u == null || str(u, "password") == null ? 1 : 0) : null;
            }
            case "login_new":
                u = find("users", "phone", str(p, "phone"));
                if (u == null) {
                    throw new Fail(2, "该手机号未注册");
                }
                if (str(u, "password") == null) {
                    throw new Fail(3, "请先设置密码");
                }
                if (!str(u, "password").equals(str(p, "password"))) {
                    throw new Fail(2, "密码错误");
                }
                return user(u);
            case "register_or_setpwd": {
                String phone = str(p, "phone");
                checkCode(phone, str(p, "code"));
                int type = num(p, "type", 1);
                u = find("users", "phone", phone);
                if (type == 1) {
                    if (u != null) {
                        throw new Fail(2, "该手机号已注册");
                    }
                    u = newUser(phone, str(p, "nickname"), "", String.valueOf(Math.max(0, num(p, "sex", 0))));
                } else if (type == 5) {
                    if (u == null) {
                        u = newUser(phone, str(p, "username"), str(p, "poster"), "0");
                    }
                    bindThird(u, p);
                } else if (u == null) {
                    throw new Fail(2, "该手机号未注册");
                }
                if (str(p, "password") != null) {
                    u.addProperty("password", str(p, "password"));
                } else if (str(u, "password") == null) {
                    throw new Fail(3, "请设置密码");
                }
                codes.remove(phone);
                return user(u);
            }
            case "third_login":
                u = byToken(str(p, "platform"), str(p, "token"));
                return u != null ? user(u) : obj("userId", -1, "userName", str(p, "username"), "avatar", str(p, "poster"), "phone", "");
            case "bind_phone": {
                String phone = str(p, "phone");
                checkCode(phone, str(p, "code"));
                u = find("users", "phone", phone);
                if (u == null) {
                    u = newUser(phone, str(p, "username"), str(p, "poster"), "0");
                }
                bindThird(u, p);
                codes.remove(phone);
                return obj("userId", u.get("userId"), "userName", str(u, "userName"), "phone", phone, "avatar", str(u, "avatar"));
            }
            case "bind_third":
                bindThird(needUser(p), p);
                return null;
            case "unbind_third":
                u = needUser(p);
                u.getAsJsonObject("tokens").remove(str(p, "platform"));
                u.addProperty(PLATFORMS[num(p, "platform", 1)], 0);
                return null;
            case "user_info":
                return user(needUser(p));
            case "set_sex":
                u = needUser(p);
                u.addProperty("sex", str(p, "sex"));
                return user(u);
            case "set_username":
                u = needUser(p);
                if (str(p, "username") == null || str(p, "username").trim().isEmpty()) {
                    throw new Fail(2, "昵称不能为空");
                }
                u.addProperty("userName", str(p, "username").trim());
                return user(u);
            case "update_avatar":
                u = needUser(p);
                u.addProperty("avatar", str(p, "avatar"));
                return obj("avatar", str(u, "avatar"));
            case "user_points":
                return obj("integral", str(needUser(p), "integral"), "integralList", db.get("pointRules"));
            case "feedback":
                if (str(p, "text") == null || str(p, "text").trim().isEmpty()) {
                    throw new Fail(2, "请输入反馈内容");
                }
                all("feedback");
                db.getAsJsonArray("feedback").add(p);
                return null;
            case "check_version":
                return db.get("version");
            case "pay": {
                u = needUser(p);
                String order = str(p, "orderid");
                return obj("aliPay", "app_id=stand-in&biz_content={\"out_trade_no\":\"" + order + "\",\"trade_no\":\"" + str(p, "tradeNo")
                        + "\"}&user=" + str(u, "userId"), "wechatPay", obj("appid", "stand-in", "partnerid", "stand-in", "prepayid", "wx" + order,
                        "package", "Sign=WXPay", "noncestr", Integer.toHexString(random.nextInt()), "timestamp", String.valueOf(now()),
                        "sign", Integer.toHexString((order + str(p, "tradeNo")).hashCode())));
            }
            default:
                throw new Fail(2, "unknown cmd: " + cmd);
        }
    }

    private static final String[] PLATFORMS = {"", "wechat", "weibo", "qq"};

    /** The newest comments an article's news_details/news_info and a tip's breaknews_list carry. */
    private static final int ARTICLE_COMMENTS = 5;
    private static final int TIP_COMMENTS = 3;

    // ---- the views the commands answer with ----

    private JsonObject newsContent(JsonObject n, int uid) {
        String id = str(n, "id");
        JsonArray column = new JsonArray();
        JsonObject c = find("columns", "id", str(n, "columnId"));
        if (c != null) {
            column.add(obj("columnID", str(c, "id"), "columnIcon", str(c, "icon"), "columnName", str(c, "title"),
                    "subscribe", mark("subscribe:" + uid).contains(str(c, "id")) ? 1 : 0));
        }
        JsonArray outlink = new JsonArray();
        for (JsonObject r : page(newest(where("news", "columnId", str(n, "columnId"))), 1, 6)) {
            if (r != n && outlink.size() < 5) {
                outlink.add(obj("newsName", str(r, "title"), "linkType", num(r, "linkType", 3), "link", link(r),
                        "showMode", num(r, "showMode", 1), "shareInfo", shareOf(r)));
            }
        }
        JsonObject r = find("reporters", "id", str(n, "reporterId"));
        return obj("title", str(n, "title"), "newstime", String.valueOf(n.get("newstime").getAsLong()), "columnName", str(n, "channelName"),
                "writer", str(n, "writer"), "summary", str(n, "summary"), "content", str(n, "content"),
                "contentURL", n.has("content") ? "http://app.broadcast.example/content/" + id : "", "videoURL", str(n, "video"),
                "videoPoster", str(n, "videoPoster") != null ? str(n, "videoPoster") : str(n, "img"),
                "zcnum", num(n, "likes", 0) + mark("like:" + id).size(), "closeComment", num(n, "closeComment", 0),
                "reporter", r == null ? null : reporter(r, uid), "shareInfo", shareOf(n), "column", column,
                "comments", comments(id, 0, 1, ARTICLE_COMMENTS), "outlink", outlink, "modeContent", n.has("album") ? n.get("album") : new JsonArray());
    }

    /** A news item as the list beans read it (HomeBean, FashionBean, NewHomeBean, Article, TopicListBean.ListBean). */
    private JsonArray items(List<JsonObject> news, boolean millis) {
        JsonArray a = new JsonArray();
        for (JsonObject r : news) {
            long t = r.get("newstime").getAsLong();
            a.add(obj("title", str(r, "title"), "image", str(r, "img"), "timestamp", millis ? t * 1000 : t,
                    "channelName", str(r, "channelName"), "tag", str(r, "tag"), "linkType", num(r, "linkType", 3), "link", link(r),
                    "activityType", str(r, "activityType"), "showMode", num(r, "showMode", 1), "shareInfo", shareOf(r)));
        }
        return a;
    }

    /** A programme replay (ColumnDetailsModel.ListBean, AudioVisualModel.ListBean). */
    private JsonObject replay(JsonObject r) {
        return obj("newsid", num(r, "id", 0), "title", str(r, "title"), "newstime", r.get("newstime").getAsLong() * 1000,
                "titlepic", str(r, "img"), "channelName", str(r, "channelName"), "content", str(r, "content"), "videoUrl", str(r, "video"),
                "videoPoster", str(r, "videoPoster"), "shareTitle", str(r, "title"), "shareURL", shareLink("news/" + str(r, "id")),
                "shareImage", str(r, "img"), "shareText", str(r, "summary"));
    }

    private JsonArray comments(String newsid, int skip, int page, int size) {
        List<JsonObject> list = newest(where("comments", "newsid", newsid), "timestamp");
        list = list.subList(Math.min(skip, list.size()), list.size());
        JsonArray a = new JsonArray();
        for (JsonObject c : page(list, page, size)) {
            a.add(out(c));
        }
        return a;
    }

    private JsonObject reporter(JsonObject r, int uid) {
        Set<String> followers = mark("follow:" + str(r, "id"));
        return obj("id", num(r, "id", 0), "name", str(r, "name"), "avatar", str(r, "avatar"), "description", str(r, "description"),
                "attention", num(r, "attention", 0), "isattention", followers.contains(String.valueOf(uid)) ? 1 : 0);
    }

    private JsonObject welfare(JsonObject w, int uid) {
        Set<String> signed = joined("sign:" + str(w, "id"), w.getAsJsonArray("signers"));
        return obj("id", str(w, "id"), "title", str(w, "title"), "titlePic", str(w, "titlePic"), "address", str(w, "address"),
                "newstext", str(w, "newstext"), "startTime", String.valueOf(w.get("startTime").getAsLong()),
                "endTime", String.valueOf(w.get("endTime").getAsLong()), "time", String.valueOf(now()),
                "issign", signed.contains(String.valueOf(uid)) ? 1 : 0, "type", phase(w),
                "shareInfo", share(str(w, "titlePic"), str(w, "title"), str(w, "address"), "welfare/" + str(w, "id")));
    }

    /** The user as UserInfoModel reads it (no password, no tokens). */
    private static JsonObject user(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("tokens");
        return o;
    }

    private JsonObject newUser(String phone, String name, String avatar, String sex) {
        JsonObject u = obj("userId", nextId++, "userName", name == null || name.isEmpty() ? "用户" + phone.substring(7) : name,
                "phone", phone, "avatar", avatar == null ? "" : avatar, "sex", sex, "integral", "0", "wechat", 0, "qq", 0, "weibo", 0,
                "tokens", new JsonObject());
        db.getAsJsonArray("users").add(u);
        return u;
    }

    private void bindThird(JsonObject u, JsonObject p) {
        String platform = str(p, "platform");
        JsonObject other = byToken(platform, str(p, "token"));
        if (other != null && other != u) {
            throw new Fail(2, "该账号已绑定其他用户");
        }
        u.getAsJsonObject("tokens").addProperty(platform, str(p, "token"));
        u.addProperty(PLATFORMS[Integer.parseInt(platform)], 1);
    }

    private JsonObject byToken(String platform, String token) {
        for (JsonObject u : all("users")) {
            if (token != null && token.equals(str(u.getAsJsonObject("tokens"), platform))) {
                return u;
            }
        }
        return null;
    }

    private void checkCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            throw new Fail(2, "验证码错误");
        }
    }

    private JsonObject needUser(JsonObject p) {
        JsonObject u = find("users", "userId", str(p, "userid"));
        if (u == null) {
            throw new Fail(2, "请先登录");
        }
        return u;
    }

    /** 1 not started, 2 in progress, 3 finished, from startTime and endTime. */
    private static int phase(JsonObject o) {
        long now = now();
        return now < o.get("startTime").getAsLong() ? 1 : now > o.get("endTime").getAsLong() ? 3 : 2;
    }

    private JsonObject shareOf(JsonObject n) {
        JsonObject s = share(str(n, "img"), str(n, "title"), str(n, "summary"), "news/" + str(n, "id"));
        if (num(n, "linkType", 3) == 1) {
            s.addProperty("link", str(n, "link"));
        }
        return s;
    }

    private JsonObject share(String image, String title, String text, String path) {
        return obj("image", image, "title", title, "text", text == null || text.isEmpty() ? title : text, "link", shareLink(path));
    }

    private static JsonObject shareInfo(String title, String url, String image, String text) {
        return obj("shareTitle", title, "shareURL", url, "shareImage", image, "shareText", text);
    }

    private static String shareLink(String path) {
        return path == null ? null : "http://app.broadcast.example/share/" + path;
    }

    private static String link(JsonObject n) {
        return str(n, "link") != null ? str(n, "link") : str(n, "id");
    }

    /** A stored record without the keys only the server uses. */
    private static JsonObject out(JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("newsid");
        return o;
    }

    // ---- generic list helpers over the data ----

    private List<JsonObject> all(String coll) {
        if (!db.has(coll)) {
            db.add(coll, new JsonArray());
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(coll)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The records of a collection whose key equals the value (compared as text). */
    private List<JsonObject> where(String coll, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(coll)) {
            if (value != null && value.equals(str(o, key))) {
                list.add(o);
            }
        }
        return list;
    }

    private JsonObject find(String coll, String key, String value) {
        List<JsonObject> list = where(coll, key, value);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The record with that id, or the answer "not found" (code 2). */
    private JsonObject need(String coll, String key, String value, String what) {
        JsonObject o = find(coll, key, value);
        if (o == null) {
            throw new Fail(2, what + "不存在: " + value);
        }
        return o;
    }

    private static List<JsonObject> newest(List<JsonObject> list) {
        return newest(list, "newstime");
    }

    private static List<JsonObject> newest(List<JsonObject> list, final String key) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort((a, b) -> Long.compare(b.get(key).getAsLong(), a.get(key).getAsLong()));
        return sorted;
    }

    /** The items after the one with that id ("*" or unknown: all). */
    private static List<JsonObject> after(List<JsonObject> list, String lastId) {
        for (int i = 0; i < list.size(); i++) {
            if (str(list.get(i), "id").equals(lastId)) {
                return list.subList(i + 1, list.size());
            }
        }
        return list;
    }

    /** Page (from 1) of num items. */
    private static List<JsonObject> page(List<JsonObject> list, int page, int num) {
        int from = Math.min(list.size(), (page - 1) * num);
        return list.subList(from, Math.min(list.size(), from + num));
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o);
        }
        return a;
    }

    private static JsonArray pick(List<JsonObject> list, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            JsonObject p = new JsonObject();
            for (String k : keys) {
                p.add(k, o.get(k));
            }
            a.add(p);
        }
        return a;
    }

    private Set<String> mark(String key) {
        return marks.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    private void toggle(String key, String member, boolean on) {
        if (on) {
            mark(key).add(member);
        } else {
            mark(key).remove(member);
        }
    }

    private void count(String key) {
        mark(key).add(String.valueOf(nextId++));
    }

    /** The seeded members (user ids) plus those added since. */
    private Set<String> joined(String key, JsonArray seeded) {
        Set<String> members = new LinkedHashSet<>();
        for (JsonElement e : seeded) {
            members.add(e.getAsString());
        }
        members.addAll(mark(key));
        return members;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    private static String dateTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    /** Times in the data file are hours from the server's start; they become epoch seconds. */
    private static void absoluteTimes(JsonElement e, long start) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                absoluteTimes(x, start);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if (TIMES.contains(x.getKey()) && x.getValue().isJsonPrimitive()) {
                    x.setValue(new JsonPrimitive(start + (long) (x.getValue().getAsDouble() * 3600)));
                } else {
                    absoluteTimes(x.getValue(), start);
                }
            }
        }
    }

    private static final Set<String> TIMES = new HashSet<>(Arrays.asList("newstime", "timestamp", "startTime", "endTime", "reTime", "time"));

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
            if ("0".equals(q.get("size"))) {
                r.addProperty("success", false); // nothing to upload
                return r;
            }
            token = "t" + (nextId++);
            videos.put(token, new byte[0]);
            r.addProperty("token", token);
        } else if (token == null || !videos.containsKey(token)) {
            r.addProperty("success", false);
            return r;
        }
        byte[] have = videos.get(token);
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
            videos.put(token, have);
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

    /** A picture for each seeded image URL: a plain colour chosen by its name. */
    private static byte[] image(String path) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0x7F7F7F | 0x404040;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, y < 150 ? rgb : rgb & 0x3F3F3F);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** An HLS playlist: /media/live/NAME.m3u8 a live stream (no end), /media/vod/SECONDS/NAME.m3u8 a recording. */
    private static String playlist(String path) {
        String[] parts = path.split("/");
        boolean vod = parts.length > 3 && "vod".equals(parts[2]);
        int seconds = vod ? Integer.parseInt(parts[3]) : 30;
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:")
                .append(vod ? 0 : now() / 10).append("\n");
        for (int i = 0; i * 10 < seconds; i++) {
            m3u8.append("#EXTINF:").append(Math.min(10, seconds - i * 10)).append(".0,\nseg").append(i).append(".ts\n");
        }
        return m3u8.append(vod ? "#EXT-X-ENDLIST\n" : "").toString();
    }

    /** /content/ID: an article's HTML; /share/KIND/ID: the shared page of a news item, activity or welfare. */
    private byte[] page(String path) {
        String[] parts = path.split("/");
        String kind = path.startsWith("/content/") ? "news" : parts.length > 2 ? parts[2] : "";
        String id = parts[parts.length - 1];
        JsonObject o = find("news".equals(kind) ? "news" : "activity".equals(kind) ? "activities" : "welfare", "id", id);
        if (o == null) {
            return null;
        }
        String body = str(o, "content") != null ? str(o, "content") : str(o, "newsText") != null ? str(o, "newsText") : str(o, "newstext");
        return ("<html><head><meta charset=\"utf-8\"><title>" + str(o, "title") + "</title></head><body><h1>" + str(o, "title")
                + "</h1>" + (body == null ? "" : body) + "</body></html>").getBytes(StandardCharsets.UTF_8);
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
