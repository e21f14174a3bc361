/*
 * Asks the user to choose a photo source: the three views of the inflated layout are bound by
 * ButterKnife to one click handler, which closes the dialog and then reports the choice through
 * Callback.
 */
package com.prisavel.app.wanhua.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prisavel.app.wanhua.R;

public class GetPhotoDialog extends Dialog {

    private Callback callback;

    public GetPhotoDialog(@NonNull Activity activity, Callback callback) {
        super(activity, R.style.Theme_AppCompat_Dialog_NoTitle);
        this.callback = callback;
        setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_get_photo, null, false));
        // Must follow setContentView, since ButterKnife looks up the click targets in the content
        // already set.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.fl_choose_photo, R.id.fl_take_photo, R.id.fl_cancel})
    public void onViewClicked(View view) {
        // Dismissing before the callback lets it open a picker or camera without this dialog on
        // top; cancel only closes, and a null callback is allowed.
        switch (view.getId()) {
            case R.id.fl_choose_photo:
                dismiss();
                if (callback != null) {
                    callback.onChoosePhoto();
                }
                break;
            case R.id.fl_take_photo:
                dismiss();
                if (callback != null) {
                    callback.onTakePhoto();
                }
                break;
            case R.id.fl_cancel:
                dismiss();
                break;
        }
    }

    public interface Callback {

        void onChoosePhoto();

        void onTakePhoto();

    }

}
