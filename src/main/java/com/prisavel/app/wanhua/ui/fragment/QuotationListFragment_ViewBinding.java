/*
 * Binds QuotationListFragment's llNoData and rvQuotation fields to views found by id in the
 * inflated layout, and sets them back to null in unbind.
 */
package com.prisavel.app.wanhua.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class QuotationListFragment_ViewBinding implements Unbinder {
  private QuotationListFragment target;

  @UiThread
  public QuotationListFragment_ViewBinding(QuotationListFragment target, View source) {
    this.target = target;

    // The lookup fails with an error naming the field if the id is missing or the view has another
    // type.
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.rvQuotation = Utils.findRequiredViewAsType(source, R.id.rv_quotation, "field 'rvQuotation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotationListFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoData = null;
    target.rvQuotation = null;
  }
}
