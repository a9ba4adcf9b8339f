/*
 * Streams a file into an OkHttp request body and reports the running byte count to an optional
 * listener after each chunk. OkHttp calls contentLength and contentType to frame the request, then
 * calls writeTo to copy the file.
 */
package com.minofen.bloom.component.net.base

import java.io.File
import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink
import okio.Source
import okio.source

class CountingFileRequestBody(
    val file: File,
    private val contentType: MediaType?,
    val listener: BaseRequest.ProgressListener? = null
) : RequestBody() {

    override fun contentLength(): Long {
        return file.length()
    }

    override fun contentType(): MediaType? {
        return contentType
    }

    override fun writeTo(sink: BufferedSink) {
        var source: Source? = null
        try {
            val contentLength = contentLength()
            source = file.source()
            var total: Long = 0
            var read: Long = -1
            // Each pass reads up to 2048 bytes straight into the sink's buffer and flushes it
            // before reporting. A 5000-byte file reports 2048, 4096 and then 5000, each against
            // 5000.
            while (source.read(sink.buffer, 2048).also { read = it } != -1L) {
                total += read
                sink.flush()
                listener?.transferred(total, contentLength)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The error is rethrown so the upload still fails, and the finally block closes the
            // file source on every path.
            throw e
        } finally {
            try {
                source?.close()
            } catch (e: IOException) {
                // a failed close is ignored
            }
        }
    }
}
