/*
 * Sends an episode's feed url to the activity in the foreground.
 */
package odsubscribe

import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.od.ODItem
import navigation.PlayerNavigator

/** Subscribing to an episode's podcast: its feed opens in an app that handles it. */
object ODSubscribeClickListener {
    fun onSubscribeClick(item: ODItem) {
        // Without a feed url, or when the current activity is not a PlayerNavigator, the tap does
        // nothing.
        val url = item.feed.url ?: return
        (AppLifecycleManager.currentActivity as? PlayerNavigator)?.openExternalUrl(url)
    }
}
