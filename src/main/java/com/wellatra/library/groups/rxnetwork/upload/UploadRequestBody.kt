/*
 * Streams a file into an OkHttp request body and reports upload progress to an optional listener.
 * writeTo reads the file in 1024-byte chunks and writes each chunk to the sink. It then computes a
 * fraction rounded to two decimals and throttles reports by callbackInterval, while always
 * reporting the final chunk. When observeOnScheduler equals the Android main-thread scheduler,
 * reports are posted to the UI thread; otherwise they run on the writing thread.
 */
package com.wellatra.library.groups.rxnetwork.upload

import com.wellatra.library.groups.common.util.UIOnMainThread
import com.wellatra.library.groups.rxnetwork.interceptor.BaseHttpLoggingInterceptor
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.io.FileInputStream
import java.math.BigDecimal
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink

class UploadRequestBody(var mFile: File, var mediaType: String, var observeOnScheduler: Scheduler, var uploadListener: IUploadListener? = null, var callbackInterval: Long = 0L, var isDebug: Boolean = false) : RequestBody() {
    /**
     * This is kept across writeTo calls on the same instance. It starts at 0, so the first chunk
     * is reported.
     */
    private var lastTimestamp: Long = 0L
    /**
     * The length is the file's length at call time, so a missing file gives 0.
     */
    override fun contentLength(): Long {
        return mFile.length()
    }

    override fun contentType(): MediaType? {
        return mediaType.toMediaTypeOrNull()
    }

    /**
     * The wrapper counts the bytes passed through it. The total is cached on the first write, but
     * a zero total is queried again on every write.
     */
    private fun sink(delegate: Sink): Sink {
        return object : ForwardingSink(delegate) {
            var bytesWritten = 0L
            var totalBytes: Long = 0
            val contentLength: Long
                get() {
                    if (totalBytes == 0L) {
                        totalBytes = contentLength()
                    }
                    return totalBytes
                }

            override fun write(source: Buffer, byteCount: Long) {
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

    override fun writeTo(sink: BufferedSink) {
        if (isDebug) {
            // In debug mode, nothing is written to a logging interceptor's sink. The file is then
            // read, and progress reported, only for the real network write.
            if (BaseHttpLoggingInterceptor.isLoggingSink(sink)) {
                return
            }
        }
        val bytes = ByteArray(1024)
        val inputStream = FileInputStream(mFile)
        var uploaded = 0L
        try {
            var read: Int = -1
            // The total is read once, so later changes to the file do not affect the progress
            // fraction.
            var total = contentLength()
            while (inputStream.read(bytes).also { read = it } != -1) {
                uploaded += read
                sink.write(bytes, 0, read)
                var progress = 0f
                // A zero-length file leaves progress at 0 instead of dividing by zero.
                if (total > 0) {
                    progress = uploaded * 1.0f / total
                }
                try {
                    // The fraction is rounded half-up to two places: 512 of 3000 bytes gives
                    // 0.1706…, which becomes 0.17.
                    progress = BigDecimal(progress.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toFloat()
                } catch (e: Throwable) {
                }

                // This is true only when the running count reaches the total, which forces the
                // last report past the throttle.
                val hasUpdated = total == uploaded
                val timestamp = System.currentTimeMillis()
                // For example, with an interval of 500, a chunk written 200 ms after the last
                // report is skipped. An interval of 0 reports every chunk.
                if (timestamp - lastTimestamp < callbackInterval && !hasUpdated) {
                } else {
                    lastTimestamp = timestamp
                    if (observeOnScheduler == AndroidSchedulers.mainThread()) {
                        UIOnMainThread.runOnUiThread {
                            uploadListener?.run {
                                onProgress(progress, total)

                            }
                        }
                    } else {
                        uploadListener?.run {
                            onProgress(progress, total)
                        }
                    }
                }

            }
        } finally {
            // The file stream is closed even if a write throws. The sink belongs to the caller and
            // is left open.
            inputStream.close()
        }
    }
}
