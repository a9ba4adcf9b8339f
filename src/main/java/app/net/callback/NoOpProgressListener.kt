/*
 * Progress listener that discards every transferred-bytes report it gets.
 */
package app.net.callback

import com.minofen.bloom.component.net.base.BaseRequest

class NoOpProgressListener : BaseRequest.ProgressListener {
    override fun transferred(readBytesCount: Long, totalBytesCount: Long) {}
}
