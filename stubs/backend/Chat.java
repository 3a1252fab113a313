/*
 * Stand-in for the live chat service at http://danmaku.example/service (a socket.io 1.x server), as the served
 * client com.github.nkzawa:socket.io-client 0.6.0 speaks it: Engine.IO 3 over the polling transport only (the
 * handshake offers no upgrade), binary payloads both ways. Namespace connect is answered; `userEnter` {room} puts
 * the connection in a room; `sendMessage` {..} goes back to every connection of that room as `message.add`, or to
 * the sender as `message.error` {"status": "708"} when it is in no room or the room is closed (data file
 * "chat.closedRooms"), {"status": "709"} when its userid is banned ("chat.bannedUsers").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

class Chat {
    private final JsonObject config;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    private static class Session {
        final LinkedBlockingQueue<String> out = new LinkedBlockingQueue<>();
        String nsp;
        String room;
        volatile boolean closed;
    }

    Chat(JsonObject config) {
        this.config = config;
    }

    /** Answers one polling request; returns the response body (binary payload, or "ok" for a POST). */
    byte[] handle(String method, String sid, byte[] body) throws InterruptedException {
        if (sid == null) {
            Session s = new Session();
            String id = UUID.randomUUID().toString().replace("-", "");
            sessions.put(id, s);
            List<String> open = new ArrayList<>();
            open.add("0{\"sid\":\"" + id + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":60000}");
            return encode(open);
        }
        Session s = sessions.get(sid);
        if (s == null) {
            return null;
        }
        if ("POST".equals(method)) {
            for (String p : decode(body)) {
                onPacket(s, p);
            }
            return "ok".getBytes(StandardCharsets.UTF_8);
        }
        List<String> packets = new ArrayList<>();
        String first = s.closed ? "6" : s.out.poll(20, TimeUnit.SECONDS);
        packets.add(first == null ? "6" : first);
        s.out.drainTo(packets);
        if (s.closed) {
            sessions.remove(sid);
        }
        return encode(packets);
    }

    private void onPacket(Session s, String p) {
        if (p.isEmpty()) {
            return;
        }
        char type = p.charAt(0);
        if (type == '2') {
            s.out.add("3" + p.substring(1));
        } else if (type == '1') {
            s.closed = true;
            s.room = null;
            s.out.add("6");
        } else if (type == '4' && p.length() > 1) {
            onMessage(s, p.substring(1));
        }
    }

    /** A socket.io packet: type digit, optional "/nsp,", optional ack id, optional JSON. */
    private void onMessage(Session s, String m) {
        char type = m.charAt(0);
        int i = 1;
        String nsp = "/";
        if (i < m.length() && m.charAt(i) == '/') {
            int comma = m.indexOf(',', i);
            nsp = comma < 0 ? m.substring(i) : m.substring(i, comma);
            i = comma < 0 ? m.length() : comma + 1;
        }
        while (i < m.length() && Character.isDigit(m.charAt(i))) {
            i++;
        }
        if (type == '0') {
            s.nsp = nsp;
            s.out.add("40" + ("/".equals(nsp) ? "" : nsp));
        } else if (type == '1') {
            s.room = null;
        } else if (type == '2' && i < m.length()) {
            JsonArray args = JsonParser.parseString(m.substring(i)).getAsJsonArray();
            String event = args.get(0).getAsString();
            JsonElement data = args.size() > 1 ? args.get(1) : new JsonObject();
            if ("userEnter".equals(event)) {
                s.room = Backend.str(data.getAsJsonObject(), "room");
            } else if ("sendMessage".equals(event)) {
                sendMessage(s, data.getAsJsonObject());
            }
        }
    }

    private void sendMessage(Session s, JsonObject msg) {
        if (s.room == null || contains(config.getAsJsonArray("closedRooms"), s.room)) {
            emit(s, "message.error", status("708"));
        } else if (contains(config.getAsJsonArray("bannedUsers"), Backend.str(msg, "userid"))) {
            emit(s, "message.error", status("709"));
        } else {
            for (Session other : sessions.values()) {
                if (s.room.equals(other.room)) {
                    emit(other, "message.add", msg);
                }
            }
        }
    }

    private static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private static boolean contains(JsonArray values, String value) {
        if (values != null) {
            for (JsonElement e : values) {
                if (e.getAsString().equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void emit(Session s, String event, JsonElement data) {
        JsonArray a = new JsonArray();
        a.add(event);
        a.add(data);
        String nsp = s.nsp == null || "/".equals(s.nsp) ? "" : s.nsp + ",";
        s.out.add("42" + nsp + a);
    }

    /** Engine.IO 3 binary payload: per packet 0x00, the length's decimal digits as bytes, 0xFF, the UTF-8 text. */
    private static byte[] encode(List<String> packets) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String p : packets) {
            byte[] b = p.getBytes(StandardCharsets.UTF_8);
            out.write(0);
            for (char c : String.valueOf(b.length).toCharArray()) {
                out.write(c - '0');
            }
            out.write(255);
            out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }

    private static List<String> decode(byte[] b) {
        List<String> packets = new ArrayList<>();
        int i = 0;
        while (i < b.length) {
            boolean text = b[i++] == 0;
            int len = 0;
            while ((b[i] & 0xFF) != 255) {
                len = len * 10 + b[i++];
            }
            i++;
            if (text) {
                packets.add(new String(b, i, len, StandardCharsets.UTF_8));
            }
            i += len;
        }
        return packets;
    }
}
