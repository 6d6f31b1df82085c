/*
 * Relays changes to an item's favourite state across the app. A sender calls sendBroadReceiver
 * with the item id, type and flag, which are packed into a package-scoped broadcast. The
 * registered singleton unpacks them in onReceive and hands them to each listener in its list.
 * Listeners are added and removed directly on the shared list, and the receiver is registered
 * separately, so a listener hears nothing until registerGoodsDetailCollctionStatusChangeReceiver
 * has run on some context.
 */
package com.quanevel.rm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局接收器，接收商品收藏状态改变
 */
public class CollectionStatusChangeReceiver extends BroadcastReceiver {
    public static final String COLLECTION_STATUS_CHANGE_ACTION = "com.nyb.goodsDetailCollectionStatusChangeReceiver";
    public static final String KEY_TYPE = "type";
    public static final String KEY_ITEM_ID = "itemId";
    public static final String KEY_IS_COLLECTION = "isCollected";

    private CollectionStatusChangeReceiver() {
    }

    /**
     * Shared by every caller of instance(). Listeners are notified in the order they were added,
     * and adding the same listener twice makes it fire twice.
     */
    private List<OnCollectionStatusChangeListener> listeners = new ArrayList<>();

    public static CollectionStatusChangeReceiver instance() {
        return GoodsCollectionStatusChangeReceiverSingle.RECEIVER;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras fall back to item id 0, type 1 and not collected, so a bare intent with
        // this action still reaches listeners with those values.
        int itemId = intent.getIntExtra(KEY_ITEM_ID, 0);
        int type = intent.getIntExtra(KEY_TYPE, 1);
        boolean isCollected = intent.getBooleanExtra(KEY_IS_COLLECTION, false);
        for (OnCollectionStatusChangeListener listener : listeners) {
            listener.onCollectionStatusChange(itemId, type, isCollected);
        }
    }

    public void sendBroadReceiver(int itemId, int type, boolean isCollected, Context context) {
        Intent intent = new Intent();
        intent.putExtra(KEY_ITEM_ID, itemId);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_IS_COLLECTION, isCollected);
        intent.setAction(COLLECTION_STATUS_CHANGE_ACTION);
        // Limiting the intent to this package keeps it from reaching receivers in other apps.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public void registerGoodsDetailCollctionStatusChangeReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(COLLECTION_STATUS_CHANGE_ACTION);
        if (Build.VERSION.SDK_INT >= 26) {
            context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, intentFilter);
        }
    }

    public void unRegisterGoodsDetailCollctionStatusChangeReceiver(Context context) {
        context.unregisterReceiver(this);

    }

    public void addOnCollctionStatusChangeListener(OnCollectionStatusChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes only the first matching entry, so a listener that was added twice still stays in the
     * list once.
     */
    public void removeOnCollctionStatusChangeListener(OnCollectionStatusChangeListener listener) {
        listeners.remove(listener);
    }

    private static class GoodsCollectionStatusChangeReceiverSingle {
        private static final CollectionStatusChangeReceiver RECEIVER = new CollectionStatusChangeReceiver();
    }

    public interface OnCollectionStatusChangeListener {
        /**
         * @param itemId     收藏的ItemId
         * @param type       收藏类型
         * @param isCollect  是否收藏
         */
        void onCollectionStatusChange(int itemId, int type, boolean isCollect);
    }
}
