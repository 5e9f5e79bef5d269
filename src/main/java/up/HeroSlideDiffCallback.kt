/*
 * Tells DiffUtil how two hero slide lists differ by comparing a fixed set of fields.
 */
package up

import androidx.recyclerview.widget.DiffUtil
import com.renvolia.templateapp.core.startup.Startup

/** Hero slides are the same slide when kind, title and urls match; the new list comes first. */
class HeroSlideDiffCallback(
    private val newSlides: List<Startup.Station.Feature.HeroSlide>,
    private val oldSlides: List<Startup.Station.Feature.HeroSlide>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldSlides.size

    override fun getNewListSize() = newSlides.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldSlides[oldItemPosition]
        val new = newSlides[newItemPosition]
        return old.type == new.type && old.title == new.title && old.url == new.url &&
            old.videoUrl == new.videoUrl && old.linkUrl == new.linkUrl
    }

    /**
     * Contents count as the same whenever the items do. A slide that keeps its type, title and
     * urls but changes any other field is therefore not rebound.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = areItemsTheSame(oldItemPosition, newItemPosition)
}
