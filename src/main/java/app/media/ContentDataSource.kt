/*
 * Serves ExoPlayer reads from a content URI by opening a read-only file descriptor through the
 * ContentResolver and reading it as a stream. open positions the stream and fixes how many bytes
 * may be read, read draws down that count, and close drops the stream. stream, bytesRemaining and
 * opened carry state between these calls, so open must come before read.
 */
package app.media

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import java.io.EOFException
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

/************************************************************************************************************
 * Content Data Source
 ***********************************************************************************************************/
internal class ContentDataSource(private val context: Context, private val dataSpec: DataSpec): DataSource {

    private var stream: InputStream? = null
    /**
     * Bytes still allowed to be read; -1 means unknown, so reads run until the stream ends, and 0
     * makes read report end of input.
     */
    private var bytesRemaining: Long = 0
    private var opened: Boolean = false

    /**
     * With no file descriptor, the stream already held is returned instead, which is null before
     * the first open. The stream owns the descriptor, so closing it closes the descriptor.
     */
    private fun openInputStream(context: Context, uri: Uri): InputStream? {
        val fileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")

        return try {
            fileDescriptor?.let { ParcelFileDescriptor.AutoCloseInputStream(it) } ?: stream
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            stream
        }
    }

    @Throws(IOException::class)
    override fun open(dataSpec: DataSpec): Long {

        try {
            val stream = openInputStream(context, dataSpec.uri)

            // Stored before the skip so that close can still close the stream if the skip throws.
            this.stream = stream
            val skipped = stream!!.skip(dataSpec.position)
            if (skipped < dataSpec.position) {
                throw EOFException()
            }
            // A length of -1 means the length is unknown
            if (dataSpec.length != -1L) {
                bytesRemaining = dataSpec.length
            } else {
                bytesRemaining = stream.available().toLong()
                // available() returns an int, so a result equal to Int.MAX_VALUE may be a clipped
                // size and is treated as an unknown length.
                if (bytesRemaining == Int.MAX_VALUE.toLong()) {
                    bytesRemaining = -1L
                }
            }
        } catch (e: IOException) {
            throw IOException(e)
        }

        opened = true

        return bytesRemaining
    }

    @Throws(IOException::class)
    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        if (readLength == 0) {
            return 0
        } else if (bytesRemaining == 0L) {
            return -1
        }

        var bytesRead = 0
        try {
            var bytesToRead = readLength
            if (bytesRemaining != -1L) {
                // Reads never pass the remaining count: with 100 bytes left and a readLength of
                // 4096, only 100 are requested.
                bytesToRead = bytesRemaining.coerceAtMost(bytesToRead.toLong()).toInt()
            }
            // With no stream this yields 0, which is returned without changing bytesRemaining.
            bytesRead = stream?.read(buffer, offset, bytesToRead) ?: 0
        } catch (e: IOException) {
            throw IOException(e)
        }

        // Hitting the end early is an error when a length is known; with an unknown length it is
        // the normal end.
        if (bytesRead == -1) {
            if (bytesRemaining != -1L) {
                // End of stream reached having not read sufficient data.
                throw IOException(EOFException())
            }
            return -1
        }
        if (bytesRemaining != -1L) {
            bytesRemaining -= bytesRead.toLong()
        }
        return bytesRead
    }

    @Throws(IOException::class)
    override fun close() {
        try {
            stream?.close()
        } catch (e: IOException) {
            throw IOException(e)
        } finally {
            // Runs even if close throws, so the source is always left without a stream.
            stream = null
            if (opened) {
                opened = false
            }
        }
    }

    override fun addTransferListener(transferListener: TransferListener) {}

    /**
     * Reports the URI of the DataSpec given to the constructor, not of the one passed to open.
     */
    override fun getUri(): Uri = dataSpec.uri

    override fun getResponseHeaders(): Map<String, List<String>> = emptyMap()

}
