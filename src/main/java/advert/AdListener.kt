/*
 * Both callbacks default to no-ops, so implementers override only the ones they need.
 */
package advert

import adconfig.AdConfig

/** Told how an ad view's request went. */
interface AdListener {
    fun onAdLoaded(config: AdConfig) {}
    fun onAdFailed(config: AdConfig) {}
}
