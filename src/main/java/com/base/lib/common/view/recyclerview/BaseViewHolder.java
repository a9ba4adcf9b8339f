/*
 * Abstract RecyclerView.ViewHolder base that only hands the item view to the superclass
 * constructor.
 */
package com.base.lib.common.view.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected BaseViewHolder(View itemView) {
        super(itemView);
    }
}
