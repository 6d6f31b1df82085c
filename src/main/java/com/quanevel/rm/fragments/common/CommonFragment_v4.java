/*
 * Binds the second type argument of BaseCommonFragment_v4 to List<T> and returns refreshed and
 * loaded-more data unchanged.
 */
package com.quanevel.rm.fragments.common;

import java.util.List;

/**
 * 数据直接为List时的BaseCommonFragment_v4封装
 */
public abstract class CommonFragment_v4<T> extends BaseCommonFragment_v4<T, List<T>> {

    @Override
    protected List<T> convertLoadMoreData(List<T> data) {
        return data;
    }

    @Override
    protected List<T> convertReflushData(List<T> datas) {
        return datas;
    }
}
