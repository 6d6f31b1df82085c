// Stand-in for the shop's REST backend, which can't be had here: one parsed HTTP request of the
// stub shop server (query string and form body merged into params).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {
    final String method;
    /** Path without leading slash, e.g. "mall/api/item/list". */
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> cookies = new HashMap<>();
    final String contentType;
    private final String rawContentType;
    final byte[] body;
    /** Set by the server when the session cookie names a logged-in member. */
    ShopState.Member member;
    /** Cookies and headers the handler wants sent back. */
    final List<String> setCookies = new ArrayList<>();

    Req(String method, String path, String query, String cookieHeader, String contentType, byte[] body) {
        this.method = method;
        this.path = path;
        this.rawContentType = contentType == null ? "" : contentType;
        this.contentType = rawContentType.toLowerCase();
        this.body = body;
        parseForm(query, params);
        if (this.contentType.startsWith("application/x-www-form-urlencoded") && body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        if (cookieHeader != null) {
            for (String c : cookieHeader.split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
            }
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    boolean isPost() { return "POST".equals(method); }

    String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** First non-empty of the given parameter names. */
    String str(String... names) {
        for (String n : names) if (!str(n).isEmpty()) return str(n);
        return "";
    }

    int num(String name, int dflt) {
        try { return Integer.parseInt(str(name)); } catch (NumberFormatException e) { return dflt; }
    }

    long numLong(String name, long dflt) {
        try { return Long.parseLong(str(name)); } catch (NumberFormatException e) { return dflt; }
    }

    boolean bool(String name) {
        String v = str(name).toLowerCase();
        return v.equals("true") || v.equals("1") || v.equals("yes");
    }

    /** Page number from "page", at least 1. */
    int page() { return Math.max(1, num("page", 1)); }

    /** Page size from the caller if it sends one, else the endpoint's default. */
    int pageSize(int dflt) {
        for (String n : new String[]{"per_page", "page_size", "pageSize", "limit", "num"}) {
            int v = num(n, 0);
            if (v > 0) return Math.min(v, 100);
        }
        return dflt;
    }

    /**
     * Parts of a multipart/form-data body: name -> bytes. Enough for the Qiniu-style form upload
     * (fields token, key and file).
     */
    Map<String, byte[]> multipart() {
        Map<String, byte[]> parts = new HashMap<>();
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) return parts;
        // The boundary is matched case-sensitively in the body, so take it from the raw header.
        String boundary = rawContentType.substring(bi + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next delimiter
            String name = null;
            for (String h : headers.split("\r\n")) {
                int ni = h.toLowerCase().indexOf("name=\"");
                if (h.toLowerCase().startsWith("content-disposition") && ni >= 0) {
                    name = h.substring(ni + 6, h.indexOf('"', ni + 6));
                }
            }
            if (name != null && end >= headerEnd + 4) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(body, headerEnd + 4, end - (headerEnd + 4));
                parts.put(name, out.toByteArray());
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
