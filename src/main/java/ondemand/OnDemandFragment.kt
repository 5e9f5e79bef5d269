/*
 * Builds the on-demand screen from its arguments. Without a feed id it inflates a channel list;
 * with one it inflates a tabbed pager of per-feed episode lists. The feature is looked up by id in
 * onViewCreated and kept for channel taps. Navigation goes through the activity's navigator when
 * the activity is a ComponentProvider. The binding's type decides which branch runs, so the layout
 * chosen in onCreateView and the casts in onViewCreated must agree.
 */
package ondemand

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import mvvm.ViewCallbackFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.actions.ChannelListListener
import app.actions.setOdChannels
import app.binding.FragmentOnDemandBinding
import app.binding.FragmentOnDemandChannelsBinding
import app.content.AppManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.framework.mvvvm.view.AIMSearchView
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import feedlist.FeedListFragment
import navigation.ContentNavigator.NavigationPage
import ui.hilt.ComponentProvider
import widget.SearchListener

/**
 * An on-demand feature with several feeds. Opened on the feature alone it lists the feeds as channels,
 * and a tap opens the channel's feed; opened on a feed it shows the feeds as tabs of episode lists, on
 * that feed's tab. Either way a search field shows when the feature has a search url.
 */
class OnDemandFragment : ViewCallbackFragment(), ChannelListListener {

    /**
     * Typed as the base binding because either layout may be inflated; the code below casts it to
     * the concrete class.
     */
    private val binding: ViewDataBinding by FragmentViewBindingProperty()
    /**
     * Set in onViewCreated. It is null when the id is missing or unknown, and channel taps then
     * navigate with a null feature.
     */
    private var feature: Startup.Station.Feature? = null

    private fun navigator() = (activity as? ComponentProvider)?.getNavigator()

    /**
     * A null feed id chooses the channel-list layout; any feed id, even an unknown one, chooses
     * the pager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(if (arguments?.getString(FEED_ID) == null) R.layout.fragment_on_demand_channels else R.layout.fragment_on_demand,
            container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val featureId = arguments?.getString(FEATURE_ID)
        // also stores the lookup in the field, while the local copy is what the search listener
        // captures.
        val feature = featureId?.let { AppManager.getFeatureById(it) }.also { feature = it }
        // No feature means no feeds, which gives an empty channel list or a pager with no pages.
        val feeds = feature?.feeds.orEmpty()
        (binding as? FragmentOnDemandChannelsBinding)?.let {
            setOdChannels(it.recyclerChannels, feature, feeds, viewLifecycleOwner, this, false)
            // The channel layout has no search field or pager, so setup ends here.
            return
        }
        // With a search url, a query opens the feature's search page.
        view.requireViewById<AIMSearchView>(R.id.searchView).takeIf { feature?.searchUrl != null }?.apply {
            visibility = View.VISIBLE
            queryHint = LanguagesFeedRepo.getStrings().podcast_search_placeholder
            setListener(object : SearchListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // A blank or null query is left unhandled by returning false.
                    if (query.isNullOrBlank()) return false
                    // The query travels as the item, with no feed.
                    navigator()?.navigateTo(NavigationPage.ON_DEMAND_SEARCH, feature, null, query)
                    return true
                }

                override fun onQueryTextChange(newText: String?) = false
            })
        }
        // Only the pager layout reaches this point, so this cast matches the inflated layout.
        val pager = (binding as FragmentOnDemandBinding).viewPager
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = feeds.size
            // Each page is a new episode list for one feed of the feature, in feed order.
            override fun createFragment(position: Int): Fragment = FeedListFragment.newInstance(featureId, feeds[position].id)
        }
        // Tab titles follow the same feed order as the pages.
        TabLayoutMediator(view.requireViewById<TabLayout>(R.id.tabLayout), pager) { tab, i -> tab.text = feeds[i].title }.attach()
        val feedId = arguments?.getString(FEED_ID)
        // Jumps to the argument's feed only on first creation, so a restored pager keeps its page.
        // Index 0 is already showing and -1 means no match. For example, feeds a, b, c with feed
        // id b give index 1.
        feeds.indexOfFirst { it.id == feedId }.takeIf { it > 0 && savedInstanceState == null }?.let { pager.setCurrentItem(it, false) }
    }

    override fun onChannelSelected(channel: Startup.Station.Feed) {
        // Opens the chosen channel as an ON_DEMAND page with the stored feature.
        navigator()?.openItem(NavigationPage.ON_DEMAND, feature, channel, null)
    }

    companion object {
        private const val FEATURE_ID = "feature_id"
        private const val FEED_ID = "feed_id"

        /**
         * feedId defaults to null, which gives the channel-list layout.
         */
        fun create(featureId: String?, feedId: String? = null) =
            OnDemandFragment().apply { arguments = bundleOf(FEATURE_ID to featureId, FEED_ID to feedId) }
    }
}
