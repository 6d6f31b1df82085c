/*
 * Connects SearchWordsActivity's annotated view fields to its layout. The constructor looks up
 * each view by id under source and assigns it to the matching field, and unbind sets all of those
 * fields back to null. Utils.findRequiredView and findRequiredViewAsType throw when an id is not
 * found, and their text argument names the field in that error.
 */
package com.quanevel.rm.activitys.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevel.rm.R;
import com.quanevel.rm.views.FlowLayout;
import com.quanevel.rm.views.ruomei.NMTextView;

public class SearchWordsActivity_ViewBinding implements Unbinder {
  private SearchWordsActivity target;

  public SearchWordsActivity_ViewBinding(SearchWordsActivity target) {
    // With no root given, the window's decor view is searched, so the activity's layout must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public SearchWordsActivity_ViewBinding(SearchWordsActivity target, View source) {
    this.target = target;

    // Fields declared as plain View use the untyped lookup; the others go through
    // findRequiredViewAsType, which also checks the view's class.
    target.mHistoryView = Utils.findRequiredView(source, R.id.cv_serarch_history, "field 'mHistoryView'");
    target.mHotTagsView = Utils.findRequiredView(source, R.id.cv_serarch_hot_tags, "field 'mHotTagsView'");
    target.mHistoryFlowLayoutView = Utils.findRequiredViewAsType(source, R.id.fl_search_tag_history, "field 'mHistoryFlowLayoutView'", FlowLayout.class);
    target.mFlowLayoutView = Utils.findRequiredViewAsType(source, R.id.fl_search_tag, "field 'mFlowLayoutView'", FlowLayout.class);
    target.mClearView = Utils.findRequiredView(source, R.id.tv_search_clear, "field 'mClearView'");
    target.mtvHotSearch = Utils.findRequiredViewAsType(source, R.id.tv_hot_search_history, "field 'mtvHotSearch'", NMTextView.class);
    target.mtvHistory = Utils.findRequiredViewAsType(source, R.id.tv_searchhistory, "field 'mtvHistory'", NMTextView.class);
    target.mEditTextView = Utils.findRequiredViewAsType(source, R.id.ed_searchview, "field 'mEditTextView'", EditText.class);
    target.mDeleteView = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mDeleteView'", ImageView.class);
    target.mRecyclerAssoc = Utils.findRequiredViewAsType(source, R.id.recycler_associational, "field 'mRecyclerAssoc'", RecyclerView.class);
    target.mllHotWord = Utils.findRequiredViewAsType(source, R.id.ll_hot_word, "field 'mllHotWord'", LinearLayout.class);
    target.mtvCancle = Utils.findRequiredViewAsType(source, R.id.tv_search_cancle, "field 'mtvCancle'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchWordsActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer holds its views, and any later use of these fields finds
    // null.
    target.mHistoryView = null;
    target.mHotTagsView = null;
    target.mHistoryFlowLayoutView = null;
    target.mFlowLayoutView = null;
    target.mClearView = null;
    target.mtvHotSearch = null;
    target.mtvHistory = null;
    target.mEditTextView = null;
    target.mDeleteView = null;
    target.mRecyclerAssoc = null;
    target.mllHotWord = null;
    target.mtvCancle = null;
  }
}
