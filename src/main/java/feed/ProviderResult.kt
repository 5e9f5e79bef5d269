/*
 * Wraps the fetched stream; closing the result closes the stream, so Kotlin's use releases it.
 */
package feed

import java.io.Closeable
import java.io.InputStream

/**
 * The raw data a provider fetched for a feed.
 */
class ProviderResult(val inputStream: InputStream) : Closeable {
    override fun close() = inputStream.close()
}
