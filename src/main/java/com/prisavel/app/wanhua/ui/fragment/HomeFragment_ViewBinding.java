/*
 * Connects the home screen's layout to HomeFragment. Five view fields are assigned from the
 * inflated layout, and five click targets are wired, all calling the fragment's single
 * onViewClicked, which has to tell them apart by the clicked view. The click views are kept in
 * fields so unbind can remove their listeners, and unbind clears both the fragment fields and
 * these references.
 */
package com.prisavel.app.wanhua.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each of these is kept so unbind can remove its listener. Of these views, the fragment itself
   * holds only ivSuperBook.
   */
  private View viewSuperBook;
  private View viewFindCar;
  private View viewCarSource;
  private View viewMyInquiry;
  private View viewNewsHeader;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.vpAd = Utils.findRequiredViewAsType(source, R.id.vp_ad, "field 'vpAd'", ViewPager.class);
    target.llAdIndicator = Utils.findRequiredViewAsType(source, R.id.ll_ad_indicator, "field 'llAdIndicator'", LinearLayout.class);
    // The super-book image is both a field and a click target. It is found once as a plain View
    // for the listener and then cast to ImageView for the field, which throws if the id is missing
    // or is not an ImageView.
    viewSuperBook = Utils.findRequiredView(source, R.id.iv_super_book, "field 'ivSuperBook' and method 'onViewClicked'");
    target.ivSuperBook = Utils.castView(viewSuperBook, R.id.iv_super_book, "field 'ivSuperBook'", ImageView.class);
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    viewSuperBook.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    viewFindCar = Utils.findRequiredView(source, R.id.ll_find_car, "method 'onViewClicked'");
    viewFindCar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    viewCarSource = Utils.findRequiredView(source, R.id.ll_car_source, "method 'onViewClicked'");
    viewCarSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    viewMyInquiry = Utils.findRequiredView(source, R.id.ll_my_inquiry, "method 'onViewClicked'");
    viewMyInquiry.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    viewNewsHeader = Utils.findRequiredView(source, R.id.ll_news_header, "method 'onViewClicked'");
    viewNewsHeader.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws, since target is cleared before the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpAd = null;
    target.llAdIndicator = null;
    target.ivSuperBook = null;
    target.rvNews = null;
    target.srl = null;

    // Listeners are removed so the views stop holding the anonymous listeners, which capture the
    // fragment.
    viewSuperBook.setOnClickListener(null);
    viewSuperBook = null;
    viewFindCar.setOnClickListener(null);
    viewFindCar = null;
    viewCarSource.setOnClickListener(null);
    viewCarSource = null;
    viewMyInquiry.setOnClickListener(null);
    viewMyInquiry = null;
    viewNewsHeader.setOnClickListener(null);
    viewNewsHeader = null;
  }
}
