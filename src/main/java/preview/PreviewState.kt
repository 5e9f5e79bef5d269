package preview

import com.renvolia.templateapp.core.tracks.TrackType
import media.playback.PlayerEvent.PlaybackState

/** Where a track's preview clip stands: its playback state and progress (percent). */
class PreviewState(val track: TrackType, val state: PlaybackState, val progress: Int)
