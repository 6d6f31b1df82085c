/*
 * Adds or removes a push alias of type "id" on the Umeng PushAgent for the application context.
 * Both public methods go through updateAlignsId, which skips the delete or the add step when its
 * id is null or empty.
 */
package com.quanevel.rm.utils;

import android.text.TextUtils;

import com.quanevel.rm.app.RMApplication;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

public class UmengUtil {

    /**
     * 移除别名
     */
    public static final void deleteAlignsId(final String alignsId) {
        updateAlignsId(alignsId, null);
    }

    /**
     * 增加别名
     */
    public static final void addAlignsId(final String alignsId) {
        updateAlignsId(null, alignsId);
    }

    private static void updateAlignsId(String deleteId, String addId) {
        try {
            // Exceptions from getting the agent or changing aliases are caught and only printed.
            PushAgent mPushAgent = PushAgent.getInstance(RMApplication.getInstance().getApplicationContext());

            if (mPushAgent != null) {
                if (!TextUtils.isEmpty(deleteId)) {
                    // When both ids are given, the delete is issued before the add; the callbacks
                    // ignore the result, so success is not reported back.
                    mPushAgent.deleteAlias(deleteId, "id", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {

                        }
                    });
                }

                if (!TextUtils.isEmpty(addId)) {
                    mPushAgent.addAlias(addId, "id", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
