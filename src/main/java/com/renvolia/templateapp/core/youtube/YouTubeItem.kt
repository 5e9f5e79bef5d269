/*
 * Plain mutable holder; each field stays null when the JSON lacks its key.
 */
package com.renvolia.templateapp.core.youtube

/**
 * A video of a YouTube feed, parsed with Gson; each JSON key is the member's name.
 */
class YouTubeItem {
    var id: String? = null
    var title: String? = null
    var thumbnailUrl: String? = null
    var videoUrl: String? = null
}
