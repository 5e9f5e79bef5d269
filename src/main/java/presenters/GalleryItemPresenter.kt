/*
 * A gallery item presenter accepts Disposables to hold and a video player callback, which may be
 * null.
 */
package presenters

import com.renvolia.framework.videoplayer.VideoPlayerCallback
import disposables.Disposable

/** The presenter of one gallery item: it is handed the item's video view and what to dispose with it. */
interface GalleryItemPresenter {
    fun addDisposable(disposer: Disposable)
    fun setVideoPlayerCallback(callback: VideoPlayerCallback?)
}
