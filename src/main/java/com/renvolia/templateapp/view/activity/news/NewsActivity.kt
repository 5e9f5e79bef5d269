/*
 * Hosts news pages in a single fragment stack, choosing the root fragment from a page ordinal and
 * ids passed in the launching intent's extras. onCreate hands the same extras to the view model
 * through openPage. Detail and search fragments reach back through the implemented interfaces to
 * push further detail pages, to set the pending-refresh flag that back handling reads, and to
 * switch screen orientation.
 */
package com.renvolia.templateapp.view.activity.news

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import androidx.fragment.app.Fragment
import cast.CastHelper
import com.renvolia.framework.fragments.MultiStackNavigator
import com.renvolia.framework.fragments.createMultiStackNavigator
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.activity.news.NewsActivityVM
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import navigation.ContentNavigator
import navigation.ContentNavigator.NavigationPage
import navigation.NewsNavigator
import app.binding.ActivityNewsBinding
import indicator.RemoteIndicatorProvider
import newsdetail.ItemClickListener
import newsdetail.NewsDetailFragment
import newsdetail.NewsHost
import newssearch.NewsDetailOpener
import newssearch.NewsSearchFragment
import com.renvolia.templateapp.R

class NewsActivity : HiltNewsActivity(), NewsActivityVM.NewsActivityHost,
    ItemClickListener, NewsDetailOpener, NewsHost, PhoneAndTabletPlayBarVM.PlayBarHost {

    private val viewModel: NewsActivityVM by ActivityAIMViewModelLazy(
        this, NewsActivityVM::class, null
    ) { defaultViewModelProviderFactory }

    private val binding: ActivityNewsBinding by ActivityViewBindingProperty(R.layout.activity_news)

    /**
     * Bundle.getInt returns 0 for a missing key, so extras without "page_ordinal" resolve through
     * fromOrdinal(0). The NOT_DEFINED fallback is reached only when there are no extras at all, or
     * when fromOrdinal yields null.
     */
    private fun pageType() = intent.extras?.getInt(
        "page_ordinal"
    )?.let { NavigationPage.fromOrdinal(it) }
        ?: NavigationPage.NOT_DEFINED


    /**
     * The lambda builds the root fragment of the only stack. Any page other than detail or search
     * gets an empty Fragment.
     */
    private val fragmentHost: MultiStackNavigator by createMultiStackNavigator(
        numberOfStacks = 1, hostContainerId = R.id.fragmentContainer
    ) {
        when (pageType()) {
            NavigationPage.NEWS_ITEM_DETAIL -> NewsDetailFragment.create(
                intent.extras?.getString("feature_id"),
                intent.extras?.getString("feed_id"),
                intent.extras?.getInt("pager_start_idx")
            )

            NavigationPage.NEWS_SEARCH -> NewsSearchFragment.create(
                featureId = intent.extras?.getString("feature_id"),
                query = intent.extras?.getString("search_query")
            )

            else -> Fragment()
        }
    }

    override val fragments: MultiStackNavigator
        get() = fragmentHost

    /**
     * The JVM name is changed because the default getter, getNavigator(), would clash with the
     * getNavigator() override below, which returns ContentNavigator.
     */
    @get:JvmName("stackNavigator")
    val navigator: MultiStackNavigator
        get() = fragments

    override fun setupToolbar() {
        binding.toolbarActions.mediaRouterButton.setRemoteIndicatorDrawable(
            RemoteIndicatorProvider.drawable(this))
        CastHelper.attachButton(binding.toolbarActions.mediaRouterButton)
        CastHelper.refresh()
        // This makes the button's drawables show their current state without animating the change.
        binding.toolbarActions.mediaRouterButton.jumpDrawablesToCurrentState()
    }

    override fun onBackPressed() {
        // Only the top fragment of the current stack decides how back is handled.
        val currentFragment = navigator.currentStack().topFragment()
        // While a refresh is pending the detail fragment handles back itself
        if (currentFragment is NewsDetailFragment) {
            // When a refresh is pending, the detail fragment gets the back press and the activity
            // does not pop or finish. With no refresh pending, or with any other fragment on top,
            // default back handling applies.
            if (viewModel.isPendingRefresh()) {
                currentFragment.handleBack(false)
            } else {
                super.onBackPressed()
            }
        } else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation, onCreate stops after super, so the view is not set and the page is not
        // reopened.
        if (isRecreated()) return
        viewModel.setView(this)
        viewModel.openPage(
            routeSource = this,
            featureId = intent.extras?.getString("feature_id"),
            feedId = intent.extras?.getString("feed_id"),
            page = pageType(),
            playBarHostView = this
        )
    }

    override fun setPendingRefresh(pendingRefresh: Boolean) {
        // This stores the flag that onBackPressed reads through isPendingRefresh.
        viewModel.setPendingRefresh(pendingRefresh)
    }

    override fun openNewsDetail(featureId: String?, feedId: String?, startIdx: Int) {
        // Each call pushes a new detail fragment onto the single stack above the current top.
        navigator.push(
            to = NewsDetailFragment.create(
                featureId = featureId,
                feedId = feedId,
                startIdx = startIdx
            )
        )
    }

    override fun bindViewModel(vm: NewsActivityVM) {
        binding.viewModel = vm
    }

    override fun getNavigator(): ContentNavigator = NewsNavigator

    override fun onContentReady() {
        // Portrait is requested once content is ready. setLandscape switches the orientation back
        // to landscape.
        requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
    }

    override fun setLandscape() {
        requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
    }

    companion object

}
