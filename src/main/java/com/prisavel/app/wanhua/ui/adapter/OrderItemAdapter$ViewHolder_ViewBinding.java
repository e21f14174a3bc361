/*
 * Looks up the four item views of an OrderItemAdapter.ViewHolder by id, casts each to its declared
 * class and stores it in the holder. unbind() clears the four fields again, and a second call
 * throws.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class OrderItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). Its null value marks the binding as released.
   */
  private OrderItemAdapter.ViewHolder target;

  @UiThread
  public OrderItemAdapter$ViewHolder_ViewBinding(OrderItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when source has no view with the id or the view has
    // another type. The item layout must therefore contain all four.
    target.tvCargoName = Utils.findRequiredViewAsType(source, R.id.tv_cargo_name, "field 'tvCargoName'", TextView.class);
    target.ivMsdsReport = Utils.findRequiredViewAsType(source, R.id.iv_msds_report, "field 'ivMsdsReport'", ImageView.class);
    target.tvCargoType = Utils.findRequiredViewAsType(source, R.id.tv_cargo_type, "field 'tvCargoType'", TextView.class);
    target.tvCargoWeight = Utils.findRequiredViewAsType(source, R.id.tv_cargo_weight, "field 'tvCargoWeight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderItemAdapter.ViewHolder target = this.target;
    // target is nulled first, so the cleared state is recorded before any field is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCargoName = null;
    target.ivMsdsReport = null;
    target.tvCargoType = null;
    target.tvCargoWeight = null;
  }
}
