// Stand-in for the Triton Digital mobile SDK: its players play a plain stream url on ExoPlayer; a
// mount-only stream has no url here, so its route reports an error.
package ig

import android.os.Bundle
import hg.ExoConfig
import hg.ExoPrimaryPlayer
import hg.ExoSecondaryPlayer
import media.playback.StreamRequest

class TritonConfig : ExoConfig()

class TritonPrimaryPlayer(config: TritonConfig) : ExoPrimaryPlayer(config)

class TritonSecondaryPlayer(config: TritonConfig) : ExoSecondaryPlayer(config)

open class TritonStream(val args: Bundle) : StreamRequest(args.getString(STREAM_URL), args.getString(STREAM_MIME)) {
    companion object {
        const val STREAM_URL = "stream_url"
        const val STREAM_MIME = "stream_mime"
        const val STATION_NAME = "station_name"
        const val BROADCASTER = "broadcaster"
        const val MOUNT = "mount"
        const val TTAGS = "ttags"
        const val DIST = "dist"
        const val CSEGID = "csegid"
    }
}

class TritonOnDemandStream(val isFinite: Boolean, args: Bundle) : TritonStream(args)
