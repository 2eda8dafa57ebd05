/*
 * Wraps another RequestBody and reports its upload progress. Length and content type are delegated
 * to the wrapped body. writeTo routes the wrapped body's output through a counting ForwardingSink
 * inside a buffer, then flushes it. Each forwarded write adds to the byte count and reports a
 * two-decimal fraction of the wrapped length. The report runs on the UI thread when
 * observeOnScheduler equals the main-thread scheduler.
 */
package com.wellatra.library.groups.rxnetwork.upload

import com.wellatra.library.groups.common.util.UIOnMainThread
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.IOException
import java.math.BigDecimal
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class UploadRequestBody2(var mRequestBody: RequestBody, var observeOnScheduler: Scheduler, var uploadListener: IUploadListener? = null) : RequestBody() {
    /**
     * This is replaced on every writeTo call.
     */
    private var mSink: BufferedSink? = null
    @Throws(IOException::class)
    override fun contentLength(): Long {
        return mRequestBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return mRequestBody.contentType()
    }

    private fun sink(delegate: Sink): Sink {
        return object : ForwardingSink(delegate) {
            var bytesWritten = 0L
            var totalBytes: Long = 0
            /**
             * The wrapped body's length is cached on the first write, but a zero result is queried
             * again.
             */
            val contentLength: Long
                get() {
                    if (totalBytes == 0L) {
                        totalBytes = contentLength()
                    }
                    return totalBytes
                }

            override fun write(source: Buffer, byteCount: Long) {
                // The delegate is written first, so the count covers only bytes already passed on.
                // For example, 8192 of 20000 bytes gives 0.41.
                super.write(source, byteCount)
                bytesWritten += byteCount
                var progress =  bytesWritten * 1.0f / contentLength
                progress = BigDecimal(progress.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
                if (observeOnScheduler == AndroidSchedulers.mainThread()) {
                    UIOnMainThread.runOnUiThread {
                        uploadListener?.run {
                            onProgress(progress, contentLength)
                        }
                    }
                } else {
                    uploadListener?.run {
                        onProgress(progress, contentLength)
                    }
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // mSink is built from the sink passed in on each call, with a fresh bytesWritten count.
        mSink = sink(sink).buffer()
        // Because of the buffer, the counting sink sees data in batches, so one report can cover
        // several writes by the wrapped body.
        mRequestBody.writeTo(mSink!!)
        // flush the buffered bytes through the progress sink
        mSink!!.flush()
    }
}
