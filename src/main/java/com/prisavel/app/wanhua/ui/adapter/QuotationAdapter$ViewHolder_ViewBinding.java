/*
 * Connects a QuotationAdapter.ViewHolder to its layout. The constructor finds twelve views by id
 * in source, casts each to its declared class and assigns it to the holder's field. unbind() sets
 * every one back to null. Construction and unbind() run on the UI thread, and unbind() succeeds
 * only once.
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

public class QuotationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(). Its null value is how unbind() tells that it has
   * already run.
   */
  private QuotationAdapter.ViewHolder target;

  @UiThread
  public QuotationAdapter$ViewHolder_ViewBinding(QuotationAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a mismatched view type makes these calls throw, with the quoted field name
    // in the message, so the layout must hold all twelve views.
    target.tvDeparture = Utils.findRequiredViewAsType(source, R.id.tv_departure, "field 'tvDeparture'", TextView.class);
    target.tvDepartureDate = Utils.findRequiredViewAsType(source, R.id.tv_departure_date, "field 'tvDepartureDate'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.tvDestinationDate = Utils.findRequiredViewAsType(source, R.id.tv_destination_date, "field 'tvDestinationDate'", TextView.class);
    // llCargo is the container that the holder later hands to ShowCargoAdapter, so it is looked up
    // as a LinearLayout.
    target.llCargo = Utils.findRequiredViewAsType(source, R.id.ll_cargo, "field 'llCargo'", LinearLayout.class);
    target.tvQuotedPrice = Utils.findRequiredViewAsType(source, R.id.tv_quoted_price, "field 'tvQuotedPrice'", TextView.class);
    target.llQuotedPrice = Utils.findRequiredViewAsType(source, R.id.ll_quoted_price, "field 'llQuotedPrice'", LinearLayout.class);
    target.tvMsds = Utils.findRequiredViewAsType(source, R.id.tv_msds, "field 'tvMsds'", TextView.class);
    target.tvContactConsignor = Utils.findRequiredViewAsType(source, R.id.tv_contact_consignor, "field 'tvContactConsignor'", TextView.class);
    // tvQuoteNow and tvCancelQuotation are the action labels that the holder shows or hides
    // according to the quotation status.
    target.tvQuoteNow = Utils.findRequiredViewAsType(source, R.id.tv_quote_now, "field 'tvQuoteNow'", TextView.class);
    target.tvCancelQuotation = Utils.findRequiredViewAsType(source, R.id.tv_cancel_quotation, "field 'tvCancelQuotation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotationAdapter.ViewHolder target = this.target;
    // A repeated unbind() throws IllegalStateException instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeparture = null;
    target.tvDepartureDate = null;
    target.tvStatus = null;
    target.tvDestination = null;
    target.tvDestinationDate = null;
    target.llCargo = null;
    target.tvQuotedPrice = null;
    target.llQuotedPrice = null;
    target.tvMsds = null;
    target.tvContactConsignor = null;
    target.tvQuoteNow = null;
    target.tvCancelQuotation = null;
  }
}
