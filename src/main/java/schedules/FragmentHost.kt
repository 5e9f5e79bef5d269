/*
 * A host contract made of a navigator plus the fragment stack that ScheduleFragment pushes detail
 * pages onto.
 */
package schedules

import com.renvolia.framework.fragments.MultiStackNavigator
import ui.hilt.ComponentProvider

/** The schedule screen's host: it hands out its navigator and the fragment stack its pages are pushed on. */
interface FragmentHost : ComponentProvider {
    val fragments: MultiStackNavigator
}
