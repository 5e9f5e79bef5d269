/*
 * Sets up the schedule day pager and its tab strip. setScheduleDays installs a ScheduleDaysAdapter
 * for the seven- or fourteen-day range and posts the first page selection. It then attaches a
 * TabLayoutMediator and replaces each tab with a view from createScheduleTabView. That view
 * carries a relative-day label (yesterday, today, tomorrow or a weekday name) and a day-of-month
 * number, both styled from the passed Style. The adapter and pager are cleared through a
 * disposable on the setup listener.
 */
package app.actions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvolia.framework.mvvvm.TextColorBindingAdapter.setTextColor
import com.renvolia.framework.mvvvm.view.AimTextView
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.styles.Styles
import disposables.Disposable
import com.renvolia.templateapp.R
import schedule.ScheduleDayRange
import schedule.ScheduleDaysAdapter
import adapters.BlockLabelBindingAdapter.setFontSize
import java.util.Calendar

/**
 * Builds the tab for index daysFromToday. In the fourteen-day range tab 7 is today.
 * Otherwise tab 0 is today.
 */
fun createScheduleTabView(
        context: Context,
        daysFromToday: Int,
        style: Styles.Style,
        strings: Languages.Language.Strings,
        isFourteenDay: Boolean,
        daysOfWeek: Array<String?>
): View {

    // Inflated without a parent because the view is later set as a tab's custom view. Layout
    // params on the XML root are therefore not applied here.
    val view =
            LayoutInflater.from(context)
                    .inflate(R.layout.schedule_tab_view, null)

    // requireViewById throws if either id is missing from schedule_tab_view.
    val txtDayOfWeek = view.requireViewById<AimTextView>(R.id.txtVwTitle)
    val txtDayOfMonth = view.requireViewById<AimTextView>(R.id.txtVwSubTitle)

    setFontSize(txtDayOfWeek, style.scheduleDayOfWeekFontSize)
    setTextColor(txtDayOfWeek, style.scheduleDayOfWeekTextColor)
    setFontSize(txtDayOfMonth, style.scheduleDayOfMonthFontSize)
    setTextColor(txtDayOfMonth, style.scheduleDayOfMonthTextColor)

    Calendar.getInstance().let {

        // Calendar.DAY_OF_WEEK is used here as a number, the field constant 7. The date therefore
        // starts one week before today plus daysFromToday, so fourteen-day tab 7 lands on today.
        // Days below 1 or past the year's end roll into the next or previous year because Calendar
        // is lenient by default.
        val tabDay = it[Calendar.DAY_OF_YEAR] - Calendar.DAY_OF_WEEK + daysFromToday
        it[Calendar.DAY_OF_YEAR] = tabDay

        // Moving by whole weeks keeps the weekday, so dow matches the labelled day in both ranges.
        val dow = it[Calendar.DAY_OF_WEEK]
        // isFourteenDay shifts the label by one week: tab 6 reads yesterday, tab 7 today and tab 8
        // tomorrow.
        val dayOffset = daysFromToday + if (isFourteenDay) (0 - 7) else 0

        // Relative labels replace the weekday name only for offsets -1, 0 and 1. Seven-day tab 4
        // and fourteen-day tab 11 both fall to the weekday name.
        when (dayOffset) {
            -1 -> txtDayOfWeek.setText(strings.day_yesterday)
            0 -> txtDayOfWeek.setText(strings.day_today)
            1 -> txtDayOfWeek.setText(strings.day_tomorrow)
            else -> txtDayOfWeek.setText(daysOfWeek[dow - 1])
        }

        // Seven-day tabs undo the earlier week back, so the number becomes today plus
        // daysFromToday. For example, on the 10th seven-day tab 2 reads 12, while fourteen-day tab
        // 2 reads 5.
        it[Calendar.DAY_OF_YEAR] = it[Calendar.DAY_OF_YEAR] + if (isFourteenDay) 0 else 7 // Add a week
        txtDayOfMonth.setText("${it[Calendar.DAY_OF_MONTH]}")
    }

    return view
}

fun setScheduleDays(
        viewPager: ViewPager2,
        fourteenDay: Boolean?,
        onCleared: ScheduleSetupListener?,
        fragment: Fragment?,
        style: Styles.Style,
        strings: Languages.Language.Strings,
        tabLayout: TabLayout?
) {
    // Without a fragment there is nothing to build the day adapter from, so no setup is done.
    if (fragment == null) return

    val daysAdapter = ScheduleDaysAdapter(
            fragment,
            if (fourteenDay == true) ScheduleDayRange.FOURTEEN_DAY else ScheduleDayRange.SEVEN_DAY
    )
    viewPager.adapter = daysAdapter

    // Release happens only through a non-null listener. Otherwise the adapter stays on the pager.
    onCleared?.addDisposable(object : Disposable {
        override fun dispose() {
            // release the adapter
            daysAdapter.release()
            viewPager.adapter = null
        }
    })

    // Posted so it runs after this binding returns. Both targets are today's page: 7 in the
    // fourteen-day range and 0 in the seven-day range, with no animation.
    viewPager.post {

        if (fourteenDay == true) {
            viewPager.setCurrentItem(7, false)
        } else {
            viewPager.setCurrentItem(0, false)
        }
    }

    val sunday = strings.day_sun
    val monday = strings.day_mon
    val tuesday = strings.day_tue
    val wednesday = strings.day_wed
    val thursday = strings.day_thu
    val friday = strings.day_fri
    val saturday = strings.day_sat
    // Sunday comes first so that Calendar's DAY_OF_WEEK, which runs from 1 for Sunday to 7 for
    // Saturday, minus one indexes this array.
    val daysOfWeek: Array<String?> = arrayOf(sunday, monday, tuesday, wednesday, thursday, friday, saturday)

    // tabs get no configuration from the mediator; custom views are set below
    tabLayout?.let {

        // attach fills the tab strip from the adapter's item count, so the loop below finds one
        // tab per day page.
        TabLayoutMediator(it, viewPager) { _, _ -> }.attach()

        // Each tab index becomes daysFromToday. A null fourteenDay is treated as the seven-day range.
        for (i in 0 until it.tabCount) {

            // A missing tab is skipped so the other tabs still get their views.
            val tab: TabLayout.Tab = it.getTabAt(i) ?: continue
            tab.setCustomView(
                createScheduleTabView(
                        viewPager.context,
                    i,
                    style,
                    strings,
                    fourteenDay ?: false,
                    daysOfWeek
                )
            )
        }
    }
}
