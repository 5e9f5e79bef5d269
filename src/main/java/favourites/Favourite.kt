/*
 * A liked track kept as a TrackType, built from the title, artist, image and optional preview of
 * the track. Its id, which FavouritesManager uses for lookups, joins the title and artist.
 */
package favourites

import com.renvolia.templateapp.core.tracks.TrackType
import media.playback.BearerService

/**
 * A liked track, as the favourites keep it: its title, artist, image and preview clip. [theId] tells one
 * track from another (title and artist).
 */
class Favourite(
    private val title: String?,
    private val artist: String?,
    private val imageUrl: String?,
    private val previewUrl: String? = null
) : TrackType, BearerService {

    val theId: String get() = idOf(this)

    override fun getTitle() = title

    override fun getArtist() = artist

    override fun getImageUrl() = imageUrl

    override fun getPreviewUrl() = previewUrl

    override fun getImageErrorRes(): Int? = null

    companion object {
        /**
         * A NUL character separates the two parts, so title "ab" with artist "c" and title "a"
         * with artist "bc" give different ids. A null part becomes the text "null".
         */
        fun idOf(track: TrackType) = "${track.title}\u0000${track.artist}"
    }
}
