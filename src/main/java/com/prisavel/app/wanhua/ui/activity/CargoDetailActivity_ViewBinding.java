/*
 * Connects a CargoDetailActivity to its layout by finding six required views, storing them in the
 * activity's fields, and attaching debounced click listeners that all call the activity's
 * onViewClicked(View). The clicked View is passed along, so that one handler can tell the header
 * button, the back icon and the four item rows apart. Each clickable view is also kept in a
 * private field so that unbind can detach its listener. Binding runs once after the layout exists,
 * and unbind may run only once after that.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class CargoDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; setting it to null marks the binding as cleared, which is how a second
     * unbind is detected.
     */
    private CargoDetailActivity target;

    /**
     * These clickable views are kept only so that unbind can remove their listeners.
     */
    private View view2131231235;
    private View view2131230920;
    private View view2131230897;
    private View view2131230896;
    private View view2131230898;
    private View view2131230900;

    @UiThread
    public CargoDetailActivity_ViewBinding(CargoDetailActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CargoDetailActivity_ViewBinding(final CargoDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException with the quoted description if the
        // id is absent or the view has the wrong type, so a layout mismatch fails at bind time
        // rather than as a later null.
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        // This view is both a field and a click target, so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_header_right_1, "field 'tvHeaderRight1' and method 'onViewClicked'");
        target.tvHeaderRight1 = Utils.castView(view, R.id.tv_header_right_1, "field 'tvHeaderRight1'", TextView.class);
        view2131231235 = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the main thread
        // re-enables clicks, which keeps a double tap from running the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCargoType = Utils.findRequiredViewAsType(source, R.id.tv_cargo_type, "field 'tvCargoType'", TextView.class);
        target.tvCargoName = Utils.findRequiredViewAsType(source, R.id.tv_cargo_name, "field 'tvCargoName'", TextView.class);
        target.tvCargoWeight = Utils.findRequiredViewAsType(source, R.id.tv_cargo_weight, "field 'tvCargoWeight'", TextView.class);
        target.tvMsds = Utils.findRequiredViewAsType(source, R.id.tv_msds, "field 'tvMsds'", TextView.class);
        // The back icon and the item rows have no activity field; they are found only to receive
        // listeners.
        view = Utils.findRequiredView(source, R.id.iv_header_back, "method 'onViewClicked'");
        view2131230920 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_cargo_type, "method 'onViewClicked'");
        view2131230897 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_cargo_name, "method 'onViewClicked'");
        view2131230896 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_cargo_weight, "method 'onViewClicked'");
        view2131230898 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_msds, "method 'onViewClicked'");
        view2131230900 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CargoDetailActivity target = this.target;
        // A second unbind finds null here and throws instead of touching the views again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvHeaderTitle = null;
        target.tvHeaderRight1 = null;
        target.tvCargoType = null;
        target.tvCargoName = null;
        target.tvCargoWeight = null;
        target.tvMsds = null;

        // Each anonymous listener refers to the activity, so removing it keeps a view that
        // outlives the activity from holding the activity in memory.
        view2131231235.setOnClickListener(null);
        view2131231235 = null;
        view2131230920.setOnClickListener(null);
        view2131230920 = null;
        view2131230897.setOnClickListener(null);
        view2131230897 = null;
        view2131230896.setOnClickListener(null);
        view2131230896 = null;
        view2131230898.setOnClickListener(null);
        view2131230898 = null;
        view2131230900.setOnClickListener(null);
        view2131230900 = null;
    }
}
