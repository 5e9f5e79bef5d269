/*
 * Shows the current show's title and programme date from ScheduleFeedRepo; both lines are null
 * when no show is current.
 */
package presenters

import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import component.TextPageFragment

/** The presenters section: the show on air now, from the station's schedule. */
class PresentersFragment : TextPageFragment() {
    override fun lines() = ScheduleFeedRepo.getCurrentShow().let { listOf(it?.title, it?.programmeDate) }
}
