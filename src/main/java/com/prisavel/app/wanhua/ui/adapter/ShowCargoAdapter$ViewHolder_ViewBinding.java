/*
 * Connects a ShowCargoAdapter.ViewHolder to its layout: the constructor looks up four views in
 * source by id and stores them in the holder's fields, and unbind nulls them again. A lookup fails
 * with an exception naming the field when its view is absent or of another type.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class ShowCargoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShowCargoAdapter.ViewHolder target;

  @UiThread
  public ShowCargoAdapter$ViewHolder_ViewBinding(ShowCargoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCargoName = Utils.findRequiredViewAsType(source, R.id.tv_cargo_name, "field 'tvCargoName'", TextView.class);
    target.ivMsdsReport = Utils.findRequiredViewAsType(source, R.id.iv_msds_report, "field 'ivMsdsReport'", ImageView.class);
    target.tvCargoType = Utils.findRequiredViewAsType(source, R.id.tv_cargo_type, "field 'tvCargoType'", TextView.class);
    target.tvCargoWeight = Utils.findRequiredViewAsType(source, R.id.tv_cargo_weight, "field 'tvCargoWeight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowCargoAdapter.ViewHolder target = this.target;
    // unbind works once: target is cleared first, so a second call throws instead of touching a
    // holder that is already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCargoName = null;
    target.ivMsdsReport = null;
    target.tvCargoType = null;
    target.tvCargoWeight = null;
  }
}
