package app.media

import ima.ImaAds

/**
 * Who serves the adverts a route plays before its stream: IMA reads the request's "ad_tag_url" and gives the
 * audio url of the advert it serves, or null.
 */
enum class AdProvider(val advertFor: (String) -> String?) { IMA(ImaAds::advertFor) }
