/*
 * Binds a ResetMobileActivity's views and routes input from them. A header action, a clear icon, a
 * get-code control and the back icon all call the activity's single onViewClicked through
 * debounced listeners, while edits to the mobile field call afterMobileTextChanged through a
 * TextWatcher. The code field is only looked up and stored. unbind nulls the activity's six view
 * fields, then detaches the watcher and every click listener through references this binding
 * keeps.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class ResetMobileActivity_ViewBinding implements Unbinder {
  private ResetMobileActivity target;

  private View tvHeaderRight1View;

  private View etMobileView;

  /**
   * Kept so the exact watcher instance can be removed later, since removeTextChangedListener only
   * takes off the listener it is given.
   */
  private TextWatcher etMobileTextWatcher;

  private View ivClearMobileView;

  private View tvGetCodeView;

  private View ivHeaderBackView;

  @UiThread
  public ResetMobileActivity_ViewBinding(ResetMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetMobileActivity_ViewBinding(final ResetMobileActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_header_right_1, "field 'tvHeaderRight1' and method 'onViewClicked'");
    target.tvHeaderRight1 = Utils.castView(view, R.id.tv_header_right_1, "field 'tvHeaderRight1'", TextView.class);
    tvHeaderRight1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Cast to EditText for the activity's field but kept as a plain View here; the watcher is
    // attached through a TextView cast, which an EditText satisfies.
    view = Utils.findRequiredView(source, R.id.et_mobile, "field 'etMobile' and method 'afterMobileTextChanged'");
    target.etMobile = Utils.castView(view, R.id.et_mobile, "field 'etMobile'", EditText.class);
    etMobileView = view;
    // Only afterTextChanged forwards; the before and on callbacks are empty, so the activity hears
    // of each edit once, after the Editable already holds the new text.
    etMobileTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.afterMobileTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(etMobileTextWatcher);
    // The clear icon shares onViewClicked with the other controls, so the activity must tell it
    // apart by the clicked view.
    view = Utils.findRequiredView(source, R.id.iv_clear_mobile, "field 'ivClearMobile' and method 'onViewClicked'");
    target.ivClearMobile = Utils.castView(view, R.id.iv_clear_mobile, "field 'ivClearMobile'", ImageView.class);
    ivClearMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // etCode is stored without any listener, so this binding forwards none of its edits.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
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
    ResetMobileActivity target = this.target;
    // Throws on a second call; the watcher and view references below are nulled on the first call,
    // so repeating would otherwise dereference null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
    target.tvHeaderRight1 = null;
    target.etMobile = null;
    target.ivClearMobile = null;
    target.etCode = null;
    target.tvGetCode = null;

    tvHeaderRight1View.setOnClickListener(null);
    tvHeaderRight1View = null;
    ((TextView) etMobileView).removeTextChangedListener(etMobileTextWatcher);
    // Cleared only after the removal above, which needed both this watcher and etMobileView.
    etMobileTextWatcher = null;
    etMobileView = null;
    ivClearMobileView.setOnClickListener(null);
    ivClearMobileView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    ivHeaderBackView.setOnClickListener(null);
    ivHeaderBackView = null;
  }
}
