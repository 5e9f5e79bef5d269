/*
 * Gives the home screens one list, with the hero first and then the current station's belts, and
 * answers every tap and hero action that the list raises. The belts are the station's features
 * whose types are in BELT_TYPES, taken once when the view is made. Taps and actions become calls
 * on the hosting home activity, reached through home, or start system intents and contact actions
 * directly. Subclasses supply only the list view.
 */
package home

import android.content.Intent
import android.os.Bundle
import android.view.View
import mvvm.ViewCallbackFragment
import androidx.lifecycle.MutableLiveData
import app.actions.HeroPagerListener
import app.actions.ItemAnimationListener
import app.actions.bindVeltaRio
import app.content.AppManager
import app.viewmodel.LiveDataHolder
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import app.actions.Host
import com.renvolia.templateapp.core.news.NewsFeedRepo
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.viewmodel.activity.home.HomeActivityVM
import player.PlaybackController
import com.renvolia.templateapp.view.view.VeltaRioRecyclerView
import app.actions.ActionType
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import consent.ConsentItem
import consent.ConsentItemType
import contact.ContactEmail
import contact.ContactPhone
import contact.ContactWhatsApp
import downloads.DownloadRequest

/**
 * What the home screens share: the hero and the current station's content belts in one list
 * (bindVeltaRio); the hero's actions and the belts' taps open what they name through the home activity.
 */
abstract class HomeContentFragment(layout: Int) : ViewCallbackFragment(layout), ItemAnimationListener, HeroPagerListener, Host {


    protected abstract fun veltaRio(): VeltaRioRecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val belts = AppManager.getCurrentStationFeatures().filter { it.type in BELT_TYPES }
        // The belts are wrapped once, so later changes to the station's features are not seen
        // until the view is made again.
        veltaRio().bindVeltaRio(LiveDataHolder(MutableLiveData(belts)), viewLifecycleOwner, this)
    }

    /**
     * Null when the activity is gone or is not a HomeActivityHost; every request sent through it
     * is then dropped without effect.
     */
    private val home get() = activity as? HomeActivityVM.HomeActivityHost

    override fun onShare() {
        // Joins the station name and the playing title with " - ", dropping whichever is null:
        // with both it gives "Name - Title", and with only the name just "Name".
        val text = listOfNotNull(AppManager.currentStation?.name, AppManager.playerInfo.title).joinToString(" - ")
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
    }

    override fun onTextUs() {
        // Without an SMS number nothing happens; a missing prefix is passed as an empty one.
        AppManager.getSmsNumber()?.let { ContactPhone(it).sendSms(requireActivity(), AppManager.getSmsPrefix() ?: "") }
    }

    override fun onCallUs() {
        AppManager.telephone?.let { ContactPhone(it).call(requireActivity()) }
    }

    override fun onEmailUs() {
        AppManager.email?.let { ContactEmail(arrayOf(it)).send(requireActivity()) }
    }

    override fun onWhatsApp() {
        AppManager.getWhatsApp()?.let { ContactWhatsApp(it).send(requireActivity()) }
    }

    override fun onRecordMessage() {
        home?.playRecordAudio(AppManager.recordAudioUrls)
    }

    /** The slide's action sheet: the ways to reach the station that it offers. */
    override fun onMore(data: ConsentItemType) {
        val strings = LanguagesFeedRepo.strings
        // Builds a row only when its way of contact is offered; a null label becomes an empty one.
        fun row(offered: Boolean, label: String?, type: ActionType, action: () -> Unit) =
            if (offered) ConsentItem(R.drawable.row_icon, label ?: "", type, action) else null
        // listOfNotNull drops the rows not offered, so with no contact set up the sheet gets an
        // empty list.
        home?.showActions(data, listOfNotNull(
            row(!AppManager.getSmsNumber().isNullOrEmpty(), strings.options_menu_sms, ActionType.TEXT_US) { onTextUs() },
            row(!AppManager.telephone.isNullOrEmpty(), strings.options_menu_call_studio, ActionType.CALL_US) { onCallUs() },
            row(!AppManager.email.isNullOrEmpty(), strings.options_menu_email, ActionType.EMAIL_US) { onEmailUs() },
            row(!AppManager.getWhatsApp().isNullOrEmpty(), strings.options_menu_whatsapp, ActionType.WHATS_APP) { onWhatsApp() },
            row(AppManager.recordAudioUrls.isNotEmpty(), strings.options_menu_record_message, ActionType.RECORD_MESSAGE) { onRecordMessage() }
        ))
    }

    override fun onEpisodeSelected(dayOfTheYear: Int, position: Int) {
        home?.openSchedule(dayOfTheYear, position)
    }

    override fun onPodcastSelected(item: ODItem) {
        home?.openOnDemand(item.feature.id, item.feed.id)
    }

    override fun onDownloadRequested(downloadRequest: DownloadRequest) {
        home?.startDownload(downloadRequest)
    }

    override fun onVideoSelected(url: String?, title: String?, description: String?, vod: Boolean) {
        // Only the url and title are passed on; without a url nothing opens.
        url?.let { home?.openWebView(it, title) }
    }

    override fun openWebLink(url: String, title: String?) {
        home?.openWebView(url, title)
    }

    override fun onChannelClick(feature: Startup.Station.Feature, feed: Startup.Station.Feed) {
        home?.openOnDemand(feature.id, feed.id)
    }

    override fun onEpisodeClick(episode: Episode?) {
        val day = episode?.dayOfTheYear ?: return
        // An episode missing from its day's list gives indexOf -1, which is raised to 0 so the
        // schedule opens at the top; a null episode or day does nothing.
        home?.openSchedule(day, ScheduleFeedRepo.getEpisodesForDay(day).indexOf(episode).coerceAtLeast(0))
    }

    override fun onItemClick(item: NewsItem) {
        val featureId = item.feature.id ?: return
        // An item missing from the sorted list likewise opens at index 0; an item with no feature
        // id does nothing.
        home?.openNews(featureId, item.feed.id, NewsFeedRepo.getSortedNewsItemsForFeature(featureId).indexOf(item).coerceAtLeast(0))
    }

    override fun onStationClick(station: Startup.Station) {
        // Stations without an id are ignored.
        station.stationId?.let { home?.openStation(it, false, null) }
    }

    /**
     * Plays the episode alone, as a one-item list started at index 0.
     */
    override fun onCatchupClick(episode: Episode) = PlaybackController.play(listOf(episode), 0)

    override fun onTrackClick(feature: Startup.Station.Feature, track: NowPlaying) {
        home?.showPlaylist(feature.id)
    }

    override fun onVideoClick(feature: Startup.Station.Feature, position: Int) {
        // Opens the feature's first feed, or passes null when the feature has no feeds.
        home?.openYouTube(feature.id, feature.feeds?.firstOrNull()?.id, position)
    }

    override fun onLinkClick(url: String, title: String?) {
        home?.openWebView(url, title)
    }

    private companion object {
        // The feature types FeatureBinder makes a belt for.
        val BELT_TYPES = setOf(
            FeatureType.TRACK, FeatureType.SCHEDULE, FeatureType.RSS, FeatureType.ON_DEMAND, FeatureType.YOUTUBE,
            FeatureType.SOCIAL, FeatureType.STATIONS, FeatureType.WEB, FeatureType.ADVERT_INTERNAL, FeatureType.CATCHUP,
            FeatureType.SOCIAL_BELT
        )
    }
}
