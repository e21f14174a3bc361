/*
 * Binds a FindCarActivity's views: text views for departure, destination, start and end time and
 * note, two RecyclerViews, a LinearLayout, and eight click targets. All eight listeners call the
 * activity's onViewClicked(View) and pass the clicked view, so one handler branches by id for
 * every click target. Two of the clickable views, the start and end time text views, are also
 * fields; the other six exist only to receive clicks. Unbind nulls the nine fields, detaches the
 * eight listeners, and throws on a second call.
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

public class FindCarActivity_ViewBinding implements Unbinder {
    private FindCarActivity target;

    /**
     * These eight clickable views are kept only so that unbind can remove each listener.
     */
    private View view2131231286;
    private View view2131231230;
    private View view2131230920;
    private View view2131230966;
    private View view2131230967;
    private View view2131230911;
    private View view2131230982;
    private View view2131230770;

    @UiThread
    public FindCarActivity_ViewBinding(FindCarActivity target) {
        // The lookups start from the window's decor view, so the content view must be set first,
        // or the lookups throw IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindCarActivity_ViewBinding(final FindCarActivity target, View source) {
        this.target = target;

        View view;
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        // The departure and destination text views are only stored; the clicks for that area go to
        // the separate layouts bound further down.
        target.tvDeparture = Utils.findRequiredViewAsType(source, R.id.tv_departure, "field 'tvDeparture'", TextView.class);
        target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
        // The start time view is both a field and a click target, so it is found once, cast to
        // TextView, and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
        target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        view2131231286 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The end time view follows the same pattern and sends its clicks to the shared handler.
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        view2131231230 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The history list, note text, history layout and cargo list are stored without listeners.
        target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
        target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
        target.rvCargo = Utils.findRequiredViewAsType(source, R.id.rv_cargo, "field 'rvCargo'", RecyclerView.class);
        // The remaining six click targets have no activity field; each is found only so that it
        // can forward clicks.
        view = Utils.findRequiredView(source, R.id.iv_header_back, "method 'onViewClicked'");
        view2131230920 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Clicks on the two layouts and on the iv_city_from_to icon all reach the same handler,
        // which has to tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.ll_departure, "method 'onViewClicked'");
        view2131230966 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_destination, "method 'onViewClicked'");
        view2131230967 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_city_from_to, "method 'onViewClicked'");
        view2131230911 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_note, "method 'onViewClicked'");
        view2131230982 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The find button is wired last; as with the other listeners, the debounce drops a second
        // tap until the main thread re-enables clicks.
        view = Utils.findRequiredView(source, R.id.btn_find_car, "method 'onViewClicked'");
        view2131230770 = view;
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
        // Copying target to a local lets the field be cleared at once while the activity's views
        // are still reachable through the local.
        FindCarActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the field before any release makes a second unbind, even a reentrant one, throw
        // instead of nulling the fields twice.
        this.target = null;

        target.tvHeaderTitle = null;
        target.tvDeparture = null;
        target.tvDestination = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.rvHistory = null;
        target.tvNote = null;
        target.llHistory = null;
        target.rvCargo = null;

        // Each listener refers to the activity, so it is detached before its view reference is
        // dropped; otherwise a surviving view could keep the activity alive.
        view2131231286.setOnClickListener(null);
        view2131231286 = null;
        view2131231230.setOnClickListener(null);
        view2131231230 = null;
        view2131230920.setOnClickListener(null);
        view2131230920 = null;
        view2131230966.setOnClickListener(null);
        view2131230966 = null;
        view2131230967.setOnClickListener(null);
        view2131230967 = null;
        view2131230911.setOnClickListener(null);
        view2131230911 = null;
        view2131230982.setOnClickListener(null);
        view2131230982 = null;
        view2131230770.setOnClickListener(null);
        view2131230770 = null;
    }
}
