/*
 * Connects KefuCenterActivity's annotated fields to views in its layout and sends taps on the
 * about and agreement rows to onViewClicked. The constructor looks up each required view by id and
 * assigns it into the activity. It keeps the two clickable views so that unbind can detach their
 * listeners. unbind then clears every field and can run only once.
 */
package com.belvodex.fengzhimeng_merchant.merchant.kefu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.fengzhimeng_merchant.R;
import com.belvodex.fengzhimeng_merchant.common.widget.ArrorText;

public class KefuCenterActivity_ViewBinding implements Unbinder {
  private KefuCenterActivity target;

  private View alAboutView;
  private View alAgreementView;

  @UiThread
  public KefuCenterActivity_ViewBinding(KefuCenterActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KefuCenterActivity_ViewBinding(final KefuCenterActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing from the
    // layout or has the wrong view type.
    target.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.al_about, "field 'alAbout' and method 'onViewClicked'");
    target.alAbout = Utils.castView(view, R.id.al_about, "field 'alAbout'", ArrorText.class);
    // Kept so that unbind can remove this listener after the target reference has been dropped.
    alAboutView = view;
    // The debouncing listener ignores a tap that follows another before the main thread has moved
    // on, so one quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.al_agreement, "field 'alAgreement' and method 'onViewClicked'");
    target.alAgreement = Utils.castView(view, R.id.al_agreement, "field 'alAgreement'", ArrorText.class);
    alAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_kefu_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KefuCenterActivity target = this.target;
    // A second call fails here instead of writing into fields that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainTitle = null;
    target.alAbout = null;
    target.alAgreement = null;
    target.tvPhone = null;

    // Removing the listeners stops the anonymous classes, which capture the activity, from keeping
    // it reachable through these views.
    alAboutView.setOnClickListener(null);
    alAboutView = null;
    alAgreementView.setOnClickListener(null);
    alAgreementView = null;
  }
}
