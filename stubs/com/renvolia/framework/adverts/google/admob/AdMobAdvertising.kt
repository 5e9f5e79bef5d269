package com.renvolia.framework.adverts.google.admob

/**
 * Stand-in for the AdMob SDK start-up (after consent): it notes that the SDK was started; adverts answer
 * "no ad" here, so there is nothing more to load.
 */
object AdMobAdvertising {
    var loaded = false
        private set

    fun load() {
        loaded = true
    }
}
