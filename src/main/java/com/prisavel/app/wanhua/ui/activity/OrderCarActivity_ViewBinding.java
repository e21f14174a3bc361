/*
 * Connects an OrderCarActivity to its views: a title label, a right-hand header action, a
 * RecyclerView and two click-only controls, the back icon and an add control. Each clickable view
 * gets a debounced listener forwarding to the activity's one onViewClicked. The binding keeps its
 * own reference to each of them so unbind can detach the listeners after clearing the activity's
 * fields.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class OrderCarActivity_ViewBinding implements Unbinder {
  private OrderCarActivity target;

  private View tvHeaderRight1View;

  private View ivHeaderBackView;

  private View tvAddView;

  @UiThread
  public OrderCarActivity_ViewBinding(OrderCarActivity target) {
    // Binding from inside the activity itself; the decor view covers the whole window, so ids
    // anywhere in the layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCarActivity_ViewBinding(final OrderCarActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_header_right_1, "field 'tvHeaderRight1' and method 'onViewClicked'");
    target.tvHeaderRight1 = Utils.castView(view, R.id.tv_header_right_1, "field 'tvHeaderRight1'", TextView.class);
    tvHeaderRight1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvOrderCar = Utils.findRequiredViewAsType(source, R.id.rv_order_car, "field 'rvOrderCar'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_header_back, "method 'onViewClicked'");
    ivHeaderBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Like the back icon, the add control has no activity field, so tvAddView is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCarActivity target = this.target;
    // Reading target into a local first lets the method null the field up front and still clear
    // the activity's views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
    target.tvHeaderRight1 = null;
    target.rvOrderCar = null;

    tvHeaderRight1View.setOnClickListener(null);
    tvHeaderRight1View = null;
    ivHeaderBackView.setOnClickListener(null);
    ivHeaderBackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
