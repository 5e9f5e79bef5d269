/*
 * Shows a feed's YouTube items in a ViewPager2 and reports each selected page's fragment to
 * Analytics. After the adapter is set, a posted task jumps to the initial page and tracks it. Only
 * then does it register the page callback, so that jump does not reach the callback, and later
 * selections are tracked through selectPage. Disposal releases the adapter, detaches it and
 * unregisters the callback.
 */
package app.actions

import analytics.Analytics
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeItem
import disposables.Disposable
import app.util.findFragmentAt
import app.util.getRecyclerView
import youtube.ItemPagerAdapter

fun ViewPager2.setYouTubeItems(
    feature: Startup.Station.Feature?,
    feed: Startup.Station.Feed?,
    items: List<YouTubeItem>?,
    initialIndex: Int?,
    fragment: Fragment?,
    itemPageListener: ItemPageListener?
) {
    val viewPager = this
    if (feature == null || feed == null || fragment == null) return
    val safeItems = items ?: listOf()
    viewPager.isUserInputEnabled = safeItems.size > 1
    val adapter = ItemPagerAdapter(fragment, feature, feed, safeItems)
    viewPager.adapter = adapter
    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            selectPage(viewPager, fragment.childFragmentManager, position)
        }
    }
    viewPager.post {
        viewPager.setCurrentItem(initialIndex ?: 0, false)
        selectPageDeferred(viewPager, fragment.childFragmentManager, initialIndex ?: 0)
        viewPager.registerOnPageChangeCallback(pageChangeListener)
    }

    viewPager.getRecyclerView().attachDefaults()

    itemPageListener?.addDisposable(object : Disposable {
        override fun dispose() {
            adapter.release()
            viewPager.adapter = null
            viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        }
    })

}

fun selectPage(pager: ViewPager2, fragmentManager: FragmentManager, index: Int) {
    selectPageDeferred(pager, fragmentManager, index)
}

/**
 * Tracking is posted to run later on the view's message queue, giving the pager a chance to create
 * the page's fragment. When no fragment is found at that position, nothing is tracked.
 */
private fun selectPageDeferred(
    pager: ViewPager2,
    fragmentManager: FragmentManager,
    index: Int
) {
    fun showPage(viewPager: ViewPager2, fragmentManager: FragmentManager, position: Int) {
        viewPager.findFragmentAt(fragmentManager, position)?.let {
            Analytics.trackFragment(fragment = it)
        }
    }
    pager.post { showPage(pager, fragmentManager, index) }
}
