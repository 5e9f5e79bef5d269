/*
 * Pages through a day's programmes. The page count follows the episode list, and each page is a
 * ScheduleDetailFragment told only the day and its position, from which it loads its own episode.
 */
package scheduledetail

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvolia.templateapp.core.schedule.Episode

/** One detail page per programme of day [dayIndex]. */
class ScheduleDetailAdapter(fragment: Fragment, private val dayIndex: Int, private var episodes: List<Episode>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount() = episodes.size

    override fun createFragment(position: Int): Fragment = ScheduleDetailFragment.newInstance(dayIndex, position)

    /** Once the pager lets it go, the adapter holds no programmes. */
    fun release() {
        episodes = emptyList()
    }
}
