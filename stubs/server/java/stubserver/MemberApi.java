// Stand-in for the shop's REST backend, which can't be had here: accounts (login by phone and MD5
// password with a session cookie, third-party and one-key login, register, SMS code, passwords)
// and everything kept per member (profile, likes, browse history, reminders, coupon, chat,
// messages, shares, uploads).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import static stubserver.ShopState.str;

final class MemberApi extends Api {
    private final ChatSocket chat;

    MemberApi(ShopState s, String base, ChatSocket chat) {
        super(s, base);
        this.chat = chat;
    }

    @Override
    void register(Map<String, Handler> routes) {
        routes.put("login", this::login);
        routes.put("third-login", this::thirdLogin);
        routes.put("mall/api/uVerify/login", this::oneKeyLogin);
        routes.put("register", this::registerMember);
        routes.put("sms-code", this::smsCode);
        routes.put("find-pwd", this::findPwd);
        routes.put("update-pwd", member(this::updatePwd));
        routes.put("mall/api/logout", this::logout);
        routes.put("mall/api/member/info", member(this::memberInfo));
        routes.put("mall/api/member/userInfoCount", this::userCount);
        routes.put("mall/api/member/userBaseInfo", member(this::baseInfo));
        routes.put("mall/api/coupon/beforehand", member(this::newUserCoupon));
        routes.put("mall/api/seckill/addMessage", member(this::remind));
        routes.put("qiniu-token", this::qiniuToken);
        routes.put("mall/api/item/like", member(this::likes));
        routes.put("school-save", member(this::savedArticles));
        routes.put("mall/api/member/browseHistory", member(this::history));
        routes.put("mall/api/member/delBrowseHistory", member(this::deleteHistory));
        routes.put("mall/api/message/list", member(this::messages));
        routes.put("mall/api/tryOn/get", member(this::chatHistory));
        routes.put("mall/api/tryOn/post", member(this::chatPost));
        routes.put("mall/api/tryOn/getTryOnToken", member(this::chatToken));
        routes.put("adviser/reply", this::adviserReply);
        routes.put("share-success", member(this::share));
    }

    interface MemberHandler {
        JsonElement handle(Req r, ShopState.Member m) throws Exception;
    }

    /** Members-only: without a session cookie the answer is {@link Api#notLoggedIn()}. */
    private static Handler member(MemberHandler h) {
        return r -> r.member == null ? notLoggedIn() : h.handle(r, r.member);
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject startSession(Req r, ShopState.Member m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.sessionsByToken.put(token, m);
        r.setCookies.add(StubShopServer.SESSION_COOKIE + "=" + token + "; Path=/; HttpOnly");
        return okMember(m, user(m));
    }

    /** A failed login: state false, data and user the guest User with error_msg (the app shows it). */
    private static JsonObject loginFailed(String error) {
        JsonObject o = envelope(false, error, guestUser(error));
        o.add("user", guestUser(error));
        return o;
    }

    /** POST login: account (phone), pwd (lowercase hex MD5 of the password). */
    private JsonElement login(Req r) {
        ShopState.Member m = s.byPhone(r.str("account", "phone"));
        if (m == null) return loginFailed("该手机号尚未注册");
        if (!m.pwdMd5.equalsIgnoreCase(r.str("pwd"))) return loginFailed("密码错误");
        m.firstLogin = false;
        return startSession(r, m);
    }

    /** POST third-login: source (weixin/tencent/weibo), sourceOpenid, sourceToken, unionid. */
    private JsonElement thirdLogin(Req r) {
        String source = r.str("source"), openid = r.str("sourceOpenid", "openid");
        if (source.isEmpty() || openid.isEmpty()) return loginFailed("授权信息不完整");
        for (ShopState.Member m : s.members.values()) {
            if (openid.equals(m.third.get(source))) {
                m.firstLogin = false;
                return startSession(r, m);
            }
        }
        ShopState.Member m = s.newMember("", "");
        m.nickname = ("weixin".equals(source) ? "微信用户" : "tencent".equals(source) ? "QQ用户" : "微博用户") + m.id;
        m.third.put(source, openid);
        return startSession(r, m);
    }

    /** POST mall/api/uVerify/login: token of the one-key login SDK, system. */
    private JsonElement oneKeyLogin(Req r) {
        String token = r.str("token");
        for (ShopState.Member m : s.members.values()) {
            if (!token.isEmpty() && token.equals(m.onekey)) {
                m.firstLogin = false;
                return startSession(r, m);
            }
        }
        return loginFailed("一键登录失败，请使用手机号登录");
    }

    /** The code last sent to the phone; a used code is gone. */
    private boolean codeOk(String phone, String code) { return !code.isEmpty() && s.smsCodes.remove(phone, code); }

    private static boolean phoneOk(String phone) { return phone.matches("^1\\d{10}$"); }

    /** POST register: account, pwd (MD5), random_code (the SMS code). Logs the new member in. */
    private JsonElement registerMember(Req r) {
        String phone = r.str("account");
        if (!phoneOk(phone)) return loginFailed("手机号格式不正确");
        if (s.byPhone(phone) != null) return loginFailed("该手机号已注册");
        if (!codeOk(phone, r.str("random_code"))) return loginFailed("验证码错误");
        if (!r.str("pwd").matches("^[0-9a-fA-F]{32}$")) return loginFailed("密码格式不正确");
        return startSession(r, s.newMember(phone, r.str("pwd")));
    }

    /** POST sms-code: account, type (0 register, otherwise password reset). Sends (keeps) a new 6-digit code for the phone. */
    private JsonElement smsCode(Req r) {
        String phone = r.str("account");
        if (!phoneOk(phone)) return statusResponse(false, "手机号格式不正确", "");
        boolean known = s.byPhone(phone) != null;
        if (r.num("type", 0) == 0 && known) return statusResponse(false, "该手机号已注册", "");
        if (r.num("type", 0) != 0 && !known) return statusResponse(false, "该手机号尚未注册", "");
        s.smsCodes.put(phone, String.format("%06d", new java.util.Random().nextInt(1_000_000)));
        return statusResponse(true, "", "验证码已发送");
    }

    /** POST find-pwd: account, update_pwd (MD5), random_code. */
    private JsonElement findPwd(Req r) {
        ShopState.Member m = s.byPhone(r.str("account"));
        if (m == null) return statusResponse(false, "该手机号尚未注册", "");
        if (!codeOk(m.phone, r.str("random_code"))) return statusResponse(false, "验证码错误", "");
        if (!r.str("update_pwd").matches("^[0-9a-fA-F]{32}$")) return statusResponse(false, "密码格式不正确", "");
        m.pwdMd5 = r.str("update_pwd").toLowerCase();
        return statusResponse(true, "", "密码已重置");
    }

    /** POST update-pwd: pwd (old, MD5), update_pwd (new, MD5). */
    private JsonElement updatePwd(Req r, ShopState.Member m) {
        if (!m.pwdMd5.equalsIgnoreCase(r.str("pwd"))) return statusResponse(false, "原密码错误", "");
        if (!r.str("update_pwd").matches("^[0-9a-fA-F]{32}$")) return statusResponse(false, "新密码格式不正确", "");
        m.pwdMd5 = r.str("update_pwd").toLowerCase();
        return statusResponse(true, "", "密码修改成功");
    }

    /** mall/api/logout: ends the session and clears the cookie. */
    private JsonElement logout(Req r) {
        s.sessionsByToken.remove(r.cookies.get(StubShopServer.SESSION_COOKIE));
        r.setCookies.add(StubShopServer.SESSION_COOKIE + "=; Path=/; Max-Age=0");
        return ok(new JsonObject());
    }

    // ---------------------------------------------------------------- profile and counts

    /** BaseBean&lt;MemberInfo&gt;. */
    private JsonElement memberInfo(Req r, ShopState.Member m) {
        JsonObject info = m.extra.deepCopy();
        info.addProperty("name", m.nickname);
        info.addProperty("member_id", m.id);
        info.addProperty("avatar", m.avatar);
        info.addProperty("mobile", m.phone);
        return okMember(m, info);
    }

    /** BaseBean&lt;UserCount&gt;: like, browse, coupon (zeros for a guest), download, banners. */
    private JsonElement userCount(Req r) {
        ShopState.Member m = r.member;
        JsonObject c = s.data.getAsJsonObject("user_count").deepCopy();
        c.addProperty("like", m == null ? 0 : m.likes.size());
        c.addProperty("browse", m == null ? 0 : m.history.size());
        c.addProperty("coupon", m == null ? 0 : m.coupons);
        return m == null ? ok(c) : okMember(m, c);
    }

    /** GET: ApiResponse&lt;BaseUserInfo&gt;. POST nickName, user_sex, user_pic, user_birthday: ApiResponse&lt;Status&gt;. */
    private JsonElement baseInfo(Req r, ShopState.Member m) {
        if (r.isPost()) {
            String nick = r.str("nickName", "nickname");
            String sex = r.str("user_sex", "gender");
            String pic = r.str("user_pic", "headPic");
            String birthday = r.str("user_birthday", "birthday");
            if (!sex.isEmpty() && !sex.matches("[012]")) return statusResponse(false, "性别参数错误", "");
            if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{1,2}(-\\d{1,2})?")) return statusResponse(false, "生日格式不正确", "");
            if (nick.length() > 20) return statusResponse(false, "昵称不能超过20个字", "");
            if (!nick.isEmpty()) m.nickname = nick;
            if (!sex.isEmpty()) m.gender = Integer.parseInt(sex);
            if (!pic.isEmpty()) m.avatar = pic;
            if (!birthday.isEmpty()) m.birthday = birthday;
            return statusResponse(true, "", "资料已更新");
        }
        JsonObject u = new JsonObject();
        u.addProperty("memberId", m.id);
        u.addProperty("nickname", m.nickname);
        u.addProperty("figureurl", m.avatar);
        u.addProperty("gender", m.gender);
        u.addProperty("birthday", m.birthday);
        u.addProperty("phone", m.phone);
        JsonObject info = new JsonObject();
        info.add("feature", m.features.deepCopy());
        info.add("userInfo", u);
        return okMember(m, info);
    }

    /** POST mall/api/coupon/beforehand: the new-user coupon, once per member. */
    private JsonElement newUserCoupon(Req r, ShopState.Member m) {
        if (m.couponClaimed) return fail("您已领取过新人优惠券");
        m.couponClaimed = true;
        m.coupons++;
        JsonObject d = new JsonObject();
        d.addProperty("coupon_count", m.coupons);
        JsonObject o = ok(d);
        o.addProperty("message", "领取成功");
        return o;
    }

    /** POST mall/api/seckill/addMessage: seckill_id, item_id; toggles the reminder for a session not yet started. */
    private JsonElement remind(Req r, ShopState.Member m) {
        JsonObject session = s.session(r.num("seckill_id", 0));
        int item = r.num("item_id", 0);
        if (session == null) return fail("场次不存在");
        boolean inSession = false;
        for (JsonElement e : ShopState.arr(session, "goods")) inSession |= e.getAsJsonObject().get("item_id").getAsInt() == item;
        if (!inSession) return fail("该商品不在本场秒杀中");
        if (session.get("start_ms").getAsLong() <= System.currentTimeMillis()) return fail("秒杀已开始");
        String key = session.get("id").getAsInt() + ":" + item;
        boolean on = !m.reminders.remove(key);
        if (on) m.reminders.add(key);
        JsonObject d = new JsonObject();
        d.addProperty("is_subscription", on);
        JsonObject o = ok(d);
        o.addProperty("message", on ? "预约成功" : "已取消提醒");
        return o;
    }

    /**
     * POST qiniu-token: key (comma-separated object keys). ApiResponse&lt;List&lt;QiNiu&gt;&gt; with one
     * {token, key, host} per key, in order. The file goes to POST {base}upload (token, key, file)
     * and is then served at host + key.
     */
    private JsonElement qiniuToken(Req r) {
        JsonArray list = new JsonArray();
        for (String key : r.str("key").split(",")) {
            if (key.trim().isEmpty()) continue;
            // The token is only a random string recorded in s.uploadTokens, so only this server's
            // upload route accepts it. A real Qiniu upload token is a signed upload policy, and
            // Qiniu's own upload hosts check it.
            String token = "upload-" + UUID.randomUUID().toString().replace("-", "");
            s.uploadTokens.put(token, key.trim());
            JsonObject q = new JsonObject();
            q.addProperty("token", token);
            q.addProperty("key", key.trim());
            q.addProperty("host", base + "qiniu/");
            q.addProperty("upload_url", base + "upload");
            list.add(q);
        }
        return list.size() == 0 ? fail("key is empty") : ok(list);
    }

    // ---------------------------------------------------------------- likes, articles, history

    /**
     * GET: ApiResponse&lt;List&lt;SingleGood&gt;&gt; of liked goods (single=1) or outfits (otherwise),
     * newest first, 10 a page. POST id, add=true/false: ApiResponseV2&lt;String&gt;.
     */
    private JsonElement likes(Req r, ShopState.Member m) {
        if (r.isPost()) {
            int id = r.num("id", 0);
            JsonObject g = s.goods.get(id);
            if (g == null && !s.outfits.containsKey(id)) return fail("商品不存在");
            boolean add = r.bool("add");
            boolean had = m.likes.remove((Integer) id);
            if (add) m.likes.add(0, id);
            if (g != null && had != add) g.addProperty("likes", Math.max(0, g.get("likes").getAsInt() + (add ? 1 : -1)));
            return ok(add ? "已加入喜欢" : "已取消喜欢");
        }
        boolean single = r.num("single", 0) == 1;
        List<JsonObject> rows = new ArrayList<>();
        for (int id : m.likes) {
            if (single && s.goods.containsKey(id)) rows.add(s.singleGood(s.goods.get(id)));
            if (!single && s.outfits.containsKey(id)) rows.add(s.outfitAsSingle(s.outfits.get(id)));
        }
        return okMember(m, ShopState.toArray(ShopState.slice(rows, r.page(), r.pageSize(10))));
    }

    /** school-save: GET ApiResponse&lt;List&lt;Article&gt;&gt;; POST schoolId adds; DELETE schoolId removes. */
    private JsonElement savedArticles(Req r, ShopState.Member m) {
        if (r.isPost() || "DELETE".equals(r.method)) {
            int id = r.num("schoolId", 0);
            if (article(id) == null) return statusResponse(false, "文章不存在", "");
            m.articles.remove((Integer) id);
            if (r.isPost()) m.articles.add(0, id);
            return statusResponse(true, "", r.isPost() ? "收藏成功" : "已取消收藏");
        }
        List<JsonObject> rows = m.articles.stream().map(this::article).filter(a -> a != null).collect(Collectors.toList());
        return okMember(m, ShopState.toArray(ShopState.slice(rows, r.page(), r.pageSize(10))));
    }

    private JsonObject article(int id) {
        for (JsonElement e : s.data.getAsJsonArray("articles")) {
            if (e.getAsJsonObject().get("dress_school_id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** ApiResponseV2&lt;HistoryBean&gt;: {list: page of {id (row), item_id, cover, name, sales, coupon_price}}, 10 a page. */
    private JsonElement history(Req r, ShopState.Member m) {
        List<JsonObject> rows = new ArrayList<>();
        for (long[] h : m.history) {
            JsonObject g = s.goods.get((int) h[1]);
            if (g == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", h[0]);
            row.addProperty("item_id", h[1]);
            row.addProperty("cover", str(g, "cover"));
            row.addProperty("name", str(g, "name"));
            row.addProperty("sales", g.get("sales").getAsInt());
            row.addProperty("coupon_price", str(g, "coupon_price"));
            row.addProperty("time", ShopState.fmt(h[2]));
            rows.add(row);
        }
        JsonObject bean = new JsonObject();
        bean.add("list", ShopState.pageInfo(rows, r.page(), r.pageSize(10), base, "mall/api/member/browseHistory"));
        return ok(bean);
    }

    /** POST delBrowseHistory: with id deletes that row, without clears the history. */
    private JsonElement deleteHistory(Req r, ShopState.Member m) {
        long id = r.numLong("id", 0);
        if (r.str("id").isEmpty()) m.history.clear();
        else if (!m.history.removeIf(h -> h[0] == id)) return fail("记录不存在");
        return ok(user(m));
    }

    // ---------------------------------------------------------------- messages, chat, shares

    /** ApiResponseV2&lt;List&lt;OrderMsgEntity&gt;&gt;: type filter, newest first, 20 a page; data is NotifyItem JSON. */
    private JsonElement messages(Req r, ShopState.Member m) {
        int type = r.num("type", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject msg : m.messages) {
            if (type != 0 && msg.get("type").getAsInt() != type) continue;
            String image = str(msg, "image");
            if (image.startsWith("img/")) image = base + image;
            JsonObject item = new JsonObject();
            item.addProperty("status", str(msg, "status"));
            item.addProperty("name", str(msg, "name"));
            item.addProperty("image", image);
            item.addProperty("order_id", str(msg, "order_id"));
            JsonObject row = item.deepCopy();
            row.addProperty("id", msg.get("id").getAsInt());
            row.addProperty("type", msg.get("type").getAsInt());
            row.addProperty("biz", str(msg, "biz"));
            row.addProperty("time", String.valueOf(msg.get("time_ms").getAsLong()));
            row.addProperty("data", item.toString());
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong((JsonObject row) -> row.get("time").getAsLong()).reversed());
        return ok(ShopState.toArray(ShopState.slice(rows, r.page(), r.pageSize(20))));
    }

    /** ApiResponseV2&lt;List&lt;MessageEntity&gt;&gt;: the member's chat messages after lastId (msgId), for biz. */
    private JsonElement chatHistory(Req r, ShopState.Member m) {
        long last = r.numLong("lastId", 0);
        int biz = r.num("biz", 0);
        List<JsonObject> rows = m.chat.stream().filter(c -> c.get("msgId").getAsLong() > last)
                .filter(c -> biz == 0 || c.get("biz").getAsInt() == biz).collect(Collectors.toList());
        return ok(ShopState.toArray(rows));
    }

    /** POST tryOn/post: type (1 text, 2 images as a JSON array), biz, tempId, content. Answers msgId and time. */
    private JsonElement chatPost(Req r, ShopState.Member m) {
        String content = r.str("content");
        if (content.isEmpty()) return fail("消息内容不能为空");
        int type = r.num("type", 1);
        return ok(s.addChat(m, r.num("biz", 1), 1, type, content, r.str("tempId"), System.currentTimeMillis()).deepCopy());
    }

    /**
     * POST adviser/reply (the advisers' side, for tests and tries): phone, biz, content. Stores the
     * reply, pushes it as adviserMsg to the member's chat socket, and answers that body.
     */
    private JsonElement adviserReply(Req r) {
        ShopState.Member m = s.byPhone(r.str("phone"));
        if (m == null || r.str("content").isEmpty()) return fail("会员或内容不存在");
        JsonObject body = s.adviserReply(m, r.num("biz", 3), r.str("content"));
        chat.push(m.id, "adviserMsg", body.toString());
        return ok(body);
    }

    /** ApiResponseV2&lt;MsgToken&gt;: {member_id, token, time (s)}. */
    private JsonElement chatToken(Req r, ShopState.Member m) {
        JsonObject t = new JsonObject();
        t.addProperty("member_id", m.id);
        t.addProperty("token", "tryon-" + m.id + "-" + UUID.randomUUID().toString().substring(0, 8));
        t.addProperty("time", (int) (System.currentTimeMillis() / 1000));
        return ok(t);
    }

    /** POST share-success: kind, platform. ApiResponse&lt;Status&gt; whose msg the app toasts; points once a day per kind. */
    private JsonElement share(Req r, ShopState.Member m) {
        String kind = r.str("kind"), platform = r.str("platform");
        s.shares.add(m.id + ":" + kind + ":" + platform);
        String day = ShopState.fmt(System.currentTimeMillis()).substring(0, 10);
        int points = s.data.get("share_points").getAsInt();
        boolean first = m.sharedToday.add(day + ":" + kind);
        return okMember(m, status(true, "", first ? "分享成功，获得" + points + "积分" : "分享成功"));
    }
}
