/*
 * Runs the YouTube feature in a fragment stack that starts at the feed, or at the detail pager
 * when the intent's page is the item detail. onCreate starts the view model with the page, feature
 * and feed taken from the extras, and registers for YouTubeSession's events. onShowFeed and
 * onPageChanged then push the feed or the pager on top, and onDestroy removes the listener.
 */
package com.renvolia.templateapp.view.activity.youtube

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.binding.ActivityYouTubeBinding
import com.renvolia.framework.fragments.MultiStackNavigator
import com.renvolia.framework.fragments.createMultiStackNavigator
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.youtube.YouTubeFeedRepo
import com.renvolia.templateapp.viewmodel.activity.youtube.YouTubeActivityVM
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import navigation.ContentNavigator.NavigationEntry
import navigation.ContentNavigator.NavigationPage
import navigation.YouTubeSession
import youtube.YouTubeDetailPagerFragment
import youtube.YouTubeFeedFragment

/**
 * The YouTube feature (HomeActivity.openYouTube: feature_id, feed_id, page_ordinal, start_idx):
 * its feed, or the detail pager at a video; a video tapped in the feed opens the pager at it.
 */
class YouTubeActivity : HiltYouTubeActivity(), YouTubeActivityVM.YouTubeActivityHost,
    PhoneAndTabletPlayBarVM.PlayBarHost, NavigationEntry {

    private val viewModel: YouTubeActivityVM by ActivityAIMViewModelLazy(this, YouTubeActivityVM::class, null) {
        defaultViewModelProviderFactory
    }

    private val binding: ActivityYouTubeBinding by ActivityViewBindingProperty(R.layout.activity_you_tube)

    /**
     * Extras without page_ordinal give getInt's 0, which goes to fromOrdinal; only missing extras
     * fall to NOT_DEFINED.
     */
    private fun pageType() = intent.extras?.getInt("page_ordinal")?.let { NavigationPage.fromOrdinal(it) }
        ?: NavigationPage.NOT_DEFINED

    private val featureIdExtra get() = intent.extras?.getString("feature_id")
    private val feedIdExtra get() = intent.extras?.getString("feed_id")

    /**
     * The lambda picks the fragment by page type; when extras are present but start_idx is
     * missing, getInt gives 0.
     */
    override val fragments: MultiStackNavigator by createMultiStackNavigator(1, R.id.fragmentContainer) {
        if (pageType() == NavigationPage.YOU_TUBE_ITEM_DETAIL)
            YouTubeDetailPagerFragment.create(featureIdExtra, feedIdExtra, intent.extras?.getInt("start_idx"))
        else YouTubeFeedFragment.create(featureIdExtra, feedIdExtra)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When redirectIfNeeded() returns true, or the activity is rebuilt from saved state, the
        // view model is not started and no session listener is added.
        if (redirectIfNeeded() || savedInstanceState != null) return
        viewModel.setView(this)
        viewModel.start(this, pageType(), featureIdExtra, feedIdExtra, this)
        YouTubeSession.addListener(this)
    }

    override fun onDestroy() {
        YouTubeSession.removeListener(this)
        super.onDestroy()
    }

    override fun onShowFeed() {
        // Checking the top fragment keeps a second feed from being stacked on a feed already
        // shown.
        if (fragments.currentStack().topFragment() !is YouTubeFeedFragment) fragments.push(YouTubeFeedFragment.create(featureIdExtra, feedIdExtra))
    }

    /** A video tapped in the feed: the pager opens at it. */
    override fun onPageChanged(page: NavigationPage, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?) {
        if (page != NavigationPage.YOU_TUBE_ITEM_DETAIL) return
        // A feed without an id, or one with no items in YouTubeFeedRepo, pushes nothing.
        val items = feed?.id?.let { YouTubeFeedRepo.getYouTubeItemsFor(it)?.value } ?: return
        // indexOf gives -1 when the session's item is not in the feed, so the pager opens at index
        // 0; an item found at 3 opens at 3.
        fragments.push(YouTubeDetailPagerFragment.create(feature?.id, feed.id, items.indexOf(YouTubeSession.item).coerceAtLeast(0)))
    }

    override fun onClose() = finish()

    override fun bindViewModel(vm: YouTubeActivityVM) {
        binding.viewModel = vm
    }
}
