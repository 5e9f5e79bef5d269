/*
 * Works out the days the schedule pager shows and makes one day page per tab. ScheduleDayRange
 * maps a tab to a day of the year by offsetting today's calendar, and maps a day back to its tab
 * by scanning every tab. The adapter creates a ScheduleDayFragment for each tab's day.
 */
package schedule

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.Calendar

/** The schedule's day tabs: a week from today, or a fortnight from a week ago (today is tab 7). */
enum class ScheduleDayRange(val days: Int, val todayIndex: Int) {
    /**
     * todayIndex is today's tab: in FOURTEEN_DAY, tab 0 is seven days ago, tab 7 is today and tab
     * 13 is six days ahead.
     */
    SEVEN_DAY(7, 0), FOURTEEN_DAY(14, 7);

    /** The day of the year tab [position] shows (it runs into the next or last year at a year end). */
    fun dayOfYear(position: Int): Int =
        Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, position - todayIndex) }[Calendar.DAY_OF_YEAR]

    /** The tab of [dayOfYear], or -1 when the range does not hold it. */
    fun positionOf(dayOfYear: Int): Int = (0 until days).firstOrNull { dayOfYear(it) == dayOfYear } ?: -1

    /**
     * Example for from: if today is day 100 and day 95 is asked for, SEVEN_DAY covers 100 to 106
     * and misses it. FOURTEEN_DAY covers 93 to 106 and holds it at tab 2, so the fortnight is
     * chosen.
     */
    companion object {
        /** Seven days from today, or the fortnight when [dayOfYear] was asked for and lies in the past week. */
        fun from(dayOfYear: Int?): ScheduleDayRange =
            if (dayOfYear != null && SEVEN_DAY.positionOf(dayOfYear) < 0 && FOURTEEN_DAY.positionOf(dayOfYear) >= 0) FOURTEEN_DAY
            else SEVEN_DAY
    }
}

/** One page per day of [range], each listing that day's programmes. */
class ScheduleDaysAdapter(fragment: Fragment, val range: ScheduleDayRange) : FragmentStateAdapter(fragment) {
    private var released = false

    override fun getItemCount() = if (released) 0 else range.days

    override fun createFragment(position: Int): Fragment = ScheduleDayFragment.newInstance(range.dayOfYear(position))

    /** Once the pager lets it go, the adapter offers no more pages. */
    fun release() {
        released = true
    }
}
