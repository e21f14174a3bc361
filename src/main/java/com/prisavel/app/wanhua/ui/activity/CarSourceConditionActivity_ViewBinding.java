/*
 * Connects CarSourceConditionActivity's close icon, title, confirm text and the two grids to views
 * found under a root view. Clicks on the close icon and on the confirm text go to the activity's
 * onViewClicked. Every lookup is required, so the layout must contain all five ids. unbind clears
 * the activity's view fields, removes both click listeners and drops the stored views. A second
 * call throws.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class CarSourceConditionActivity_ViewBinding implements Unbinder {
  private CarSourceConditionActivity target;

  /**
   * The close icon and confirm text are kept so unbind can detach their listeners.
   */
  private View view2131230920;

  private View view2131231235;

  @UiThread
  public CarSourceConditionActivity_ViewBinding(CarSourceConditionActivity target) {
    // The decor view is the root, which needs the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarSourceConditionActivity_ViewBinding(final CarSourceConditionActivity target,
      View source) {
    this.target = target;

    View view;
    // The close icon is both a bound field and a click target, so it is found once and cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'ivHeaderBack' and method 'onViewClicked'");
    target.ivHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'ivHeaderBack'", ImageView.class);
    view2131230920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_header_right_1, "field 'tvHeaderRight1' and method 'onViewClicked'");
    target.tvHeaderRight1 = Utils.castView(view, R.id.tv_header_right_1, "field 'tvHeaderRight1'", TextView.class);
    view2131231235 = view;
    // Both clickable views share one handler, and the activity branches on view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvAllowType = Utils.findRequiredViewAsType(source, R.id.rv_allow_type, "field 'rvAllowType'", RecyclerView.class);
    target.rvCarType = Utils.findRequiredViewAsType(source, R.id.rv_car_type, "field 'rvCarType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSourceConditionActivity target = this.target;
    // This guard makes a repeated unbind fail instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeaderBack = null;
    target.tvHeaderTitle = null;
    target.tvHeaderRight1 = null;
    target.rvAllowType = null;
    target.rvCarType = null;

    view2131230920.setOnClickListener(null);
    view2131230920 = null;
    view2131231235.setOnClickListener(null);
    view2131231235 = null;
  }
}
