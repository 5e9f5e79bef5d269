/*
 * Shows the tracks of one TRACK feature, chosen by the featureId argument or else the first TRACK
 * feature. The repo's current list seeds a LiveData that this fragment owns, and an observer
 * copies every later list into it. The list binding reads that LiveData through a LiveDataHolder,
 * and the observer is removed in onDestroyView. Shares go out as a plain share intent, while
 * richer share options open an action bottom sheet.
 */
package track

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import mvvm.ViewCallbackFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.actions.TrackListActionListener
import app.actions.setTrackItems
import app.binding.FragmentTracksBinding
import app.content.AppManager
import app.viewmodel.LiveDataHolder
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup.FeatureType
import com.renvolia.templateapp.core.tracks.NowPlaying
import com.renvolia.templateapp.core.tracks.TrackType
import com.renvolia.templateapp.core.tracks.TracksFeedRepo
import consent.ConsentItem
import consent.ConsentItemType
import navigation.ActionBottomSheet
import share.ShareIntentFactory

/**
 * The TRACK feature (recently played, playlist): the tracks of the station's now-playing feed, the one
 * on air first and highlighted, with in-list adverts; a row's more-menu shares the track, its play
 * button plays the track's preview.
 */
class TrackFragment : ViewCallbackFragment(R.layout.fragment_tracks), TrackListActionListener {

    private val binding: FragmentTracksBinding by FragmentViewBindingProperty()
    private val tracks = MutableLiveData<List<NowPlaying>>()
    /**
     * Kept in a field so the same instance can be passed to both start and stop observing.
     */
    private val tracksObserver = Observer<List<NowPlaying>> { tracks.value = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val featureId = arguments?.getString(FEATURE_ID)
        val feature = AppManager.getFeaturesByType(FeatureType.TRACK).let { all -> all.firstOrNull { it.id == featureId } ?: all.firstOrNull() }
        // Seeding first lets the list show the last known tracks before the repo reports again.
        tracks.value = TracksFeedRepo.recentlyPlayedPlusNowPlayingList
        TracksFeedRepo.startObservingRecentlyPlayedPlusNowPlayingList(tracksObserver)
        binding.recyclerTracks.setTrackItems(feature, LiveDataHolder(tracks), viewLifecycleOwner, this, true)
        // The feed starts only after the observer is in place, so its first update reaches the
        // list.
        TracksFeedRepo.startFeedImmediate()
    }

    override fun onTrackShare(track: TrackType) {
        // The text joins the non-null parts with " - ": title Song and artist Band give "Song -
        // Band", and a missing artist gives just "Song".
        startActivity(ShareIntentFactory().create(track.title, listOfNotNull(track.title, track.artist).joinToString(" - ")))
    }

    override fun showShareSheet(shareData: ConsentItemType, options: List<ConsentItem>) {
        ActionBottomSheet.newInstance(shareData, options, requireActivity()).show(childFragmentManager, "ActionBottomSheetFragment")
    }

    override fun onDestroyView() {
        TracksFeedRepo.stopObservingRecentlyPlayedPlusNowPlayingList(tracksObserver)
        super.onDestroyView()
    }

    companion object {
        private const val FEATURE_ID = "featureId"

        /** The page of the TRACK feature [featureId] (the station's first TRACK feature when null). */
        fun create(stationId: String?, featureId: String?) = TrackFragment().apply { arguments = bundleOf(FEATURE_ID to featureId) }
    }
}
