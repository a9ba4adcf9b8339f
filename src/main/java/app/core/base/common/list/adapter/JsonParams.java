package app.core.base.common.list.adapter;

/**
 * Marks a list adapter that LoadRecyclerView hands out through getGoodsListAdapter.
 */
public interface JsonParams {
}
