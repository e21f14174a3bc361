/*
 * Connects a CargoAdapter.DataViewHolder to the views of a cargo row. Construction finds five
 * children by id and stores them in the holder. Butter Knife's findRequiredViewAsType throws if
 * any id is missing or bound to another view class. unbind() is a one-shot teardown: it detaches
 * the holder and then nulls each field it assigned. The add tile's holder has no binding of its
 * own here.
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

public class CargoAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private CargoAdapter.DataViewHolder target;

  @UiThread
  public CargoAdapter$DataViewHolder_ViewBinding(CargoAdapter.DataViewHolder target, View source) {
    this.target = target;

    target.tvCargoName = Utils.findRequiredViewAsType(source, R.id.tv_cargo_name, "field 'tvCargoName'", TextView.class);
    target.ivMsdsReport = Utils.findRequiredViewAsType(source, R.id.iv_msds_report, "field 'ivMsdsReport'", ImageView.class);
    target.tvCargoType = Utils.findRequiredViewAsType(source, R.id.tv_cargo_type, "field 'tvCargoType'", TextView.class);
    target.tvCargoWeight = Utils.findRequiredViewAsType(source, R.id.tv_cargo_weight, "field 'tvCargoWeight'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CargoAdapter.DataViewHolder target = this.target;
    // A repeated unbind() call is rejected because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes any later call fail the check above instead of running
    // twice.
    this.target = null;

    target.tvCargoName = null;
    target.ivMsdsReport = null;
    target.tvCargoType = null;
    target.tvCargoWeight = null;
    target.ivDelete = null;
  }
}
