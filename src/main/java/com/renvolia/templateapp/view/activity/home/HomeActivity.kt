/*
 * Runs the home screen, which is a multi-stack fragment navigator whose root fragment is picked
 * from the configured home feature. It implements many callback interfaces so that child fragments
 * can ask it for another screen. In-app screens go through showFragment, which pushes onto the
 * current stack, closes the start drawer and notifies the view model. Separate screens are started
 * through launcher, with their arguments in a Bundle and page kinds sent as enum ordinals.
 * onCreate must pass the redirect check before the view model is attached and initialised with
 * this activity as its host.
 */
package com.renvolia.templateapp.view.activity.home

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import app.content.AppManager
import com.renvolia.framework.fragments.MultiStackNavigator
import com.renvolia.framework.fragments.createMultiStackNavigator
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import com.renvolia.templateapp.core.startup.Startup
import app.binding.ActivityHomeBinding
import com.renvolia.templateapp.view.activity.alarmsettings.AlarmSettingsActivity
import com.renvolia.templateapp.view.activity.areas.AreasActivity
import com.renvolia.templateapp.view.activity.categories.CategoriesActivity
import com.renvolia.templateapp.view.activity.defaultstationselection.DefaultStationSelectionActivity
import com.renvolia.templateapp.view.activity.news.NewsActivity
import com.renvolia.templateapp.view.activity.ondemand.OnDemandActivity
import com.renvolia.templateapp.view.activity.schedule.ScheduleActivity
import com.renvolia.templateapp.view.activity.webview.WebViewActivity
import com.renvolia.templateapp.view.activity.youtube.YouTubeActivity
import com.renvolia.templateapp.viewmodel.activity.home.HomeActivityVM
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM.PlayBarHost
import homepager.HomePagerFragment
import homepager.HomePagerCallbacks
import info.InfoCallbacks
import info.InfoFragment
import features.FeatureProvider
import player.PlayerCallbacks
import player.PlayerFragment
import schedules.ScheduleFragment
import guide.GuideCallbacks
import area.AreaCallbacks
import areas.AreasFragment
import ondemand.OnDemandCallbacks
import ondemand.OnDemandFragment
import deferred.DeferredCallbacks
import ui.hilt.ComponentProvider
import component.ComponentFragment
import contact.ContactFragment
import contact.ContactCallbacks
import settings.SettingsCallbacks
import settings.SettingsFragment
import about.AboutCallbacks
import about.AboutFragment
import playlist.PlaylistCallbacks
import track.TrackFragment
import events.EventsCallbacks
import gallery.GalleryCallbacks
import gallery.GalleryFragment
import chat.ChatCallbacks
import presenters.PresentersCallbacks
import presenters.PresentersFragment
import favourites.FavouritesCallbacks
import app.favourite.FavouritesFragment
import recent.RecentCallbacks
import stations.StationsCallbacks
import stations.StationsFragment
import account.AccountCallbacks
import account.AccountFragment
import home.PlayBarCallbacks
import home.HomeFragment
import feature.FeatureFragment
import navigation.ContentNavigator
import navigation.NavigatorHolder
import feedlist.FeedListFragment
import indicator.RemoteIndicatorProvider
import cast.CastHelper
import player.PlaybackController

open class HomeActivity :
    HiltHomeActivity(),
    HomeActivityVM.HomeActivityHost,
    PlayerCallbacks,
    PlayBarCallbacks,
    AreaCallbacks,
    OnDemandCallbacks,
    DeferredCallbacks,
    ComponentProvider,
    GuideCallbacks,
    ContactCallbacks,
    SettingsCallbacks,
    AboutCallbacks,
    PlaylistCallbacks,
    EventsCallbacks,
    GalleryCallbacks,
    ChatCallbacks,
    PresentersCallbacks,
    FavouritesCallbacks,
    RecentCallbacks,
    StationsCallbacks,
    HomePagerCallbacks,
    AccountCallbacks,
    InfoCallbacks,
    PlayBarHost {

    /**
     * Inflated from activity_home through the delegate; drawerLayout is reached with a safe call
     * throughout because the generated binding exposes it as nullable.
     */
    private val binding: ActivityHomeBinding by ActivityViewBindingProperty<ActivityHomeBinding>(R.layout.activity_home)

    /**
     * Created on first access using the activity's default view model factory.
     */
    private val viewModel: HomeActivityVM by ActivityAIMViewModelLazy(
        this, HomeActivityVM::class, null
    ) { defaultViewModelProviderFactory }

    // The root fragment depends on the type of the configured home feature
    override val fragments: MultiStackNavigator by
        createMultiStackNavigator(1, R.id.container) {
            // For example, HOME2 with three features gives HomePagerFragment, while HOME2 with
            // zero or one feature gives FeatureFragment; a null home feature or any other type
            // falls back to HomeFragment.
            when (AppManager.getHomeFeature()?.type) {
                Startup.FeatureType.HOME -> HomeFragment()
                Startup.FeatureType.HOME2 -> {
                    if (FeatureProvider.features().size > 1) HomePagerFragment() else FeatureFragment()
                }
                else -> HomeFragment()
            }
        }

    override fun openCategories() =
        launcher.launch(Intent(this, CategoriesActivity::class.java))

    override fun openAreas() = launcher.launch(Intent(this, AreasActivity::class.java))

    /**
     * The receiving activity reads "start_idx" and "day_of_the_year" from the extras.
     */
    override fun openSchedule(dayOfYear: Int, startIdx: Int) =
        launcher.launch(Intent(this, ScheduleActivity::class.java).apply {
            val bundle = Bundle()
            bundle.putInt("start_idx", startIdx)
            bundle.putInt("day_of_the_year", dayOfYear)
            putExtras(bundle)
        })

    override fun openYouTube(featureId: String?, feedId: String?, startIdx: Int) =
        launcher.launch(Intent(this, YouTubeActivity::class.java).apply {
            val bundle = Bundle()
            bundle.putString("feature_id", featureId)
            bundle.putString("feed_id", feedId)
            // The page is passed as an enum ordinal, so the receiver must decode it with the same
            // ContentNavigator.NavigationPage declaration order. Reordering the enum changes which page
            // opens.
            bundle.putInt("page_ordinal", ContentNavigator.NavigationPage.YOU_TUBE_ITEM_DETAIL.ordinal)
            // Unlike openNews, which uses "pager_start_idx", this screen takes its start position
            // under the key "start_idx".
            bundle.putInt("start_idx", startIdx)
            putExtras(bundle)
        })

    override fun openDefaultStationSelection() =
        launcher.launch(Intent(this, DefaultStationSelectionActivity::class.java))

    override fun openAlarmSettings() =
        launcher.launch(Intent(this, AlarmSettingsActivity::class.java))

    override fun openWebView(webUrl: String, title: String?) =
        launcher.launch(Intent(this, WebViewActivity::class.java).apply {
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("url", webUrl)
            // Every web page opened from here is tagged NEWS_ARTICLE, whatever the caller passes
            // in.
            bundle.putInt("type", WebViewActivity.Type.NEWS_ARTICLE.ordinal)
            putExtras(bundle)
        })

    override fun openOnDemand(featureId: String?, feedId: String?) {
        // When an on-demand list is already on top, the feed opens in a separate OnDemandActivity
        // and the drawer is closed here. Otherwise a FeedListFragment is pushed in-app, and
        // showFragment closes the drawer itself.
        if (fragments.currentStack().topFragment() is OnDemandFragment) {
            launcher.launch(Intent(this, OnDemandActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putInt("page_ordinal", ContentNavigator.NavigationPage.ON_DEMAND.ordinal)
                bundle.putString("feature_id", featureId)
                bundle.putString("feed_id", feedId)
                putExtras(bundle)
            })
            binding.drawerLayout?.closeDrawer(GravityCompat.START)
        } else showFragment(FeedListFragment.newInstance(featureId, feedId))
    }

    override fun openOnDemandDownloads() {
        launcher.launch(Intent(this, OnDemandActivity::class.java).apply {
            val bundle = Bundle()
            // Downloads always open in OnDemandActivity, whatever fragment is showing, and carry
            // no feature or feed id.
            bundle.putInt("page_ordinal", ContentNavigator.NavigationPage.ON_DEMAND_DOWNLOADS.ordinal)
            putExtras(bundle)
        })
        binding.drawerLayout?.closeDrawer(GravityCompat.START)
    }

    override fun openNews(featureId: String?, feedId: String?, startIdx: Int) =
        launcher.launch(Intent(this, NewsActivity::class.java).apply {
            val bundle = Bundle()
            bundle.putString("feature_id", featureId)
            bundle.putString("feed_id", feedId)
            bundle.putInt("page_ordinal", ContentNavigator.NavigationPage.NEWS_ITEM_DETAIL.ordinal)
            // The start index goes under "pager_start_idx", not the "start_idx" key that
            // openYouTube and openSchedule use.
            bundle.putInt("pager_start_idx", startIdx)
            putExtras(bundle)
        })

    override fun setupMediaRouter() {
        // The indicator drawable is set before the button is attached and refreshed.
        // jumpDrawablesToCurrentState then shows the final drawable state at once instead of
        // animating into it.
        binding.toolbarActions.mediaRouterButton.setRemoteIndicatorDrawable(
            RemoteIndicatorProvider.drawable(this)
        )
        CastHelper.attachButton(binding.toolbarActions.mediaRouterButton)
        CastHelper.refresh()
        binding.toolbarActions.mediaRouterButton.jumpDrawablesToCurrentState()
    }

    override fun openNewsSearch(query: String, featureId: String?) =
        launcher.launch(Intent(this, NewsActivity::class.java).apply {
            val bundle = Bundle()
            bundle.putString("search_query", query)
            bundle.putString("feature_id", featureId)
            bundle.putInt("page_ordinal", ContentNavigator.NavigationPage.NEWS_SEARCH.ordinal)
            putExtras(bundle)
        })

    /**
     * Delegates directly to the shared PlaybackController, so playback stops app-wide and not just
     * for this screen.
     */
    override fun stopPlayback() = PlaybackController.stop()

    override fun popFeatureFragment() {
        // Pops back to the stack root unless a FeatureFragment is already on top; the drawer is
        // closed in both cases.
        if (fragments.currentStack().topFragment() !is FeatureFragment) fragments.popRoot()
        binding.drawerLayout?.closeDrawer(GravityCompat.START)
    }

    override fun popPlayBarFragment() {
        // Same rule as popFeatureFragment, but HomeFragment is the fragment that is left in place.
        if (fragments.currentStack().topFragment() !is HomeFragment) fragments.popRoot()
        binding.drawerLayout?.closeDrawer(GravityCompat.START)
    }

    /**
     * Always returns the same NavigatorHolder object, so every caller shares one navigator.
     */
    override fun getNavigator(): ContentNavigator = NavigatorHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When a redirect happens, onCreate stops here, so this instance never attaches or
        // initialises its view model.
        if (redirectIfNeeded()) return
        viewModel.attach(this)
        // The "open_play_bar" flag falls back to false both when the extra is missing and when the
        // intent carries no extras at all.
        viewModel.init(
            AppManager.getLayoutType(), this, this, intent.extras?.getBoolean("open_play_bar") ?: false
        )
    }

    override fun bindViewModel(vm: HomeActivityVM) {
        binding.viewModel = vm
        // Setting the lifecycle owner lets LiveData used in the layout's binding expressions
        // update the views while the activity is active.
        binding.lifecycleOwner = this
    }

    override fun registerBackHandler() {
        // The callback is created enabled and is scoped to this activity's lifecycle, so it takes
        // every back press while the activity is alive.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A root-type fragment on top (home, single feature or pager) ends the activity.
                // Any deeper screen is handed to the view model, which decides how to go back.
                if (fragments.currentStack().topFragment() is HomeFragment ||
                    fragments.currentStack().topFragment() is FeatureFragment ||
                    fragments.currentStack().topFragment() is HomePagerFragment
                ) this@HomeActivity.finish()
                else viewModel.onBack()
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only defers to the framework; no layout or navigator state is rebuilt here.
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Each show method builds a new fragment instance and pushes it, so repeated calls stack
     * duplicates rather than reusing an existing one.
     */
    override fun showPlayerFragment() = showFragment(PlayerFragment())

    override fun showArea() = showFragment(AreasFragment.newInstance(false))

    override fun showPresenters() = showFragment(PresentersFragment())

    override fun showComponent(featureId: String?) = showFragment(ComponentFragment.create(featureId))

    override fun showInfo() = showFragment(InfoFragment())

    override fun showOnDemand(id: String?) = showFragment(OnDemandFragment.create(id))

    override fun showGallery(id: String?) = showFragment(GalleryFragment.create(id))

    override fun showSettings() = showFragment(SettingsFragment())

    /**
     * The guide is the schedule fragment created with both arguments null.
     */
    override fun showGuide() = showFragment(ScheduleFragment.newInstance(null, null))

    override fun showContact() = showFragment(ContactFragment())

    /**
     * showPlaylist and showRecent both use TrackFragment. The playlist passes a null first
     * argument plus the feature id, while recent uses the no-argument constructor.
     */
    override fun showPlaylist(featureId: String?) = showFragment(
        TrackFragment.create(null, featureId)
    )

    override fun showAbout() = showFragment(AboutFragment())

    override fun showStations() = showFragment(StationsFragment())

    override fun showRecent() = showFragment(TrackFragment())

    override fun showAccount() = showFragment(AccountFragment())

    override fun showFavourites() = showFragment(FavouritesFragment())

    /**
     * The push happens before the drawer closes and before the view model hears of it, so
     * onFragmentShown runs once the new fragment is already on the stack.
     */
    private fun showFragment(fragment: Fragment) {
        fragments.push(fragment)
        binding.drawerLayout?.closeDrawer(GravityCompat.START)
        viewModel.onFragmentShown()
    }

    companion object
}
