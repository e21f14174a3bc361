/*
 * Links a RouteCarActivity to its header title, two right-hand header actions, a car RecyclerView
 * and the back icon. The two actions and the back icon each get a debounced listener that hands
 * the tapped view to the activity's onViewClicked, while the RecyclerView and title are only
 * stored. unbind clears those four activity fields and removes the three listeners, and it can run
 * once.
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

public class RouteCarActivity_ViewBinding implements Unbinder {
  private RouteCarActivity target;

  private View tvHeaderRight2View;

  private View tvHeaderRight1View;

  private View ivHeaderBackView;

  @UiThread
  public RouteCarActivity_ViewBinding(RouteCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteCarActivity_ViewBinding(final RouteCarActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    // Each lookup is independent, so the bind order here only decides which missing id throws
    // first.
    view = Utils.findRequiredView(source, R.id.tv_header_right_2, "field 'tvHeaderRight2' and method 'onViewClicked'");
    target.tvHeaderRight2 = Utils.castView(view, R.id.tv_header_right_2, "field 'tvHeaderRight2'", TextView.class);
    tvHeaderRight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_header_right_1, "field 'tvHeaderRight1' and method 'onViewClicked'");
    target.tvHeaderRight1 = Utils.castView(view, R.id.tv_header_right_1, "field 'tvHeaderRight1'", TextView.class);
    tvHeaderRight1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Stored without any listener; this binding only supplies the reference.
    target.rvCarList = Utils.findRequiredViewAsType(source, R.id.rv_car_list, "field 'rvCarList'", RecyclerView.class);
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
    RouteCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeat call hits the check above even if the clearing below
    // fails partway.
    this.target = null;

    target.tvHeaderTitle = null;
    target.tvHeaderRight2 = null;
    target.tvHeaderRight1 = null;
    target.rvCarList = null;

    // Listeners come off in the order the views were bound, each through the reference saved at
    // bind time.
    tvHeaderRight2View.setOnClickListener(null);
    tvHeaderRight2View = null;
    tvHeaderRight1View.setOnClickListener(null);
    tvHeaderRight1View = null;
    ivHeaderBackView.setOnClickListener(null);
    ivHeaderBackView = null;
  }
}
