package app.core.base.common.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that reports its scrolling to {@link OnScrollCallback}s.
 */
public interface PermissionRequest {

    interface OnScrollCallback {
        /** state is 0 when the list comes to rest and 1 while it moves. */
        void onScrollStateChanged(RecyclerView view, int state);

        void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
