/*
 * Every check requires the LIVE state. Liking needs only a now-playing track, while track and
 * artist info need that track's title or artist to be non-empty.
 */
package app.metadata

import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import metadata.MetaDataState

/**
 * What the hero's actions may offer for what is playing: only the live station's now-playing track
 * can be liked or looked up.
 */
object MetaDataChecks {
    fun supportsLike(state: MetaDataState) = state == MetaDataState.LIVE && TracksFeedRepo.getCurrentNowPlaying() != null

    fun hasTrackInfo(state: MetaDataState) =
        state == MetaDataState.LIVE && !TracksFeedRepo.getCurrentNowPlaying()?.trackTitle.isNullOrEmpty()

    fun hasArtistInfo(state: MetaDataState) =
        state == MetaDataState.LIVE && !TracksFeedRepo.getCurrentNowPlaying()?.trackArtist.isNullOrEmpty()
}
