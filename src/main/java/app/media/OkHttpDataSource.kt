/*
 * open builds and runs one blocking call per data spec and keeps the response and its body stream.
 * read drains that stream within the byte count open worked out, and close releases the response.
 * The base class's transfer hooks run in order: initializing before the request, started once the
 * response is accepted, transferred on each read, and ended on close. Request properties set on
 * the instance persist across opens.
 */
package app.media

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.io.InputStream

/**
 * ExoPlayer's HTTP source over OkHttp (its okhttp extension is not served): the request properties
 * and user agent go as headers, a byte range as a Range header, and the body is the data.
 */
class OkHttpDataSource(
    private val callFactory: Call.Factory,
    private val userAgent: String?,
    private val cacheControl: CacheControl?,
    private val defaultRequestProperties: HttpDataSource.RequestProperties?
) : BaseDataSource(true), HttpDataSource {
    /**
     * Headers set on this instance through setRequestProperty; they stay in place until removed or
     * cleared.
     */
    private val requestProperties = HttpDataSource.RequestProperties()
    private var response: Response? = null
    private var stream: InputStream? = null
    private var uri: Uri? = null
    /**
     * Bytes still to deliver, or LENGTH_UNSET when the length is unknown and read goes on until
     * the stream ends.
     */
    private var bytesRemaining = C.LENGTH_UNSET.toLong()

    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        transferInitializing(dataSpec)
        // The merge order means data spec headers override instance properties, and those override
        // the defaults, because a later key wins in the map sum.
        val request = Request.Builder().url(dataSpec.uri.toString()).apply {
            (defaultRequestProperties?.snapshot.orEmpty() + requestProperties.snapshot + dataSpec.httpRequestHeaders)
                .forEach { (key, value) -> header(key, value) }
            // Set after the merged properties, so it replaces any User-Agent among them.
            userAgent?.let { header("User-Agent", it) }
            cacheControl?.let { cacheControl(it) }
            // A Range header goes out only when the spec asks for less than the whole resource:
            // position 100 with length 50 sends bytes=100-149, and position 100 with an unset
            // length sends bytes=100-.
            if (dataSpec.position != 0L || dataSpec.length != C.LENGTH_UNSET.toLong()) {
                val end = if (dataSpec.length == C.LENGTH_UNSET.toLong()) "" else (dataSpec.position + dataSpec.length - 1).toString()
                header("Range", "bytes=${dataSpec.position}-$end")
            }
        }.build()
        val resp = try {
            callFactory.newCall(request).execute()
        } catch (e: IOException) {
            throw HttpDataSourceException("Unable to connect", e, dataSpec, HttpDataSourceException.TYPE_OPEN)
        }
        response = resp
        // Any code outside 200 to 299 closes the response and throws with its code, message and
        // headers.
        if (!resp.isSuccessful) {
            resp.close()
            throw HttpDataSource.InvalidResponseCodeException(resp.code, resp.message, resp.headers.toMultimap(), dataSpec)
        }
        stream = resp.body!!.byteStream()
        // A server that ignores the range answers 200 from the start: skip to the position.
        val skip = if (resp.code == 200) dataSpec.position else 0L
        // A 206 answer is taken to start at the requested position, so nothing is skipped for it.
        if (skip > 0) stream!!.skip(skip)
        val contentLength = resp.body!!.contentLength()
        // An explicit spec length always wins. Otherwise, a 200 with content length 1000 for
        // position 100 leaves 900, and an unknown content length (-1) leaves the count unset.
        bytesRemaining = when {
            dataSpec.length != C.LENGTH_UNSET.toLong() -> dataSpec.length
            contentLength == -1L -> C.LENGTH_UNSET.toLong()
            else -> contentLength - skip
        }
        transferStarted(dataSpec)
        return bytesRemaining
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        // A known count that has reached zero ends the input even if the stream holds more.
        if (bytesRemaining == 0L) return C.RESULT_END_OF_INPUT
        // Caps the read at what remains, so 40 bytes left and a 4096-byte buffer reads at most 40.
        val toRead = if (bytesRemaining == C.LENGTH_UNSET.toLong()) length else minOf(length.toLong(), bytesRemaining).toInt()
        // With no stream, because the source is not open or was closed, the read counts as end of
        // input.
        val read = stream?.read(buffer, offset, toRead) ?: -1
        if (read == -1) return C.RESULT_END_OF_INPUT
        if (bytesRemaining != C.LENGTH_UNSET.toLong()) bytesRemaining -= read
        bytesTransferred(read)
        return read
    }

    override fun close() {
        // Only an opened source ends a transfer, so a second close does nothing.
        if (response != null) {
            response?.close()
            response = null
            stream = null
            transferEnded()
        }
    }

    override fun getUri(): Uri? = uri
    /**
     * Returns -1 before open and after close.
     */
    override fun getResponseCode(): Int = response?.code ?: -1
    override fun getResponseHeaders(): Map<String, List<String>> = response?.headers?.toMultimap().orEmpty()
    override fun setRequestProperty(name: String, value: String) = requestProperties.set(name, value)
    override fun clearRequestProperty(name: String) = requestProperties.remove(name)
    override fun clearAllRequestProperties() = requestProperties.clear()
}
