package app.util

import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL

/**
 * Determines if the path of [url] ends with the given [extension]. Provides a clean way to for instance,
 * determine if the URL path ends with ".mp3", ".jpg", etc.
 */
fun pathEndsWithExtension(url: URL, extension: String): Boolean {
    try {
        // The multi-argument URI constructor quotes illegal characters. The path it returns is
        // decoded and excludes the query. So "/a b.mp3?x=1" matches ".mp3".
        val uri = URI(url.protocol, url.userInfo, url.host, url.port, url.path, url.query, url.ref)
        val urlPath = uri.path
        if (!urlPath.isNullOrEmpty()) {
            return urlPath.endsWith(extension)
        }
    } catch (e: URISyntaxException) {
        e.printStackTrace()
    } catch (e: MalformedURLException) {
        e.printStackTrace()
    }
    return false
}

/**
 * Determines if the URL path ends with the given [ext]. Provides a clean way to for instance,
 * determine if the URL path ends with ".mp3", ".jpg", etc.
 * Delegates to [pathEndsWithExtension].
 */
fun URL.hasExtension(ext: String): Boolean = pathEndsWithExtension(this, ext)
