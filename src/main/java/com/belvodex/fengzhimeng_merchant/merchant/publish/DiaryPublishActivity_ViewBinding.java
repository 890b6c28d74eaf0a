/*
 * Binds DiaryPublishActivity's annotated view fields and click handler to views in its window. The
 * constructor looks up each required view by id, casts it into the target field and sends taps on
 * the two tab labels to onViewClicked through debouncing listeners. unbind clears those fields and
 * listeners and may run only once.
 */
package com.belvodex.fengzhimeng_merchant.merchant.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengzhimeng_merchant.R;

public class DiaryPublishActivity_ViewBinding implements Unbinder {
  private DiaryPublishActivity target;

  private View tvChlidSendView;

  private View tvDiarySendView;

  @UiThread
  public DiaryPublishActivity_ViewBinding(DiaryPublishActivity target) {
    // The one-argument form uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaryPublishActivity_ViewBinding(final DiaryPublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the message names the field and the method, so
    // the error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_chlid_send, "field 'mTvChlidSend' and method 'onViewClicked'");
    target.mTvChlidSend = Utils.castView(view, R.id.tv_chlid_send, "field 'mTvChlidSend'", TextView.class);
    // Kept so unbind can detach this view's click listener.
    tvChlidSendView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_diary_send, "field 'mTvDiarySend' and method 'onViewClicked'");
    target.mTvDiarySend = Utils.castView(view, R.id.tv_diary_send, "field 'mTvDiarySend'", TextView.class);
    tvDiarySendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvBackArror = Utils.findRequiredViewAsType(source, R.id.iv_back_arror, "field 'mIvBackArror'", ImageView.class);
    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", RelativeLayout.class);
    target.mFgSend = Utils.findRequiredViewAsType(source, R.id.fg_send, "field 'mFgSend'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryPublishActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvChlidSend = null;
    target.mTvDiarySend = null;
    target.mIvBackArror = null;
    target.mLlBack = null;
    target.mTitlebar = null;
    target.mFgSend = null;

    // Removing the listeners drops the inner classes' reference to the activity.
    tvChlidSendView.setOnClickListener(null);
    tvChlidSendView = null;
    tvDiarySendView.setOnClickListener(null);
    tvDiarySendView = null;
  }
}
