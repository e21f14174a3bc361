/*
 * Connects a CarSourceAdapter.ViewHolder to its row's views. The constructor looks up seven
 * children by id and assigns them to the holder's fields. Butter Knife's findRequiredViewAsType
 * fails at once if an id is absent or the view's class does not match. unbind() may run only once.
 * It forgets the holder and then sets each of those seven fields back to null, so the holder no
 * longer keeps the row's views alive.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class CarSourceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CarSourceAdapter.ViewHolder target;

  @UiThread
  public CarSourceAdapter$ViewHolder_ViewBinding(CarSourceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvDeparture = Utils.findRequiredViewAsType(source, R.id.tv_departure, "field 'tvDeparture'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.tvSpecialRoute = Utils.findRequiredViewAsType(source, R.id.tv_special_route, "field 'tvSpecialRoute'", TextView.class);
    target.tvDates = Utils.findRequiredViewAsType(source, R.id.tv_dates, "field 'tvDates'", TextView.class);
    target.tvAllowTypes = Utils.findRequiredViewAsType(source, R.id.tv_allow_types, "field 'tvAllowTypes'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSourceAdapter.ViewHolder target = this.target;
    // Calling unbind() again after a first call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so a repeated call is caught by the check above.
    this.target = null;

    target.tvDeparture = null;
    target.tvDestination = null;
    target.tvSpecialRoute = null;
    target.tvDates = null;
    target.tvAllowTypes = null;
    target.tvCompany = null;
    target.tvUpdateTime = null;
  }
}
