package feed

import http.HttpProvider

/**
 * How a feed gets its data.
 */
class FeedConfig(val provider: HttpProvider)
