package app.util

import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Attempts to locate the Fragment shown at the current item.
 */
fun ViewPager2.findCurrentFragment(fragmentManager: FragmentManager): Fragment? {
    // FragmentStateAdapter tags fragments "f" plus the item id. That id equals the position unless
    // getItemId is overridden. The result is null if the fragment isn't created yet.
    return fragmentManager.findFragmentByTag("f" + currentItem)
}

/**
 * Attempts to locate the Fragment shown at [index].
 */
fun ViewPager2.findFragmentAt(fragmentManager: FragmentManager, index: Int): Fragment? {
    return fragmentManager.findFragmentByTag("f$index")
}

/**
 * Returns the internal [RecyclerView] of this [ViewPager2].
 */
fun ViewPager2.getRecyclerView(): RecyclerView {
    // The first child is the internal RecyclerView. A missing or different child throws.
    return this[0] as RecyclerView
}
