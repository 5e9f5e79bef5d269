/*
 * Builds the car's browse tree on demand from media ids. ROOT holds two folders, STATIONS lists
 * playable stations, and ON_DEMAND lists one folder per feed of each on-demand feature. A feed
 * folder lists that feed's episodes.
 */
package app.androidauto

import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import app.content.AppManager
import com.renvolia.templateapp.core.od.ODFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import media.playback.BearerService

/** What a car browses: the stations, and the on-demand feeds with their episodes. */
object BrowseTree {
    const val ROOT = "root"
    const val STATIONS = "stations"
    const val ON_DEMAND = "ondemand"

    /** The playable items handed out so far, by media id, so a car's choice can be played. */
    class BrowseCache {
        private val services = HashMap<String, BearerService>()

        fun service(mediaId: String): BearerService? = services[mediaId]

        /**
         * An id matching none of the cases gives an empty list.
         */
        fun children(parentId: String): List<MediaItem> = when {
            parentId == ROOT -> listOf(folder(STATIONS, "Stations"), folder(ON_DEMAND, "On demand"))
            parentId == STATIONS -> AppManager.getStations().map { playable("station:${it.stationId}", it) }
            parentId == ON_DEMAND -> AppManager.getFeaturesByType(Startup.FeatureType.ON_DEMAND).flatMap { feature ->
                feature.feeds.orEmpty().map { folder("feed:${feature.id}:${it.id}", it.title) }
            }
            // For example, "feed:12:7" splits into featureId "12" and feedId "7", which select
            // that feed's episode list.
            parentId.startsWith("feed:") -> parentId.split(":").let { (_, featureId, feedId) ->
                ODFeedRepo.getODItemsForId(featureId, feedId).orEmpty().map { playable("od:${it.guid}", it) }
            }
            else -> emptyList()
        }

        private fun folder(id: String, title: String?) =
            MediaItem(MediaDescriptionCompat.Builder().setMediaId(id).setTitle(title).build(), MediaItem.FLAG_BROWSABLE)

        private fun playable(id: String, service: BearerService): MediaItem {
            // Each playable item handed out is remembered by its id, replacing an earlier entry
            // with the same id; nothing here removes entries.
            services[id] = service
            val art = service.imageUrl?.let { AutoMediaController.getImageUri(it) }
            return MediaItem(MediaDescriptionCompat.Builder().setMediaId(id).setTitle(service.title).setIconUri(art).build(), MediaItem.FLAG_PLAYABLE)
        }
    }
}
