/*
 * Binds a NoteActivity to its layout: the constructor looks up each required view under a root
 * view, stores it in the activity's fields, and gives the clickable ones debounced listeners that
 * all call the activity's single onViewClicked, which must tell the views apart itself. unbind
 * undoes this once, nulling the activity's view fields and detaching each listener.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.prisavel.app.wanhua.R;

public class NoteActivity_ViewBinding implements Unbinder {
  private NoteActivity target;

  private View tvHeaderRight1View;

  private View ivHeaderBackView;

  @UiThread
  public NoteActivity_ViewBinding(NoteActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set; a
    // missing id makes the required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteActivity_ViewBinding(final NoteActivity target, View source) {
    this.target = target;

    View view;
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_header_right_1, "field 'tvHeaderRight1' and method 'onViewClicked'");
    target.tvHeaderRight1 = Utils.castView(view, R.id.tv_header_right_1, "field 'tvHeaderRight1'", TextView.class);
    // The raw view is also held here because unbind needs it to remove the listener after the
    // activity's field has been cleared.
    tvHeaderRight1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.flexNoteHistory = Utils.findRequiredViewAsType(source, R.id.flex_note_history, "field 'flexNoteHistory'", FlexboxLayout.class);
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
    NoteActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
    target.tvHeaderRight1 = null;
    target.etNote = null;
    target.flexNoteHistory = null;

    tvHeaderRight1View.setOnClickListener(null);
    tvHeaderRight1View = null;
    ivHeaderBackView.setOnClickListener(null);
    ivHeaderBackView = null;
  }
}
