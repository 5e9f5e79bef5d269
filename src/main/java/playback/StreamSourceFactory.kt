/*
 * Builds the players and media requests for whichever PlayerType constant is declared first,
 * testing for ordinal 0 at each decision so that at most one of the Exo, AdsWizz or Triton
 * branches applies everywhere. The primary and secondary players are created once, when the object
 * initializes, and the getters hand them out. configureAdsWizz later configures that same primary
 * instance. Live HQ and LQ requests both go through createStream, and on-demand requests follow a
 * parallel path. Exo and AdsWizz share the station and on-demand stream types, with ad tags
 * attached only for Exo, while Triton receives its parameters in a Bundle.
 */
package playback

import android.os.Bundle
import app.content.AppManager
import app.content.StreamFactory
import app.media.AdProvider
import app.util.hasExtension
import com.renvolia.framework.lifecycle.AppLifecycleManager
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup
import gg.AdsWizzConfig
import gg.AdsWizzPlayer
import hg.ExoConfig
import hg.ExoPrimaryPlayer
import hg.ExoSecondaryPlayer
import ig.TritonConfig
import ig.TritonOnDemandStream
import ig.TritonPrimaryPlayer
import ig.TritonSecondaryPlayer
import ig.TritonStream
import media.playback.BasePlayer
import media.playback.MediaRequest
import media.playback.MediaSource
import unnamed.PlayerType
import vh.DeviceInfo
import zj.StreamUtils
import java.net.URL

object StreamSourceFactory : StreamFactory {

    // the player type whose ordinal is 0 selects the branch
    private val primaryFactory: BasePlayer<*, MediaRequest>? = when {
        // The Exo primary player is configured with IMA as its ad provider.
        PlayerType.EXO.ordinal == 0 -> {
            ExoPrimaryPlayer(
                ExoConfig(
                    adProvider = AdProvider.IMA
                )
            )
        }
        // With AdsWizz selected, the player starts from AdsWizzConfig.build(), and
        // configureAdsWizz can later configure it with the startup SDK ids.
        PlayerType.AD_SWIZZ.ordinal == 0 -> {
            val config = AdsWizzConfig.build()
            AdsWizzPlayer(config)
        }
        PlayerType.TRITON.ordinal == 0 -> {
            TritonPrimaryPlayer(
                TritonConfig()
            )
        }
        else -> null
    }

    /**
     * The secondary player serves MediaSource playback. With AdsWizz selected it is an Exo
     * secondary player built with a default ExoConfig, unlike the Exo branch, which sets IMA.
     */
    private val secondaryFactory: BasePlayer<*, MediaSource>? = when {
        PlayerType.EXO.ordinal == 0 -> {
            ExoSecondaryPlayer(
                ExoConfig(
                    adProvider = AdProvider.IMA
                )
            )
        }
        PlayerType.AD_SWIZZ.ordinal == 0 -> {
            ExoSecondaryPlayer(
                ExoConfig()
            )
        }
        PlayerType.TRITON.ordinal == 0 -> {
            TritonSecondaryPlayer(
                TritonConfig()
            )
        }
        else -> null
    }

    /**
     * Returns the instance built at initialization, or null when the first PlayerType constant
     * matches none of the three branches.
     */
    override fun getPrimaryFactory(): BasePlayer<*, MediaRequest>? {
        return primaryFactory
    }

    /**
     * Follows the same caching and null rule as getPrimaryFactory.
     */
    override fun getSecondaryFactory(): BasePlayer<*, MediaSource>? {
        return secondaryFactory
    }

    /**
     * HQ and LQ differ only in which station fields are read: the URL, the MIME value, the Triton
     * SDK config and the playout delay.
     */
    override fun createHqStream(
        station: Startup.Station,
        advert: Startup.Advert?
    ) = createStream(
        stream = station.hqStream,
        streamMime = station.hqMimeValue,
        tritonSdkConfig = station.hqTritonSDKConfig,
        delay = station.playoutFeedDelayHQ,
        advert = advert
    )

    override fun createLqStream(
        station: Startup.Station,
        advert: Startup.Advert?
    ) = createStream(
        stream = station.lqStream,
        streamMime = station.lqMimeValue,
        tritonSdkConfig = station.lqTritonSDKConfig,
        delay = station.playoutFeedDelayLQ,
        advert = advert
    )

    /**
     * For Exo or AdsWizz, returns null unless both stream and streamMime are non-null. For Triton,
     * the same nulls fall through to the else branch and also return null.
     */
    override fun createOnDemandStream(
        stream: String?,
        streamMime: String?,
        isFinite: Boolean,
        advert: Startup.Advert?,
    ): MediaRequest? =
        when {
            PlayerType.EXO.ordinal == 0 || PlayerType.AD_SWIZZ.ordinal == 0 -> {
                stream?.let { streamNotNull ->
                    streamMime?.let { streamMimeNotNull ->
                        ODItem.ODStream(
                            streamNotNull,
                            streamMimeNotNull,
                            isFinite
                        ).apply {
                            if (PlayerType.EXO.ordinal == 0) {
                                // Only Exo gets the on-demand ad tag, stored in extras under
                                // ad_tag_url; AdsWizz requests carry none.
                                advert?.onDemandAdTag?.let { extras["ad_tag_url"] =
                                    it
                                }
                            }
                        }
                    }
                }
            }
            PlayerType.TRITON.ordinal == 0 && stream != null && streamMime != null -> {
                if (StreamUtils.isHlsUrl(streamMime) && URL(stream).hasExtension("m3u8")) {
                    // HLS streams get no separate handling
                }
                // Triton on-demand streams receive the URL and MIME through the Bundle, and
                // isFinite as a separate argument.
                TritonOnDemandStream(
                    isFinite,
                    Bundle().apply {
                        putString(TritonStream.STREAM_URL, stream)
                        putString(TritonStream.STREAM_MIME, streamMime)
                        putString(TritonStream.STATION_NAME, "")
                    }
                )
            }
            else -> null
        }

    override fun configureAdsWizz(sdk: Startup.AdsWizzSdk?) {
        // With no SDK settings, the primary player keeps its current configuration.
        sdk ?: return
        // In the AdsWizz branch, primaryFactory was created as an AdsWizzPlayer, so the cast
        // matches. Missing installation or player ids are passed as empty strings, and a new Exo
        // primary player without IMA is handed in as the underlying player.
        if (PlayerType.AD_SWIZZ.ordinal == 0) {
            (primaryFactory as AdsWizzPlayer?)?.configure(
                AdsWizzConfig(
                    installationId = sdk.androidInstallationId.orEmpty(),
                    playerId = sdk.androidPlayerId.orEmpty(),
                    player = ExoPrimaryPlayer(ExoConfig()),
                    appLifecycleManager = AppLifecycleManager,
                    applicationId = AppManager.getAppPackageName(),
                    deviceInfo = DeviceInfo
                )
            )
        }
    }

    /**
     * Shared by createHqStream and createLqStream. Exo and AdsWizz need both stream and
     * streamMime, while Triton prefers its SDK config and falls back to the raw URL.
     */
    private fun createStream(
        stream: String?,
        streamMime: String?,
        tritonSdkConfig: Startup.AudioStream.TritonSDKConfig?,
        delay: Long,
        advert: Startup.Advert?,
    ): MediaRequest? =
        when {
            PlayerType.EXO.ordinal == 0 || PlayerType.AD_SWIZZ.ordinal == 0 -> {
                // A null stream or streamMime yields null. Otherwise the delay is multiplied by
                // 1000 (for example, 5 becomes 5000), and only Exo adds the live ad tag to extras
                // under ad_tag_url.
                stream?.let { streamNotNull ->
                    streamMime?.let { streamMimeNotNull ->
                        Startup.Station.StationStream(
                            streamNotNull,
                            streamMimeNotNull,
                            delay * 1000
                        ).apply {
                            if (PlayerType.EXO.ordinal == 0) {
                                advert?.liveAdTag?.let { extras["ad_tag_url"] = it }
                            }
                        }
                    }
                }
            }
            PlayerType.TRITON.ordinal == 0 -> {
                when {
                    // A Triton SDK config takes priority over stream and streamMime, which are
                    // then ignored. Broadcaster, mount, station name and tags are always set.
                    tritonSdkConfig != null -> {
                        TritonStream(
                            args = Bundle().apply {
                                putString(TritonStream.BROADCASTER, tritonSdkConfig.broadcaster)
                                putString(TritonStream.MOUNT, tritonSdkConfig.mount)
                                putString(TritonStream.STATION_NAME, tritonSdkConfig.stationName)
                                putStringArray(TritonStream.TTAGS, tritonSdkConfig.tTags)
                                // dist and csegid are optional and are left out of the Bundle when
                                // null.
                                tritonSdkConfig.dist?.let {
                                    putString(
                                        TritonStream.DIST,
                                        it
                                    )
                                }
                                tritonSdkConfig.csegid?.let {
                                    putString(
                                        TritonStream.CSEGID,
                                        it
                                    )
                                }
                            }
                        )
                    }
                    // Without an SDK config, a Triton stream is built from the URL and MIME when
                    // both are present; otherwise the result is null.
                    stream != null && streamMime != null -> {
                        if (StreamUtils.isHlsUrl(streamMime) && URL(stream).hasExtension("m3u8")) {
                            // HLS streams get no separate handling
                        }
                        TritonStream(
                            args = Bundle().apply {
                                putString(TritonStream.STREAM_URL, stream)
                                putString(TritonStream.STREAM_MIME, streamMime)
                                putString(TritonStream.STATION_NAME, "")
                            }
                        )
                    }
                    else -> null
                }
            }
            else -> null
        }
}
