/*
 * Looks up every view the order detail screen uses inside a root view, stores each one in the
 * matching field of the activity, and attaches click handlers to seven of them that all forward to
 * the activity's single onViewClicked method. The constructor does all lookups and wiring at once,
 * on the UI thread, after the layout exists. unbind reverses this by nulling the activity fields
 * and detaching the listeners. The binding keeps its own references to the clickable views so that
 * unbind can still reach them after the activity's fields are cleared, and it can be unbound only
 * once.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null and uses that null as its marker that the
   * bindings were already cleared.
   */
  private OrderDetailActivity target;

  /**
   * The header back arrow. No activity field receives it, so this field is the only reference kept
   * to it, and it is used only to detach its listener in unbind.
   */
  private View view2131230920;

  /**
   * Same view as target.ivCallSender. It is held here as well so that unbind can still detach its
   * listener after the activity field is nulled. The other view fields below work the same way for
   * their views.
   */
  private View view2131230909;

  private View view2131230908;

  private View view2131231231;

  private View view2131231225;

  private View view2131231246;

  private View view2131231307;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Binds against the activity's window decor view, so setContentView must already have run;
    // otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped, cast into the activity field, saved in
    // this binding's own field, then given a listener.
    View view;
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDeparture = Utils.findRequiredViewAsType(source, R.id.tv_departure, "field 'tvDeparture'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.tvCargoName = Utils.findRequiredViewAsType(source, R.id.tv_cargo_name, "field 'tvCargoName'", TextView.class);
    target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tvPlateNumber'", TextView.class);
    target.tvDepartureDate = Utils.findRequiredViewAsType(source, R.id.tv_departure_date, "field 'tvDepartureDate'", TextView.class);
    target.tvDestinationDate = Utils.findRequiredViewAsType(source, R.id.tv_destination_date, "field 'tvDestinationDate'", TextView.class);
    target.llCargo = Utils.findRequiredViewAsType(source, R.id.ll_cargo, "field 'llCargo'", LinearLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvSenderName = Utils.findRequiredViewAsType(source, R.id.tv_sender_name, "field 'tvSenderName'", TextView.class);
    target.tvSenderPhone = Utils.findRequiredViewAsType(source, R.id.tv_sender_phone, "field 'tvSenderPhone'", TextView.class);
    // For example, this icon ends up both in target.ivCallSender and in view2131230909. A tap
    // calls onViewClicked with this same view, so the activity must branch on its id.
    view = Utils.findRequiredView(source, R.id.iv_call_sender, "field 'ivCallSender' and method 'onViewClicked'");
    target.ivCallSender = Utils.castView(view, R.id.iv_call_sender, "field 'ivCallSender'", ImageView.class);
    view2131230909 = view;
    // DebouncingOnClickListener filters out rapid repeated taps and calls doClick only for the
    // taps it accepts. Every handler here passes the tapped view straight to the same activity
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSenderCity = Utils.findRequiredViewAsType(source, R.id.tv_sender_city, "field 'tvSenderCity'", TextView.class);
    target.tvSenderAddress = Utils.findRequiredViewAsType(source, R.id.tv_sender_address, "field 'tvSenderAddress'", TextView.class);
    target.llSender = Utils.findRequiredViewAsType(source, R.id.ll_sender, "field 'llSender'", LinearLayout.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tvReceiverName'", TextView.class);
    target.tvReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiver_phone, "field 'tvReceiverPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call_receiver, "field 'ivCallReceiver' and method 'onViewClicked'");
    target.ivCallReceiver = Utils.castView(view, R.id.iv_call_receiver, "field 'ivCallReceiver'", ImageView.class);
    view2131230908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReceiverCity = Utils.findRequiredViewAsType(source, R.id.tv_receiver_city, "field 'tvReceiverCity'", TextView.class);
    target.tvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address, "field 'tvReceiverAddress'", TextView.class);
    target.llReceiver = Utils.findRequiredViewAsType(source, R.id.ll_receiver, "field 'llReceiver'", LinearLayout.class);
    target.rvOrderCar = Utils.findRequiredViewAsType(source, R.id.rv_order_car, "field 'rvOrderCar'", RecyclerView.class);
    target.tvLoadTime = Utils.findRequiredViewAsType(source, R.id.tv_load_time, "field 'tvLoadTime'", TextView.class);
    target.rvLoadPic = Utils.findRequiredViewAsType(source, R.id.rv_load_pic, "field 'rvLoadPic'", RecyclerView.class);
    target.tvUnloadTime = Utils.findRequiredViewAsType(source, R.id.tv_unload_time, "field 'tvUnloadTime'", TextView.class);
    target.rvUnloadPic = Utils.findRequiredViewAsType(source, R.id.rv_unload_pic, "field 'rvUnloadPic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_fill_address_info, "field 'tvFillAddressInfo' and method 'onViewClicked'");
    target.tvFillAddressInfo = Utils.castView(view, R.id.tv_fill_address_info, "field 'tvFillAddressInfo'", TextView.class);
    view2131231231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFunctionShipper = Utils.findRequiredViewAsType(source, R.id.ll_function_shipper, "field 'llFunctionShipper'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_distribute_car, "field 'tvDistributeCar' and method 'onViewClicked'");
    target.tvDistributeCar = Utils.castView(view, R.id.tv_distribute_car, "field 'tvDistributeCar'", TextView.class);
    view2131231225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_load_cargo, "field 'tvLoadCargo' and method 'onViewClicked'");
    target.tvLoadCargo = Utils.castView(view, R.id.tv_load_cargo, "field 'tvLoadCargo'", TextView.class);
    view2131231246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unload_cargo, "field 'tvUnloadCargo' and method 'onViewClicked'");
    target.tvUnloadCargo = Utils.castView(view, R.id.tv_unload_cargo, "field 'tvUnloadCargo'", TextView.class);
    view2131231307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFunctionCarrier = Utils.findRequiredViewAsType(source, R.id.ll_function_carrier, "field 'llFunctionCarrier'", LinearLayout.class);
    // Bound only for its click, with no activity field to fill, so the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "method 'onViewClicked'");
    view2131230920 = view;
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
    // Copied to a local so the activity's fields can still be cleared after this.target is set to
    // null.
    OrderDetailActivity target = this.target;
    // A second unbind call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this before the clearing below makes any later unbind call fail the check above.
    this.target = null;

    // Dropping these references stops the activity from holding the view tree. Any code reading
    // these fields after unbind sees null.
    target.tvHeaderTitle = null;
    target.ivCompanyLogo = null;
    target.tvCompanyName = null;
    target.tvStatus = null;
    target.tvDeparture = null;
    target.tvDestination = null;
    target.tvCargoName = null;
    target.tvPlateNumber = null;
    target.tvDepartureDate = null;
    target.tvDestinationDate = null;
    target.llCargo = null;
    target.tvAmount = null;
    target.tvSenderName = null;
    target.tvSenderPhone = null;
    target.ivCallSender = null;
    target.tvSenderCity = null;
    target.tvSenderAddress = null;
    target.llSender = null;
    target.tvReceiverName = null;
    target.tvReceiverPhone = null;
    target.ivCallReceiver = null;
    target.tvReceiverCity = null;
    target.tvReceiverAddress = null;
    target.llReceiver = null;
    target.rvOrderCar = null;
    target.tvLoadTime = null;
    target.rvLoadPic = null;
    target.tvUnloadTime = null;
    target.rvUnloadPic = null;
    target.tvFillAddressInfo = null;
    target.llFunctionShipper = null;
    target.tvDistributeCar = null;
    target.tvLoadCargo = null;
    target.tvUnloadCargo = null;
    target.llFunctionCarrier = null;

    // Each listener captures the activity, so detaching it removes the view's path back to the
    // target. The view field is then nulled as well.
    view2131230909.setOnClickListener(null);
    view2131230909 = null;
    view2131230908.setOnClickListener(null);
    view2131230908 = null;
    view2131231231.setOnClickListener(null);
    view2131231231 = null;
    view2131231225.setOnClickListener(null);
    view2131231225 = null;
    view2131231246.setOnClickListener(null);
    view2131231246 = null;
    view2131231307.setOnClickListener(null);
    view2131231307 = null;
    view2131230920.setOnClickListener(null);
    view2131230920 = null;
  }
}
