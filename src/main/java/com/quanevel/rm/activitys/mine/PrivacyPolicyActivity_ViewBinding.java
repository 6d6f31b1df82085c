/*
 * Looks up the toolbar, title and web view of PrivacyPolicyActivity by id, assigns them to its
 * fields, and clears them again on unbind.
 */
package com.quanevel.rm.activitys.mine;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevel.rm.R;
import com.quanevel.rm.views.jsbridge.NMWebView2;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
    private PrivacyPolicyActivity target;

    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
        // This form searches the window's decor view, so the activity's content view must already
        // be set when it runs.
        this(target, target.getWindow().getDecorView());
    }

    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, and the
        // quoted field name goes into that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.nmWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'nmWebView'", NMWebView2.class);
    }

    @Override
    public void unbind() {
        PrivacyPolicyActivity target = this.target;
        // target is cleared before the fields, so any later unbind call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTitle = null;
        target.nmWebView = null;
    }
}
