/*
 * Connects a ViewPager2 of station features to an optional TabLayout. setupTabs sets a
 * FeaturePagerAdapter and gives the pager's inner RecyclerView the swipe listener. It ties
 * refreshing and detaching the adapter to the listener's disposal. When tabs exist, it attaches a
 * mediator, gives each tab a custom title view from createTabView, and makes selecting a tab jump
 * to its page.
 */
package app.actions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.feature.FeaturePagerAdapter
import app.util.getRecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvolia.framework.mvvvm.TextColorBindingAdapter
import com.renvolia.framework.mvvvm.view.AimTextView
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import disposables.Disposable

/**
 * Builds one tab's custom view: the news_tab_view layout, with its title coloured by the style's
 * day-of-week text colour.
 */
fun createTabView(context: Context, title: String, style: Styles.Style): View {
    // Inflated with a null parent. The tab supplies the layout params once this is set as its
    // custom view.
    val tabView = LayoutInflater.from(context).inflate(R.layout.news_tab_view, null)
    val tabTitle = tabView.findViewById<AimTextView>(R.id.txtVwTitle)
    TextColorBindingAdapter.setTextColor(
        tabTitle,
        style.scheduleDayOfWeekTextColor
    )
    // The null check skips the text when findViewById found no view with that id; a null feature
    // title arrives here as an empty string.
    tabTitle?.text = title

    return tabView
}

fun ViewPager2.setupTabs(
    list: List<Startup.Station.Feature>?,
    fragment: Fragment?,
    style: Styles.Style,
    tabs: TabLayout?,
    listener: ItemHoverListener?
) {
    // Without a feature list or a fragment the pager is left as it is, since FeaturePagerAdapter
    // is built from the fragment.
    if (list == null || fragment == null) return;

    // A single feature disables swiping.
    isUserInputEnabled = list.size > 1

    // The swipe listener goes on the pager's inner RecyclerView, which getRecyclerView returns.
    getRecyclerView().attachDefaults()

    val viewPagerAdapter = FeaturePagerAdapter(fragment, list)
    // The adapter must be set before TabLayoutMediator.attach(), which throws if the pager has no
    // adapter.
    adapter = viewPagerAdapter

    listener?.apply {
        this.addDisposable(object : Disposable {
            override fun dispose() {
                // On dispose, the adapter is refreshed and then detached from the pager.
                viewPagerAdapter.refresh()
                adapter = null
            }
        })
    }

    if (tabs != null) {
        // The mediator creates one tab per adapter page. The empty configure callback leaves
        // titles to the custom views set below.
        TabLayoutMediator(tabs, this) { _: TabLayout.Tab, _ -> }.attach()

        // list[i] is only read when getTabAt returns a tab, so an index with no tab creates no
        // view.
        for (i in 0..tabs.tabCount) {
            tabs.getTabAt(i)?.setCustomView(
                createTabView(
                    context,
                    list[i].title ?: "",
                    style
                )
            )
        }

        // Each call to setupTabs adds one more selection listener to the same tabs.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.apply {
                    // Selecting a tab jumps straight to its page, with no smooth scroll.
                    this@setupTabs.setCurrentItem(position, false)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }
}
