/*
 * Applies an optional listener and then the config to an ad view, and does nothing when config is
 * null.
 */
package advert

import com.renvolia.framework.adverts.view.AIMAdView
import adconfig.AdConfig

fun AIMAdView.applyAdOptions(config: AdConfig?, listener: AdListener?) {
    config ?: return
    listener?.let { setListener(it) }
    setConfig(config)
}
