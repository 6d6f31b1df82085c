/*
 * Contract for views driven by presenters: optional no-op callbacks for loading, error and
 * success, plus a required lifecycle transformer for binding streams.
 */
package com.quanevel.rm.architecture.interfaces;

import com.trello.rxlifecycle4.LifecycleTransformer;

public interface BaseView  {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void onError(String message) {
    }

    default void onSuccess(int code) {
    }

    <T> LifecycleTransformer<T> bindToLifecycle();
}
