/*
 * Reads the whole recording into memory on the IO dispatcher, posts it as audio/mp4 to each
 * address in turn, and reports the result on the main thread.
 */
package record

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.OkHttpSetup
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/** Sends a recorded message to the station's upload addresses (AppManager.recordAudioUrls). */
object MessageUploader {

    /** Posts the file at [uri] to every one of [urls]; [done] (on the main thread) hears whether all took it. */
    fun upload(context: Context, uri: Uri, urls: Array<String>, done: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val sent = try {
                val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: throw IOException("no recording")
                // An empty address list counts as failure. all stops at the first failure: with
                // three addresses and a failed second post, the third is never sent.
                urls.isNotEmpty() && urls.all { url ->
                    val request = Request.Builder().url(url.trim()).post(bytes.toRequestBody("audio/mp4".toMediaType())).build()
                    // use closes each response after its status is read.
                    OkHttpSetup.client.newCall(request).execute().use { it.isSuccessful }
                }
            } catch (e: IOException) {
                false
            }
            withContext(Dispatchers.Main) { done(sent) }
        }
    }
}
