package schedules

import com.renvolia.framework.fragments.MultiStackNavigator

/** The schedule screen's host: the fragment stack its pages are pushed on. */
interface FragmentHost {
    val fragments: MultiStackNavigator
}
