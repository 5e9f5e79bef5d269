/*
 * Turns a URL string into an image request by taking a new instance from the given factory and
 * loading the URL into it.
 */
package drawable

import imaging.ImageRequest
import imaging.ImageRequestFactory

/**
 * Loads image using the given [ImageRequestFactory]
 */
fun String.loadImage(factory: ImageRequestFactory) = buildImageRequest(this, factory)

fun buildImageRequest(imageUrl: String, factory: ImageRequestFactory): ImageRequest<*> = factory
    .newInstance()
    .load(imageUrl)
