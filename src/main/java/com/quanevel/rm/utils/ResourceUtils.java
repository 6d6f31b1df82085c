package com.quanevel.rm.utils;

import android.content.Context;
import android.util.TypedValue;

public class ResourceUtils {

    private static TypedValue mTmpValue = new TypedValue();

    private ResourceUtils() {
    }

    /**
     * 获取res下面values的默认值
     *
     * @param id
     *          the resource identifier
     * @return the integer value contained in the resource
     */
    public static int getXmlDef(Context context, int id) {
        // All calls share one TypedValue, so the lock keeps concurrent callers from overwriting it
        // before data is read.
        synchronized (mTmpValue) {
            TypedValue value = mTmpValue;
            context.getResources().getValue(id, value, true);
            return (int) TypedValue.complexToFloat(value.data);
        }
    }

}
