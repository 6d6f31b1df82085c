/*
 * Centered XPopup dialog that inflates layout_frg_loading and drives the LoadingView2 inside it:
 * onCreate looks the view up once, onShow calls its show() after the popup appears, and onDismiss
 * calls hide() before the popup tears down.
 */
package com.quanevel.rm.views.popuwindow;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.quanevel.rm.R;
import com.quanevel.rm.views.dialog.LoadingView2;

public class LoadingPopup extends CenterPopupView {


    private LoadingView2 mLoadingView;

    public LoadingPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mLoadingView = (LoadingView2) findViewById(R.id.loadingview);
    }

    @Override
    protected void onDismiss() {
        // Null when the layout has no view with that id.
        if(mLoadingView!=null){
            mLoadingView.hide();
        }
        super.onDismiss();

    }

    @Override
    protected void onShow() {
        super.onShow();
        if(mLoadingView!=null){
            mLoadingView.show();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_frg_loading;
    }
}
