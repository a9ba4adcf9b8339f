/*
 * Base for delegates that each create RecyclerView view holders inside a parent.
 */
package app.messagelog.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal abstract class MessageAdapterDelegate<T> {
    abstract fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
}
