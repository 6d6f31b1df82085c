/*
 * Opens one goods-list screen and chooses which fragment it hosts from the launch intent. The
 * start overloads fill either the id, title and aid extras or a params map. getAddFragment, which
 * the base activity calls, prefers the params map and otherwise builds the list from the id
 * extras.
 */
package com.quanevel.rm.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.quanevel.rm.activitys.common.BaseAddFragmentActivity;
import com.quanevel.rm.fragments.alitrade.TbGoodsListFragment;
import com.quanevel.rm.fragments.box.BoxItemListFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 盒子产品列表: a category (id) or activity (aid) goods list, or the Taobao goods list of a link's
 * params. The hosted fragment's toolbar shows the title.
 */
public class BoxItemListActivity extends BaseAddFragmentActivity {
    /**
     * Extra keys shared by the start methods and getAddFragment, so both sides read and write the
     * same names.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_AID = "aid";
    private static final String KEY_PARAMS = "params";

    /**
     * id: sub-category id (sent as "type").
     */
    public static void start(Context context, int id, String title) {
        // An aid of 0 means no activity id.
        start(context, id, title, 0);
    }

    /**
     * aid: activity id, used instead of id when not 0.
     */
    public static void start(Context context, int id, String title, int aid) {
        Intent intent = new Intent(context, BoxItemListActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_AID, aid);
        start(context, intent);
    }

    /**
     * params: a goodsList link's params, all sent with the Taobao goods request.
     */
    public static void start(Context context, Map<String, String> params) {
        Intent intent = new Intent(context, BoxItemListActivity.class);
        // Copied into a HashMap because putExtra needs a Serializable and a Map in general is not
        // one.
        intent.putExtra(KEY_PARAMS, new HashMap<>(params));
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting from a context that is not an Activity, such as the application, needs the
        // new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected Fragment getAddFragment() {
        Intent intent = getIntent();
        // Only the params overload puts this extra, so its presence alone selects the goods-list
        // fragment for those params.
        Map<String, String> params = (Map<String, String>) intent.getSerializableExtra(KEY_PARAMS);
        if (params != null) {
            return TbGoodsListFragment.getInstance(params);
        }
        // Missing extras read as 0 for the ids and null for the title.
        return BoxItemListFragment.instance(intent.getIntExtra(KEY_ID, 0),
                intent.getStringExtra(KEY_TITLE), intent.getIntExtra(KEY_AID, 0));
    }
}
