/*
 * Connects InquiryDetailActivity's annotated fields and its click method to the views of its
 * layout, and undoes that link in unbind. The constructor looks up each view by id and fails with
 * a message naming the field when the view is missing or of the wrong type. It keeps the four
 * clickable views in fields so that unbind can detach their listeners later. All four clicks go to
 * the single onViewClicked method, which switches on the view id.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class InquiryDetailActivity_ViewBinding implements Unbinder {
  private InquiryDetailActivity target;

  /**
   * The four clickable views are kept only so that unbind can clear their listeners.
   */
  private View view2131230765;

  private View view2131230920;

  private View view2131231067;

  private View view2131231278;

  /**
   * Searches from the window's decor view, so it must run after setContentView, as it does in
   * onCreate.
   */
  @UiThread
  public InquiryDetailActivity_ViewBinding(InquiryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InquiryDetailActivity_ViewBinding(final InquiryDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn: it is looked up, stored in its field, then given a
    // listener.
    View view;
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tvDeparture = Utils.findRequiredViewAsType(source, R.id.tv_departure, "field 'tvDeparture'", TextView.class);
    target.tvDepartureDate = Utils.findRequiredViewAsType(source, R.id.tv_departure_date, "field 'tvDepartureDate'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    target.tvDestinationDate = Utils.findRequiredViewAsType(source, R.id.tv_destination_date, "field 'tvDestinationDate'", TextView.class);
    target.tvCompanyCount = Utils.findRequiredViewAsType(source, R.id.tv_company_count, "field 'tvCompanyCount'", TextView.class);
    target.llCargo = Utils.findRequiredViewAsType(source, R.id.ll_cargo, "field 'llCargo'", LinearLayout.class);
    target.tvInquiryDate = Utils.findRequiredViewAsType(source, R.id.tv_inquiry_date, "field 'tvInquiryDate'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.rvMatching = Utils.findRequiredViewAsType(source, R.id.rv_matching, "field 'rvMatching'", RecyclerView.class);
    target.llMatchingCompany = Utils.findRequiredViewAsType(source, R.id.ll_matching_company, "field 'llMatchingCompany'", LinearLayout.class);
    target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyScore = Utils.findRequiredViewAsType(source, R.id.tv_company_score, "field 'tvCompanyScore'", TextView.class);
    target.tvQuotedPrice = Utils.findRequiredViewAsType(source, R.id.tv_quoted_price, "field 'tvQuotedPrice'", TextView.class);
    target.llSuccessCompany = Utils.findRequiredViewAsType(source, R.id.ll_success_company, "field 'llSuccessCompany'", LinearLayout.class);
    target.tvOtherTitle = Utils.findRequiredViewAsType(source, R.id.tv_other_title, "field 'tvOtherTitle'", TextView.class);
    target.rvOtherQuotation = Utils.findRequiredViewAsType(source, R.id.rv_other_quotation, "field 'rvOtherQuotation'", RecyclerView.class);
    target.llOtherCompany = Utils.findRequiredViewAsType(source, R.id.ll_other_company, "field 'llOtherCompany'", LinearLayout.class);
    target.llComplete = Utils.findRequiredViewAsType(source, R.id.ll_complete, "field 'llComplete'", LinearLayout.class);
    // The cancel button is both a field and a click source, so it is found once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel_inquiry, "field 'btnCancelInquiry' and method 'onViewClicked'");
    target.btnCancelInquiry = Utils.castView(view, R.id.btn_cancel_inquiry, "field 'btnCancelInquiry'", TextView.class);
    view2131230765 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // does not open a dialog or screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back, company row and order views are found only for their clicks; the activity holds no
    // field for them.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "method 'onViewClicked'");
    view2131230920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_company, "method 'onViewClicked'");
    view2131231067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_order, "method 'onViewClicked'");
    view2131231278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before anything else, so a second unbind call throws IllegalStateException
    // instead of repeating the work.
    InquiryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views after unbinding.
    target.tvHeaderTitle = null;
    target.tvDeparture = null;
    target.tvDepartureDate = null;
    target.tvStatus = null;
    target.tvDestination = null;
    target.tvDestinationDate = null;
    target.tvCompanyCount = null;
    target.llCargo = null;
    target.tvInquiryDate = null;
    target.llNoData = null;
    target.rvMatching = null;
    target.llMatchingCompany = null;
    target.ivCompanyLogo = null;
    target.tvCompanyName = null;
    target.tvCompanyScore = null;
    target.tvQuotedPrice = null;
    target.llSuccessCompany = null;
    target.tvOtherTitle = null;
    target.rvOtherQuotation = null;
    target.llOtherCompany = null;
    target.llComplete = null;
    target.btnCancelInquiry = null;

    // Detaching each listener removes the views' reference, through the anonymous listener, back
    // to the activity.
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
    view2131230920.setOnClickListener(null);
    view2131230920 = null;
    view2131231067.setOnClickListener(null);
    view2131231067 = null;
    view2131231278.setOnClickListener(null);
    view2131231278 = null;
  }
}
