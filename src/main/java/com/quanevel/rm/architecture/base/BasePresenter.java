/*
 * Holds a model and only a weak reference to its view, so the presenter does not keep a discarded
 * view alive. getView can therefore return null after detachView or after the view has been
 * collected.
 */
package com.quanevel.rm.architecture.base;

import com.quanevel.rm.architecture.interfaces.BaseModel;
import com.quanevel.rm.architecture.interfaces.BaseView;
import com.quanevel.rm.architecture.interfaces.IPresenter;

import java.lang.ref.WeakReference;

/***
 * @ describe 持有model和view
 */

public class BasePresenter<V extends BaseView,M extends BaseModel> implements IPresenter<V> {
    protected M mModel ;
    protected WeakReference<V > mView ;
    public BasePresenter( V view, M model) {
        this.mModel = model;
        attachView(view);
    }

    public BasePresenter(V view) {
        attachView(view );
    }

    @Override
    public void attachView(V view) {
        this.mView = new WeakReference<>( view);
    }
    /**
     * Check this before calling view methods, since the referent may already have been collected.
     */
    protected boolean isAttachedView() {
        return mView != null && mView.get() != null;
    }
    protected V getView() {
        if (mView != null) {
            return mView.get();
        }
        return null;
    }
    @Override
    public void detachView() {
        if (mView != null) {
            // After clearing and nulling, isAttachedView returns false and getView returns null
            // until attachView runs again.
            mView.clear();
            mView = null;
        }
    }
}
