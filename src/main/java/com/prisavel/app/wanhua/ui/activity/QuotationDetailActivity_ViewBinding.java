/*
 * Binds the views of a quotation-detail screen onto a QuotationDetailActivity and later releases
 * them. The constructor finds each required view under the source view and casts it into the
 * activity's fields. For five clickable views it also installs a debouncing listener that forwards
 * every click to target.onViewClicked, and keeps each of those views in its own field so the
 * listener can be removed later. unbind is meant to run once after construction: it clears the
 * target, nulls the activity's fields and detaches all five listeners, and a second call throws
 * IllegalStateException.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class QuotationDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private QuotationDetailActivity target;

  /**
   * Each view field below holds one clickable view, kept only so unbind can remove its click
   * listener.
   */
  private View view7f080211;

  private View view7f080223;

  private View view7f0801df;

  private View view7f0800c8;

  private View view7f0801ef;

  @UiThread
  public QuotationDetailActivity_ViewBinding(QuotationDetailActivity target) {
    // The window's decor view is the root for every lookup, so the layout must already be set,
    // which means this runs after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuotationDetailActivity_ViewBinding(QuotationDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not under source or the view has another type;
    // the quoted string names the field in that error.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tvHeaderRight1 = Utils.findRequiredViewAsType(source, R.id.tv_header_right_1, "field 'tvHeaderRight1'", TextView.class);
    target.tvDeparture = Utils.findRequiredViewAsType(source, R.id.tv_departure, "field 'tvDeparture'", TextView.class);
    target.tvDepartureDate = Utils.findRequiredViewAsType(source, R.id.tv_departure_date, "field 'tvDepartureDate'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.tvDestinationDate = Utils.findRequiredViewAsType(source, R.id.tv_destination_date, "field 'tvDestinationDate'", TextView.class);
    target.llCargo = Utils.findRequiredViewAsType(source, R.id.ll_cargo, "field 'llCargo'", LinearLayout.class);
    target.tvQuotedPrice = Utils.findRequiredViewAsType(source, R.id.tv_quoted_price, "field 'tvQuotedPrice'", TextView.class);
    target.llQuotedPrice = Utils.findRequiredViewAsType(source, R.id.ll_quoted_price, "field 'llQuotedPrice'", LinearLayout.class);
    // A view that is both a field and a click target is found once, cast into the typed field, and
    // the raw view is kept in view7f080211 for unbind.
    view = Utils.findRequiredView(source, R.id.tv_msds, "field 'tvMsds' and method 'onViewClicked'");
    target.tvMsds = Utils.castView(view, R.id.tv_msds, "field 'tvMsds'", TextView.class);
    view7f080211 = view;
    // The debouncing listener ignores a click that arrives before the previous one has been reset,
    // so rapid taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClicked, and the activity tells them apart by the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quote_now, "field 'tvQuoteNow' and method 'onViewClicked'");
    target.tvQuoteNow = Utils.castView(view, R.id.tv_quote_now, "field 'tvQuoteNow'", TextView.class);
    view7f080223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_quotation, "field 'tvCancelQuotation' and method 'onViewClicked'");
    target.tvCancelQuotation = Utils.castView(view, R.id.tv_cancel_quotation, "field 'tvCancelQuotation'", TextView.class);
    view7f0801df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvConsignorWord = Utils.findRequiredViewAsType(source, R.id.tv_consignor_word, "field 'tvConsignorWord'", TextView.class);
    target.tvDriverWord = Utils.findRequiredViewAsType(source, R.id.tv_driver_word, "field 'tvDriverWord'", TextView.class);
    // iv_header_back and tv_contact_consignor have no field on the activity, so the kept view
    // reference is the only way unbind can reach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "method 'onViewClicked'");
    view7f0800c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_consignor, "method 'onViewClicked'");
    view7f0801ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind fails on the null check instead of on the
    // already-nulled view fields.
    this.target = null;

    target.tvHeaderTitle = null;
    target.tvHeaderRight1 = null;
    target.tvDeparture = null;
    target.tvDepartureDate = null;
    target.tvStatus = null;
    target.tvDestination = null;
    target.tvDestinationDate = null;
    target.llCargo = null;
    target.tvQuotedPrice = null;
    target.llQuotedPrice = null;
    target.tvMsds = null;
    target.tvQuoteNow = null;
    target.tvCancelQuotation = null;
    target.tvConsignorWord = null;
    target.tvDriverWord = null;

    // The anonymous listeners capture target, so detaching them stops these views from keeping the
    // activity reachable.
    view7f080211.setOnClickListener(null);
    view7f080211 = null;
    view7f080223.setOnClickListener(null);
    view7f080223 = null;
    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
    view7f0800c8.setOnClickListener(null);
    view7f0800c8 = null;
    view7f0801ef.setOnClickListener(null);
    view7f0801ef = null;
  }
}
