/*
 * Request progress listener whose transferred callback ignores every byte count update.
 */
package com.minofen.bloom.module.h5export

import com.minofen.bloom.component.net.base.BaseRequest

class DownloadProgressListener : BaseRequest.ProgressListener {
    override fun transferred(transferredBytes: Long, totalBytes: Long) {
    }
}
