// Stand-in for the AdsWizz SDK's player (com.adswizz): it serves no advert and plays the stream itself.
package gg

import com.renvolia.framework.lifecycle.AppLifecycleManager
import hg.ExoConfig
import hg.ExoPrimaryPlayer
import vh.DeviceInfo

class AdsWizzConfig(
    val installationId: String = "",
    val playerId: String = "",
    val player: ExoPrimaryPlayer? = null,
    val appLifecycleManager: AppLifecycleManager? = null,
    val applicationId: String? = null,
    val deviceInfo: DeviceInfo? = null
) {
    companion object {
        fun build() = AdsWizzConfig()
    }
}

class AdsWizzPlayer(private var settings: AdsWizzConfig) : ExoPrimaryPlayer(ExoConfig()) {
    fun configure(config: AdsWizzConfig) {
        settings = config
    }
}
