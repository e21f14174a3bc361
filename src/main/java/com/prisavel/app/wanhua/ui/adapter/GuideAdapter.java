/*
 * Pager adapter for the guide pages. BasePagerAdapter keeps the list and the click listener, and
 * onCreateItem builds one full page per image resource id.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BasePagerAdapter;

import java.util.List;

/**
 * 引导页Adapter：每页一张图片，数据为图片资源id
 */
public class GuideAdapter extends BasePagerAdapter<Integer> {

    public GuideAdapter(List<Integer> dataList, OnItemClickListener listener) {
        super(dataList, listener);
    }

    @Override
    protected View onCreateItem(ViewGroup container, int position) {
        // The root of item_guide is the ImageView itself.
        ImageView imageView = (ImageView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_guide, container, false);
        // The position indexes the list directly, so it must be below the list's size.
        imageView.setImageResource(getDataList().get(position));
        return imageView;
    }
}
