package com.renvolia.framework.adverts.google.admob

/** Stand-in for the AdMob SDK start-up (after consent): adverts answer "no ad" here, so there is nothing to load. */
object AdMobAdvertising {
    fun load() {}
}
