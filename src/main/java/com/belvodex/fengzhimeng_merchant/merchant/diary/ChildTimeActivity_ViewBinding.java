/*
 * ButterKnife binding that fills the two @BindView fields of ChildTimeActivity from a view tree
 * and clears them in unbind. The one-argument constructor uses the activity's decor view as that
 * tree.
 */
package com.belvodex.fengzhimeng_merchant.merchant.diary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvodex.fengzhimeng_merchant.R;

public class ChildTimeActivity_ViewBinding implements Unbinder {
  private ChildTimeActivity target;

  @UiThread
  public ChildTimeActivity_ViewBinding(ChildTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildTimeActivity_ViewBinding(ChildTimeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.mTvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mTvMainTitle'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.fg_send_child_time, "field 'content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildTimeActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMainTitle = null;
    target.content = null;
  }
}
