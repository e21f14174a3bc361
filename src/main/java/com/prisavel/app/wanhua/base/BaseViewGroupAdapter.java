/*
 * Shows a data list as child views of a plain ViewGroup, one child per item, and keeps those
 * children across refreshes. notifyDataSetChanged walks the data. For each index it reuses the
 * child already there, found through the holder stored in its view tag, or asks the subclass for a
 * new holder, then adds and tags it. It then makes each child visible and binds it. Children past
 * the end of the data are set to GONE, not removed, so a longer list later can reuse them.
 */
package com.prisavel.app.wanhua.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseViewGroupAdapter<D, VH extends BaseViewGroupAdapter.BaseViewHolder<D>> {

    @NonNull
    protected ViewGroup mViewGroup;

    protected LayoutInflater inflater;

    /**
     * Read only when a child is first created, so it reaches only children created after it is
     * set.
     */
    private OnItemClickListener onItemClickListener;

    public List<D> getDataList() {
        return dataList;
    }

    public void setDataList(List<D> dataList) {
        this.dataList = dataList;
    }

    private List<D> dataList;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BaseViewGroupAdapter(@NonNull ViewGroup viewGroup) {
        this.mViewGroup = viewGroup;
        inflater = LayoutInflater.from(viewGroup.getContext());
    }

    /**
     * Example: 3 items and 5 children rebinds children 0-2 and hides 3-4. 5 items and 3 children
     * rebinds 0-2 and creates 3-4. With no data or a null list, every child is hidden.
     */
    public void notifyDataSetChanged() {
        int dataCount = getDataCount();
        VH holder;
        int index = 0;
        int itemCount = getItemCount();
        if (dataCount > 0) {
            while (index < dataCount) {
                if (index < itemCount) {
                    //Holder will be reused
                    holder = getItem(index);
                } else {
                    //Holder will be created
                    holder = createViewHolder(index);
                }
                holder.itemView.setVisibility(View.VISIBLE);
                onBindViewHolder(holder, index);
                index++;
            }
        }

        // Re-read because the first loop may have added children.
        itemCount = getItemCount();
        if (itemCount > dataCount) {
            while (index < itemCount) {
                holder = getItem(index);
                holder.itemView.setVisibility(View.GONE);
                index++;
            }
        }
    }

    public int getDataCount() {
        return dataList == null ? 0 : dataList.size();
    }

    protected int getItemCount() {
        return mViewGroup.getChildCount();
    }

    abstract protected VH onCreateViewHolder(ViewGroup parent, int viewType);

    protected void onBindViewHolder(VH holder, int i) {
        holder.setData(getDataList().get(i));
    }

    /**
     * Every child of the group must carry a holder tag, so only createViewHolder should add
     * children to it.
     */
    private VH getItem(int i) {
        return (VH)mViewGroup.getChildAt(i).getTag();
    }

    /**
     * The position is passed as the view type. The click listener keeps this creation index, which
     * stays right because the child at that index is always bound to the same data index.
     */
    private VH createViewHolder(final int position) {
        final VH holder = onCreateViewHolder(mViewGroup, position);
        holder.position = position;
        mViewGroup.addView(holder.itemView);
        holder.itemView.setTag(holder);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
        return holder;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class BaseViewHolder<D> {

        protected int position;

        protected View itemView;

        public BaseViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }

        public void setData(D d) {
        }

    }

}
