package media.playback

/**
 * What the play bar and lock screen show for the item playing: title, subtitle and image, with a
 * fallback image url and drawable.
 */
data class PlayerInfo(
    val title: String? = null,
    val subTitle: String? = null,
    val image: String? = null,
    val imageDefault: String? = null,
    val imageError: Int? = null
)
