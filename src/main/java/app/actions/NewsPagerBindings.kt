/*
 * Binds news items to a ViewPager2 through a NewsPagerAdapter built on a fragment. After setup it
 * posts a restore of the saved page. It then registers a page-change callback that reports each
 * selected page's fragment to Analytics, replacing one left by an earlier binding. Every report
 * goes through a post, so the fragment lookup runs after the current pass. The listener's
 * disposable releases the adapter and unregisters the callback.
 */
package app.actions

import analytics.Analytics
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.util.findFragmentAt
import app.util.getRecyclerView
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import disposables.Disposable
import newspager.NewsPagerAdapter
import java.util.WeakHashMap

/** The page-change callback each pager holds, so a rebind replaces it rather than adding one. */
private val pageChangeCallbacks = WeakHashMap<ViewPager2, ViewPager2.OnPageChangeCallback>()

/**
 * Nothing happens unless feature, feed and fragment are non-null. A null list gives an empty
 * pager, and savedPosition is the page to restore, defaulting to 0.
 */
fun ViewPager2.setNewsItems(
    feature: Startup.Station.Feature?,
    feed: Startup.Station.Feed?,
    list: List<NewsItem>?,
    savedPosition: Int?,
    fragment: Fragment?,
    listener: ItemSwipeActionListener?
) {
    if (feature != null && feed != null && fragment != null) {

        // A null list becomes empty, which gives a pager with no pages.
        val newsItems = list ?: emptyList()

        // With zero or one item there is no other page, so swiping is turned off.
        isUserInputEnabled = newsItems.size > 1

        // Page fragments are later looked up in this fragment's childFragmentManager.
        val newsPagerAdapter = NewsPagerAdapter(
            activity = fragment,
            feature = feature,
            feed = feed,
            newsItems = newsItems
        )

        adapter = newsPagerAdapter

        val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Every page change reported by the pager after registration is sent on for
                // analytics.
                postPageSelection(this@setNewsItems, fragment.childFragmentManager, position)
            }
        }
        // Posted, so the restore runs on a later pass of the view's message queue rather than
        // during this setup.
        post { restorePagerState(this, savedPosition, fragment, pageChangeCallback) }
        getRecyclerView().attachDefaults()
        // Teardown depends on the listener; with a null listener the adapter is never released
        // here.
        listener?.addDisposable(object : Disposable {
            override fun dispose() {
                newsPagerAdapter.release()
                adapter = null
                // The entry in pageChangeCallbacks stays until the pager is collected or a later
                // binding replaces it.
                unregisterOnPageChangeCallback(pageChangeCallback)
            }
        })
    }
}

private fun selectPageFragment(
    pager: ViewPager2,
    fragmentManager: FragmentManager,
    position: Int
) {
    // findFragmentAt resolves the fragment at that position, and tracking happens only when one is
    // found.
    pager.findFragmentAt(fragmentManager, position)?.let {
        Analytics.trackFragment(fragment = it)
    }
}

/**
 * Jumps to the saved page without animation and reports it. Only then does it install this
 * binding's callback.
 */
private fun restorePagerState(
    pager: ViewPager2,
    savedPosition: Int?,
    fragment: Fragment,
    pageChangeCallback: ViewPager2.OnPageChangeCallback
) {
    // A null saved position restores page 0, and that same page is reported for analytics just
    // below.
    pager.setCurrentItem(
        savedPosition ?: 0,
        false
    )
    // This binding's callback is not registered yet at the jump, so this call is how the restored
    // page gets reported.
    postPageSelection(pager, fragment.childFragmentManager, savedPosition ?: 0)

    // pageChangeCallback is passed in only after the restored page has been set and reported; it
    // takes the place of the one an earlier binding registered.
    pageChangeCallbacks.put(pager, pageChangeCallback)?.let(pager::unregisterOnPageChangeCallback)
    // Example: on a second binding, put returned the first callback, which was unregistered above.
    // The pager then holds only the new one.
    pager.registerOnPageChangeCallback(pageChangeCallback)
}

private fun postPageSelection(
    pager: ViewPager2,
    fragmentManager: FragmentManager,
    position: Int
) {
    // The lookup runs on a later post. If no fragment is found at position, nothing is tracked.
    pager.post {
        // Runs on the pager's message queue, after the work that posted it.
        selectPageFragment(pager, fragmentManager, position)
    }
}
