package consent

/**
 * The header of an action sheet (the item its rows act on): its image, with a fallback image url
 * and drawable, its title and its subtitle.
 */
data class ConsentItemType(
    val imageUrl: String?,
    val imageIcon: String?,
    val iconRes: Int?,
    val title: String,
    val subtitle: String
)
