/*
 * Description of one function entry, fixed at construction: a label, a drawable resource id, a
 * click action that takes no arguments, and a list of authority names.
 */
package com.prisavel.app.wanhua.base;

import android.support.annotation.DrawableRes;

import java.util.List;

/**
 * 功能入口：名称、图标、点击动作及可见所需的权限（空表示都可见）。
 */
public class FunctionData {

    private String name;

    @DrawableRes
    private int icon;

    private OnClickListener onClickListener;

    private List<String> authorities;

    public FunctionData(String name, @DrawableRes int icon, OnClickListener onClickListener, List<String> authorities) {
        this.name = name;
        this.icon = icon;
        this.onClickListener = onClickListener;
        // The list is kept as passed in, not copied, so later changes to it show through
        // getAuthorities.
        this.authorities = authorities;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public List<String> getAuthorities() {
        return authorities;
    }

    public interface OnClickListener {
        void onClick();
    }
}
