/*
 * Loads a playlist on an IO coroutine and can swap each entry for a token-resolved stream. It then
 * queues the entries and reports the result on the main thread. PlaylistLoader fetches and parses
 * unless the resolver factory supplies a loader, and currentRequest hands out queued entries in
 * playlist order.
 */
package ck

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.playback.ExtendedRequest
import media.playback.MediaLoader
import media.playback.MediaQueue
import media.playback.MediaRequest
import media.playback.MediaResolverFactory
import media.playback.PlayerController
import media.playback.StreamRequest
import media.playback.TokenResolver
import network.OkHttpSetup
import okhttp3.Request

/**
 * Resolves a playlist request (.pls/.m3u) to its entries, off the main thread; currentRequest hands
 * out the entries one at a time (the next one after a failure), null when none is left.
 */
class PlaylistResolver {
    interface Callback {
        fun onResult(playlist: MediaQueue?, error: Throwable?)
    }

    /**
     * Entries not yet handed out, front first.
     */
    private val pending = ArrayDeque<MediaRequest>()

    fun resolve(request: MediaRequest, source: PlayerController, callback: Callback,
                factory: MediaResolverFactory? = null, tokenResolver: TokenResolver? = null) {
        // Drops entries left from an earlier playlist before the new load starts.
        clear()
        val loader = factory?.create(request) ?: PlaylistLoader
        CoroutineScope(Dispatchers.IO).launch {
            // runCatching turns network and parse failures into a result rather than an exception
            // on the IO thread.
            val result = runCatching { loader.load(false, request.mediaUrl, request.mimeType, false, request.extras, null) }
            // An entry whose token resolves becomes a StreamRequest of the resolved URL with the
            // entry's MIME type. With no resolver, or a null result, the entry stays as it was.
            val items = result.getOrNull()?.items.orEmpty().map { item ->
                tokenResolver?.resolveToken(item.mediaUrl, item)?.let { StreamRequest(it, item.mimeType) } ?: item
            }
            // The queue update and the callback both run on the main thread.
            Handler(Looper.getMainLooper()).post {
                pending.addAll(items)
                // The load's exception comes first, then an empty-playlist error when no entries
                // were found, else null. A fetched file with no http lines reports the playlist
                // together with that error.
                callback.onResult(result.getOrNull(), result.exceptionOrNull() ?: if (items.isEmpty()) IllegalStateException("empty playlist") else null)
            }
        }
    }

    /**
     * Removes the head, so each entry is returned once; null when the queue is empty.
     */
    fun currentRequest(): MediaRequest? = pending.removeFirstOrNull()

    fun clear() = pending.clear()
}

/** Fetches a playlist and reads its stream urls: "FileN=" lines of a .pls, the plain lines of an .m3u. */
object PlaylistLoader : MediaLoader {
    private class Entry(url: String) : StreamRequest(url, null), ExtendedRequest

    override suspend fun load(p0: Boolean, url: String?, mime: String?, p3: Boolean, extras: HashMap<String, java.io.Serializable>?,
                              context: loading.LoadContext?): MediaQueue {
        // Blocking OkHttp call, which resolve runs on the IO dispatcher; a null url or body throws
        // and lands in resolve's runCatching.
        val body = OkHttpSetup.client.newCall(Request.Builder().url(url!!).build()).execute().use { it.body!!.string() }
        // A .pls line such as File3=… loses its prefix in any letter case. After that only lines
        // starting with http remain, so headers, #EXTINF lines and blanks drop out.
        val urls = body.lines().map { it.trim().replace(Regex("^File\\d+=", RegexOption.IGNORE_CASE), "") }
            .filter { it.startsWith("http", ignoreCase = true) }
        return object : MediaQueue { override fun getItems(): List<ExtendedRequest> = urls.map { Entry(it) } }
    }
}
