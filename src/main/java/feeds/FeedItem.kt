/*
 * A Gson-filled entry of a news or on-demand feed. description and pubDate are private fields read
 * through functions of the same names, and any key absent from the JSON leaves its field null.
 */
package feeds

/**
 * One entry of a news or on-demand feed, parsed with Gson from the feed's JSON array. Each JSON
 * key is the member's name.
 */
class FeedItem {
    var id: String? = null
    var title: String? = null
    var link: String? = null
    var imageUrl: String? = null
    // A gallery article's images, videos and audio clips.
    var media: List<media.MediaGroupItem>? = null
    private var description: String? = null
    private var pubDate: String? = null

    fun description(): String? = description

    fun pubDate(): String? = pubDate
}
