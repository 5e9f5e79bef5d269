/*
 * Builds a PlayBarAdapter for the carousel from a queue list and a play-bar view model. A list of
 * more than one item starts at a position far into the adapter range that falls on the now-playing
 * item. On disposal the listener releases the adapter. The listener is also handed the carousel
 * for its transition pairs.
 */
package app.actions

import androidx.lifecycle.findViewTreeLifecycleOwner
import app.queue.QueueItem
import com.renvolia.templateapp.view.view.PlayBarCarousel
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import disposables.Disposable
import playbar.PlayBarAdapter

/**
 * Sets play bar items on the carousel.
 */
fun PlayBarCarousel.setPlayBarItems(
    list: List<QueueItem>?,
    listener: ItemTransitionListener?,
    vm: PhoneAndTabletPlayBarVM?
) {
    // A binding pass without a view model leaves the carousel as it is.
    if (vm == null) return
    // findViewTreeLifecycleOwner returns null when no owner is set on the view tree, and the
    // adapter receives that null as it is.
    val adapter = PlayBarAdapter(
        context,
        findViewTreeLifecycleOwner(),
        list ?: emptyList(),
        listener,
        vm
    )
    setPlayBarAdapter(adapter, listener)

    val listSize = list?.size ?: 0
    // Zero or one item keeps the default starting position.
    if (listSize > 1) {
        // Example: with listSize 4, half = (2147483647 / 4) / 2 = 268435455 and the start is
        // 1073741820 + index. The product stays below Int.MAX_VALUE / 2, so it cannot overflow.
        val half = (Int.MAX_VALUE / listSize) / 2
        var nowPlayingIndex = 0
        // If several items are NOW_PLAYING, the last one wins. If there are none, index 0 is used.
        list?.forEachIndexed { index, item ->
            if (item.type == QueueItem.QueueType.NOW_PLAYING) nowPlayingIndex = index
        }
        // The start is a multiple of listSize plus the index, so the remainder is the index. With
        // 4 items and index 2 the start is 1073741822, and 1073741822 % 4 == 2.
        setInitialPosition(half * listSize + nowPlayingIndex)
    }

    listener?.addDisposable(object : Disposable {
        override fun dispose() {
            releaseAdapter()
        }
    })
    // This runs on every binding, after the disposal hook has been registered.
    listener?.setTransitionPairs(this)
}
