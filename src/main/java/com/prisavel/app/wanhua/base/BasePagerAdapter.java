/*
 * PagerAdapter that asks subclasses for each page's view, attaches a click listener that reports
 * the page position, and adds the view to the container. The view itself serves as the page key,
 * so isViewFromObject compares identity and destroyItem removes that same view. Subclasses switch
 * on endless paging by overriding isCyclic.
 */
package com.prisavel.app.wanhua.base;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BasePagerAdapter<D> extends PagerAdapter {

    private List<D> dataList;

    public List<D> getDataList() {
        return dataList;
    }

    public int getDataSize() {
        return dataList == null ? 0 : dataList.size();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    public BasePagerAdapter(List<D> dataList, OnItemClickListener l) {
        this.dataList = dataList;
        onItemClickListener = l;
    }

    @Override
    public int getCount() {
        // In cyclic mode Integer.MAX_VALUE pages make the pager seem endless. An empty list has
        // no pages, cyclic or not.
        return getDataSize() == 0 ? 0 : isCyclic() ? Integer.MAX_VALUE : dataList.size();
    }

    @Override
    public @NonNull
    Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The raw pager position is passed both here and to onItemClick. In cyclic mode it can far
        // exceed the data size, so the subclass has to map it onto the list, for example 7 % 3 =
        // 1.
        View item = onCreateItem(container, position);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a later setOnItemClickListener also
                // applies to pages already built.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        };
        item.setOnClickListener(listener);
        container.addView(item);
        return item;
    }

    protected abstract View onCreateItem(ViewGroup container, int position);

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    public boolean isCyclic() {
        return false;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
