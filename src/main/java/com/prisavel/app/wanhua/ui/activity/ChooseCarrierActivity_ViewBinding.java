/*
 * Binds ChooseCarrierActivity's annotated fields and handlers to views in a given root. The title,
 * search box and list are looked up and cast into the target's fields. The search box gets a
 * TextWatcher that forwards afterTextChanged to target.onTextChanged, and the back arrow gets a
 * debounced click listener that calls onViewClicked. unbind reverses all of this and may run only
 * once.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class ChooseCarrierActivity_ViewBinding implements Unbinder {
  private ChooseCarrierActivity target;

  /**
   * The views that carry listeners are kept so unbind can detach those listeners later.
   */
  private View view2131230920;

  private View view2131230838;
  private TextWatcher view2131230838TextWatcher;

  @UiThread
  public ChooseCarrierActivity_ViewBinding(ChooseCarrierActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCarrierActivity_ViewBinding(final ChooseCarrierActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onTextChanged'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    view2131230838 = view;
    view2131230838TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged forwards to the activity, matching the AFTER_TEXT_CHANGED callback
        // declared there; the Editable is passed on as a CharSequence.
        target.onTextChanged(Utils.castParam(p0, "afterTextChanged", 0, "onTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(view2131230838TextWatcher);
    target.rvCompanyMember = Utils.findRequiredViewAsType(source, R.id.rv_company_member, "field 'rvCompanyMember'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_header_back, "method 'onViewClicked'");
    view2131230920 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCarrierActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first; then each listener is detached from its kept view before that
    // reference is dropped, so the views stop calling into the activity.
    target.tvHeaderTitle = null;
    target.etSearch = null;
    target.rvCompanyMember = null;

    ((TextView) view2131230838).removeTextChangedListener(view2131230838TextWatcher);
    view2131230838TextWatcher = null;
    view2131230838 = null;

    view2131230920.setOnClickListener(null);
    view2131230920 = null;
  }
}
