/*
 * Enables a submit TextView only while every given EditText holds text, by registering one watcher
 * on all of them and re-checking the whole set after each change.
 */
package com.prisavel.app.wanhua.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.prisavel.app.wanhua.R;

//EditText封装类

public class EditTextUtils implements TextWatcher {

    private TextView tvLogin;
    private EditText[] texts;  //数量不确定的EditText

    //传View
    public void setEditText(TextView tvLogin, EditText... texts) {
        this.tvLogin = tvLogin;
        this.texts = texts;
        for (EditText text : texts) {
            if (text != null) {
                text.addTextChangedListener(this);  //文本改变时回调本类的监听方法
            }
        }
    }

    //在文字将要发生改变之前，所要做的事情
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    //文字发生改变时所做的事情
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    //文字已经发生改变过后，所要做的事情
    @Override
    public void afterTextChanged(Editable editable) {
        // Each non-empty field switches the button on, but the first empty one turns it off and
        // stops the loop, so it ends enabled only when all fields have text.
        for (EditText text : texts) {
            //任一输入框为空则禁用按钮
            if (text.length() == 0) {
                tvLogin.setBackgroundResource(R.drawable.shape_login_btn_default);
                tvLogin.setEnabled(false);
                return;
            }else {
                tvLogin.setBackgroundResource(R.drawable.ic_button_enable);
                tvLogin.setEnabled(true);
            }
        }
    }
}
