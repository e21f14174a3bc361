/*
 * Binds a ChooseCarActivity's header title and car RecyclerView, and routes back-icon clicks to
 * the activity's no-argument onViewClicked(). Unbind clears those fields and the listener, and it
 * throws if it has already run once.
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

public class ChooseCarActivity_ViewBinding implements Unbinder {
    private ChooseCarActivity target;

    private View view2131230920;

    @UiThread
    public ChooseCarActivity_ViewBinding(ChooseCarActivity target) {
        // Searching from the decor view requires the content view to be set first; a missing id
        // throws IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseCarActivity_ViewBinding(final ChooseCarActivity target, View source) {
        this.target = target;

        View view;
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        // The list is only stored here; filling it is left to the activity.
        target.rvCar = Utils.findRequiredViewAsType(source, R.id.rv_car, "field 'rvCar'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_header_back, "method 'onViewClicked'");
        view2131230920 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // No View is forwarded because there is only one clickable view.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseCarActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvHeaderTitle = null;
        target.rvCar = null;

        // Clearing the listener releases its captured reference to the activity.
        view2131230920.setOnClickListener(null);
        view2131230920 = null;
    }
}
