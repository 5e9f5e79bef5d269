/*
 * bind stores the item and the player. togglePlayback stops the preview when this track is the one
 * previewing, and otherwise starts the track's preview with the bound player.
 */
package com.renvolia.templateapp.viewmodel.adapter.tracks

import app.viewmodel.ListenerViewModel
import com.renvolia.templateapp.core.tracks.TrackType
import media.playback.BearerService
import media.playback.Player
import preview.TrackPreview

/** A track row's play button: plays the track's preview clip, pausing [Player] meanwhile, or stops it. */
class TrackPlayableItemVM : ListenerViewModel() {
    private var item: BearerService? = null
    private var player: Player? = null

    fun bind(item: BearerService, list: List<BearerService>, player: Player) {
        this.item = item
        this.player = player
    }

    fun togglePlayback() {
        // A null item, as before bind, or a service that is not a TrackType returns here without
        // any effect.
        val track = item as? TrackType ?: return
        if (TrackPreview.isPreviewing(track)) TrackPreview.stop() else player?.let { TrackPreview.play(track, it) }
    }
}
