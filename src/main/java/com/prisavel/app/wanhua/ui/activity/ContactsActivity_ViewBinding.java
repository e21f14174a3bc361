/*
 * Binds a ContactsActivity's title, search field and member RecyclerView, calls the activity's
 * onTextChanged(CharSequence) after each edit of the search field, and makes the back icon call
 * onViewClicked(). The watcher is kept alongside its view because a text listener must be removed
 * by reference, unlike a click listener, which can be replaced with null. Unbind clears the
 * fields, removes the watcher and click listener, and throws if it has already run.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavel.app.wanhua.R;

public class ContactsActivity_ViewBinding implements Unbinder {
    private ContactsActivity target;

    private View view2131230838;
    /**
     * This field holds the exact watcher instance so that unbind can pass it to
     * removeTextChangedListener.
     */
    private TextWatcher view2131230838TextWatcher;
    private View view2131230920;

    @UiThread
    public ContactsActivity_ViewBinding(ContactsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
        this.target = target;

        View view;
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onTextChanged'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
        view2131230838 = view;
        // Only afterTextChanged forwards anything; the other two callbacks are empty, so the
        // activity sees the finished text once per edit.
        view2131230838TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // castParam casts the Editable to CharSequence for the handler's parameter, and
                // its names describe the failure if the cast does not hold.
                target.onTextChanged(Utils.castParam(s, "afterTextChanged", 0, "onTextChanged", 0, CharSequence.class));
            }
        };
        ((TextView) view).addTextChangedListener(view2131230838TextWatcher);
        // The list is stored for the activity; nothing here fills it.
        target.rvCompanyMember = Utils.findRequiredViewAsType(source, R.id.rv_company_member, "field 'rvCompanyMember'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_header_back, "method 'onViewClicked'");
        view2131230920 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvHeaderTitle = null;
        target.etSearch = null;
        target.rvCompanyMember = null;

        ((TextView) view2131230838).removeTextChangedListener(view2131230838TextWatcher);
        view2131230838TextWatcher = null;
        view2131230838 = null;
        view2131230920.setOnClickListener(null);
        view2131230920 = null;
    }
}
