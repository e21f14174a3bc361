/*
 * Connects the six view fields of CarAdapter.ViewHolder to views in an item layout and clears them
 * again. The constructor fills each field by its id. unbind nulls the same fields and the stored
 * holder, so a binding can be released once only.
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

public class CarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarAdapter.ViewHolder target;

  @UiThread
  public CarAdapter$ViewHolder_ViewBinding(CarAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // and names the field in the message.
    target.ivChecked = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'ivChecked'", ImageView.class);
    target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tvPlateNumber'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarSize = Utils.findRequiredViewAsType(source, R.id.tv_car_size, "field 'tvCarSize'", TextView.class);
    target.tvWeightCapacity = Utils.findRequiredViewAsType(source, R.id.tv_weight_capacity, "field 'tvWeightCapacity'", TextView.class);
    target.tvAllowTypes = Utils.findRequiredViewAsType(source, R.id.tv_allow_types, "field 'tvAllowTypes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarAdapter.ViewHolder target = this.target;
    // A second unbind throws here instead of touching a holder that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivChecked = null;
    target.tvPlateNumber = null;
    target.tvCarType = null;
    target.tvCarSize = null;
    target.tvWeightCapacity = null;
    target.tvAllowTypes = null;
  }
}
