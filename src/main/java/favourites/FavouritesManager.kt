/*
 * Keeps the liked tracks as one Gson JSON list in private preferences and mirrors it in a
 * LiveData. list loads that LiveData on first use and serves it from memory afterwards.
 * toggleFavourite writes the whole new list synchronously and publishes it only when the write
 * succeeds, so observers and storage stay in step.
 */
package favourites

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.content.AppManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renvolia.templateapp.core.tracks.TrackType

/**
 * The tracks the user liked, newest first, kept in the app's preferences so they stay across
 * restarts. Observers hear of each change.
 */
object FavouritesManager {
    private const val PREFS = "favourites"
    private const val KEY = "tracks"
    private val favourites = MutableLiveData<List<Favourite>>()

    private fun list(context: Context? = AppManager.context): List<Favourite> {
        // Once loaded, the cached list is returned and preferences are not read again.
        favourites.value?.let { return it }
        val json = context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.getString(KEY, null)
        val stored: List<Favourite> = json?.let { Gson().fromJson(it, object : TypeToken<List<Favourite>>() {}.type) } ?: emptyList()
        // Without a context the empty result is not cached, so a later call with a context can
        // still load the stored list.
        if (context != null) favourites.value = stored
        return stored
    }

    fun getFavourites(): List<Favourite> = list()

    fun isFavourite(track: TrackType): Boolean = Favourite.idOf(track).let { id -> list().any { it.theId == id } }

    /**
     * Adds [track] to the favourites, or takes it off when it is one; [callback] gets whether the
     * change was stored.
     */
    fun toggleFavourite(context: Context, track: TrackType, callback: (Boolean) -> Unit) {
        val id = Favourite.idOf(track)
        val current = list(context)
        // An existing favourite is removed, and a new one goes to the front, keeping the list
        // newest first: [B, A] plus C gives [C, B, A].
        val next = if (current.any { it.theId == id }) current.filter { it.theId != id }
        else listOf(Favourite(track.title, track.artist, track.imageUrl, track.previewUrl)) + current
        // commit blocks until the write is done and reports whether it worked, which decides
        // whether the list is published.
        val stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, Gson().toJson(next)).commit()
        // setValue means toggleFavourite must run on the main thread.
        if (stored) favourites.value = next
        callback(stored)
    }

    fun observe(observer: Observer<List<Favourite>>) {
        // Loads the list first, so the new observer is called with the stored favourites straight
        // away.
        list()
        favourites.observeForever(observer)
    }

    fun removeObserver(observer: Observer<List<Favourite>>) = favourites.removeObserver(observer)
}
