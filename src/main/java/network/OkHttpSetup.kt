/*
 * Holds one shared HTTP client. Until setup runs, callers get a default client with no cache.
 */
package network

import android.content.Context

import java.io.File

import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * The app's one OkHttp client; [setup] gives it a response cache in the app's cache folder.
 */
object OkHttpSetup {
    var client: OkHttpClient = OkHttpClient()
        private set

    fun setup(context: Context) {
        // 10L * 1024 * 1024 is 10,485,760 bytes, the size limit of the cache.
        client = OkHttpClient.Builder()
            .cache(Cache(File(context.cacheDir, "http"), 10L * 1024 * 1024))
            .build()
    }
}
