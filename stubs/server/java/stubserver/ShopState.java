// Stand-in for the shop's REST backend, which can't be had here: the in-memory shop, loaded from
// shop-data.json, plus everything members change while the server runs (likes, history,
// reminders, profiles, chat). The server calls into it under its own lock.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ShopState {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());

    final JsonObject data;
    final long loadedAt = System.currentTimeMillis();
    final Map<Integer, JsonObject> goods = new LinkedHashMap<>();
    final Map<Integer, JsonObject> outfits = new LinkedHashMap<>();
    /** Primary and sub categories by id; subs carry "parent", all carry "priority". */
    final Map<Integer, JsonObject> cates = new HashMap<>();
    final List<JsonObject> sessions = new ArrayList<>();
    final Map<String, Integer> hotWords = new LinkedHashMap<>();
    final Map<Integer, Member> members = new LinkedHashMap<>();
    final Map<String, Member> sessionsByToken = new HashMap<>();
    final Map<String, String> uploadTokens = new HashMap<>();
    /** SMS codes sent, by phone. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<String> postedHotWords = new ArrayList<>();
    final List<String> shares = new ArrayList<>();
    String splash;
    int nextRowId = 1, nextMsgId = 1000;

    static final class Member {
        int id;
        String phone = "", pwdMd5 = "", nickname = "", avatar = "", birthday = "", onekey = "";
        int gender, coupons;
        boolean couponClaimed, firstLogin;
        JsonObject extra = new JsonObject();
        JsonArray features = new JsonArray();
        final Map<String, String> third = new HashMap<>();
        /** Liked goods and outfit ids, newest first. */
        final List<Integer> likes = new ArrayList<>();
        /** Browse history rows {id, item_id, time(ms)}, newest first. */
        final List<long[]> history = new ArrayList<>();
        final Set<String> reminders = new HashSet<>();
        final List<Integer> articles = new ArrayList<>();
        final List<JsonObject> chat = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        final Set<String> sharedToday = new HashSet<>();
    }

    ShopState(String json) {
        data = JsonParser.parseString(json).getAsJsonObject();
        splash = str(data.getAsJsonObject("system"), "shan_image_url");
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            cates.put(c.get("id").getAsInt(), c);
            for (JsonElement s : c.getAsJsonArray("sub")) {
                JsonObject sub = s.getAsJsonObject();
                sub.addProperty("parent", c.get("id").getAsInt());
                sub.addProperty("priority", c.get("priority").getAsInt());
                cates.put(sub.get("id").getAsInt(), sub);
            }
        }
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!g.has("cover")) g.addProperty("cover", "img/goods" + g.get("id").getAsInt() + ".png");
            JsonObject cate = cates.get(g.get("cate").getAsInt());
            g.addProperty("priority", cate == null ? 0 : cate.get("priority").getAsInt());
            goods.put(g.get("id").getAsInt(), g);
        }
        for (JsonElement e : data.getAsJsonArray("outfits")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("cover")) o.addProperty("cover", "img/outfit" + o.get("id").getAsInt() + ".png");
            outfits.put(o.get("id").getAsInt(), o);
        }
        for (JsonElement e : data.getAsJsonArray("seckill_sessions")) {
            JsonObject s = e.getAsJsonObject();
            long start = loadedAt + s.get("start_offset_min").getAsLong() * 60_000L;
            long end = loadedAt + s.get("end_offset_min").getAsLong() * 60_000L;
            s.addProperty("start_ms", start);
            s.addProperty("end_ms", end);
            s.addProperty("start_time", fmt(start));
            s.addProperty("end_time", fmt(end));
            sessions.add(s);
        }
        applyTimeOffsets(data.getAsJsonObject("sections"));
        for (JsonElement e : data.getAsJsonArray("search_words")) {
            JsonObject w = e.getAsJsonObject();
            hotWords.put(w.get("name").getAsString(), w.get("count").getAsInt());
        }
        for (JsonElement e : data.getAsJsonArray("users")) loadMember(e.getAsJsonObject());
    }

    private void loadMember(JsonObject u) {
        Member m = new Member();
        m.id = u.get("member_id").getAsInt();
        m.phone = str(u, "phone");
        m.pwdMd5 = str(u, "password_md5").toLowerCase();
        m.nickname = str(u, "nickname");
        m.avatar = str(u, "avatar");
        m.birthday = str(u, "birthday");
        m.gender = u.has("gender") ? u.get("gender").getAsInt() : 0;
        m.onekey = str(u, "onekey_token");
        m.coupons = u.has("coupons") ? u.get("coupons").getAsInt() : 0;
        if (u.has("member")) m.extra = u.getAsJsonObject("member");
        if (u.has("features")) m.features = u.getAsJsonArray("features");
        if (u.has("third")) u.getAsJsonObject("third").entrySet().forEach(t -> m.third.put(t.getKey(), t.getValue().getAsString()));
        for (JsonElement id : arr(u, "likes")) m.likes.add(0, id.getAsInt());
        for (JsonElement h : arr(u, "history")) {
            JsonObject ho = h.getAsJsonObject();
            m.history.add(0, new long[]{nextRowId++, ho.get("item_id").getAsInt(), loadedAt + ho.get("offset_min").getAsLong() * 60_000L});
        }
        for (JsonElement a : arr(u, "articles")) m.articles.add(0, a.getAsInt());
        for (JsonElement r : arr(u, "reminders")) m.reminders.add(r.getAsString());
        for (JsonElement c : arr(u, "chat")) {
            JsonObject co = c.getAsJsonObject();
            addChat(m, co.get("biz").getAsInt(), co.get("owner").getAsInt(), co.get("type").getAsInt(),
                    str(co, "content"), "", loadedAt + co.get("offset_min").getAsLong() * 60_000L);
        }
        for (JsonElement c : arr(u, "messages")) {
            JsonObject mo = c.getAsJsonObject();
            mo.addProperty("id", nextRowId++);
            mo.addProperty("time_ms", loadedAt + mo.get("offset_min").getAsLong() * 60_000L);
            m.messages.add(0, mo);
        }
        members.put(m.id, m);
    }

    JsonObject addChat(Member m, int biz, int owner, int type, String content, String tempId, long time) {
        JsonObject c = new JsonObject();
        c.addProperty("msgId", nextMsgId++);
        c.addProperty("memberId", m.id);
        c.addProperty("biz", biz);
        c.addProperty("owner", owner);
        c.addProperty("type", type);
        c.addProperty("content", content);
        c.addProperty("tempId", tempId);
        c.addProperty("userPic", m.avatar);
        c.addProperty("adviserPic", "img/adviser.png");
        c.addProperty("time", String.valueOf(time));
        m.chat.add(c);
        return c;
    }

    /**
     * An adviser's text reply to the member in conversation biz: stored as an owner-2 row, and the
     * socket's adviserMsg body for it returned ({member_id, type, biz, brief, count, time (ms), link});
     * the notice type of customer service (biz 3) is 4, of the others the biz itself.
     */
    JsonObject adviserReply(Member m, int biz, String content) {
        JsonObject c = addChat(m, biz, 2, 1, content, "", System.currentTimeMillis());
        JsonObject msg = new JsonObject();
        msg.addProperty("member_id", m.id);
        msg.addProperty("type", biz == 3 ? 4 : biz);
        msg.addProperty("biz", biz);
        msg.addProperty("brief", content);
        msg.addProperty("count", 1);
        msg.addProperty("time", c.get("time").getAsString());
        msg.addProperty("link", "");
        return msg;
    }

    /** Replaces start_offset_min / end_offset_min anywhere below with start_time / end_time. */
    private void applyTimeOffsets(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) applyTimeOffsets(c);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new String[]{"start", "end"}) {
                if (o.has(k + "_offset_min")) {
                    o.addProperty(k + "_time", fmt(loadedAt + o.remove(k + "_offset_min").getAsLong() * 60_000L));
                }
            }
            for (Map.Entry<String, JsonElement> c : o.entrySet()) applyTimeOffsets(c.getValue());
        }
    }

    Member byPhone(String phone) {
        for (Member m : members.values()) if (m.phone.equals(phone)) return m;
        return null;
    }

    Member newMember(String phone, String pwdMd5) {
        Member m = new Member();
        m.id = members.keySet().stream().max(Integer::compare).orElse(10000) + 1;
        m.phone = phone;
        m.pwdMd5 = pwdMd5.toLowerCase();
        m.nickname = phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : "用户" + m.id;
        m.firstLogin = true;
        m.extra.addProperty("account_type", "normal");
        m.extra.addProperty("vip_state", "0");
        members.put(m.id, m);
        return m;
    }

    // ---------------------------------------------------------------- goods views and queries

    static double num(JsonObject o, String f) {
        try { return Double.parseDouble(o.get(f).getAsString()); } catch (RuntimeException e) { return 0; }
    }

    /** The price the app shows: the lowest of price, vip_price and coupon_price. */
    static double showPrice(JsonObject g) {
        double p = num(g, "price");
        for (String f : new String[]{"vip_price", "coupon_price"}) if (num(g, f) > 0) p = Math.min(p, num(g, f));
        return p;
    }

    static String money(double v) { return String.format(java.util.Locale.ROOT, "%.2f", v); }

    boolean inCate(JsonObject g, int cateId) {
        int c = g.get("cate").getAsInt();
        JsonObject cate = cates.get(c);
        return c == cateId || (cate != null && cate.has("parent") && cate.get("parent").getAsInt() == cateId);
    }

    String cateName(JsonObject g) {
        JsonObject c = cates.get(g.get("cate").getAsInt());
        return c == null ? "" : str(c, "name");
    }

    boolean matches(JsonObject g, String word) {
        String w = word.toLowerCase();
        return str(g, "name").toLowerCase().contains(w) || cateName(g).toLowerCase().contains(w)
                || str(g, "tags").toLowerCase().contains(w);
    }

    /** Sort codes the app sends: "" (recommended), new, hot, price_asc, price_desc, and the Taobao ones. */
    static void sort(List<JsonObject> list, String sort) {
        Comparator<JsonObject> c;
        switch (sort) {
            case "new": c = Comparator.comparing((JsonObject g) -> str(g, "created")).reversed(); break;
            case "hot": case "total_sales_des": case "total_sales": case "sales":
                c = Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed(); break;
            case "goodRate": c = Comparator.comparingInt((JsonObject g) -> g.get("likes").getAsInt()).reversed(); break;
            case "price_asc": c = Comparator.comparingDouble(ShopState::showPrice); break;
            case "price_desc": case "price_des": c = Comparator.comparingDouble(ShopState::showPrice).reversed(); break;
            default: return; // recommended: data order
        }
        list.sort(c);
    }

    JsonObject boxGoods(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.get("id").getAsInt());
        o.addProperty("name", str(g, "name"));
        o.addProperty("price", num(g, "price"));
        o.addProperty("vip_price", num(g, "vip_price"));
        o.addProperty("coupon_price", num(g, "coupon_price"));
        o.addProperty("tags", str(g, "tags"));
        o.addProperty("sales", g.get("sales").getAsInt());
        o.addProperty("cover", str(g, "cover"));
        o.addProperty("full_cover", str(g, "cover"));
        o.addProperty("nums", g.get("stock").getAsInt());
        o.addProperty("flag", "");
        o.addProperty("is_new", inAid(g, 22) ? 1 : 0);
        o.addProperty("rebate", Math.round(showPrice(g) / num(g, "price") * 100) / 10.0);
        return o;
    }

    static boolean inAid(JsonObject g, int aid) {
        for (JsonElement a : arr(g, "aids")) if (a.getAsInt() == aid) return true;
        return false;
    }

    JsonObject singleGood(JsonObject g) {
        JsonObject o = searchGood(g);
        o.addProperty("likes", g.get("likes").getAsInt());
        o.addProperty("link", "");
        return o;
    }

    JsonObject searchGood(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.get("id").getAsInt());
        o.addProperty("name", str(g, "name"));
        o.addProperty("cover", str(g, "cover"));
        o.addProperty("price", str(g, "price"));
        o.addProperty("vip_price", str(g, "vip_price"));
        o.addProperty("coupon_price", str(g, "coupon_price"));
        o.addProperty("sales", g.get("sales").getAsInt());
        return o;
    }

    JsonObject tbGoods(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.get("id").getAsInt());
        o.addProperty("num_iid", g.get("id").getAsInt());
        o.addProperty("name", str(g, "name"));
        o.addProperty("title", str(g, "name"));
        o.addProperty("cover", str(g, "cover"));
        o.addProperty("pict_url", str(g, "cover"));
        o.addProperty("price", money(showPrice(g)));
        o.addProperty("reserve_price", str(g, "price"));
        o.addProperty("coupon_price", str(g, "coupon_price"));
        o.addProperty("sales", g.get("sales").getAsInt());
        o.addProperty("volume", g.get("sales").getAsInt());
        return o;
    }

    /** An outfit (DisconItem) with its goods expanded. */
    JsonObject outfit(JsonObject o) {
        JsonObject r = new JsonObject();
        r.addProperty("id", o.get("id").getAsInt());
        r.addProperty("cate_id", o.get("cate_id").getAsInt());
        r.addProperty("title", str(o, "title"));
        r.addProperty("description", str(o, "description"));
        r.addProperty("cover", str(o, "cover"));
        JsonArray items = new JsonArray();
        for (JsonElement id : arr(o, "items")) {
            JsonObject g = goods.get(id.getAsInt());
            if (g == null) continue;
            JsonObject i = new JsonObject();
            i.addProperty("item_id", g.get("id").getAsInt());
            i.addProperty("cover", str(g, "cover"));
            i.addProperty("name", str(g, "name"));
            items.add(i);
        }
        r.add("items", items);
        return r;
    }

    /** An outfit in the liked-goods shape (SingleGood): prices are the sums over its goods. */
    JsonObject outfitAsSingle(JsonObject o) {
        double p = 0, v = 0, c = 0;
        int sales = Integer.MAX_VALUE;
        for (JsonElement id : arr(o, "items")) {
            JsonObject g = goods.get(id.getAsInt());
            if (g == null) continue;
            p += num(g, "price");
            v += num(g, "vip_price");
            c += num(g, "coupon_price");
            sales = Math.min(sales, g.get("sales").getAsInt());
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", o.get("id").getAsInt());
        r.addProperty("name", str(o, "title"));
        r.addProperty("cover", str(o, "cover"));
        r.addProperty("price", money(p));
        r.addProperty("vip_price", money(v));
        r.addProperty("coupon_price", money(c));
        r.addProperty("sales", sales == Integer.MAX_VALUE ? 0 : sales);
        r.addProperty("likes", 0);
        r.addProperty("link", "");
        return r;
    }

    JsonObject seckillGoods(JsonObject session, JsonObject entry, Member m) {
        JsonObject g = goods.get(entry.get("item_id").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("id", g.get("id").getAsInt());
        o.addProperty("name", str(g, "name"));
        o.addProperty("cover", str(g, "cover"));
        o.addProperty("price", str(g, "price"));
        o.addProperty("seckill_price", str(entry, "seckill_price"));
        o.addProperty("num", entry.get("num").getAsInt());
        o.addProperty("sales", entry.get("sales").getAsInt());
        o.addProperty("start_time", str(session, "start_time"));
        o.addProperty("end_time", str(session, "end_time"));
        o.addProperty("is_subscription", m != null && m.reminders.contains(session.get("id").getAsInt() + ":" + g.get("id").getAsInt()));
        return o;
    }

    /** The session running now, else the next one to start, else the last one. */
    JsonObject currentSession() {
        long now = System.currentTimeMillis();
        JsonObject next = null;
        for (JsonObject s : sessions) {
            long start = s.get("start_ms").getAsLong(), end = s.get("end_ms").getAsLong();
            if (start <= now && now < end) return s;
            if (start > now && (next == null || start < next.get("start_ms").getAsLong())) next = s;
        }
        return next != null ? next : sessions.isEmpty() ? null : sessions.get(sessions.size() - 1);
    }

    JsonObject session(int id) {
        for (JsonObject s : sessions) if (s.get("id").getAsInt() == id) return s;
        return null;
    }

    // ---------------------------------------------------------------- paging and small helpers

    static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A Laravel-style page: current_page, data, from, last_page, per_page, to, total, ... */
    static JsonObject pageInfo(List<? extends JsonElement> all, int page, int size, String base, String path) {
        List<? extends JsonElement> rows = slice(all, page, size);
        int last = Math.max(1, (all.size() + size - 1) / size);
        JsonObject p = new JsonObject();
        p.addProperty("current_page", page);
        JsonArray d = new JsonArray();
        rows.forEach(d::add);
        p.add("data", d);
        p.addProperty("from", rows.isEmpty() ? 0 : (page - 1) * size + 1);
        p.addProperty("to", rows.isEmpty() ? 0 : (page - 1) * size + rows.size());
        p.addProperty("last_page", last);
        p.addProperty("per_page", size);
        p.addProperty("total", all.size());
        p.addProperty("path", base + path);
        if (page < last) p.addProperty("next_page_url", base + path + "?page=" + (page + 1));
        else p.add("next_page_url", JsonNull.INSTANCE);
        if (page > 1) p.addProperty("prev_page_url", base + path + "?page=" + (page - 1));
        else p.add("prev_page_url", JsonNull.INSTANCE);
        return p;
    }

    static JsonArray toArray(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static String fmt(long ms) { return TIME.format(Instant.ofEpochMilli(ms)); }

    static String str(JsonObject o, String f) {
        return o == null || !o.has(f) || o.get(f).isJsonNull() ? "" : o.get(f).getAsString();
    }

    static JsonArray arr(JsonObject o, String f) {
        return o != null && o.has(f) && o.get(f).isJsonArray() ? o.getAsJsonArray(f) : new JsonArray();
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String read(java.io.InputStream in) throws IOException {
        try (in) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }
}
