/*
 * Connects VideoPublishActivity to its layout: the constructor looks up every required view under
 * the source view, stores it in the activity's field, and hangs a debounced listener on the
 * clickable ones, each forwarding to the same handler, which tells them apart by the view passed
 * in. unbind undoes all of it, nulling the activity's fields and detaching the listeners, and may
 * run only once per binding. The activity's content layout must be in place before construction,
 * because lookups start from its window and any missing id fails at once.
 */
package com.belvodex.fengzhimeng_merchant.merchant.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.widget.ImageText;
import com.belvodex.fengzhimeng_merchant.common.widget.SuperTextView;

/**
 * Binds VideoPublishActivity's fields and routes the seven clickable views to onViewClicked.
 */
public class VideoPublishActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, or null once unbind has run; that null is what makes a second unbind fail.
   */
  private VideoPublishActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener after the activity's
   * own field has been nulled.
   */
  private View llFreeCheckVideoPublishView;

  private View llPayCheckVideoPublishView;

  private View rlIntroductionVideoPublishView;

  private View rlUpdateVideoPublishView;

  private View ivVideoPublishCoverView;

  private View stvCompleteVideoClassPublishView;

  private View rlSubjectVideoPublishView;

  @UiThread
  public VideoPublishActivity_ViewBinding(VideoPublishActivity target) {
    // The window's decor view is the root of the whole view tree, so every id of the activity's
    // content layout lies under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPublishActivity_ViewBinding(final VideoPublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text names the field and method in
    // that error message.
    view = Utils.findRequiredView(source, R.id.ll_freeCheck_videoPublish, "field 'llFreeCheckVideoPublish' and method 'onViewClicked'");
    // castView checks the found view is a LinearLayout and fails with the field name if it is not.
    target.llFreeCheckVideoPublish = Utils.castView(view, R.id.ll_freeCheck_videoPublish, "field 'llFreeCheckVideoPublish'", LinearLayout.class);
    llFreeCheckVideoPublishView = view;
    // The debouncing listener drops a repeat click that comes before the main thread has run
    // again, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need no listener are found and cast in one step.
    target.ivFreeCheckVideoPublish = Utils.findRequiredViewAsType(source, R.id.iv_freeCheck_videoPublish, "field 'ivFreeCheckVideoPublish'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_payCheck_videoPublish, "field 'llPayCheckVideoPublish' and method 'onViewClicked'");
    target.llPayCheckVideoPublish = Utils.castView(view, R.id.ll_payCheck_videoPublish, "field 'llPayCheckVideoPublish'", LinearLayout.class);
    llPayCheckVideoPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPayCheckVideoPublish = Utils.findRequiredViewAsType(source, R.id.iv_payCheck_videoPublish, "field 'ivPayCheckVideoPublish'", ImageView.class);
    target.etMoneyVideoPublish = Utils.findRequiredViewAsType(source, R.id.et_money_video_publish, "field 'etMoneyVideoPublish'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_introduction_videoPublish, "field 'rlIntroductionVideoPublish' and method 'onViewClicked'");
    target.rlIntroductionVideoPublish = Utils.castView(view, R.id.rl_introduction_videoPublish, "field 'rlIntroductionVideoPublish'", RelativeLayout.class);
    rlIntroductionVideoPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHintIntroductionVideoPublish = Utils.findRequiredViewAsType(source, R.id.tv_hint_introduction_videoPublish, "field 'tvHintIntroductionVideoPublish'", TextView.class);
    target.ivDuiGouVideoPublish = Utils.findRequiredViewAsType(source, R.id.iv_duiGou_videoPublish, "field 'ivDuiGouVideoPublish'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_update_videoPublish, "field 'rlUpdateVideoPublish' and method 'onViewClicked'");
    target.rlUpdateVideoPublish = Utils.castView(view, R.id.rl_update_videoPublish, "field 'rlUpdateVideoPublish'", RelativeLayout.class);
    rlUpdateVideoPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCoverUpdateVideoPublish = Utils.findRequiredViewAsType(source, R.id.iv_cover_update_videoPublish, "field 'ivCoverUpdateVideoPublish'", ImageView.class);
    // The cover is a custom ImageText widget, so the cast names that class rather than a platform
    // view.
    view = Utils.findRequiredView(source, R.id.iv_video_publish_cover, "field 'iv_video_publish_cover' and method 'onViewClicked'");
    target.iv_video_publish_cover = Utils.castView(view, R.id.iv_video_publish_cover, "field 'iv_video_publish_cover'", ImageText.class);
    ivVideoPublishCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTitleVideoPublish = Utils.findRequiredViewAsType(source, R.id.et_title_videoPublish, "field 'etTitleVideoPublish'", EditText.class);
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stv_complete_videoClass_publish, "field 'stvCompleteVideoClassPublish' and method 'onViewClicked'");
    // The completing button is a SuperTextView; a different widget type with this id would fail
    // the cast.
    target.stvCompleteVideoClassPublish = Utils.castView(view, R.id.stv_complete_videoClass_publish, "field 'stvCompleteVideoClassPublish'", SuperTextView.class);
    stvCompleteVideoClassPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRootVideoPublish = Utils.findRequiredViewAsType(source, R.id.ll_root_videoPublish, "field 'llRootVideoPublish'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_subject_videoPublish, "field 'rlSubjectVideoPublish' and method 'onViewClicked'");
    target.rlSubjectVideoPublish = Utils.castView(view, R.id.rl_subject_videoPublish, "field 'rlSubjectVideoPublish'", RelativeLayout.class);
    rlSubjectVideoPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSubjectVideoPublish = Utils.findRequiredViewAsType(source, R.id.tv_subject_videoPublish, "field 'tvSubjectVideoPublish'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version so these fields and listeners are still
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoPublishActivity target = this.target;
    // A second call finds target already null and fails instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding views of a layout that is being
    // released.
    target.llFreeCheckVideoPublish = null;
    target.ivFreeCheckVideoPublish = null;
    target.llPayCheckVideoPublish = null;
    target.ivPayCheckVideoPublish = null;
    target.etMoneyVideoPublish = null;
    target.rlIntroductionVideoPublish = null;
    target.tvHintIntroductionVideoPublish = null;
    target.ivDuiGouVideoPublish = null;
    target.rlUpdateVideoPublish = null;
    target.ivCoverUpdateVideoPublish = null;
    target.iv_video_publish_cover = null;
    target.etTitleVideoPublish = null;
    target.tvMainTitle = null;
    target.stvCompleteVideoClassPublish = null;
    target.llRootVideoPublish = null;
    target.rlSubjectVideoPublish = null;
    target.tvSubjectVideoPublish = null;

    // Each listener captures target, so removing it keeps a view from calling back into an
    // activity that is gone.
    llFreeCheckVideoPublishView.setOnClickListener(null);
    llFreeCheckVideoPublishView = null;
    llPayCheckVideoPublishView.setOnClickListener(null);
    llPayCheckVideoPublishView = null;
    rlIntroductionVideoPublishView.setOnClickListener(null);
    rlIntroductionVideoPublishView = null;
    rlUpdateVideoPublishView.setOnClickListener(null);
    rlUpdateVideoPublishView = null;
    ivVideoPublishCoverView.setOnClickListener(null);
    ivVideoPublishCoverView = null;
    stvCompleteVideoClassPublishView.setOnClickListener(null);
    stvCompleteVideoClassPublishView = null;
    rlSubjectVideoPublishView.setOnClickListener(null);
    rlSubjectVideoPublishView = null;
  }
}
