// Stand-in for Umeng share's ShareAction (the share platforms can't be had here). open() shows a
// plain board listing the display list; a tap on it, or a test's pickForTest, picks a platform: the
// board's listener gets it (or, with none, this action shares to it), and a share() made during the
// pick answers onStart then onResult. A share() made outside a pick waits until pickForTest.
package com.umeng.socialize;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    /** The last action opened or shared, for tests. */
    public static ShareAction last;
    private static ShareAction board, waiting;
    private static boolean picking;
    private final Activity activity;
    public SHARE_MEDIA[] displayList = {};
    public SHARE_MEDIA platform;
    public BaseMediaObject media;
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private PopupWindow popup;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Only the config's dismiss listener is used; the SDK's own board also takes its styling from
     * the config, such as the menu item background shape.
     */
    public void open(ShareBoardConfig config) {
        last = board = this;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (SHARE_MEDIA m : displayList) {
            TextView item = new TextView(activity);
            item.setText(m.getShowWord());
            item.setPadding(48, 32, 48, 32);
            item.setOnClickListener(v -> pickForTest(m));
            list.addView(item);
        }
        popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOnDismissListener(() -> {
            if (board == this) board = null;
            if (config.onDismissListener != null) config.onDismissListener.onDismiss();
        });
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void share() {
        last = waiting = this;
        if (picking) {
            waiting = null;
            if (callback != null) {
                callback.onStart(platform);
                callback.onResult(platform);
            }
        }
    }

    /** Test hook: picks the platform on the open board, or else lets the waiting share() succeed. */
    public static void pickForTest(SHARE_MEDIA platform) {
        ShareAction open = board;
        board = null;
        picking = true;
        if (open != null) {
            if (open.boardListener != null) {
                open.boardListener.onclick(new SnsPlatform(platform), platform);
            } else {
                open.setPlatform(platform).share();
            }
            open.popup.dismiss();
        } else if (waiting != null) {
            waiting.share();
        }
        picking = false;
    }
}
