/*
 * Declares one no-argument callback, onDismiss, for implementers to handle.
 */
package com.minofen.share

interface DismissListener {
    fun onDismiss()
}
