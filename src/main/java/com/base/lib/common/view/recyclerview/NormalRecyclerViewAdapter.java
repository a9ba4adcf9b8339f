/*
 * Adapter base that wraps a data list with an optional header row at position 0 and an optional
 * footer row at the last position. Header and footer views live in reused FrameLayout containers.
 * getItemViewType, onCreateViewHolder and onBindViewHolder recognise those two rows by TYPE_HEADER
 * and TYPE_FOOTER. All other positions go to the subclass's getViewType, onCreateHolder and
 * onBindHolder, shifted down by one when a header exists. HeaderFooterGridSizeLookup makes the two
 * extra rows span a full grid row.
 */
package com.base.lib.common.view.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.core.base.common.list.adapter.JsonParams;

/**
 * @Description: 下拉列表适配器
 */

public abstract class NormalRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T>
    extends RecyclerView.Adapter<VH> implements JsonParams {
    /**
     * Subclass view types must differ from these two values, or data rows would be created and
     * skipped as if they were header or footer.
     */
    public static final int TYPE_HEADER = 1000;
    public static final int TYPE_FOOTER = 1001;

    public List<T> mData;
    public Context mContext;
    public FrameLayout mFooterContainer, mHeaderContainer;
    //是否有header footer 视图
    public boolean hasHeader, hasFooter;

    public NormalRecyclerViewAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public View getHeaderView() {
        return mHeaderContainer;
    }

    //动态添加头视图
    public void addHeaderView(View headerView) {
        // Only one header is kept: the container is created once, then emptied and refilled, so a
        // new call replaces the previous header.
        if (headerView == null) throw new RuntimeException("header view can't be null");
        if (mHeaderContainer == null) mHeaderContainer = new FrameLayout(mContext);
        mHeaderContainer.removeAllViews();
        mHeaderContainer.addView(headerView);
        hasHeader = true;
        notifyDataSetChanged();
    }

    //移除头视图
    public void removeHeaderView() {
        if (mHeaderContainer != null) {
            mHeaderContainer.removeAllViews();
            hasHeader = false;
            notifyDataSetChanged();
        }
    }

    public View getFooterView() {
        return mFooterContainer;
    }

    //添加底部视图
    public void addFooterView(View footerView) {
        if (footerView == null) throw new RuntimeException("footer view can't be null");
        if (mFooterContainer == null) mFooterContainer = new FrameLayout(mContext);
        mFooterContainer.removeAllViews();
        mFooterContainer.addView(footerView);
        hasFooter = true;
        notifyDataSetChanged();
    }

    //移除底部视图
    public void removeFooterView() {
        if (mFooterContainer != null) {
            mFooterContainer.removeAllViews();
            hasFooter = false;
            notifyDataSetChanged();
        }
    }

    //真正的设置grid 的网格管理
    public void setGridSizeLookup(GridLayoutManager layoutManager) {
        // Takes effect only once set on the given manager; without it, every row spans one column.
        GridLayoutManager.SpanSizeLookup lookup =
            new HeaderFooterGridSizeLookup(layoutManager);
        layoutManager.setSpanSizeLookup(lookup);
    }

    //获取item实体
    public Object getItem(int position) {
        if (hasHeader){
            position--;
        }
        // This also covers the header and footer positions: with a header, position 0 becomes -1
        // and returns null.
        if (position >= mData.size() || position<0){
            return null;
        }
        return mData.get(position);
    }

    //设置实体数据
    public void setList(List<T> data) {
        // Keeps the caller's list itself, so later addMore calls append into that same list
        // object.
        this.mData = data;
        notifyDataSetChanged();
    }

    //获取实体数据
    public List<T> getList() {
        return mData;
    }

    //追加实体数据
    public void addMore(List<T> data) {
        // A null page leaves the data unchanged but still notifies observers.
        if (data == null) {
            notifyDataSetChanged();
            return;
        }
        if (mData == null) {
            mData = data;
        } else {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override public int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return TYPE_HEADER;
        }
        // The footer check uses the full count: 5 data rows plus a header and footer give 7, so
        // position 6 is the footer.
        if (position == getItemCount() - 1 && hasFooter) {
            return TYPE_FOOTER;
        }
        return getViewType(hasHeader ? position - 1 : position);
    }

    @Override public int getItemCount() {
        // With no list, the header and footer rows are hidden too, because the count is 0.
        if (mData == null) return 0;
        return mData.size() + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }

    //获取数据条数
    public int getCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    //根据数据位置返回条目的视图类型
    public abstract int getViewType(int position);

    @Override public void onBindViewHolder(VH holder, int position) {
        // Reads the holder's current adapter position instead of the position argument, then
        // subtracts the header row to get the data index.
        int itemViewType = holder.getAdapterPosition();
        if (getItemViewType(itemViewType) == TYPE_HEADER || getItemViewType(itemViewType) == TYPE_FOOTER) return;
        onBindHolder(holder, hasHeader ? itemViewType - 1 : itemViewType);
    }

    public abstract void onBindHolder(VH holder, int position);

    @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout vg = null;
        if (viewType == TYPE_HEADER) {
            vg = mHeaderContainer;
        } else if (viewType == TYPE_FOOTER) {
            vg = mFooterContainer;
        }
        if (vg != null) {
            final FrameLayout finalVg = vg;
            // Header and footer holders wrap the shared containers directly; the cast to VH is
            // unchecked.
            return (VH) new RecyclerView.ViewHolder(finalVg) {};
        }
        return this.onCreateHolder(parent, viewType);
    }

    public abstract VH onCreateHolder(ViewGroup vg, int type);

    /**
     * Header 和 Footer占满一行 ， 只有getViewSpanSize() 是1， 重写此函数来布局grid每一个位置的item
     */
    public int getViewSpanSize(int position) {
        return 1;
    }

    public boolean hasHeader() {
        return hasHeader;
    }

    public boolean hasFooter() {
        return hasFooter;
    }

    public class HeaderFooterGridSizeLookup extends GridLayoutManager.SpanSizeLookup {
        public GridLayoutManager gridLayoutManager;

        public HeaderFooterGridSizeLookup(GridLayoutManager manager) {
            gridLayoutManager = manager;
        }

        /**
         * With spanCount 3, the header and footer return 3 and so fill a whole row; each data row
         * gets getViewSpanSize of its data index.
         */
        @Override public int getSpanSize(int position) {
            boolean isHeaderViewType = position == 0 && hasHeader();
            boolean isFooterViewType = position == getItemCount() - 1 && hasFooter();
            if (isFooterViewType || isHeaderViewType) return gridLayoutManager.getSpanCount();
            return getViewSpanSize(position - (hasHeader() ? 1 : 0));
        }
    }
}
