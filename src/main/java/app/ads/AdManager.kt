/*
 * Keeps one process-wide list of advert listeners; adding a listener already present keeps a
 * single entry, and the list may be changed from any thread.
 */
package app.ads

import java.util.concurrent.CopyOnWriteArrayList

/** Told when an advert starts or ends over the player. */
open class AdListener {
    open fun onAdStarted() {}
    open fun onAdCompleted() {}
}

/** The players' advert listeners; video adverts answer "no ad", so none is ever told of one. */
object AdManager {
    private val listeners = CopyOnWriteArrayList<AdListener>()

    fun addListener(listener: AdListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: AdListener) {
        listeners.remove(listener)
    }
}
