// Stand-in for the shop's REST backend, which can't be had here. It answers the paths and
// parameters the app's Retrofit interfaces use (api/*.java, api/url/*.java) with the JSON field
// names of the app's beans, from the in-memory data in stubs/server/shop-data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stub shop server. {@code StubShopServer server = StubShopServer.start();} listens on
 * 127.0.0.1 on a free port; {@link #baseUrl()} is "http://127.0.0.1:PORT/"; {@link #stop()} ends it.
 * Image paths in the data ("img/x.png") are answered as absolute URLs under the base URL.
 */
public final class StubShopServer {
    static final String SESSION_COOKIE = "RMSESSID";

    private final HttpServer http;
    private final ExecutorService pool;
    private final ShopState state;
    private final ChatSocket chat = new ChatSocket();
    private final String base;
    private final Map<String, Api.Handler> routes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private StubShopServer(String dataJson) throws IOException {
        System.setProperty("java.awt.headless", "true");
        state = new ShopState(dataJson);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        new CatalogApi(state, base).register(routes);
        new MemberApi(state, base, chat).register(routes);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.createContext("/socket.io/", chat::handle);
        http.start();
    }

    /** Starts a server with the data from shop-data.json (see {@link #findData()}). */
    public static StubShopServer start() {
        try {
            return new StubShopServer(findData());
        } catch (IOException e) {
            throw new IllegalStateException("stub shop server could not start", e);
        }
    }

    /** Starts a server with the given data file instead of the default one. */
    public static StubShopServer start(Path dataFile) {
        try {
            return new StubShopServer(Files.readString(dataFile, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("stub shop server could not start", e);
        }
    }

    public String baseUrl() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * The splash image the `system` answer carries (shan_image_url); null or "" for none. A
     * relative path such as "img/splash.png" is served by this server.
     */
    public void setSplashImage(String urlOrNull) {
        synchronized (state) { state.splash = urlOrNull == null ? "" : urlOrNull; }
    }

    /** Keywords posted to hot-words, in order. */
    public List<String> postedHotWords() {
        synchronized (state) { return new ArrayList<>(state.postedHotWords); }
    }

    /** The SMS code last sent to the phone (what the user reads on it), or null. */
    public String smsCode(String phone) {
        synchronized (state) { return state.smsCodes.get(phone); }
    }

    /** Shares reported to share-success, as "memberId:kind:platform", in order. */
    public List<String> shares() {
        synchronized (state) { return new ArrayList<>(state.shares); }
    }

    /**
     * An adviser replies to the member with this phone in conversation biz (as POST adviser/reply):
     * the reply is pushed as adviserMsg to the member's chat sockets; answers that body, as JSON text.
     */
    public String adviserReply(String phone, int biz, String content) {
        String body;
        synchronized (state) { body = state.adviserReply(state.byPhone(phone), biz, content).toString(); }
        chatPush(phone, body);
        return body;
    }

    /** Pushes a notice (an adviserMsg body, JSON text) to the chat sockets of the member with this phone. */
    public void chatPush(String phone, String adviserMsg) {
        int member;
        synchronized (state) { member = state.byPhone(phone).id; }
        chat.push(member, "adviserMsg", adviserMsg);
    }

    /** Whether the member with this phone has a chat socket connected. */
    public boolean chatConnected(String phone) {
        int member;
        synchronized (state) { member = state.byPhone(phone).id; }
        return chat.connected(member);
    }

    /** The "adviser" status emits of the chat sockets, as "memberId:payload", in order. */
    public List<String> chatEmits() {
        synchronized (chat.emits) { return new ArrayList<>(chat.emits); }
    }

    /** Starts the server (data file as the optional first argument) and prints its base URL. */
    public static void main(String[] args) throws InterruptedException {
        StubShopServer server = args.length > 0 ? start(Path.of(args[0])) : start();
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            String rawPath = ex.getRequestURI().getPath();
            String path = rawPath.replaceAll("^/+", "").replaceAll("/+$", "");
            Req r = new Req(ex.getRequestMethod().toUpperCase(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Cookie"), ex.getRequestHeaders().getFirst("Content-Type"), body);
            // Paths may come with or without a base-URL prefix in front; try each suffix.
            for (String p = path; ; ) {
                if (serveStatic(ex, r, p)) return;
                Api.Handler h = routes.get(p);
                if (h != null) {
                    JsonElement answer;
                    synchronized (state) {
                        r.member = state.sessionsByToken.get(r.cookies.get(SESSION_COOKIE));
                        answer = absolute(h.handle(r));
                    }
                    for (String c : r.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                int slash = p.indexOf('/');
                if (slash < 0) break;
                p = p.substring(slash + 1);
            }
            send(ex, 404, "application/json; charset=utf-8", gson.toJson(Api.fail("not found: " + rawPath)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=utf-8", gson.toJson(Api.fail(e.toString())).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client has gone
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /** Images, uploaded files, goods description pages and the upload endpoint. */
    private boolean serveStatic(HttpExchange ex, Req r, String p) throws IOException {
        if (p.startsWith("img/") && r.method.equals("GET")) {
            send(ex, 200, "image/png", image(p.substring(4)));
            return true;
        }
        if (p.startsWith("qiniu/") && r.method.equals("GET")) {
            byte[] file;
            synchronized (state) { file = state.uploads.get(p.substring(6)); }
            if (file == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream", file);
            return true;
        }
        if (p.startsWith("desc/") && p.endsWith(".html")) {
            send(ex, 200, "text/html; charset=utf-8", describe(p.substring(5, p.length() - 5)).getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (p.equals("upload") && r.isPost()) {
            upload(ex, r);
            return true;
        }
        return false;
    }

    /** A Qiniu-style form upload: multipart fields token, key and file, or token/key as query params and the raw body. */
    private void upload(HttpExchange ex, Req r) throws IOException {
        String token = r.str("token"), key = r.str("key");
        byte[] file = r.body;
        if (r.contentType.startsWith("multipart/")) {
            Map<String, byte[]> parts = r.multipart();
            if (parts.containsKey("token")) token = new String(parts.get("token"), StandardCharsets.UTF_8).trim();
            if (parts.containsKey("key")) key = new String(parts.get("key"), StandardCharsets.UTF_8).trim();
            file = parts.getOrDefault("file", new byte[0]);
        }
        JsonObject answer = new JsonObject();
        int code;
        synchronized (state) {
            String scope = state.uploadTokens.get(token);
            // A missing key falls back to the token's scope here, so it always matches; Qiniu
            // itself names a keyless upload after the file's hash, unless the upload policy sets a
            // save key.
            if (key.isEmpty()) key = scope == null ? "" : scope;
            if (scope == null) {
                code = 401;
                answer.addProperty("error", "invalid upload token");
            } else if (!scope.equals(key)) {
                code = 403;
                answer.addProperty("error", "key doesn't match with scope");
            } else if (file.length == 0) {
                code = 400;
                answer.addProperty("error", "file is empty");
            } else {
                code = 200;
                state.uploads.put(key, file);
                answer.addProperty("key", key);
                // The hash answered here is the MD5 hex digest of the stored bytes; Qiniu's own
                // upload answer instead carries its etag hash, which is built on SHA-1, so clients
                // must not compare the two.
                answer.addProperty("hash", ShopState.md5(new String(file, StandardCharsets.ISO_8859_1)));
                answer.addProperty("url", base + "qiniu/" + key);
            }
        }
        send(ex, code, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private String describe(String id) {
        synchronized (state) {
            JsonObject g = null;
            try { g = state.goods.get(Integer.parseInt(id)); } catch (NumberFormatException ignored) { /* unknown */ }
            if (g == null) return "<html><body><p>商品不存在</p></body></html>";
            return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + ShopState.str(g, "name") + "</h3><p>"
                    + state.cateName(g) + " · " + ShopState.str(g, "tags") + "</p><img width=\"100%\" src=\"" + base
                    + ShopState.str(g, "cover") + "\"></body></html>";
        }
    }

    /** A small solid-colour PNG; the colour follows from the name, so each image looks different. */
    private byte[] image(String name) throws IOException {
        synchronized (images) {
            byte[] png = images.get(name);
            if (png == null) {
                BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
                for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                png = out.toByteArray();
                images.put(name, png);
            }
            return png;
        }
    }

    /** Makes the data's relative image/file paths absolute with the base URL, so any port works. */
    private JsonElement absolute(JsonElement e) {
        if (e == null) return null;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            return v.startsWith("img/") || v.startsWith("qiniu/") || v.startsWith("desc/") ? new JsonPrimitive(base + v) : e;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement c : e.getAsJsonArray()) a.add(absolute(c));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) o.add(c.getKey(), absolute(c.getValue()));
            return o;
        }
        return e;
    }

    /**
     * The data file: system property stubserver.data, else shop-data.json on the classpath, else
     * stubs/server/shop-data.json found upwards from the working directory or from this class.
     */
    static String findData() throws IOException {
        String prop = System.getProperty("stubserver.data");
        if (prop != null) return Files.readString(Path.of(prop), StandardCharsets.UTF_8);
        for (String res : new String[]{"/shop-data.json", "/stubserver/shop-data.json"}) {
            InputStream in = StubShopServer.class.getResourceAsStream(res);
            if (in != null) return ShopState.read(in);
        }
        List<Path> starts = new ArrayList<>();
        starts.add(Path.of("").toAbsolutePath());
        try {
            starts.add(Path.of(StubShopServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
            // no code source: only the working directory is searched
        }
        for (Path start : starts) {
            for (Path d = start; d != null; d = d.getParent()) {
                for (Path c : new Path[]{d.resolve("stubs/server/shop-data.json"), d.resolve("server/shop-data.json"), d.resolve("shop-data.json")}) {
                    if (Files.isRegularFile(c)) return Files.readString(c, StandardCharsets.UTF_8);
                }
            }
        }
        throw new IOException("shop-data.json not found; set -Dstubserver.data=/path/to/shop-data.json");
    }
}
