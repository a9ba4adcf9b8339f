package app.messagelog.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Items are checked as T by isForItemAtPosition and then bound as I, so a true result must mean
 * the item is an I.
 */
internal abstract class TypedAdapterDelegate<I : T, T, VH : RecyclerView.ViewHolder> :
    MessageAdapterDelegate<List<T>>() {

    /**
     * Allows recognizing the implementation responsible for the given item.
     *
     * @param item the item for which to return the logic to display.
     * @param items the complete list of items
     * @param position in the given collection for this item.
     */
    abstract fun isForItemAtPosition(item: T, items: List<T>, position: Int): Boolean

    /**
     * Binds logic into the [holder] to display the given [item] for this position. The [payloads]
     * list may contain pieces of data for more efficient and fine-grained partial binding.
     *
     * @param item to display.
     * @param holder in which to bind this item.
     * @param payloads to perform partial binds.
     */
    abstract fun bindViewHolder(item: I, holder: VH, payloads: List<Any>)
}
