/*
 * Builds a general dialog from a fixed layout with a title, close icon, text, a free content slot
 * and two buttons. The constructor binds the views with ButterKnife and makes each close control
 * dismiss the dialog. Callers reach the views through the getters to set text or replace those
 * listeners, and can fill the slot with setFlContentView.
 */
package com.prisavel.app.wanhua.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisavel.app.wanhua.R;

public class NormalDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;  //标题
    @BindView(R.id.iv_close)
    ImageView ivClose;  //关闭（右上角按钮）
    @BindView(R.id.tv_content)
    TextView tvContent;  //提示文本
    @BindView(R.id.fl_content)
    FrameLayout flContent;  //自定义添加内容
    @BindView(R.id.btn_obscure)
    Button btnObscure;  //模糊按钮
    @BindView(R.id.btn_obvious)
    Button btnObvious;  //明显按钮

    public NormalDialog(@NonNull Context context) {
        this(context, null);
    }

    /**
     * A null title leaves whatever text the layout gives tv_title.
     */
    public NormalDialog(@NonNull Context context, String title) {
        super(context, R.style.Theme_AppCompat_Dialog_NoTitle);
        setCanceledOnTouchOutside(false);  //设置点击屏幕Dialog不消失
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_normal, null, false));
        // Binding must come after setContentView, because the annotated fields are looked up in
        // that content.
        ButterKnife.bind(this);

        if (title != null) {
            tvTitle.setText(title);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // These default listeners only close the dialog; setting a new listener through
        // getBtnObscure or getBtnObvious replaces them, so the new one must dismiss itself if
        // closing is wanted.
        btnObscure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btnObvious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Replaces whatever the slot held and returns the inflated view so callers can find its
     * children. Inflating with flContent as parent but without attaching gives the view that
     * container's layout params before addView.
     */
    public View setFlContentView(@LayoutRes int layoutRes) {
        flContent.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, flContent, false);
        flContent.addView(view);
        return view;
    }

    //显示右上角的“关闭”按钮，并隐藏模糊按钮
    public void setIvCloseVisible() {
        ivClose.setVisibility(View.VISIBLE);
        btnObscure.setVisibility(View.GONE);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public FrameLayout getFlContent() {
        return flContent;
    }

    public Button getBtnObscure() {
        return btnObscure;
    }

    public Button getBtnObvious() {
        return btnObvious;
    }
}
