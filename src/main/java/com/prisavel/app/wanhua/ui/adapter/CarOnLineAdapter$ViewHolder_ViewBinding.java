/*
 * Connects a CarOnLineAdapter.ViewHolder to the views of its inflated row, and later releases
 * them. The constructor looks up five child views by id and stores each in the matching holder
 * field. Butter Knife's findRequiredViewAsType throws if an id is missing or the view has the
 * wrong class. unbind() must run at most once: it drops the holder reference and then nulls every
 * field it filled.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class CarOnLineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarOnLineAdapter.ViewHolder target;

  @UiThread
  public CarOnLineAdapter$ViewHolder_ViewBinding(CarOnLineAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tvPlateNumber'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.btnOffLine = Utils.findRequiredViewAsType(source, R.id.btn_off_line, "field 'btnOffLine'", Button.class);
    target.tvRoutes = Utils.findRequiredViewAsType(source, R.id.tv_routes, "field 'tvRoutes'", TextView.class);
    target.rvDate = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'rvDate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarOnLineAdapter.ViewHolder target = this.target;
    // A second unbind() call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes any later unbind() hit the check
    // above.
    this.target = null;

    target.tvPlateNumber = null;
    target.tvCarType = null;
    target.btnOffLine = null;
    target.tvRoutes = null;
    target.rvDate = null;
  }
}
