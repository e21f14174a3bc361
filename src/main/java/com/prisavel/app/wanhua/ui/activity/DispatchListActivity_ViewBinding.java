/*
 * Binds a DispatchListActivity's views: a title, two clickable text views, two RecyclerViews each
 * paired with a LinearLayout, and three more click targets. All five click listeners call the
 * activity's onViewClicked(View), which gets the clicked view so it can branch on its id. Unbind
 * nulls the seven fields, detaches the five listeners, and throws if it has already run.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class DispatchListActivity_ViewBinding implements Unbinder {
    private DispatchListActivity target;

    /**
     * These clickable views are kept only so that unbind can detach their listeners.
     */
    private View view2131231298;
    private View view2131231297;
    private View view2131230920;
    private View view2131230763;
    private View view2131230762;

    @UiThread
    public DispatchListActivity_ViewBinding(DispatchListActivity target) {
        // The decor view is the search root, so the content view must already be set; any missing
        // id throws IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DispatchListActivity_ViewBinding(final DispatchListActivity target, View source) {
        this.target = target;

        View view;
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        // Each of the two text views is found once, cast to TextView, and given a listener,
        // because it is both a field and a click target.
        view = Utils.findRequiredView(source, R.id.tv_tab_on_line, "field 'tvTabOnLine' and method 'onViewClicked'");
        target.tvTabOnLine = Utils.castView(view, R.id.tv_tab_on_line, "field 'tvTabOnLine'", TextView.class);
        view2131231298 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This is the same pattern as above, and it shares the one handler, which must tell the
        // two apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.tv_tab_off_line, "field 'tvTabOffLine' and method 'onViewClicked'");
        target.tvTabOffLine = Utils.castView(view, R.id.tv_tab_off_line, "field 'tvTabOffLine'", TextView.class);
        view2131231297 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four views are only stored; they have no listeners.
        target.rvOnLine = Utils.findRequiredViewAsType(source, R.id.rv_on_line, "field 'rvOnLine'", RecyclerView.class);
        target.llOnLine = Utils.findRequiredViewAsType(source, R.id.ll_on_line, "field 'llOnLine'", LinearLayout.class);
        target.rvOffLine = Utils.findRequiredViewAsType(source, R.id.rv_off_line, "field 'rvOffLine'", RecyclerView.class);
        target.llOffLine = Utils.findRequiredViewAsType(source, R.id.ll_off_line, "field 'llOffLine'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_header_back, "method 'onViewClicked'");
        view2131230920 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two buttons have no activity field; they are found only so they can forward clicks.
        view = Utils.findRequiredView(source, R.id.btn_all_refresh, "method 'onViewClicked'");
        view2131230763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The debounce here is shared with the other listeners, so a quick tap on a second view
        // right after the first is also dropped.
        view = Utils.findRequiredView(source, R.id.btn_all_on_line, "method 'onViewClicked'");
        view2131230762 = view;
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
        DispatchListActivity target = this.target;
        // Having target null means unbind has already run, so the call fails fast.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvHeaderTitle = null;
        target.tvTabOnLine = null;
        target.tvTabOffLine = null;
        target.rvOnLine = null;
        target.llOnLine = null;
        target.rvOffLine = null;
        target.llOffLine = null;

        // Listeners are removed before the references are dropped, because a listener left on a
        // view would keep the activity reachable.
        view2131231298.setOnClickListener(null);
        view2131231298 = null;
        view2131231297.setOnClickListener(null);
        view2131231297 = null;
        view2131230920.setOnClickListener(null);
        view2131230920 = null;
        view2131230763.setOnClickListener(null);
        view2131230763 = null;
        view2131230762.setOnClickListener(null);
        view2131230762 = null;
    }
}
