/*
 * Fills a ViewPager2 with TorleViaAdapter pages and reports which page is shown to Analytics.
 * setTorleViaItems installs the adapter and posts restoreTorleViaPage. That step jumps to the
 * saved page, reports it, and only then registers the page-change callback. Every report goes
 * through postSelectedPage, which posts a lookup of the fragment at that position and tracks it if
 * one is found. Releasing the adapter, clearing the pager's adapter and removing the callback are
 * left to the listener's disposable.
 */
package app.actions

import analytics.Analytics
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.util.findFragmentAt
import app.util.getRecyclerView
import com.renvolia.templateapp.core.startup.Startup
import disposables.Disposable
import media.MediaGroupItem
import torlevia.TorleViaAdapter

fun setTorleViaItems(
        pager: ViewPager2,
        feature: Startup.Station.Feature?,
        feed: Startup.Station.Feed?,
        headerTitle: String?,
        torleViaItems: List<MediaGroupItem>?,
        savedPagePosition: Int?,
        fragment: Fragment?,
        changeCurrentItemListener: ScrollStateListener?
) {
    // A missing feature, feed or fragment skips the bind entirely.
    if (feature == null) return
    if (feed == null) return
    if (fragment == null) return

    val items = torleViaItems ?: emptyList()
    // Swiping is allowed only with at least two pages. A single item gives a pager the user cannot
    // swipe.
    pager.isUserInputEnabled = items.size > 1
    val galleryAdapter = TorleViaAdapter(fragment, feature, feed, headerTitle, items)
    pager.adapter = galleryAdapter

    val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            notifyPageSelected(pager, fragment.childFragmentManager, position)
        }
    }

    // Deferred to a later pass of the pager's message queue, after the adapter set above is in
    // place.
    pager.post {
        restoreTorleViaPage(pager, savedPagePosition, fragment, onPageChangeCallback)
    }

    pager.getRecyclerView().attachDefaults()

    // fade in animation for page changes: once, as the page comes to rest (the transformer also runs on
    // every scroll frame)
    pager.setPageTransformer { page, position ->
        if (position != 0f) return@setPageTransformer
        // Each time a page settles it restarts from alpha 0 and fades to opaque over 500 ms, so
        // returning to a page fades it in again.
        page.alpha = 0f
        page.visibility = View.VISIBLE
        page.animate()
            .alpha(1f)
            .setDuration(500L)
    }

    // With no listener the adapter and the page callback stay attached.
    changeCurrentItemListener?.addDisposable(object : Disposable {
        override fun dispose() {
            // remove listeners
            galleryAdapter.release()
            pager.adapter = null
            pager.unregisterOnPageChangeCallback(onPageChangeCallback)
        }
    })
}

private fun restoreTorleViaPage(
        pager: ViewPager2,
        savedPagePosition: Int?,
        fragment: Fragment,
        onPageChangeCallback: ViewPager2.OnPageChangeCallback
) {
    // A null saved position opens the first page.
    pager.setCurrentItem(savedPagePosition ?: 0, false)

    postSelectedPage(pager, fragment.childFragmentManager, savedPagePosition ?: 0)

    // Registered after the initial jump, so the restored page is reported once by the explicit
    // post above and not again by onPageSelected.
    pager.registerOnPageChangeCallback(onPageChangeCallback)
}

fun notifyPageSelected(pager: ViewPager2, fragmentManager: FragmentManager, position: Int) {
    postSelectedPage(pager, fragmentManager, position)
}

private fun postSelectedPage(pager: ViewPager2, fragmentManager: FragmentManager, position: Int) {
    // Posted so the fragment lookup runs after the current call returns, not inside the
    // page-change dispatch.
    pager.post { notifyFragmentVisible(pager, fragmentManager, position) }
}

/**
 * A null index leaves the page unchanged. Otherwise the pager scrolls there with animation, and
 * once the callback is registered that fires onPageSelected.
 */
fun setCurrentPage(pager: ViewPager2, index: Int?) {
    index?.let { pager.setCurrentItem(index, true) }
}

private fun notifyFragmentVisible(pager: ViewPager2, fragmentManager: FragmentManager, position: Int) {
    // attempt to find the fragment at the current position
    val pageFragment = pager.findFragmentAt(fragmentManager, position)

    // A position with no fragment found is not tracked.
    if (pageFragment != null) Analytics.trackFragment(pageFragment)
}
