/*
 * Builds one-row old and new lists of NewsItem, giving each a feed id and a guid that defaults to
 * that id. It then checks areItemsTheSame at position 0 of each.
 */
package newsadapter

import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import feeds.FeedItem
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The news list tells its rows apart by guid: advert placeholders have no feed id, only a guid each. */
class NewsDiffCallbackTest {

    private fun item(id: String?, guid: String? = id) =
        NewsItem(FeedItem().apply { this.id = id }, Startup.Station.Feature(), Startup.Station.Feed()).apply { this.guid = guid }

    @Test
    fun advertPlaceholdersAreDifferentRowsAndArticlesKeepTheirId() {
        // Both feed ids are null, so only the different guids keep these two advert rows apart.
        assertFalse(NewsDiffCallback(listOf(item(null, "6_Advert")), listOf(item(null, "3_Advert"))).areItemsTheSame(0, 0))
        assertTrue(NewsDiffCallback(listOf(item("one-local-0")), listOf(item("one-local-0"))).areItemsTheSame(0, 0))
    }
}
