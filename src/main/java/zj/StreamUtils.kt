/*
 * Classifies a stream by its mime type, using a case-insensitive substring match.
 */
package zj

object StreamUtils {
    /** True for the HLS (m3u8) mime types. */
    fun isHlsUrl(mime: String): Boolean = mime.contains("mpegurl", ignoreCase = true)
}
