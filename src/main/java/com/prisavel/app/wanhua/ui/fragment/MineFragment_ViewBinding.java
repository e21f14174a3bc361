/*
 * Binds the profile screen's function list, portrait, name and id views to MineFragment's fields.
 * It routes two click areas, the account-info row and the settings icon, to the fragment's single
 * onViewClicked, which must branch on the clicked view. unbind nulls the fields and detaches both
 * listeners.
 */
package com.prisavel.app.wanhua.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * These are kept only so unbind can remove the listeners; neither view is stored on the
   * fragment.
   */
  private View viewAccountInfo;
  private View viewSetting;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.rvFunction = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rvFunction'", RecyclerView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    viewAccountInfo = Utils.findRequiredView(source, R.id.rl_account_info, "method 'onViewClicked'");
    // The debouncing listener skips rapid repeat clicks before forwarding the clicked view.
    viewAccountInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    viewSetting = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    viewSetting.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A repeated unbind throws here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFunction = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.tvId = null;

    // Removing the listeners lets the views drop their references to the fragment, which the
    // anonymous listeners capture.
    viewAccountInfo.setOnClickListener(null);
    viewAccountInfo = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
