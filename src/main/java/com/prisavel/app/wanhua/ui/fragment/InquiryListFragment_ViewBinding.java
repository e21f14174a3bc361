/*
 * Fills the fragment's two view fields by looking up `R.id.ll_no_data` and `R.id.rv_inquiry` in
 * the inflated layout, checking that each has the expected type. `unbind` sets those fields back
 * to null.
 */
package com.prisavel.app.wanhua.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class InquiryListFragment_ViewBinding implements Unbinder {
    private InquiryListFragment target;

    @UiThread
    public InquiryListFragment_ViewBinding(InquiryListFragment target, View source) {
        this.target = target;

        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
        target.rvInquiry = Utils.findRequiredViewAsType(source, R.id.rv_inquiry, "field 'rvInquiry'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InquiryListFragment target = this.target;
        // The target is cleared on the first unbind, so a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llNoData = null;
        target.rvInquiry = null;
    }
}
