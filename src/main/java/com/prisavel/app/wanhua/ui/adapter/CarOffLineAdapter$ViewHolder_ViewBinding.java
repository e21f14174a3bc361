/*
 * Links the four view fields of CarOffLineAdapter.ViewHolder to views under a given root and
 * releases them. unbind drops the holder reference first, so a second call throws
 * IllegalStateException instead of touching cleared fields.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class CarOffLineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarOffLineAdapter.ViewHolder target;

  @UiThread
  public CarOffLineAdapter$ViewHolder_ViewBinding(CarOffLineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if any id is absent or has another type, and names the field in the message.
    target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tvPlateNumber'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.btnOnLine = Utils.findRequiredViewAsType(source, R.id.btn_on_line, "field 'btnOnLine'", Button.class);
    target.tvAllowTypes = Utils.findRequiredViewAsType(source, R.id.tv_allow_types, "field 'tvAllowTypes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarOffLineAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlateNumber = null;
    target.tvCarType = null;
    target.btnOnLine = null;
    target.tvAllowTypes = null;
  }
}
