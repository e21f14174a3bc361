/*
 * Binds a CompanyInfoActivity's title, introduction text and business-license image, and sends
 * clicks on the image and the back icon to the activity's onViewClicked(View). The view is passed
 * so the handler can tell the two sources apart by id. Unbind nulls the three fields and detaches
 * both listeners, and a repeat unbind throws IllegalStateException.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class CompanyInfoActivity_ViewBinding implements Unbinder {
    private CompanyInfoActivity target;

    private View view2131230904;
    private View view2131230920;

    @UiThread
    public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target) {
        // The content view must be set before this call, because the lookups start at the window's
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompanyInfoActivity_ViewBinding(final CompanyInfoActivity target, View source) {
        this.target = target;

        View view;
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
        // The image is a field and a click target, so it is found once and then cast to ImageView;
        // a view of another type throws at bind time.
        view = Utils.findRequiredView(source, R.id.iv_business_license, "field 'ivBusinessLicense' and method 'onViewClicked'");
        target.ivBusinessLicense = Utils.castView(view, R.id.iv_business_license, "field 'ivBusinessLicense'", ImageView.class);
        view2131230904 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back icon has no field; it is found only to attach the listener.
        view = Utils.findRequiredView(source, R.id.iv_header_back, "method 'onViewClicked'");
        view2131230920 = view;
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
        CompanyInfoActivity target = this.target;
        // Calling unbind a second time reaches this check and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvHeaderTitle = null;
        target.tvIntroduction = null;
        target.ivBusinessLicense = null;

        // Detaching listeners before dropping the references keeps the views from holding the
        // activity.
        view2131230904.setOnClickListener(null);
        view2131230904 = null;
        view2131230920.setOnClickListener(null);
        view2131230920 = null;
    }
}
