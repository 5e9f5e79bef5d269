/*
 * Hosts on-demand content in a single fragment stack whose root is an on-demand list or a
 * downloads screen, picked from the page ordinal in the launching intent's extras. onCreate passes
 * the feature and feed ids to the view model through openOnDemand. Search and downloads screens
 * are pushed onto the same stack through the DownloadsOpener and search callbacks. The toolbar's
 * cast button is wired to the cast helper in the same way as on the news screen.
 */
package com.renvolia.templateapp.view.activity.ondemand

import android.os.Bundle
import androidx.fragment.app.Fragment
import cast.CastHelper
import com.renvolia.framework.fragments.MultiStackNavigator
import com.renvolia.framework.fragments.createMultiStackNavigator
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import com.renvolia.templateapp.viewmodel.activity.ondemand.OnDemandActivityVM
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM
import navigation.ContentNavigator
import navigation.ContentNavigator.NavigationPage
import navigation.OnDemandNavigator
import app.binding.ActivityOnDemandBinding
import downloads.OnDemandDownloadsFragment
import downloads.ToolbarHost
import indicator.RemoteIndicatorProvider
import ondemand.DownloadsOpener
import ondemand.OnDemandFragment
import ondemandsearch.OnDemandSearchFragment
import com.renvolia.templateapp.R

open class OnDemandActivity : HiltOnDemandActivity(),
    OnDemandActivityVM.OnDemandActivityHost,
    DownloadsOpener,
    ToolbarHost,
    PhoneAndTabletPlayBarVM.PlayBarHost {

    private val viewModel: OnDemandActivityVM by ActivityAIMViewModelLazy(
        this, OnDemandActivityVM::class, null
    ) { defaultViewModelProviderFactory }
    private val binding: ActivityOnDemandBinding by ActivityViewBindingProperty(R.layout.activity_on_demand)

    /**
     * A missing "page_ordinal" key with extras present gives 0, because Bundle.getInt defaults to
     * 0. NOT_DEFINED applies only when the extras are absent or fromOrdinal returns null.
     */
    private fun pageType() = intent.extras?.getInt(
        "page_ordinal"
    )?.let { NavigationPage.fromOrdinal(it) }
        ?: NavigationPage.NOT_DEFINED

    /**
     * This is one stack inside R.id.fragmentContainer. Page types other than ON_DEMAND and
     * ON_DEMAND_DOWNLOADS get an empty Fragment as the root.
     */
    private val fragmentHost: MultiStackNavigator by createMultiStackNavigator(1, R.id.fragmentContainer) {
        when (pageType()) {
            NavigationPage.ON_DEMAND -> OnDemandFragment.create(
                intent.extras?.getString(
                    "feature_id"
                ), intent.extras?.getString(
                    "feed_id"
                ),
            )

            NavigationPage.ON_DEMAND_DOWNLOADS -> OnDemandDownloadsFragment()

            else -> Fragment()
        }
    }

    override val fragments: MultiStackNavigator
        get() = fragmentHost

    override fun setupToolbar() {
        binding.toolbarActions.mediaRouterButton.setRemoteIndicatorDrawable(
            RemoteIndicatorProvider.drawable(this))
        CastHelper.attachButton(binding.toolbarActions.mediaRouterButton)
        CastHelper.refresh()
        // This skips the state-change animation on the cast button's drawables.
        binding.toolbarActions.mediaRouterButton.jumpDrawablesToCurrentState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity returns here, so openOnDemand is not run a second time.
        if (isRecreated()) return
        viewModel.setView(this)
        viewModel.openOnDemand(
            featureId = intent.extras?.getString("feature_id"),
            feedId = intent.extras?.getString("feed_id"),
            routeSource = this,
            playBarHostView = this
        )
    }

    override fun openSearch(query: String, filterTag: String?) {
        // The search fragment goes on top of the current stack. filterTag may be null.
        fragments.push(
            to = OnDemandSearchFragment.create(
                query = query, filterTag = filterTag
            )
        )
    }

    override fun bindViewModel(vm: OnDemandActivityVM) {
        binding.viewModel = vm
    }

    override fun getNavigator(): ContentNavigator = OnDemandNavigator

    override fun openDownloads() {
        // Every call pushes a new downloads fragment, so repeated calls stack several copies.
        fragments.push(to = OnDemandDownloadsFragment())
    }

    companion object

}
