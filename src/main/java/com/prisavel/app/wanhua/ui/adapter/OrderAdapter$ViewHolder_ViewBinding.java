/*
 * Binds the order row's holder to its fifteen views. The constructor finds each one by id in the
 * row and assigns it to the holder field of the same name, including both action bars and their
 * four action views, and unbind clears them again. OrderAdapter attaches click listeners to the
 * action views right after the holder is built, so these fields must be filled by then.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderAdapter.ViewHolder target;

  /**
   * Every lookup is required: a missing id or a view of another type throws, with the field name
   * in the message, so the row layout must contain all fifteen views.
   */
  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDeparture = Utils.findRequiredViewAsType(source, R.id.tv_departure, "field 'tvDeparture'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.tvCargoName = Utils.findRequiredViewAsType(source, R.id.tv_cargo_name, "field 'tvCargoName'", TextView.class);
    target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tvPlateNumber'", TextView.class);
    target.tvDepartureDate = Utils.findRequiredViewAsType(source, R.id.tv_departure_date, "field 'tvDepartureDate'", TextView.class);
    target.tvDestinationDate = Utils.findRequiredViewAsType(source, R.id.tv_destination_date, "field 'tvDestinationDate'", TextView.class);
    target.tvFillAddressInfo = Utils.findRequiredViewAsType(source, R.id.tv_fill_address_info, "field 'tvFillAddressInfo'", TextView.class);
    target.llFunctionShipper = Utils.findRequiredViewAsType(source, R.id.ll_function_shipper, "field 'llFunctionShipper'", LinearLayout.class);
    target.tvDistributeCar = Utils.findRequiredViewAsType(source, R.id.tv_distribute_car, "field 'tvDistributeCar'", TextView.class);
    target.tvLoadCargo = Utils.findRequiredViewAsType(source, R.id.tv_load_cargo, "field 'tvLoadCargo'", TextView.class);
    target.tvUnloadCargo = Utils.findRequiredViewAsType(source, R.id.tv_unload_cargo, "field 'tvUnloadCargo'", TextView.class);
    target.llFunctionCarrier = Utils.findRequiredViewAsType(source, R.id.ll_function_carrier, "field 'llFunctionCarrier'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears the reference first, so a repeated unbind throws instead of touching the
    // holder again.
    OrderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's hold on the row views; the holder must not touch them
    // after this.
    target.ivCompanyLogo = null;
    target.tvCompanyName = null;
    target.tvStatus = null;
    target.tvDeparture = null;
    target.tvDestination = null;
    target.tvCargoName = null;
    target.tvPlateNumber = null;
    target.tvDepartureDate = null;
    target.tvDestinationDate = null;
    target.tvFillAddressInfo = null;
    target.llFunctionShipper = null;
    target.tvDistributeCar = null;
    target.tvLoadCargo = null;
    target.tvUnloadCargo = null;
    target.llFunctionCarrier = null;
  }
}
