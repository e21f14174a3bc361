/*
 * Wires a QuotationListActivity to its header title, four status tabs and back icon. The
 * constructor finds each required view under the given root, writes the typed view into the
 * activity, and attaches a debounced listener so that a tap calls the activity's shared
 * onViewClicked with the tapped view. unbind may run only once: it drops the target, clears the
 * five view fields on the activity, then removes the five listeners through the binding's own view
 * references.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class QuotationListActivity_ViewBinding implements Unbinder {
  private QuotationListActivity target;

  private View tvTabAllView;

  private View tvTabInvitedView;

  private View tvTabQuotedView;

  private View tvTabCompleteView;

  private View ivHeaderBackView;

  @UiThread
  public QuotationListActivity_ViewBinding(QuotationListActivity target) {
    // This one-argument form assumes the activity's content view is already installed; the
    // two-argument form lets a caller supply another root.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if any id is absent under source or has an incompatible type,
   * construction throws, and fields assigned before that point stay set on the activity.
   */
  @UiThread
  public QuotationListActivity_ViewBinding(final QuotationListActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_all, "field 'tvTabAll' and method 'onViewClicked'");
    target.tvTabAll = Utils.castView(view, R.id.tv_tab_all, "field 'tvTabAll'", TextView.class);
    tvTabAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The four tabs repeat one pattern: find, cast to TextView, remember the raw view, attach the
    // listener. A new tab needs a matching step here and in unbind.
    view = Utils.findRequiredView(source, R.id.tv_tab_invited, "field 'tvTabInvited' and method 'onViewClicked'");
    target.tvTabInvited = Utils.castView(view, R.id.tv_tab_invited, "field 'tvTabInvited'", TextView.class);
    tvTabInvitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_quoted, "field 'tvTabQuoted' and method 'onViewClicked'");
    target.tvTabQuoted = Utils.castView(view, R.id.tv_tab_quoted, "field 'tvTabQuoted'", TextView.class);
    tvTabQuotedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_complete, "field 'tvTabComplete' and method 'onViewClicked'");
    target.tvTabComplete = Utils.castView(view, R.id.tv_tab_complete, "field 'tvTabComplete'", TextView.class);
    tvTabCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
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
    QuotationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // View fields are nulled before listeners are detached; this order works because the binding
    // keeps separate references to the clickable views.
    target.tvHeaderTitle = null;
    target.tvTabAll = null;
    target.tvTabInvited = null;
    target.tvTabQuoted = null;
    target.tvTabComplete = null;

    tvTabAllView.setOnClickListener(null);
    tvTabAllView = null;
    tvTabInvitedView.setOnClickListener(null);
    tvTabInvitedView = null;
    tvTabQuotedView.setOnClickListener(null);
    tvTabQuotedView = null;
    tvTabCompleteView.setOnClickListener(null);
    tvTabCompleteView = null;
    ivHeaderBackView.setOnClickListener(null);
    ivHeaderBackView = null;
  }
}
