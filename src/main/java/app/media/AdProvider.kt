package app.media

/** Who serves the adverts a route plays around its stream: IMA reads the request's "ad_tag_url". */
enum class AdProvider { IMA }
