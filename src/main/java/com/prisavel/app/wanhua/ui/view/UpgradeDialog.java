/*
 * Builds the upgrade prompt from the dialog_upgrade layout and keeps the content, description and
 * confirm-button views so the caller can fill them in after construction. Both buttons share one
 * dismiss listener. The caller sets text on the views the getters return. A listener set later on
 * the confirm button replaces the shared one, so that action must call dismiss itself if the
 * dialog should close.
 */
package com.prisavel.app.wanhua.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prisavel.app.wanhua.R;

/**
 * Upgrade dialog: a title, the new version text, its description and two buttons. Both buttons
 * only dismiss until the caller sets the confirm action through getBtnObvious.
 */
public class UpgradeDialog extends Dialog {

    private TextView tvContent;  //新版本提示
    private TextView tvDescription;  //版本说明
    private Button btnObvious;  //立即升级

    public UpgradeDialog(@NonNull Context context, String title) {
        super(context, R.style.Theme_AppCompat_Dialog_NoTitle);
        // A touch outside the dialog does not close it, but the back key still cancels, because
        // setCancelable keeps its default.
        setCanceledOnTouchOutside(false);
        // The layout is inflated with a null parent, so its root's layout_ attributes are not
        // resolved against any parent.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null, false));

        TextView tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvDescription = findViewById(R.id.tv_description);
        // A long description scrolls inside its eight lines.
        tvDescription.setMovementMethod(new ScrollingMovementMethod());
        btnObvious = findViewById(R.id.btn_obvious);
        Button btnObscure = findViewById(R.id.btn_obscure);

        // When the title is null, tv_title keeps the text the layout gives it.
        if (title != null) {
            tvTitle.setText(title);
        }
        // One listener serves both buttons. Until a caller replaces the one on btnObvious, either
        // tap only closes the dialog.
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
        btnObscure.setOnClickListener(dismissListener);
        btnObvious.setOnClickListener(dismissListener);
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvDescription() {
        return tvDescription;
    }

    public Button getBtnObvious() {
        return btnObvious;
    }
}
