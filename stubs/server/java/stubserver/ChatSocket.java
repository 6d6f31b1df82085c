// Stand-in for the shop's socket.io chat server, which can't be had here: Socket.IO over Engine.IO 4
// long-polling (the transport socket.io-client starts with; no upgrade is offered), enough for the app's
// chat socket: connect with the member's chat token, the "adviser" status emit with its ack, and the
// "adviserMsg" pushes of advisers' replies.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ChatSocket {
    private static final long PING_INTERVAL = 10000, PING_TIMEOUT = 5000;
    private static final String SEPARATOR = "\u001e";
    private static final Pattern TOKEN = Pattern.compile("tryon-(\\d+)-.*");
    private static final Pattern EVENT = Pattern.compile("42(\\d*)\\[\"([^\"]+)\"(.*)");

    /** A socket.io client: the member its token names, and the packets waiting for its next poll. */
    private static final class Session {
        final int memberId;
        final long created = System.nanoTime();
        final LinkedBlockingQueue<String> out = new LinkedBlockingQueue<>();
        volatile boolean joined;

        Session(int memberId) {
            this.memberId = memberId;
        }
    }

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** The "adviser" emits received, as "memberId:payload". */
    final List<String> emits = new ArrayList<>();

    void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String sid = q.get("sid");
            if (sid == null) {
                Matcher m = TOKEN.matcher(q.getOrDefault("token", ""));
                if (!m.matches()) {
                    send(ex, 403, "{\"code\":3,\"message\":\"bad token\"}");
                    return;
                }
                sid = UUID.randomUUID().toString();
                sessions.put(sid, new Session(Integer.parseInt(m.group(1))));
                send(ex, 200, "0{\"sid\":\"" + sid + "\",\"upgrades\":[],\"pingInterval\":" + PING_INTERVAL
                        + ",\"pingTimeout\":" + PING_TIMEOUT + ",\"maxPayload\":1000000}");
                return;
            }
            Session s = sessions.get(sid);
            if (s == null) {
                send(ex, 400, "{\"code\":1,\"message\":\"Session ID unknown\"}");
            } else if (ex.getRequestMethod().equalsIgnoreCase("POST")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String packet : body.split(SEPARATOR)) receive(sid, s, packet);
                send(ex, 200, "ok");
            } else {
                send(ex, 200, poll(s));
            }
        }
    }

    private void receive(String sid, Session s, String packet) {
        Matcher event = EVENT.matcher(packet);
        // Any packet starting with "40" counts as a connect, including one for a named namespace
        // such as "40/admin,". The reply always goes to the main namespace. A Socket.IO server
        // would echo the namespace back in its connect reply.
        if (packet.startsWith("40")) {
            s.joined = true;
            s.out.add("40{\"sid\":\"" + UUID.randomUUID() + "\"}");
        } else if (event.matches()) {
            synchronized (emits) {
                emits.add(s.memberId + ":" + event.group(3).replaceFirst("^,", "").replaceFirst("]$", ""));
            }
            if (!event.group(1).isEmpty()) s.out.add("43" + event.group(1) + "[\"ok\"]");
        } else if (packet.equals("1") || packet.startsWith("41")) {
            sessions.remove(sid);
            s.out.add("1");
        }
    }

    /** Waits for packets up to the ping interval, then answers them, or a ping. */
    private static String poll(Session s) {
        List<String> packets = new ArrayList<>();
        try {
            String first = s.out.poll(PING_INTERVAL, TimeUnit.MILLISECONDS);
            packets.add(first == null ? "2" : first);
        } catch (InterruptedException e) {
            packets.add("1");
        }
        s.out.drainTo(packets);
        return String.join(SEPARATOR, packets);
    }

    /** The member's current socket: the newest one (an app may leave older sockets behind). */
    private Session current(int memberId) {
        return sessions.values().stream().filter(s -> s.memberId == memberId)
                .max((a, b) -> Long.compare(a.created, b.created)).orElse(null);
    }

    boolean connected(int memberId) {
        Session s = current(memberId);
        return s != null && s.joined;
    }

    /** Pushes an event to the member's current socket, if any. */
    void push(int memberId, String event, String json) {
        Session s = current(memberId);
        if (s != null) s.out.add("42[\"" + event + "\"," + json + "]");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new ConcurrentHashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
