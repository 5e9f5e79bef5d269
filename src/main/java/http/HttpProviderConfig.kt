package http

/**
 * The url a feed is fetched from, named for the log, with the basic-auth credentials it needs.
 */
class HttpProviderConfig(
    val name: String,
    val url: String,
    val username: String? = null,
    val password: String? = null
)
