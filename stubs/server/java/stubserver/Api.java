// Stand-in for the shop's REST backend, which can't be had here: response envelopes shared by the
// handler classes. The app reads ApiResponse / BaseBean / BaseGenericBean / ApiResponseV2, which
// all carry a boolean "state"; BaseBean and V2 add "message", ApiResponse and BaseBean add "user".
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

abstract class Api {
    static final String NOT_LOGGED_IN = "请先登录";

    interface Handler {
        JsonElement handle(Req r) throws Exception;
    }

    final ShopState s;
    /** The server's base URL, "http://127.0.0.1:PORT/". */
    final String base;

    Api(ShopState s, String base) {
        this.s = s;
        this.base = base;
    }

    abstract void register(Map<String, Handler> routes);

    static JsonObject ok(JsonElement data) { return envelope(true, "success", data); }

    static JsonObject ok(String data) { return ok(data == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(data)); }

    static JsonObject fail(String message) { return envelope(false, message, JsonNull.INSTANCE); }

    static JsonObject envelope(boolean state, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /** What members-only endpoints answer without a session: state false, a guest user, no data. */
    static JsonObject notLoggedIn() {
        JsonObject o = fail(NOT_LOGGED_IN);
        o.add("user", guestUser(NOT_LOGGED_IN));
        return o;
    }

    /** The User bean for a failed login or a guest (login_status "error"). */
    static JsonObject guestUser(String error) {
        JsonObject u = new JsonObject();
        u.addProperty("member_id", 0);
        u.addProperty("member_type", "guest");
        u.addProperty("login_status", "error");
        u.addProperty("first_login", false);
        u.addProperty("bind_account", false);
        u.addProperty("error_msg", error);
        return u;
    }

    /** The User bean of a logged-in member (login_status "success", member_type "member"). */
    static JsonObject user(ShopState.Member m) {
        JsonObject u = new JsonObject();
        u.addProperty("member_id", m.id);
        u.addProperty("member_type", "member");
        u.addProperty("login_status", "success");
        u.addProperty("first_login", m.firstLogin);
        u.addProperty("bind_account", !m.phone.isEmpty());
        u.addProperty("nickname", m.nickname);
        u.addProperty("error_msg", "");
        return u;
    }

    /** ok(data) with the member's user block, as the app's ApiResponse/BaseBean carry it. */
    static JsonObject okMember(ShopState.Member m, JsonElement data) {
        JsonObject o = ok(data);
        o.add("user", user(m));
        return o;
    }

    /** The Status bean: status / update_status "success" or "error", error_msg, msg. */
    static JsonObject status(boolean success, String error, String msg) {
        JsonObject st = new JsonObject();
        st.addProperty("status", success ? "success" : "error");
        st.addProperty("update_status", success ? "success" : "error");
        st.addProperty("error_msg", error);
        st.addProperty("msg", msg);
        return st;
    }

    static JsonObject statusResponse(boolean success, String error, String msg) {
        return envelope(success, success ? msg : error, status(success, error, msg));
    }
}
