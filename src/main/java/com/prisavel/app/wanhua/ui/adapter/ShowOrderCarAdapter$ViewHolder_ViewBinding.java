/*
 * Connects a ShowOrderCarAdapter.ViewHolder to its layout: seven views are looked up by id into
 * the holder's fields, and both call icons get click listeners that forward to the holder's
 * onViewClicked. unbind nulls the fields and detaches those listeners, so the holder and its views
 * no longer reference each other through this object.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class ShowOrderCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShowOrderCarAdapter.ViewHolder target;

  /**
   * Both call icons are kept here because unbind needs them to remove the listeners after the
   * holder's own fields are nulled.
   */
  private View view2131230906;

  private View view2131230907;

  @UiThread
  public ShowOrderCarAdapter$ViewHolder_ViewBinding(final ShowOrderCarAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tvPlateNumber'", TextView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tvName1'", TextView.class);
    target.tvPhone1 = Utils.findRequiredViewAsType(source, R.id.tv_phone_1, "field 'tvPhone1'", TextView.class);
    // The untyped view is looked up first and cast separately because the same view also receives
    // the click listener below.
    view = Utils.findRequiredView(source, R.id.iv_call_1, "field 'ivCall1' and method 'onViewClicked'");
    target.ivCall1 = Utils.castView(view, R.id.iv_call_1, "field 'ivCall1'", ImageView.class);
    view2131230906 = view;
    // The debouncing listener ignores a tap that comes right after an accepted one, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvName2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tvName2'", TextView.class);
    target.tvPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone_2, "field 'tvPhone2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call_2, "field 'ivCall2' and method 'onViewClicked'");
    target.ivCall2 = Utils.castView(view, R.id.iv_call_2, "field 'ivCall2'", ImageView.class);
    view2131230907 = view;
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
    ShowOrderCarAdapter.ViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlateNumber = null;
    target.tvName1 = null;
    target.tvPhone1 = null;
    target.ivCall1 = null;
    target.tvName2 = null;
    target.tvPhone2 = null;
    target.ivCall2 = null;

    view2131230906.setOnClickListener(null);
    view2131230906 = null;
    view2131230907.setOnClickListener(null);
    view2131230907 = null;
  }
}
