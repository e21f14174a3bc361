/*
 * RecyclerView adapter base that owns a list of items, lets subclasses create typed view holders,
 * and binds each position's item, or null, through setData. Click and long-click listeners are
 * attached once per holder and report its current adapter position. An optional init listener sees
 * each new holder. The nested ItemSpaceDecoration spaces grid or list cells using one SpaceParam
 * per axis.
 */
package com.prisavel.app.wanhua.base;

import android.graphics.Rect;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView基本适配器
 *
 * @param <D> 数据类型
 * @param <H> viewHolder类型
 */
public abstract class BaseRvAdapter<D, H extends BaseRvAdapter.BaseViewHolder<D>> extends RecyclerView.Adapter<H> {

    /**
     * May be null until data is first set. A list given to updateDataList is stored by reference,
     * so later adds write into that same list.
     */
    private List<D> dataList;

    public List<D> getDataList() {
        return dataList;
    }

    public int getDataCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void updateDataList(List<D> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void addData(D data) {
        addData(data, false);
    }

    public void addData(D data, boolean forcedFresh) {
        addDatas(Collections.singletonList(data), forcedFresh);
    }

    public void addDatas(List<D> dataList) {
        addDatas(dataList, false);
    }

    public void addDatas(List<D> dataList, boolean forcedFresh) {
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        if (dataList != null) {
            int oldSize = this.dataList.size();
            int oldSectionCount = getItemCount();
            this.dataList.addAll(dataList);
            int newSectionCount = getItemCount();
            // A range insert would be wrong if the count grew by fewer rows than items added,
            // which can happen when getItemCount is overridden. In that case everything is
            // refreshed. For example, 10 rows plus 3 items ending at 12 rows gives 13 > 12. With
            // the base count, 10 rows become 13 and notifyItemRangeInserted(10, 3) is sent.
            if (forcedFresh || oldSectionCount + dataList.size() > newSectionCount) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(oldSize, dataList.size());
            }
        }
    }

    /**
     * removeAll drops every element equal to any given item, duplicates included. The whole list
     * is refreshed even when nothing was removed.
     */
    public void removeDatas(List<D> dataList) {
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        if (dataList != null) {
            this.dataList.removeAll(dataList);
        }
        notifyDataSetChanged();
    }

    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    private OnItemLongClickListener mItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        this.mItemLongClickListener = l;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public final @NonNull
    H onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final H viewHolder = mOnCreateViewHolder(parent, viewType);
        // Set once per holder. The position is read at click time; a click while it is
        // NO_POSITION (-1), a change pending, is ignored.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long click is consumed (returns true) only when a listener handled it.
                // Otherwise the view's default long-press handling may continue.
                if (mItemLongClickListener != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mItemLongClickListener.onItemLongClick(viewHolder.getAdapterPosition());
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Runs after both listeners are set, so the hook can replace them on this holder.
        if (mViewHolderInitListener != null) {
            mViewHolderInitListener.onViewHolderInit(viewHolder);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        // Positions beyond the data, such as extra rows from an overriding getItemCount, bind
        // null.
        holder.setData(position < getDataCount() ? dataList.get(position) : null);
    }

    protected abstract H mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public interface OnViewHolderInitListener<H> {
        void onViewHolderInit(H viewHolder);
    }

    private OnViewHolderInitListener<H> mViewHolderInitListener;

    public void setOnViewHolderInitListener(OnViewHolderInitListener<H> l) {
        this.mViewHolderInitListener = l;
    }

    public static abstract class BaseViewHolder<D> extends RecyclerView.ViewHolder {

        protected BaseViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutRes) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        }

        /**
         * Does nothing by default. Overrides fill the views and need to accept null.
         */
        protected void setData(D data) {
        }
    }

    /**
     * Gap size in pixels for one axis. withHeader adds a gap before the first row or column, and
     * withFooter adds one after every item.
     */
    public static class SpaceParam {
        int size;
        boolean withHeader;
        boolean withFooter;

        public SpaceParam(int size, boolean withHeader, boolean withFooter) {
            this.size = size;
            this.withHeader = withHeader;
            this.withFooter = withFooter;
        }
    }

    public static class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

        // 当前应用的布局管理器的行列数，默认只有一列
        private int spanCount = 1;
        private SpaceParam verticalParam;
        private SpaceParam horizontalParam;

        public ItemSpaceDecoration(int spanCount, SpaceParam verticalParam, SpaceParam horizontalParam) {
            this.spanCount = spanCount;
            this.verticalParam = verticalParam;
            this.horizontalParam = horizontalParam;
        }

        /*
         * Retrieve any offsets for the given item. Each field of <code>outRect</code> specifies
         * the number of pixels that the item view should be inset by, similar to padding or margin.
         *
         * @param outRect Rect to receive the output.
         * @param view    The child view to decorate
         * @param parent  RecyclerView this ItemDecoration is decorating
         * @param state   The current state of RecyclerView.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int adapterPosition = parent.getChildAdapterPosition(view);
            // Views being removed report a negative position and get no offsets.
            if (adapterPosition >= 0) {
                if (verticalParam != null) {
                    // With a footer, every item gets the gap below it, and only the first row also
                    // gets one above. For example, with spanCount 2 and size 8, positions 0 and 1
                    // get top 8 and every item gets bottom 8.
                    if (verticalParam.withFooter) {
                        outRect.bottom = verticalParam.size;
                        if (verticalParam.withHeader && adapterPosition < spanCount) {
                            outRect.top = verticalParam.size;
                        }
                    } else if (verticalParam.withHeader || adapterPosition >= spanCount) {
                        outRect.top = verticalParam.size;
                    }
                }
                if (horizontalParam != null) {
                    // Columns follow the same pattern, with position % spanCount == 0 marking the
                    // first column. In a 3-column grid, positions 0, 3 and 6 get a left gap only
                    // with withHeader.
                    if (horizontalParam.withFooter) {
                        outRect.right = horizontalParam.size;
                        if (horizontalParam.withHeader && adapterPosition % spanCount == 0) {
                            outRect.left = horizontalParam.size;
                        }
                    } else if (horizontalParam.withHeader || adapterPosition % spanCount != 0) {
                        outRect.left = horizontalParam.size;
                    }
                }
            }
        }
    }
}
