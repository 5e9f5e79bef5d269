/*
 * Shows the schedule's day tabs and can open straight onto a day and a programme. It picks a 7- or
 * 14-day range from the requested day, lets setScheduleDays build the pager and tabs, and then
 * jumps to that day's tab. When a programme index is also given, it pushes a
 * ScheduleDetailPagerFragment onto the host's stack.
 */
package schedules

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import mvvm.ViewCallbackFragment
import app.actions.ScheduleSetupListener
import app.actions.setScheduleDays
import app.binding.FragmentScheduleBinding
import app.content.AppManager
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import schedule.ScheduleDayRange
import scheduledetail.ScheduleDetailPagerFragment

/**
 * The schedule: 7 or 14 day tabs, each a day's programmes, opened on the day asked for (else today);
 * with a programme index too, that programme's details open on top.
 */
class ScheduleFragment : ViewCallbackFragment(R.layout.fragment_schedule), ScheduleSetupListener {

    private val binding: FragmentScheduleBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing day reads as 0, which no day of the year is.
        val day = arguments?.getInt(DAY)?.takeIf { it > 0 }
        val range = ScheduleDayRange.from(day)
        val pager = binding.viewPager
        setScheduleDays(pager, range == ScheduleDayRange.FOURTEEN_DAY, this, this, AppManager.style,
            LanguagesFeedRepo.getStrings(), binding.tabLayout)
        // The jump is posted to the pager's queue so it runs after this setup, and false moves to
        // the tab without animation.
        day?.let { range.positionOf(it) }?.takeIf { it >= 0 }?.let { pager.post { pager.setCurrentItem(it, false) } }
        // INDEX reads -1 when it is absent or stored as null, so no detail page opens.
        val index = arguments?.getInt(INDEX, -1) ?: -1
        // This runs only on first creation, so a recreated screen does not push a second detail
        // pager. Example: day 95 with index 2 opens the fortnight at tab 2 and pushes details for
        // programme 2 of day 95.
        if (savedInstanceState == null && day != null && index >= 0) {
            (activity as? FragmentHost)?.fragments?.push(ScheduleDetailPagerFragment.newInstance(day, index))
        }
    }

    companion object {
        private const val DAY = "day_of_the_year"
        private const val INDEX = "start_idx"

        fun newInstance(dayOfYear: Int?, startIdx: Int?) = ScheduleFragment().apply {
            arguments = bundleOf(DAY to dayOfYear, INDEX to startIdx)
        }
    }
}
