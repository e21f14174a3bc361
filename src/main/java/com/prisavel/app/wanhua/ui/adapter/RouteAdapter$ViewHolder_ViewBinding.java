/*
 * Assigns the four item views of a RouteAdapter.ViewHolder from source by id, including the
 * FlexboxLayout used for the route's cars. unbind() clears them again, and a second call throws.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.prisavel.app.wanhua.R;

public class RouteAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(). The null marks the binding as released.
   */
  private RouteAdapter.ViewHolder target;

  @UiThread
  public RouteAdapter$ViewHolder_ViewBinding(RouteAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvDeparture = Utils.findRequiredViewAsType(source, R.id.tv_departure, "field 'tvDeparture'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.tvSpecialRoute = Utils.findRequiredViewAsType(source, R.id.tv_special_route, "field 'tvSpecialRoute'", TextView.class);
    // flexCar is looked up as a FlexboxLayout, so the view with this id must be of that class or
    // the lookup throws.
    target.flexCar = Utils.findRequiredViewAsType(source, R.id.flex_car, "field 'flexCar'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteAdapter.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws here, before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeparture = null;
    target.tvDestination = null;
    target.tvSpecialRoute = null;
    target.flexCar = null;
  }
}
