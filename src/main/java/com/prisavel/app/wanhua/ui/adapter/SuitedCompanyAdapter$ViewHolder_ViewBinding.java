/*
 * Binds each view of a suited-company list row into the fields of SuitedCompanyAdapter.ViewHolder,
 * and later clears them. The constructor looks up every id under the given row view and assigns
 * the typed view to the holder. unbind then nulls those same fields and drops its reference to the
 * holder, so it can run only once per binding.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class SuitedCompanyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuitedCompanyAdapter.ViewHolder target;

  @UiThread
  public SuitedCompanyAdapter$ViewHolder_ViewBinding(SuitedCompanyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the row
    // layout or the view has another type. Layout ids and holder fields must therefore change
    // together.
    target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyScore = Utils.findRequiredViewAsType(source, R.id.tv_company_score, "field 'tvCompanyScore'", TextView.class);
    target.tvQuotedPrice = Utils.findRequiredViewAsType(source, R.id.tv_quoted_price, "field 'tvQuotedPrice'", TextView.class);
    target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuitedCompanyAdapter.ViewHolder target = this.target;
    // Because target is cleared first, a second unbind call throws here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCompanyLogo = null;
    target.tvCompanyName = null;
    target.tvCompanyScore = null;
    target.tvQuotedPrice = null;
    target.rlCompany = null;
    target.llLeft = null;
    target.ivRight = null;
    target.tvRight = null;
    target.llRight = null;
  }
}
