/*
 * Creates one TorleViaItemFragment per media item, keyed by feature, feed, owning story and media
 * id.
 */
package torlevia

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.torlevia.TorleViaItemFragment
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import media.MediaGroupItem

/** A page per media item (image, video or audio) of a gallery story titled [headerTitle]. */
class TorleViaAdapter(
    fragment: Fragment,
    private val feature: Startup.Station.Feature,
    private val feed: Startup.Station.Feed,
    private val headerTitle: String?,
    private var items: List<MediaGroupItem>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = items.size

    override fun createFragment(position: Int): Fragment = items[position].let { media ->
        val story = feed.id?.let { NewsFeedRepo.getNewsItemsForFeed(it)?.value }?.firstOrNull { it.item.media?.contains(media) == true }
        TorleViaItemFragment.newInstance(feature.id, feed.id, story?.guid, media.id)
    }

    fun release() {
        items = emptyList()
    }
}
