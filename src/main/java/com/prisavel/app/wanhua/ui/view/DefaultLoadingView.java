/*
 * Shows a cancelable dialog holding only a spinning ProgressBar; its show and dismiss come
 * straight from Dialog and so fulfil LoadingView, and cancelling by back key or outside touch
 * reaches the given listener.
 */
package com.prisavel.app.wanhua.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.widget.ProgressBar;

import com.prisavel.app.wanhua.R;

public class DefaultLoadingView extends Dialog implements LoadingView {

    public DefaultLoadingView(@NonNull Context context, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.Theme_AppCompat_Dialog_NoTitle);
        setCancelable(true);
        setOnCancelListener(cancelListener);
        setContentView(new ProgressBar(getContext()));
    }

}
