/*
 * Connects CarListActivity's header title, plate-number input and car list to views found under a
 * root view. Clicks on the back and add-car buttons go to the activity's onViewClicked, and each
 * finished edit of the plate number goes to its onTextChanged. Every lookup is required, so the
 * layout must already hold these ids. unbind undoes the work: it clears the activity's view
 * fields, detaches the watcher and both click listeners, and drops the stored references.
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

public class CarListActivity_ViewBinding implements Unbinder {
  private CarListActivity target;

  /**
   * The views that get listeners are kept here so that unbind can detach the same listeners later.
   */
  private View view2131230920;

  private View view2131230760;

  private View view2131230834;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher view2131230834TextWatcher;

  @UiThread
  public CarListActivity_ViewBinding(CarListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarListActivity_ViewBinding(final CarListActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_plate_number, "field 'etPlateNumber' and method 'onTextChanged'");
    target.etPlateNumber = Utils.castView(view, R.id.et_plate_number, "field 'etPlateNumber'", EditText.class);
    view2131230834 = view;
    // Only afterTextChanged forwards to the activity. The other two callbacks stay empty, so the
    // activity sees the full text once per change.
    view2131230834TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // The Editable is checked as a CharSequence before it is handed on, because the activity
        // method takes a CharSequence.
        target.onTextChanged(Utils.castParam(p0, "afterTextChanged", 0, "onTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(view2131230834TextWatcher);
    target.rvCarList = Utils.findRequiredViewAsType(source, R.id.rv_car_list, "field 'rvCarList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_header_back, "method 'onViewClicked'");
    view2131230920 = view;
    // The back button and the add-car button share onViewClicked, and the activity tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_car, "method 'onViewClicked'");
    view2131230760 = view;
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
    CarListActivity target = this.target;
    // After the first unbind the target is null, so a second call fails here instead of working on
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
    target.etPlateNumber = null;
    target.rvCarList = null;

    ((TextView) view2131230834).removeTextChangedListener(view2131230834TextWatcher);
    view2131230834TextWatcher = null;
    view2131230834 = null;

    view2131230920.setOnClickListener(null);
    view2131230920 = null;
    view2131230760.setOnClickListener(null);
    view2131230760 = null;
  }
}
