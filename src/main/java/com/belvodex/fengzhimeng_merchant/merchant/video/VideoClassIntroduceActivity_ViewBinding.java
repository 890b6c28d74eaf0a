/*
 * Binds the five annotated views of VideoClassIntroduceActivity and routes clicks on the confirm
 * view to onViewClicked. The confirm view is also kept in tvMainRightView so that unbind can
 * detach its listener after nulling the activity's fields. Each lookup requires a view with that
 * id and type and fails with the quoted name otherwise. A binding can be cleared only once.
 */
package com.belvodex.fengzhimeng_merchant.merchant.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;

public class VideoClassIntroduceActivity_ViewBinding implements Unbinder {
  private VideoClassIntroduceActivity target;

  /**
   * Kept only so that unbind can remove the click listener set in the constructor.
   */
  private View tvMainRightView;

  @UiThread
  public VideoClassIntroduceActivity_ViewBinding(VideoClassIntroduceActivity target) {
    // Searches the window's decor view, so every bound id must be in the activity's content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoClassIntroduceActivity_ViewBinding(final VideoClassIntroduceActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivTopBack = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    // Fetched as a plain View first, so one reference serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_main_right, "field 'tvMainRight' and method 'onViewClicked'");
    target.tvMainRight = Utils.castView(view, R.id.tv_main_right, "field 'tvMainRight'", SuperTextView.class);
    tvMainRightView = view;
    // A DebouncingOnClickListener ignores a click that comes right after one it has just handled,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mainToolbarWithback = Utils.findRequiredViewAsType(source, R.id.main_toolbar_withback, "field 'mainToolbarWithback'", Toolbar.class);
    target.etContentSend = Utils.findRequiredViewAsType(source, R.id.et_content_send, "field 'etContentSend'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoClassIntroduceActivity target = this.target;
    // target is nulled just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopBack = null;
    target.tvMainTitle = null;
    target.tvMainRight = null;
    target.mainToolbarWithback = null;
    target.etContentSend = null;

    // Removing the listener ends the click path to the old activity before the view reference is
    // dropped.
    tvMainRightView.setOnClickListener(null);
    tvMainRightView = null;
  }
}
