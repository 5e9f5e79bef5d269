package adconfig

/** Stands for the ad SDK's banner config: the ad unit and size an ad view requests. */
class AdConfig(val adUnitId: String?, val width: Int = 300, val height: Int = 250)
