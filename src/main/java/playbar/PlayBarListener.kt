/*
 * Extends ViewCallback with one call that hands over the bar.
 */
package playbar

import mvvm.ViewCallback

/**
 * Told when the expandable play bar has measured and placed itself.
 */
interface PlayBarListener : ViewCallback {
    fun onPlayBarReady(playBar: PlayBarView)
}
