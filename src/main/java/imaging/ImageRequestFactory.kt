/*
 * Hands out requests that record a width and a height but load by only parsing the url, ignoring
 * both the context and the size.
 */
package imaging

import android.content.Context
import android.net.Uri

/** Makes artwork requests of a given size. */
open class ImageRequestFactory {
    open fun newInstance(): ImageRequest? = ImageRequest()
}

/** An artwork request: the image's uri for the size asked (the client loads it). */
class ImageRequest {
    var width = 0
        private set
    var height = 0
        private set

    /**
     * Each setter returns the request, so calls can be chained.
     */
    fun withWidth(width: Int) = apply { this.width = width }
    fun withHeight(height: Int) = apply { this.height = height }
    fun load(context: Context, url: String): Uri? = Uri.parse(url)
}
