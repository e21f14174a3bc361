/*
 * Binds an OrderListActivity's header title, three tab labels and back icon. Each tab is both
 * stored on the activity and given a debounced click listener. All four clickable views report to
 * the same onViewClicked, so the activity tells the tabs apart by the clicked view. The binding
 * holds its own reference to every clickable view because unbind clears the activity's fields
 * first and then walks these references to detach the listeners.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  /**
   * Holds the same view as target.tvTabAll; it outlives that field during unbind so the listener
   * can still be removed.
   */
  private View tvTabAllView;

  private View tvTabInProgressView;

  private View tvTabCompleteView;

  private View ivHeaderBackView;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    // The message text names both the field and the method, so a failed lookup reports which
    // binding needed this id.
    view = Utils.findRequiredView(source, R.id.tv_tab_all, "field 'tvTabAll' and method 'onViewClicked'");
    target.tvTabAll = Utils.castView(view, R.id.tv_tab_all, "field 'tvTabAll'", TextView.class);
    tvTabAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_in_progress, "field 'tvTabInProgress' and method 'onViewClicked'");
    target.tvTabInProgress = Utils.castView(view, R.id.tv_tab_in_progress, "field 'tvTabInProgress'", TextView.class);
    tvTabInProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_complete, "field 'tvTabComplete' and method 'onViewClicked'");
    target.tvTabComplete = Utils.castView(view, R.id.tv_tab_complete, "field 'tvTabComplete'", TextView.class);
    tvTabCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound last and with no field on the activity; clicking it reaches onViewClicked just as the
    // tabs do.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "method 'onViewClicked'");
    ivHeaderBackView = view;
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
    OrderListActivity target = this.target;
    // Guards against a second unbind; without it the view references, already null, would fail
    // with a NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
    target.tvTabAll = null;
    target.tvTabInProgress = null;
    target.tvTabComplete = null;

    tvTabAllView.setOnClickListener(null);
    tvTabAllView = null;
    tvTabInProgressView.setOnClickListener(null);
    tvTabInProgressView = null;
    tvTabCompleteView.setOnClickListener(null);
    tvTabCompleteView = null;
    ivHeaderBackView.setOnClickListener(null);
    ivHeaderBackView = null;
  }
}
