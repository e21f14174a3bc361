/*
 * Binds the views of `AddressInfoActivity` by id into its fields and routes their clicks and text
 * changes to the activity's handlers. Views that carry a listener or text watcher are also kept in
 * fields of this class, together with each watcher instance. `unbind` uses these to clear the
 * activity's view fields and detach every listener it added. A binding can be unbound only once.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class AddressInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`. A second call to `unbind` finds it null and throws.
   */
  private AddressInfoActivity target;

  /**
   * The watcher is stored so that `unbind` can remove this exact instance from the field it was
   * added to.
   */
  private TextWatcher view2131689604TextWatcher;

  private View view2131689604;

  private View view2131689606;

  private TextWatcher view2131689606TextWatcher;

  private View view2131689607;

  private View view2131689603;

  /**
   * Looks views up from the window's decor view, so the content view must already be set.
   * `onCreate` calls `ButterKnife.bind` right after `setContentView`.
   */
  @UiThread
  public AddressInfoActivity_ViewBinding(AddressInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressInfoActivity_ViewBinding(final AddressInfoActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` fails when the id is missing from the layout or the view has
    // another type, so every bound view must exist in the layout.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    // The save button is both stored in a field and given a click listener. Like every clickable
    // view here, it goes to `onViewClicked`, which tells views apart by id.
    view = Utils.findRequiredView(source, R.id.tv_header_right_1, "field 'tvHeaderRight1' and method 'onViewClicked'");
    target.tvHeaderRight1 = Utils.castView(view, R.id.tv_header_right_1, "field 'tvHeaderRight1'", TextView.class);
    view2131689603 = view;
    // A debouncing listener is used, so rapid repeated taps are collapsed before reaching
    // `onViewClicked`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_smart_from, "field 'etSmartFrom' and method 'afterTextFromChanged'");
    target.etSmartFrom = Utils.castView(view, R.id.et_smart_from, "field 'etSmartFrom'", EditText.class);
    view2131689604 = view;
    // Only `afterTextChanged` forwards anything. It passes the `Editable` to
    // `afterTextFromChanged`, which toggles the sender parse button.
    view2131689604TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextFromChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131689604TextWatcher);
    // The parse buttons need both a field, for toggling visibility, and a click route into
    // `onViewClicked`.
    view = Utils.findRequiredView(source, R.id.tv_resolve_from, "field 'tvResolveFrom' and method 'onViewClicked'");
    target.tvResolveFrom = Utils.castView(view, R.id.tv_resolve_from, "field 'tvResolveFrom'", TextView.class);
    view2131689605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_smart_to, "field 'etSmartTo' and method 'afterTextToChanged'");
    target.etSmartTo = Utils.castView(view, R.id.et_smart_to, "field 'etSmartTo'", EditText.class);
    view2131689606 = view;
    // Mirrors the sender watcher for the receiver quick-fill field, forwarding to
    // `afterTextToChanged`.
    view2131689606TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextToChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131689606TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_resolve_to, "field 'tvResolveTo' and method 'onViewClicked'");
    target.tvResolveTo = Utils.castView(view, R.id.tv_resolve_to, "field 'tvResolveTo'", TextView.class);
    view2131689607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views have no listeners, so only the activity's field is set and this class keeps no
    // reference to them.
    target.etSenderName = Utils.findRequiredViewAsType(source, R.id.et_sender_name, "field 'etSenderName'", EditText.class);
    target.etSenderPhone = Utils.findRequiredViewAsType(source, R.id.et_sender_phone, "field 'etSenderPhone'", EditText.class);
    target.tvSenderCity = Utils.findRequiredViewAsType(source, R.id.tv_sender_city, "field 'tvSenderCity'", TextView.class);
    target.etSenderAddress = Utils.findRequiredViewAsType(source, R.id.et_sender_address, "field 'etSenderAddress'", EditText.class);
    target.etReceiverName = Utils.findRequiredViewAsType(source, R.id.et_receiver_name, "field 'etReceiverName'", EditText.class);
    target.etReceiverPhone = Utils.findRequiredViewAsType(source, R.id.et_receiver_phone, "field 'etReceiverPhone'", EditText.class);
    target.tvReceiverCity = Utils.findRequiredViewAsType(source, R.id.tv_receiver_city, "field 'tvReceiverCity'", TextView.class);
    target.etReceiverAddress = Utils.findRequiredViewAsType(source, R.id.et_receiver_address, "field 'etReceiverAddress'", EditText.class);
    // The back icon has no field in the activity. It is bound only for its click, so the view is
    // kept solely to detach the listener later.
    view = Utils.findRequiredView(source, R.id.iv_header_back, "method 'onViewClicked'");
    view2131689602 = view;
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
    AddressInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeaderTitle = null;
    target.tvHeaderRight1 = null;
    target.etSmartFrom = null;
    target.tvResolveFrom = null;
    target.etSmartTo = null;
    target.tvResolveTo = null;
    target.etSenderName = null;
    target.etSenderPhone = null;
    target.tvSenderCity = null;
    target.etSenderAddress = null;
    target.etReceiverName = null;
    target.etReceiverPhone = null;
    target.tvReceiverCity = null;
    target.etReceiverAddress = null;

    view2131689603.setOnClickListener(null);
    view2131689603 = null;
    ((TextView) view2131689604).removeTextChangedListener(view2131689604TextWatcher);
    view2131689604TextWatcher = null;
    view2131689604 = null;
    view2131689605.setOnClickListener(null);
    view2131689605 = null;
    ((TextView) view2131689606).removeTextChangedListener(view2131689606TextWatcher);
    view2131689606TextWatcher = null;
    view2131689606 = null;
    view2131689607.setOnClickListener(null);
    view2131689607 = null;
    view2131689602.setOnClickListener(null);
    view2131689602 = null;
  }

  private View view2131689605;

  private View view2131689602;
}
