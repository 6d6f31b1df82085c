// Stand-in for the shop's REST backend, which can't be had here: the public browsing endpoints
// (system, home, categories, goods lists, search, outfits, seckill, goods detail, guess-like).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import static stubserver.ShopState.arr;
import static stubserver.ShopState.str;

final class CatalogApi extends Api {
    CatalogApi(ShopState s, String base) { super(s, base); }

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("system", this::system);
        routes.put("mall/api/search/name", this::searchWords);
        routes.put("hot-words", this::postHotWord);
        routes.put("mall/api/main/navigationList", this::navigation);
        routes.put("mall/api/main/index", this::homeSections);
        routes.put("mall/api/item/list", this::itemList);
        routes.put("mall/api/item/categories", this::categories);
        routes.put("mall/api/relevance/cate", this::outfitCates);
        routes.put("mall/api/relevance/item", this::outfitItems);
        routes.put("mall/api/material/optional", this::tbGoodsList);
        routes.put("mall/api/item/info", this::goodsDetail);
        routes.put("mall/api/search/list", this::search);
        routes.put("mall/api/seckill/list", this::seckill);
        routes.put("mall/api/item/guessLike", this::guessLike);
    }

    /** ApiResponse&lt;App&gt;; shan_image_url is the splash image (empty for none). */
    private JsonElement system(Req r) {
        JsonObject app = s.data.getAsJsonObject("system").deepCopy();
        app.addProperty("shan_image_url", s.splash == null ? "" : s.splash);
        app.addProperty("time", System.currentTimeMillis());
        return ok(app);
    }

    private int priority(Req r) {
        int p = r.num("priority", r.num("type", 0));
        return p == 1 || p == 2 ? p : 0;
    }

    private List<JsonObject> goodsOf(int priority) {
        return s.goods.values().stream().filter(g -> priority == 0 || g.get("priority").getAsInt() == priority)
                .collect(Collectors.toList());
    }

    /**
     * ApiResponseV2&lt;List&lt;SearchWord&gt;&gt;. Without "search": the hot words, most searched first.
     * With it: words containing it (hot words, category names, tags, goods names) with "conut",
     * the number of goods the word finds.
     */
    private JsonElement searchWords(Req r) {
        JsonArray out = new JsonArray();
        String q = r.str("search", "keyword").toLowerCase();
        if (q.isEmpty()) {
            s.hotWords.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(10)
                    .forEach(e -> out.add(word(e.getKey(), e.getValue())));
            return ok(out);
        }
        List<JsonObject> pool = goodsOf(priority(r));
        Set<String> candidates = new LinkedHashSet<>(s.hotWords.keySet());
        for (JsonObject c : s.cates.values()) candidates.add(str(c, "name"));
        for (JsonObject g : pool) {
            candidates.add(str(g, "tags"));
            candidates.add(str(g, "name"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (String w : candidates) {
            if (w.isEmpty() || !w.toLowerCase().contains(q)) continue;
            long n = pool.stream().filter(g -> s.matches(g, w)).count();
            if (n > 0) found.add(word(w, (int) n));
        }
        found.sort(Comparator.comparingInt((JsonObject w) -> -w.get("conut").getAsInt()).thenComparingInt(w -> str(w, "name").length()));
        ShopState.slice(found, 1, 10).forEach(out::add);
        return ok(out);
    }

    private static JsonObject word(String name, int count) {
        JsonObject w = new JsonObject();
        w.addProperty("name", name);
        w.addProperty("conut", count); // the app's SearchWord spells it so
        w.addProperty("count", count);
        return w;
    }

    /** POST hot-words (keyword): counts a search, so the word ranks among the hot words. */
    private JsonElement postHotWord(Req r) {
        String w = r.str("keyword", "search");
        if (w.isEmpty()) return fail("keyword is empty");
        s.hotWords.merge(w, 1, Integer::sum);
        s.postedHotWords.add(w);
        return ok("success");
    }

    /** ApiResponseV2&lt;TabBeanWrapper&gt;: {list: [{name, link (activity id or ""), batch}]}. */
    private JsonElement navigation(Req r) {
        int p = priority(r);
        JsonObject nav = s.data.getAsJsonObject("nav");
        JsonObject w = new JsonObject();
        w.add("list", nav.getAsJsonArray(String.valueOf(p == 0 ? 1 : p)).deepCopy());
        return ok(w);
    }

    /** ApiResponseV2&lt;List&lt;HomeHeadData&gt;&gt; of one batch; the seckill section (type 8) shows the current session. */
    private JsonElement homeSections(Req r) {
        String batch = r.str("batch");
        JsonObject batches = s.data.getAsJsonObject("batches");
        if (batch.isEmpty()) batch = priority(r) == 2 ? "w_home" : "m_home";
        JsonArray out = new JsonArray();
        if (!batches.has(batch)) return ok(out);
        for (JsonElement id : batches.getAsJsonArray(batch)) {
            JsonObject sec = s.data.getAsJsonObject("sections").getAsJsonObject(id.getAsString()).deepCopy();
            if (sec.get("type").getAsInt() == 8) sec.add("data", seckillSection());
            out.add(sec);
        }
        return ok(out);
    }

    private JsonArray seckillSection() {
        JsonArray items = new JsonArray();
        JsonObject session = s.currentSession();
        if (session == null) return items;
        for (JsonElement e : arr(session, "goods")) {
            JsonObject sg = s.seckillGoods(session, e.getAsJsonObject(), null);
            JsonObject i = new JsonObject();
            i.addProperty("name", str(sg, "name"));
            i.addProperty("cover", str(sg, "cover"));
            i.addProperty("seckill_price", str(sg, "seckill_price"));
            i.addProperty("coupon_price", str(sg, "price"));
            i.addProperty("start_time", str(sg, "start_time"));
            i.addProperty("end_time", str(sg, "end_time"));
            i.addProperty("link", "https://wx.stubshop.com/mall/activity/seckill");
            items.add(i);
        }
        return items;
    }

    /**
     * BaseGenericBean&lt;ListPageInfo&lt;BoxGoods&gt;&gt;, 15 a page: goods of an activity (aid) and/or
     * categories (type / id / cate_id / cate_ids, primary or sub ids), sorted by "sort".
     */
    private JsonElement itemList(Req r) {
        int aid = r.num("aid", 0);
        Set<Integer> cateIds = ids(r.str("cate_ids", "cate_id", "id", "type"));
        int priority = r.num("priority", 0);
        String q = r.str("search", "keyword");
        List<JsonObject> list = s.goods.values().stream()
                .filter(g -> aid == 0 || ShopState.inAid(g, aid))
                .filter(g -> cateIds.isEmpty() || cateIds.stream().anyMatch(c -> s.inCate(g, c)))
                .filter(g -> priority == 0 || g.get("priority").getAsInt() == priority)
                .filter(g -> q.isEmpty() || s.matches(g, q))
                .collect(Collectors.toList());
        ShopState.sort(list, r.str("sort"));
        List<JsonObject> rows = list.stream().map(s::boxGoods).collect(Collectors.toList());
        return ok(ShopState.pageInfo(rows, r.page(), r.pageSize(15), base, "mall/api/item/list"));
    }

    private static Set<Integer> ids(String csv) {
        Set<Integer> out = new HashSet<>();
        for (String p : csv.split(",")) {
            try {
                int v = Integer.parseInt(p.trim());
                if (v > 0) out.add(v);
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return out;
    }

    /** ApiResponse&lt;List&lt;PrimaryCategory&gt;&gt; for "type" = priority (1 men, 2 women; else both). */
    private JsonElement categories(Req r) {
        int p = priority(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (p != 0 && c.get("priority").getAsInt() != p) continue;
            JsonObject pc = new JsonObject();
            pc.addProperty("cateId", c.get("id").getAsInt());
            pc.addProperty("name", str(c, "name"));
            pc.add("banner", c.get("banner"));
            JsonArray subs = new JsonArray();
            for (JsonElement se : arr(c, "sub")) {
                JsonObject sub = se.getAsJsonObject(), sc = new JsonObject();
                sc.addProperty("subCateId", sub.get("id").getAsInt());
                sc.addProperty("name", str(sub, "name"));
                sc.addProperty("cover", str(sub, "cover"));
                subs.add(sc);
            }
            pc.add("subcategories", subs);
            out.add(pc);
        }
        return ok(out);
    }

    /** ApiResponseV2&lt;DatasWrapper&lt;CollocCate&gt;&gt;: {list: [{id, name, cover}]} for the priority. */
    private JsonElement outfitCates(Req r) {
        int p = priority(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("outfit_cates")) {
            JsonObject c = e.getAsJsonObject();
            if (p != 0 && c.get("priority").getAsInt() != p) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", c.get("id").getAsInt());
            o.addProperty("name", str(c, "name"));
            o.addProperty("cover", str(c, "cover"));
            list.add(o);
        }
        return ok(wrap(list));
    }

    private static JsonObject wrap(JsonArray list) {
        JsonObject w = new JsonObject();
        w.add("list", list);
        return w;
    }

    /**
     * ApiResponseV2&lt;DatasWrapper&lt;DisconItem&gt;&gt;: the outfits of cate_id, 10 a page. cover is a JSON
     * array string of picture URLs: the outfit's own picture, then its goods'.
     */
    private JsonElement outfitItems(Req r) {
        int cate = r.num("cate_id", 0);
        List<JsonObject> list = s.outfits.values().stream().filter(o -> cate == 0 || o.get("cate_id").getAsInt() == cate)
                .map(s::outfit).collect(Collectors.toList());
        for (JsonObject o : list) {
            JsonArray covers = new JsonArray();
            covers.add(base + str(o, "cover"));
            for (JsonElement i : arr(o, "items")) covers.add(base + str(i.getAsJsonObject(), "cover"));
            o.addProperty("cover", covers.toString());
        }
        return ok(wrap(ShopState.toArray(ShopState.slice(list, r.page(), r.pageSize(10)))));
    }

    /** ApiResponse&lt;List&lt;TBGoods&gt;&gt;, 10 a page; sort goodRate / total_sales_des / price_asc / price_des. */
    private JsonElement tbGoodsList(Req r) {
        String q = r.str("q", "keyword", "search");
        Set<Integer> cateIds = ids(r.str("cat", "cate_id", "id"));
        List<JsonObject> list = s.goods.values().stream()
                .filter(g -> q.isEmpty() || s.matches(g, q))
                .filter(g -> cateIds.isEmpty() || cateIds.stream().anyMatch(c -> s.inCate(g, c)))
                .collect(Collectors.toList());
        ShopState.sort(list, r.str("sort"));
        return ok(ShopState.toArray(ShopState.slice(list, r.page(), r.pageSize(10)).stream().map(s::tbGoods).collect(Collectors.toList())));
    }

    /** ApiResponse&lt;TBGoodsDetail&gt; for numIid; a logged-in member's view goes into the browse history. */
    private JsonElement goodsDetail(Req r) {
        JsonObject g = s.goods.get(r.num("numIid", r.num("num_iid", r.num("id", 0))));
        if (g == null) return fail("商品不存在");
        int id = g.get("id").getAsInt();
        JsonObject d = s.tbGoods(g);
        JsonArray pics = new JsonArray();
        pics.add(str(g, "cover"));
        pics.add("img/goods" + id + "_detail.png");
        d.add("pic_urls", pics);
        d.addProperty("item_desc_url", "desc/" + id + ".html");
        d.addProperty("cate_name", s.cateName(g));
        d.addProperty("likes", g.get("likes").getAsInt());
        ShopState.Member m = r.member;
        if (m != null) {
            m.history.removeIf(h -> h[1] == id);
            m.history.add(0, new long[]{s.nextRowId++, id, System.currentTimeMillis()});
            d.addProperty("is_like", m.likes.contains(id));
        }
        return ok(d);
    }

    /** ApiResponse&lt;List&lt;SearchSingleGood&gt;&gt;: goods matching "search" for the priority, 10 a page. */
    private JsonElement search(Req r) {
        String q = r.str("search");
        List<JsonObject> list = goodsOf(priority(r)).stream().filter(g -> q.isEmpty() || s.matches(g, q)).collect(Collectors.toList());
        ShopState.sort(list, r.str("sort"));
        return ok(ShopState.toArray(ShopState.slice(list, r.page(), r.pageSize(10)).stream().map(s::searchGood).collect(Collectors.toList())));
    }

    /**
     * Without id: ApiResponse&lt;SeckillTab&gt;, {data: [{id, start_time, end_time, item}]} where only the
     * current session carries its first page of goods. With id: ApiResponse&lt;SeckillGoodsWrapper&gt;,
     * a page (10) of that session's goods. is_subscription is the member's reminder.
     */
    private JsonElement seckill(Req r) {
        int id = r.num("id", 0);
        int size = r.pageSize(10);
        if (id > 0) {
            JsonObject session = s.session(id);
            if (session == null) return fail("场次不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : arr(session, "goods")) rows.add(s.seckillGoods(session, e.getAsJsonObject(), r.member));
            return ok(ShopState.pageInfo(rows, r.page(), size, base, "mall/api/seckill/list"));
        }
        JsonObject current = s.currentSession();
        JsonArray tabs = new JsonArray();
        for (JsonObject session : s.sessions) {
            JsonObject t = new JsonObject();
            t.addProperty("id", session.get("id").getAsInt());
            t.addProperty("start_time", str(session, "start_time"));
            t.addProperty("end_time", str(session, "end_time"));
            JsonArray items = new JsonArray();
            if (session == current) {
                List<JsonElement> goods = new ArrayList<>();
                arr(session, "goods").forEach(goods::add);
                for (JsonElement e : ShopState.slice(goods, 1, size)) items.add(s.seckillGoods(session, e.getAsJsonObject(), r.member));
            }
            t.add("item", items);
            tabs.add(t);
        }
        JsonObject tab = new JsonObject();
        tab.add("data", tabs);
        return ok(tab);
    }

    /**
     * ApiResponseV2&lt;DatasWrapper&lt;SingleGood&gt;&gt;, 10 a page. For a member, goods from the
     * categories of what they liked or viewed come first (not the ones already liked); then by sales.
     */
    private JsonElement guessLike(Req r) {
        Set<Integer> prefer = new HashSet<>();
        Set<Integer> liked = new HashSet<>();
        ShopState.Member m = r.member;
        if (m != null) {
            liked.addAll(m.likes);
            List<Integer> seen = new ArrayList<>(m.likes);
            m.history.forEach(h -> seen.add((int) h[1]));
            for (int id : seen) if (s.goods.containsKey(id)) prefer.add(s.goods.get(id).get("cate").getAsInt());
        }
        List<JsonObject> list = s.goods.values().stream().filter(g -> !liked.contains(g.get("id").getAsInt()))
                .sorted(Comparator.comparingInt((JsonObject g) -> prefer.contains(g.get("cate").getAsInt()) ? 0 : 1)
                        .thenComparingInt(g -> -g.get("sales").getAsInt()))
                .collect(Collectors.toList());
        return ok(wrap(ShopState.toArray(ShopState.slice(list, r.page(), r.pageSize(10)).stream().map(s::singleGood).collect(Collectors.toList()))));
    }
}
