/*
 * Builder that runs its block during construction so the block can append items; addIfNotNull
 * skips null data.
 */
package app.access

import app.conversation.Item

class ItemListBuilder(block: ItemListBuilder.() -> Unit) {
    val items: MutableList<Item> = mutableListOf()

    init {
        block()
    }

    fun addItem(block: () -> Item) {
        items.add(block())
    }

    fun <T> addIfNotNull(data: T?, block: (T) -> Item) {
        data?.let { items.add(block(it)) }
    }
}
