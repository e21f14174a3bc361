/*
 * Binds the inquiry row's holder to its views. The constructor looks up eight views in the row by
 * id and stores each one in the matching holder field. Unbind later clears those fields and its
 * own reference so the row views can be released. Binding must happen before the holder is used,
 * and unbind may run only once.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class InquiryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InquiryAdapter.ViewHolder target;

  @UiThread
  public InquiryAdapter$ViewHolder_ViewBinding(InquiryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so a
    // layout missing any of these views fails here rather than at first use.
    target.tvDeparture = Utils.findRequiredViewAsType(source, R.id.tv_departure, "field 'tvDeparture'", TextView.class);
    target.tvDepartureDate = Utils.findRequiredViewAsType(source, R.id.tv_departure_date, "field 'tvDepartureDate'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.tvDestinationDate = Utils.findRequiredViewAsType(source, R.id.tv_destination_date, "field 'tvDestinationDate'", TextView.class);
    target.tvCompanyCount = Utils.findRequiredViewAsType(source, R.id.tv_company_count, "field 'tvCompanyCount'", TextView.class);
    target.llCargo = Utils.findRequiredViewAsType(source, R.id.ll_cargo, "field 'llCargo'", LinearLayout.class);
    target.tvInquiryDate = Utils.findRequiredViewAsType(source, R.id.tv_inquiry_date, "field 'tvInquiryDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InquiryAdapter.ViewHolder target = this.target;
    // A second unbind finds the reference already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeparture = null;
    target.tvDepartureDate = null;
    target.tvStatus = null;
    target.tvDestination = null;
    target.tvDestinationDate = null;
    target.tvCompanyCount = null;
    target.llCargo = null;
    target.tvInquiryDate = null;
  }
}
