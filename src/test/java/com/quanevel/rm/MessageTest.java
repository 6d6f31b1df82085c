/*
 * Robolectric tests for chat, the message centre, order messages and push handling, run against
 * AppDriver's test server, which also acts as the chat server. Its adviserReply, chatPush and
 * chatConnected calls stand for the other end of the member's socket. logIn() runs before each
 * test: it registers the socket manager with this application, logs in a fixed member, empties
 * that member's notice and customer-service stores, and marks the chat and message centre as not
 * in front, so every test starts from the same state. Helpers open the chat, read its adapter
 * rows, send text, fetch the server's history directly through Retrofit and synthesise touch
 * drags. notice() reads the stored notice of one type for the member.
 */
package com.quanevel.rm;

import static com.quanevel.rm.AppDriver.texts;
import static com.quanevel.rm.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevel.rm.activitys.MainActivity;
import com.quanevel.rm.activitys.mine.ChatActivity;
import com.quanevel.rm.activitys.mine.NotificationMsgList;
import com.quanevel.rm.adapters.message.ChatAdapter;
import com.quanevel.rm.api.MessageApi;
import com.quanevel.rm.api.UserApi;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.beans.beanv2.MessageEntity;
import com.quanevel.rm.beans.beanv2.NotifyMsg;
import com.quanevel.rm.common.RMSharedPreference;
import com.quanevel.rm.db.DbManager;
import com.quanevel.rm.im.SocketManager;
import com.quanevel.rm.im.SocketService;
import com.quanevel.rm.net.service.RetrofitService;
import com.quanevel.rm.utils.PushHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

/** Job 18: chat, message centre, order messages, push. Advisers' replies come over the chat socket. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * PHONE is the member's account and also the key the server uses for that member's chat
     * socket; HI is the greeting expected among the first chat rows.
     */
    private static final String PHONE = "13800000001", HI = "您好，这里是在线客服，有什么可以帮您？";
    private Application app;
    private int member;

    @Before
    public void logIn() {
        // The socket manager (a singleton) registers with this test's application. Fresh message
        // stores; no chat or message centre in front.
        app = RuntimeEnvironment.getApplication();
        SocketManager.instance().registerReceiver(app);
        AppDriver.server();
        AppDriver.logIn(PHONE, "123456");
        // The member id is read after login; store queries, the socket token and the server's emit
        // log all use it.
        member = RMApplication.getInstance().getUser_2().member_id;
        DbManager.getInstance().notifyMsgManager().deleteAll();
        // Only this member's biz 3 messages are cleared.
        DbManager.getInstance().messageManager().clearAll(member, 3);
        SocketManager.instance().setChatIsForeground(false);
        SocketManager.instance().setMsgNotiyForeground(false);
    }

    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(MainActivity.PAGE_MIME).performClick();
        // Moves the clock 100 ms so the tab switch takes effect before the caller looks at the
        // page.
        AppDriver.advance(100);
        return main;
    }

    /** Customer service's chat (biz 3, as the mine tab opens it), once the server's history is in. */
    private static Activity chat(Activity chat) {
        // Fetches the server's whole history from lastId 0 and waits until the adapter holds its
        // newest message id; the history must not be empty, or get(size - 1) throws.
        List<MessageEntity> all = serverChat(0);
        waitFor("history", () -> rows(chat).stream().anyMatch(m -> m.getMsgId() == all.get(all.size() - 1).getMsgId()));
        return chat;
    }

    private static Activity chat() {
        // value__ 3 opens the customer-service chat, as the mine tab does.
        return chat(Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("value__", 3)).setup().get());
    }

    private static List<MessageEntity> rows(Activity chat) {
        // Reads the adapter's data list rather than the views, so rows that are off screen count
        // too.
        return ((ChatAdapter) ((RecyclerView) chat.findViewById(R.id.pullrecycler)).getAdapter()).getDatas();
    }

    private static MessageEntity last(Activity chat) {
        return rows(chat).get(rows(chat).size() - 1);
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_input)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        // The wait ends only when the newest row holds the text and its getFirstFlag() is set,
        // which the tests treat as sent.
        waitFor("sent", () -> text.equals(last(chat).getContent()) && last(chat).getFirstFlag());
    }

    /** The server's customer-service messages after lastId. */
    private static List<MessageEntity> serverChat(long lastId) {
        // blockingFirst waits on the API call, so this runs synchronously on the test thread.
        // Passing a message id minus 1 as lastId makes that message the first result.
        var params = new HashMap<String, Object>();
        params.put("lastId", lastId);
        params.put("biz", 3);
        return RetrofitService.getInstance().getApiService(MessageApi.class).fetchMessage(params).blockingFirst().data;
    }

    /** The token the socket service was bound with, once the app has logged in to the socket. */
    private String socketToken() {
        Intent bound;
        do {
            // Each pass waits for at least one queued service start, then takes it off the queue;
            // starts of other services are discarded.
            waitFor("socket login", () -> shadowOf(app).peekNextStartedService() != null);
            bound = shadowOf(app).getNextStartedService();
        } while (!bound.getComponent().getClassName().equals(SocketService.class.getName()));
        return bound.getStringExtra(SocketService.DATA);
    }

    /** An adviser's reply, pushed by the chat server over the member's socket. */
    private void adviserReplies(int biz, String content) {
        // Waits for the member's socket to connect so the pushed reply has a socket to arrive on.
        waitFor("chat socket", () -> AppDriver.server().chatConnected(PHONE));
        AppDriver.server().adviserReply(PHONE, biz, content);
    }

    private void socketDelivers(String adviserMsg) {
        waitFor("chat socket", () -> AppDriver.server().chatConnected(PHONE));
        AppDriver.server().chatPush(PHONE, adviserMsg);
    }

    private NotifyMsg notice(int type) {
        // Null when the store holds no notice of that type for the member.
        return DbManager.getInstance().notifyMsgManager().querySpecifiedTypeMsg(member, type);
    }

    private static View row(RecyclerView list, String text) {
        // Only children that are laid out are searched, so the row must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Touches down at y and moves by dy per step. */
    private static void drag(View view, float y, float dy, int steps) {
        // Every event shares down time t and is 40 ms after the one before, at x 5. Step 0 is
        // DOWN; later steps are MOVE while dy is non-zero and UP when it is zero. drag(list, 10,
        // 100, 3) sends DOWN at y 10 and MOVEs at 110, 210 and 310 with no UP, while a dy of 0
        // with one step gives DOWN then UP at the same point.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= steps; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : dy == 0 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40, action, 5, y + i * dy, 0));
        }
    }

    @Test
    public void chatSendsATextAndGetsTheAdvisersReply() {
        MainActivity main = mineTab();
        main.findViewById(R.id.ctl_service_center).performClick();
        // follow returns the activity started by the click, and chat() then waits for its history.
        Activity chat = chat(AppDriver.follow(main));
        RecyclerView list = chat.findViewById(R.id.pullrecycler);
        // Scrolls to the top so the first rows are laid out for texts(list).
        list.scrollToPosition(0);
        waitFor("first rows", () -> texts(list).containsAll(List.of("男士纯棉圆领T恤 白色", "99.00", HI)));
        assertTrue(texts(chat.findViewById(R.id.toolbar)).contains("在线客服"));

        send(chat, "有M码吗");
        // Asking for messages after the sent id minus 1 makes the first result the sent message as
        // the server stored it.
        MessageEntity sent = last(chat), stored = serverChat(sent.getMsgId() - 1).get(0);
        // The content, temp id and time must all survive the round trip.
        assertEquals(List.of("有M码吗", sent.getTempId(), sent.getTime()), List.of(stored.getContent(), stored.getTempId(), stored.getTime()));

        assertTrue(socketToken().startsWith("tryon-" + member + "-"));
        // The server records the emitted chat status prefixed with the member id; biz 3 is the
        // open chat.
        waitFor("chat status sent", () -> AppDriver.server().chatEmits().contains(member + ":{\"biz\":3}"));
        adviserReplies(3, "有的，M码有货");
        // A reply that arrives while the chat is open still leaves a type-4 notice, but its count
        // is 0 and no system notification appears.
        waitFor("reply", () -> texts(list).contains("有的，M码有货") && notice(4) != null);
        assertEquals(0, notice(4).count);
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void chatSendsAPickedImage() throws Exception {
        Activity chat = chat();
        chat.findViewById(R.id.btn_choose_image).performClick();
        // Keeps the intent the chat used to start the picker so the result can be delivered
        // against it.
        Intent toPicker = shadowOf(chat).peekNextStartedActivityForResult().intent;
        Activity picker = AppDriver.follow(chat);
        File photo = new File(picker.getCacheDir(), "look.jpg");
        Files.write(photo.toPath(), "look-bytes".getBytes());
        // The picker started an activity for result of its own; answering it with the photo's file
        // URI lets the picker finish with a result.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        shadowOf(chat).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Type 2 with a positive id means the server has stored the image message.
        waitFor("image posted", () -> last(chat).getType() == 2 && last(chat).getMsgId() > 0);
        String url = last(chat).getImageUrl();
        assertTrue(url, url.contains("/chat/"));
        // The server stores the content as a JSON array holding the URL; escaped slashes are
        // undone before the comparison.
        assertEquals("[\"" + url + "\"]", serverChat(last(chat).getMsgId() - 1).get(0).getContent().replace("\\/", "/"));
        // The URL serves back the exact bytes written to the photo.
        assertEquals("look-bytes", new String(new URL(url).openStream().readAllBytes()));
    }

    @Test
    public void aRefusedSendIsRetried() {
        Activity chat = chat();
        // Logs out through the API directly, outside the app's screens, so the send that follows
        // is refused.
        RetrofitService.getInstance().getApiService(UserApi.class).loginout(new HashMap<>()).blockingFirst();
        send(chat, "还在吗");
        RecyclerView list = chat.findViewById(R.id.pullrecycler);
        waitFor("error mark", () -> texts(list).contains("还在吗") && row(list, "还在吗").findViewById(R.id.msg_error).isShown());
        AppDriver.logIn(PHONE, "123456");
        // Logging in again before tapping the error mark lets the retry succeed.
        row(list, "还在吗").findViewById(R.id.msg_error).performClick();
        waitFor("resent", () -> "还在吗".equals(last(chat).getContent()) && last(chat).getMsgId() > 0);
        // Exactly one row must hold the text, so the retry replaced the failed row instead of
        // adding another.
        assertEquals(1, rows(chat).stream().filter(m -> "还在吗".equals(m.getContent())).count());
    }

    @Test
    public void reopeningAfterAFailedSendAsksOnlyForNewerMessages() {
        // The reply is queued before the chat opens, so it is part of the history.
        AppDriver.server().adviserReply(PHONE, 3, "在的");
        Activity chat = chat();
        com.quanevel.rm.api.URL.onLineApi = "http://127.0.0.1:1/";
        send(chat, "还在吗");
        // Allows one second of wall time for the offline send to fail.
        long failed = System.currentTimeMillis() + 1000;
        waitFor("the send failed", () -> System.currentTimeMillis() > failed);
        AppDriver.server();
        Activity again = chat();
        long t = System.currentTimeMillis() + 1500;
        waitFor("the server's answer", () -> System.currentTimeMillis() > t);
        // The reopened chat must show the reply exactly once.
        assertEquals(1, rows(again).stream().filter(m -> "在的".equals(m.getContent())).count());
    }

    @Test
    public void pullingDownShowsOlderMessages() {
        // Sixteen replies are one more than the 15 rows of a first page.
        for (int i = 1; i <= 16; i++) AppDriver.server().adviserReply(PHONE, 3, "第" + i + "条");
        chat();
        Activity chat = chat();
        assertEquals(15, rows(chat).size());
        RecyclerView list = chat.findViewById(R.id.pullrecycler);
        list.scrollToPosition(0);
        AppDriver.advance(100);
        // Drags down 300 px from y 10 on the list's top to pull in older messages.
        drag(list, 10, 100, 3);
        waitFor("older", () -> rows(chat).size() > 15);
        // The 16 replies are the last 16 rows, so the row at size minus 16 is the first reply
        // sent.
        assertEquals("第1条", rows(chat).get(rows(chat).size() - 16).getContent());
    }

    @Test
    public void deletingAConversationGroupReportsSuccess() {
        // The Observable from deleteGroup must emit TRUE for the customer-service group.
        assertEquals(Boolean.TRUE, DbManager.getInstance().getMessageService().deleteGroup("客服消息").blockingFirst());
    }

    @Test
    public void loggingInAsAnotherMemberMovesTheChatSocket() {
        mineTab();
        waitFor("chat socket", () -> AppDriver.server().chatConnected(PHONE));
        AppDriver.logIn("13800000002", "abc12345");
        // The first account's socket must close before the second account's socket appears.
        waitFor("old socket closed", () -> !AppDriver.server().chatConnected(PHONE));
        waitFor("new socket", () -> AppDriver.server().chatConnected("13800000002"));
    }

    @Test
    public void adviserReplyWithTheChatClosedRaisesTheMessageCentre() {
        MainActivity main = mineTab();
        adviserReplies(3, "您的订单已经发货");
        // With the chat not in front, the reply raises the badge to 1 and posts a system
        // notification carrying its text.
        waitFor("badge", () -> texts(main.findViewById(R.id.msg_count)).contains("1"));
        var notices = shadowOf(app.getSystemService(NotificationManager.class));
        assertEquals("您的订单已经发货", shadowOf(notices.getNotification(0)).getContentText());

        main.findViewById(R.id.cstlmsg).performClick();
        Activity centre = AppDriver.follow(main);
        waitFor("row", () -> texts(centre.findViewById(R.id.recyclerview)).containsAll(List.of("客服消息", "您的订单已经发货", "1")));
        // Opening the chat from the mine tab marks the type-4 notice as read.
        main.findViewById(R.id.ctl_service_center).performClick();
        AppDriver.follow(main);
        waitFor("read", () -> notice(4).count == 0);
    }

    @Test
    public void messageCentreDeletesClearsAndOpensOrderMessages() throws Exception {
        // An order notice of type 3 is pushed directly over the socket as JSON, and the adviser's
        // biz 2 reply is stored as notice type 2.
        socketDelivers(new JSONObject().put("member_id", member).put("type", 3).put("brief", "您的订单已发货")
                .put("count", 1).put("time", String.valueOf(System.currentTimeMillis())).toString());
        adviserReplies(2, "今日穿搭已更新");
        waitFor("notices", () -> notice(3) != null && notice(3).count > 0 && notice(2) != null && notice(2).count > 0);
        Activity centre = Robolectric.buildActivity(NotificationMsgList.class).setup().get();
        RecyclerView list = centre.findViewById(R.id.recyclerview);
        waitFor("rows", () -> texts(list).containsAll(List.of("订单助手", "您的订单已发货", "穿衣顾问", "1")));

        // Deleting the row also removes the type-2 notice from the store.
        row(list, "穿衣顾问").findViewById(R.id.tv_delete).performClick();
        waitFor("deleted", () -> !texts(list).contains("穿衣顾问") && notice(2) == null);
        ((Toolbar) centre.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.clear, 0);
        waitFor("all read", () -> !texts(list).contains("1") && notice(3).count == 0);

        // A DOWN and an UP 5 px inside the row's top edge act as a tap on the order-messages row.
        drag(list, row(list, "订单助手").getTop() + 5, 0, 1);
        Activity orders = AppDriver.follow(centre);
        RecyclerView olist = orders.findViewById(R.id.recyclerview);
        waitFor("orders", () -> texts(olist).containsAll(List.of("订单已发货", "您的商品“男士纯棉圆领T恤 白色”已发货", "订单已签收")));
        // The shipped message is listed above the signed-for one.
        assertTrue(texts(olist).indexOf("订单已发货") < texts(olist).indexOf("订单已签收"));
        row(olist, "订单已发货").performClick();
        assertEquals("https://wx.shop.example/mall/order/RM20240601001", shadowOf(orders).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void pushMessagesAndClicks() throws Exception {
        PushHelper.init(app);
        PushAgent push = PushAgent.getInstance(app);
        // The handlers may not be set when init returns, so the test waits for both.
        waitFor("push handlers", () -> push.getMessageHandler() != null && push.getNotificationClickHandler() != null);
        MainActivity main = mineTab();
        waitFor("member info", () -> texts(main.findViewById(R.id.tv_card_id)).contains("ID: " + member));
        // A custom message whose body names the member-info path updates the header with the name
        // in its extra.
        push.getMessageHandler().handleMessage(app, new UMessage(new JSONObject(
                "{msg_id: 'c1', display_type: 'custom', body: {custom: '/member/info'}, extra: {name: '推送改名'}}")));
        waitFor("header", () -> texts(main.findViewById(R.id.tv_user_name)).contains("推送改名"));
        var notices = shadowOf(app.getSystemService(NotificationManager.class));
        // A system notification is shown only while the push preference is on: off leaves 0
        // notifications and on gives 1.
        for (boolean on : new boolean[]{false, true}) {
            RMSharedPreference.getInstance().setValue(app.getString(R.string.preference_key_message_push_receviver), on);
            push.getMessageHandler().handleMessage(app, new UMessage(new JSONObject("{msg_id: 'n1', body: {title: '上新', text: '新品到店'}}")));
            assertEquals(on ? 1 : 0, notices.getAllNotifications().size());
        }

        push.getNotificationClickHandler().handleMessage(app, new UMessage(new JSONObject(
                "{msg_id: 'p1', body: {title: '客服', after_open: 'go_custom', custom: 'quanevel://page/KLChat?biz=3'}}")));
        // A notification click first starts SplashActivity.
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith(".SplashActivity"));
        // A main activity built next then starts ChatActivity with value__ 3.
        Intent opened = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("value__", 0));
    }
}
