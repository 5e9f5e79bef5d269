/*
 * Runs one blocking GET for the config's url on the app's shared OkHttp client, adds basic auth
 * only when both credentials are set, and returns the open body stream.
 */
package http

import feed.ProviderResult

import java.io.IOException

import network.OkHttpSetup

import okhttp3.Credentials
import okhttp3.Request

/**
 * Fetches a feed's data over HTTP with the app's OkHttp client.
 */
class HttpProvider(val config: HttpProviderConfig) {

    /** The response body; throws when the request fails or the server answers with an error. */
    @Throws(IOException::class)
    fun fetch(): ProviderResult {
        val request = Request.Builder().url(config.url).apply {
            if (config.username != null && config.password != null) {
                header("Authorization", Credentials.basic(config.username, config.password))
            }
        }.build()
        val response = OkHttpSetup.client.newCall(request).execute()
        // A failed response is closed here because the caller never sees it; a successful one
        // leaves the body open for the caller to read and close.
        if (!response.isSuccessful) {
            response.close()
            throw IOException("HTTP ${response.code} for ${config.url}")
        }
        return ProviderResult(response.body!!.byteStream())
    }
}
