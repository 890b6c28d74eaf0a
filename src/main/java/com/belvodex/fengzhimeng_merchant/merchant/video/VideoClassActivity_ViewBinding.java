/*
 * Binds the five annotated views of VideoClassActivity, which include the tab layout and the class
 * list, into its fields by id, and nulls them on unbind. Each lookup requires a view with that id
 * and type, and fails with the quoted field name otherwise. unbind works only once per binding.
 */
package com.belvodex.fengzhimeng_merchant.merchant.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class VideoClassActivity_ViewBinding implements Unbinder {
  private VideoClassActivity target;

  @UiThread
  public VideoClassActivity_ViewBinding(VideoClassActivity target) {
    // Searches the window's decor view, so every bound id must be in the activity's content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoClassActivity_ViewBinding(VideoClassActivity target, View source) {
    this.target = target;

    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvMainRight = Utils.findRequiredViewAsType(source, R.id.tv_main_right, "field 'tvMainRight'", SuperTextView.class);
    target.tlTabVideoCLass = Utils.findRequiredViewAsType(source, R.id.tl_tab_videoCLass, "field 'tlTabVideoCLass'", TabLayout.class);
    target.xrvListVideoClass = Utils.findRequiredViewAsType(source, R.id.xrv_list_videoClass, "field 'xrvListVideoClass'", XRecyclerView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoClassActivity target = this.target;
    // target is nulled just below, so a repeated unbind throws here rather than clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvMainRight = null;
    target.tlTabVideoCLass = null;
    target.xrvListVideoClass = null;
    target.tvMainTitle = null;
  }
}
