/*
 * The callback is nullable, so a gallery may get no player controls.
 */
package app.torlevia

import com.renvolia.framework.videoplayer.VideoPlayerCallback

/** The screen a gallery runs in: it may hand the gallery's video items its player controls. */
interface GalleryItemListener {
    fun getVideoPlayerCallback(): VideoPlayerCallback?
}
