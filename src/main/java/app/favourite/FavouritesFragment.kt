/*
 * Shows the saved favourites in a track list. onViewCreated builds the adapter from the current
 * favourites and the first FAVOURITES feature, then keeps the list current through a manager
 * observer; onDestroyView undoes all of it. Row callbacks come back through the TrackListListener
 * methods, which share a track or show an action sheet.
 */
package app.favourite

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.binding.FragmentFavouriteTracksBinding
import app.content.AppManager
import app.tracks.list.TrackListAdapter
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.tracks.TrackType
import consent.ConsentItem
import consent.ConsentItemType
import favourites.Favourite
import favourites.FavouritesManager
import navigation.ActionBottomSheet
import share.ShareIntentFactory

/**
 * The FAVOURITES feature: the tracks the user liked (FavouritesManager keeps them across restarts),
 * newest first; a row's more-menu shares the track, its play button plays the track's preview.
 */
class FavouritesFragment : Fragment(R.layout.fragment_favourite_tracks), TrackListAdapter.TrackListListener {

    private val binding: FragmentFavouriteTracksBinding by FragmentViewBindingProperty()
    private var adapter: TrackListAdapter? = null
    /**
     * Once the adapter is dropped, late updates do nothing.
     */
    private val favouritesObserver = Observer<List<Favourite>> { adapter?.updateTracks(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no FAVOURITES feature a blank feature is used, and its missing layout falls back to
        // THEME_ONE.
        val feature = AppManager.getFeaturesByType(Startup.FeatureType.FAVOURITES).firstOrNull() ?: Startup.Station.Feature()
        adapter = TrackListAdapter(
            requireContext(), viewLifecycleOwner, feature.layout ?: Startup.LayoutType.THEME_ONE,
            LanguagesFeedRepo.strings, FavouritesManager.getFavourites(), feature, this
        )
        binding.recyclerFavourites.adapter = adapter
        // observe takes no lifecycle owner here, so onDestroyView must remove the observer by
        // hand.
        FavouritesManager.observe(favouritesObserver)
    }

    override fun onTrackSelected(track: TrackType) {
        // A null artist is dropped: a track titled Song with no artist shares just Song; with an
        // artist it shares Song - Artist.
        startActivity(ShareIntentFactory().create(track.title, listOfNotNull(track.title, track.artist).joinToString(" - ")))
    }

    override fun showShareSheet(item: ConsentItemType, options: List<ConsentItem>) {
        ActionBottomSheet.newInstance(item, options, requireActivity()).show(childFragmentManager, "ActionBottomSheetFragment")
    }

    override fun onDestroyView() {
        // The observer is removed first so no update reaches an adapter being released; the
        // recycler then lets go of the adapter.
        FavouritesManager.removeObserver(favouritesObserver)
        adapter?.release()
        adapter = null
        binding.recyclerFavourites.adapter = null
        super.onDestroyView()
    }
}
