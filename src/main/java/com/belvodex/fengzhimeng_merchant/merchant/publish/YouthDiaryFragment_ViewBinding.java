/*
 * Binds YouthDiaryFragment.onViewClicked to the text, camera, video and show views found in a
 * source view, keeping each view so unbind can detach its listener. The constructor does all
 * lookups and listener setup; unbind reverses it and may be called only once.
 */
package com.belvodex.fengzhimeng_merchant.merchant.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengzhimeng_merchant.R;

public class YouthDiaryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses it to reject a second call.
   */
  private YouthDiaryFragment target;

  private View tvTextDiaryView;

  private View tvCameraDiaryView;

  private View tvVideoDiaryView;

  private View ivShowView;

  @UiThread
  public YouthDiaryFragment_ViewBinding(final YouthDiaryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the text names the handler for
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_text_diary, "method 'onViewClicked'");
    tvTextDiaryView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which passes
    // the clicked view through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_diary, "method 'onViewClicked'");
    tvCameraDiaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video_diary, "method 'onViewClicked'");
    tvVideoDiaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show, "method 'onViewClicked'");
    ivShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails fast here instead of calling setOnClickListener on views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the view's reference to an anonymous class that holds target.
    tvTextDiaryView.setOnClickListener(null);
    tvTextDiaryView = null;
    tvCameraDiaryView.setOnClickListener(null);
    tvCameraDiaryView = null;
    tvVideoDiaryView.setOnClickListener(null);
    tvVideoDiaryView = null;
    ivShowView.setOnClickListener(null);
    ivShowView = null;
  }
}
