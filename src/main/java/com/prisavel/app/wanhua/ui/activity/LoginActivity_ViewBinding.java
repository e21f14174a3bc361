/*
 * Connects LoginActivity's annotated fields and handlers to the views of its layout. The
 * constructor finds each required view by id, casts it to the field's type and assigns it. It then
 * attaches text watchers that forward afterTextChanged to the activity, and click listeners that
 * forward to onViewClicked. Each view that got a listener is also kept in a private field, so
 * unbind can detach exactly those listeners and clear the activity's fields; unbind may run only
 * once.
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

// Generated code from Butter Knife. Do not modify!
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which treats that as the sign that the bindings were already cleared.
   */
  private LoginActivity target;

  /**
   * Kept together with its watcher because removeTextChangedListener needs the same watcher
   * instance that was added.
   */
  private View mobileView;
  private TextWatcher mobileTextWatcher;
  private View codeView;
  private TextWatcher codeTextWatcher;
  private View getCodeView;
  private View clearMobileView;
  private View loginByPasswordView;
  private View loginView;
  private View headerBackView;
  private View secretProtocolView;

  /**
   * Uses the window's decor view as the root, so a view anywhere in the activity's window can be
   * found.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that names this description when the id is absent, so a
    // layout without et_mobile fails at bind time rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.et_mobile, "field 'etMobile' and method 'afterMobileTextChanged'");
    // castView fails the same way if the view found is not an EditText.
    target.etMobile = Utils.castView(view, R.id.et_mobile, "field 'etMobile'", EditText.class);
    mobileView = view;
    // Only afterTextChanged forwards; the other two callbacks stay empty because the activity
    // asked only for AFTER_TEXT_CHANGED.
    mobileTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterMobileTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(mobileTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'afterCodeTextChanged'");
    target.etCode = Utils.castView(view, R.id.et_code, "field 'etCode'", EditText.class);
    codeView = view;
    codeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterCodeTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(codeTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    getCodeView = view;
    // DebouncingOnClickListener suppresses a click that comes before it has re-enabled itself
    // after the previous one, so a quick double tap does not run onViewClicked twice, for example
    // sending two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_mobile, "field 'ivClearMobile' and method 'onViewClicked'");
    target.ivClearMobile = Utils.castView(view, R.id.iv_clear_mobile, "field 'ivClearMobile'", ImageView.class);
    clearMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_header_right, "field 'tvLoginByPassword' and method 'onViewClicked'");
    target.tvLoginByPassword = Utils.castView(view, R.id.tv_header_right, "field 'tvLoginByPassword'", TextView.class);
    loginByPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two icons have no handler, so they are looked up and cast in one step and need no
    // stored view.
    target.ivMobile = Utils.findRequiredViewAsType(source, R.id.iv_mobile, "field 'ivMobile'", ImageView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.btn_login, "field 'tvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow and the privacy link have handlers but no field, so only the view is kept,
    // for unbind to detach.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "method 'onViewClicked'");
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_secret_protocol, "method 'onViewClicked'");
    secretProtocolView = view;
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
    // Reading and clearing target first makes a second unbind throw IllegalStateException instead
    // of touching views that were already released.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity's view fields are null, so activity code must not use
    // them once unbind has run.
    target.etMobile = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.ivClearMobile = null;
    target.tvLoginByPassword = null;
    target.ivMobile = null;
    target.ivCode = null;
    target.tvLogin = null;

    ((TextView) mobileView).removeTextChangedListener(mobileTextWatcher);
    mobileTextWatcher = null;
    mobileView = null;
    ((TextView) codeView).removeTextChangedListener(codeTextWatcher);
    codeTextWatcher = null;
    codeView = null;
    // Clearing each click listener drops the anonymous listener, which holds a reference to
    // target.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    clearMobileView.setOnClickListener(null);
    clearMobileView = null;
    loginByPasswordView.setOnClickListener(null);
    loginByPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    secretProtocolView.setOnClickListener(null);
    secretProtocolView = null;
  }
}
