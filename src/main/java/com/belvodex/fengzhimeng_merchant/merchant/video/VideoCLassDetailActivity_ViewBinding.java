/*
 * Binds the five annotated views of VideoCLassDetailActivity into its fields by id, and nulls them
 * again on unbind. Each lookup requires a view with that id and type, and the quoted field name is
 * used in the error if it is missing. A binding can be cleared only once.
 */
package com.belvodex.fengzhimeng_merchant.merchant.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class VideoCLassDetailActivity_ViewBinding implements Unbinder {
  private VideoCLassDetailActivity target;

  @UiThread
  public VideoCLassDetailActivity_ViewBinding(VideoCLassDetailActivity target) {
    // Searches the window's decor view, so every bound id must be in the activity's content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCLassDetailActivity_ViewBinding(VideoCLassDetailActivity target, View source) {
    this.target = target;

    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    target.tvMainRight = Utils.findRequiredViewAsType(source, R.id.tv_main_right, "field 'tvMainRight'", SuperTextView.class);
    target.xrvListOrderVideoClass = Utils.findRequiredViewAsType(source, R.id.xrv_list_order_videoClass, "field 'xrvListOrderVideoClass'", XRecyclerView.class);
    target.rl_root_videoClass = Utils.findRequiredViewAsType(source, R.id.rl_root_videoClass, "field 'rl_root_videoClass'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCLassDetailActivity target = this.target;
    // Because target is nulled just below, a second unbind throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvMainTitle = null;
    target.tvMainRight = null;
    target.xrvListOrderVideoClass = null;
    target.rl_root_videoClass = null;
  }
}
