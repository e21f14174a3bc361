/*
 * Connects an OrderCarAdapter.ViewHolder to its item views. The constructor looks up eight views
 * by id under the given root view and stores each one in a field of the holder. unbind() sets
 * those fields back to null. Both run on the UI thread, and unbind() succeeds only once per
 * binding.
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

public class OrderCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields are filled. unbind() sets it to null, and that null is how a
   * later unbind() call detects that the bindings were already cleared.
   */
  private OrderCarAdapter.ViewHolder target;

  @UiThread
  public OrderCarAdapter$ViewHolder_ViewBinding(OrderCarAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, when source lacks the id or
    // holds a view of another class. A layout missing any of these eight ids therefore stops
    // construction.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvCar = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tvCar'", TextView.class);
    target.llCar = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'llCar'", LinearLayout.class);
    target.tvCarrier1 = Utils.findRequiredViewAsType(source, R.id.tv_carrier_1, "field 'tvCarrier1'", TextView.class);
    target.llCarrier1 = Utils.findRequiredViewAsType(source, R.id.ll_carrier_1, "field 'llCarrier1'", LinearLayout.class);
    target.tvCarrier2 = Utils.findRequiredViewAsType(source, R.id.tv_carrier_2, "field 'tvCarrier2'", TextView.class);
    target.llCarrier2 = Utils.findRequiredViewAsType(source, R.id.ll_carrier_2, "field 'llCarrier2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCarAdapter.ViewHolder target = this.target;
    // The field is read and nulled before any view is cleared, so a second unbind() throws instead
    // of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDelete = null;
    target.tvCar = null;
    target.llCar = null;
    target.tvCarrier1 = null;
    target.llCarrier1 = null;
    target.tvCarrier2 = null;
    target.llCarrier2 = null;
  }
}
