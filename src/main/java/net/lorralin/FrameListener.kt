package net.lorralin

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource
import java.io.IOException

interface FrameListener {
    /**
     * Accept headers from a request on stream `streamId`.
     */
    fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean

    /**
     * Accept headers sent in response to a request.
     *
     * @param last true if this is the last frame of the stream.
     */
    fun onResponseHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean):
            Boolean

    /**
     * Handle `byteCount` bytes of data contained in `source`.
     *
     * @param last true if this is the last frame of the stream.
     */
    @Throws(IOException::class)
    fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean

    /** The stream `streamId` was reset with `errorCode`.  */
    fun onRstStream(streamId: Int, errorCode: ErrorCode)

    companion object {
        // Exposes the default as a static field to Java callers.
        @JvmField
        val DEFAULT_LISTENER: FrameListener = NoOpFrameListener()

        private class NoOpFrameListener: FrameListener {
            override fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean =
                    true

            override fun onResponseHeaders(
                    streamId: Int, responseHeaders: List<Header>, last: Boolean
            ): Boolean =
                    true

            // The payload is skipped rather than ignored so that `source` is left at the start of
            // the next frame.
            override fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean {
                source.skip(byteCount.toLong())
                return true
            }

            override fun onRstStream(streamId: Int, errorCode: ErrorCode) {
            }
        }
    }
}
