package ondemand

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.FragmentOnDemandBinding
import app.content.AppManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.framework.mvvvm.view.AIMSearchView
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import navigation.ContentNavigator.NavigationPage
import ui.hilt.ComponentProvider
import widget.SearchListener
import com.renvolia.templateapp.R
import feedlist.FeedListFragment

/**
 * An on-demand feature's feeds as tabs, one episode list each, under a search field when the feature
 * has a search url; it opens on the given feed's tab.
 */
class OnDemandFragment : Fragment(R.layout.fragment_on_demand) {

    private val binding: FragmentOnDemandBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val featureId = arguments?.getString(FEATURE_ID)
        val feature = featureId?.let { AppManager.getFeatureById(it) }
        val feeds = feature?.feeds.orEmpty()
        // With a search url, a query opens the feature's search page.
        view.requireViewById<AIMSearchView>(R.id.searchView).takeIf { feature?.searchUrl != null }?.apply {
            visibility = View.VISIBLE
            queryHint = LanguagesFeedRepo.getStrings().podcast_search_placeholder
            setListener(object : SearchListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    if (query.isNullOrBlank()) return false
                    (activity as? ComponentProvider)?.getNavigator()?.navigateTo(NavigationPage.ON_DEMAND_SEARCH, feature, null, query)
                    return true
                }

                override fun onQueryTextChange(newText: String?) = false
            })
        }
        val pager = binding.viewPager
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = feeds.size
            override fun createFragment(position: Int): Fragment = FeedListFragment.newInstance(featureId, feeds[position].id)
        }
        TabLayoutMediator(view.requireViewById<TabLayout>(R.id.tabLayout), pager) { tab, i -> tab.text = feeds[i].title }.attach()
        val feedId = arguments?.getString(FEED_ID)
        feeds.indexOfFirst { it.id == feedId }.takeIf { it > 0 && savedInstanceState == null }?.let { pager.setCurrentItem(it, false) }
    }

    companion object {
        private const val FEATURE_ID = "feature_id"
        private const val FEED_ID = "feed_id"

        fun create(featureId: String?, feedId: String? = null) =
            OnDemandFragment().apply { arguments = bundleOf(FEATURE_ID to featureId, FEED_ID to feedId) }
    }
}
