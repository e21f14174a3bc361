/*
 * Binds a CargoTypeActivity's header title and cargo-type RecyclerView, and makes the back icon
 * call the activity's no-argument onViewClicked(). Unbind clears both fields and the back
 * listener, and a second unbind throws IllegalStateException.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class CargoTypeActivity_ViewBinding implements Unbinder {
    private CargoTypeActivity target;

    private View view2131230920;

    @UiThread
    public CargoTypeActivity_ViewBinding(CargoTypeActivity target) {
        // The decor view is the search root, so the content view must be set before this
        // constructor runs, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CargoTypeActivity_ViewBinding(final CargoTypeActivity target, View source) {
        this.target = target;

        View view;
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.rvCargoType = Utils.findRequiredViewAsType(source, R.id.rv_cargo_type, "field 'rvCargoType'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_header_back, "method 'onViewClicked'");
        view2131230920 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is not passed on, because the back icon is the only click
                // target and the handler takes no argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CargoTypeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvHeaderTitle = null;
        target.rvCargoType = null;

        // Removing the listener drops the view's reference to the activity.
        view2131230920.setOnClickListener(null);
        view2131230920 = null;
    }
}
