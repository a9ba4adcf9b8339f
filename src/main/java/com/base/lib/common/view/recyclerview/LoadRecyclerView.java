/*
 * Paging list that asks for the next page when the user scrolls near the end. onFinishInflate
 * installs a GridLayoutManager, a scroll listener and a LoadMoreFooterView, and setAdapter appends
 * that footer to a NormalRecyclerViewAdapter. Each scroll event goes first to the registered
 * OnScrollCallbacks and then to checkLoadMore. checkLoadMore uses loadingMore and lastTotalCount
 * to fire LoadMoreListener once per page, and re-arms only after the data count grows. Callers
 * turn paging on with setLoadMoreCan and tune it with setPreLoadNumber.
 */
package com.base.lib.common.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.core.base.common.list.adapter.JsonParams;
import app.core.base.common.list.adapter.PermissionRequest;
import app.ui.res.R;

/**
 * @Description: 下拉分页组件
 */
public class LoadRecyclerView extends RecyclerView implements PermissionRequest {

    public LoadMoreFooterView loadMoreFooterView;
    /**
     * Data-row count recorded when the last load started or finished; -1 means none, which lets
     * the next scroll clear loadingMore.
     */
    public int lastTotalCount = -1;
    public NormalRecyclerViewAdapter adapter;
    public boolean loadingMore;
    public int spanCount = 1;
    //预加载条目数
    public int preLoadNumber;
    public List<PermissionRequest.OnScrollCallback> scrollListeners;

    public LoadMoreListener loadMoreListener;

    //可以上拉更多？
    public boolean loadMoreEnabled;

    public LoadRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Both position getters cast the layout manager to GridLayoutManager, so they work only with a
     * grid manager such as the one set in onFinishInflate.
     */
    public int getFirstVisiblePosition() {
        return ((GridLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
    }

    public int getLastVisiblePosition() {
        return ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
    }

    public int getHeaderViewsCount() {
        return ((NormalRecyclerViewAdapter) getAdapter()).hasHeader() ? 1 : 0;
    }

    public void setLoadMoreCan(boolean loadMoreCan) {
        this.loadMoreEnabled = loadMoreCan;
    }

    @Override public void onFinishInflate() {
        super.onFinishInflate();
        setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        addOnScrollListener(scrollListener);
        // The list_footer_view root must be a LoadMoreFooterView or this cast fails; it is
        // inflated without a parent and later wrapped in the adapter's footer container.
        loadMoreFooterView =
            (LoadMoreFooterView) ViewGroup.inflate(getContext(), R.layout.list_footer_view, null);
    }

    //适配器是该类型时返回适配器，否则返回null
    public JsonParams getGoodsListAdapter() {
        if (getAdapter() instanceof JsonParams) return (JsonParams) getAdapter();
        return null;
    }

    //动态改变现实的列
    public void setSpanCount(int count) {
        this.spanCount = count;
        GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
        if (layoutManager != null) layoutManager.setSpanCount(count);
    }

    @Override public void setAdapter(final RecyclerView.Adapter adapter) {
        if (adapter instanceof NormalRecyclerViewAdapter) {
            this.adapter = (NormalRecyclerViewAdapter) adapter;
            // onFinishInflate must have run first, because addFooterView throws when
            // loadMoreFooterView is still null.
            this.adapter.addFooterView(loadMoreFooterView);
        }
        super.setAdapter(adapter);
    }

    public OnScrollListener scrollListener = new OnScrollListener() {
        @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (scrollListeners != null && scrollListeners.size() > 0) {
                //通知滚动回调接口
                for (PermissionRequest.OnScrollCallback scrollListener : scrollListeners) {
                    // Callbacks get a simplified state: 0 for idle, 1 for dragging or settling.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollListener.onScrollStateChanged(LoadRecyclerView.this, 0);
                    } else {
                        scrollListener.onScrollStateChanged(LoadRecyclerView.this, 1);
                    }
                }
            }
        }

        @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            if (scrollListeners != null && scrollListeners.size() > 0) {
                //通知滚动回调接口
                for (PermissionRequest.OnScrollCallback scrollListener : scrollListeners) {
                    // The visible count is passed as last minus first, so rows 10 to 19 give 9.
                    scrollListener.onScroll(LoadRecyclerView.this,
                        layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition(),
                        recyclerView.getAdapter().getItemCount());
                }
            }

            // Paging is checked only when the adapter has at least two rows and was set through
            // setAdapter as a NormalRecyclerViewAdapter.
            int itemCount = recyclerView.getAdapter().getItemCount() - 1;
            if (itemCount > 0 && adapter != null) {
                checkLoadMore(layoutManager.findFirstVisibleItemPosition(),
                    layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition(),
                    recyclerView.getAdapter().getItemCount());
            }
        }
    };

    /**
     * Works in data rows. For example, 22 rows with only a footer give a count of 21, and first 10
     * with visibleItemCount 9 give lastVisibleItem 18.
     */
    private synchronized void checkLoadMore(int firstVisibleItem, int visibleItemCount,
        int totalItemCount) {
        int count =
            totalItemCount - (adapter.hasHeader() ? 1 : 0) - (adapter.hasFooter() ? 1 : 0);
        int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        // When the list shrinks, for example after a refresh to fewer items, the baseline resets
        // to -1 so that a pending load can be cleared.
        if (lastTotalCount > count) lastTotalCount = -1;
        // loadingMore is cleared only here, on a later scroll once the count exceeds
        // lastTotalCount; if a page adds nothing, it stays set until setLastTotalCount lowers the
        // baseline.
        if (loadingMore && lastTotalCount < count) {
            loadingMore = false;
            lastTotalCount = count;
        } else if (loadMoreEnabled
            && !loadingMore
            && lastVisibleItem >= (count - preLoadNumber)
            && loadMoreListener != null) {
            // Fires when the last visible row is within preLoadNumber rows of the end; with count
            // 21 and preLoadNumber 3, it fires at lastVisibleItem 18.
            loadMoreListener.onLoadMore();
            loadingMore = true;
            lastTotalCount = count;
        }
    }

    public void setLastTotalCount(int count) {
        lastTotalCount = count;
    }

    //设置上拉加载更多的监听
    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    //设置预加载
    public void setPreLoadNumber(int preLoadNumber) {
        this.preLoadNumber = preLoadNumber;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
