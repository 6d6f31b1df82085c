/*
 * Fills the chat screen's fields with its list, image-pick button, send button, text input,
 * toolbar and title, and clears them again on unbind. Every lookup is required, so a missing id or
 * a wrong view type fails at binding time and never leaves a null field behind. unbind may run
 * only once: it drops the target first and throws on a repeat call.
 */
package com.quanevel.rm.activitys.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanevel.rm.R;
import com.quanevel.rm.views.recycleview.PullRecyclerView;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target) {
    // With no explicit source view, the search starts at the window's decor view, so the content
    // layout must be in place beforehand.
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullrecycler, "field 'mRecyclerView'", PullRecyclerView.class);
    target.btnChooseImage = Utils.findRequiredViewAsType(source, R.id.btn_choose_image, "field 'btnChooseImage'", ImageView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", TextView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", AppCompatEditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mNavTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.btnChooseImage = null;
    target.btnSend = null;
    target.mEtInput = null;
    target.mToolbar = null;
    target.mNavTitle = null;
  }
}
