/*
 * Connects the password login screen's views to its activity. The constructor looks up each view
 * under a root view and stores it in the activity's fields. It then attaches listeners that pass
 * the username and password typing to afterUsernameTextChanged and afterPasswordTextChanged, and
 * every click to the one onViewClicked method. The views and watchers are also kept here so that
 * unbind can detach exactly the listeners it added. Binding needs the layout to be inflated
 * already, and unbind may run only once.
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

public class PasswordLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null marks the binding as released.
   */
  private PasswordLoginActivity target;

  /**
   * Each view field keeps a looked-up view so unbind can remove its listener without searching the
   * hierarchy again.
   */
  private View view2131230844;

  /**
   * The watcher instance is stored because removeTextChangedListener needs the same object that
   * was added.
   */
  private TextWatcher view2131230844TextWatcher;

  private View view2131230833;

  private TextWatcher view2131230833TextWatcher;

  private View view2131231234;

  private View view2131230913;

  private View view2131230773;

  private View view2131230925;

  private View view2131230920;

  private View view2131231277;

  @UiThread
  public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout; setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordLoginActivity_ViewBinding(final PasswordLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message built from this description if the id is absent, so a
    // layout missing any of these ids stops binding at that point.
    view = Utils.findRequiredView(source, R.id.et_username, "field 'etUsername' and method 'afterUsernameTextChanged'");
    target.etUsername = Utils.castView(view, R.id.et_username, "field 'etUsername'", EditText.class);
    view2131230844 = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks are required by the
    // interface and stay empty.
    view2131230844TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterUsernameTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131230844TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'afterPasswordTextChanged'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    view2131230833 = view;
    view2131230833TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterPasswordTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(view2131230833TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_header_right, "field 'tvLoginByCode' and method 'onViewClicked'");
    target.tvLoginByCode = Utils.castView(view, R.id.tv_header_right, "field 'tvLoginByCode'", TextView.class);
    view2131231234 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_username, "field 'ivClearUsername' and method 'onViewClicked'");
    target.ivClearUsername = Utils.castView(view, R.id.iv_clear_username, "field 'ivClearUsername'", ImageView.class);
    view2131230913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.btn_login, "field 'tvLogin'", TextView.class);
    view2131230773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two image views get no listener, so no view field is kept for them and unbind only
    // nulls them in the activity.
    target.ivUsername = Utils.findRequiredViewAsType(source, R.id.iv_username, "field 'ivUsername'", ImageView.class);
    target.ivPassword = Utils.findRequiredViewAsType(source, R.id.iv_password, "field 'ivPassword'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_password_state, "field 'ivPasswordState' and method 'onViewClicked'");
    target.ivPasswordState = Utils.castView(view, R.id.iv_password_state, "field 'ivPasswordState'", ImageView.class);
    view2131230925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // iv_header_back and tv_secret_protocol are bound for clicks only; the activity has no field
    // for either.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "method 'onViewClicked'");
    view2131230920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_secret_protocol, "method 'onViewClicked'");
    view2131231277 = view;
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
    PasswordLoginActivity target = this.target;
    // Checking and clearing target first makes a second unbind throw instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.etUsername = null;
    target.etPassword = null;
    target.tvLoginByCode = null;
    target.ivClearUsername = null;
    target.tvLogin = null;
    target.ivUsername = null;
    target.ivPassword = null;
    target.ivPasswordState = null;

    ((TextView) view2131230844).removeTextChangedListener(view2131230844TextWatcher);
    view2131230844TextWatcher = null;
    view2131230844 = null;
    ((TextView) view2131230833).removeTextChangedListener(view2131230833TextWatcher);
    view2131230833TextWatcher = null;
    view2131230833 = null;
    // Each listener is detached before its stored view reference is nulled, since the reference is
    // the only handle for the removal.
    view2131231234.setOnClickListener(null);
    view2131231234 = null;
    view2131230913.setOnClickListener(null);
    view2131230913 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
    view2131230925.setOnClickListener(null);
    view2131230925 = null;
    view2131230920.setOnClickListener(null);
    view2131230920 = null;
    view2131231277.setOnClickListener(null);
    view2131231277 = null;
  }
}
