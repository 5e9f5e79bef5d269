/*
 * Shows one feed's list. create puts the feature and feed ids in the arguments, and onViewCreated
 * passes them, with the YouTube session, to a fragment-scoped view model. The view model then
 * attaches itself to the layout binding through bindViewModel.
 */
package youtube

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.FragmentYouTubeFeedBinding
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubefeed.YouTubeFeedFragmentVM
import navigation.YouTubeSession

/** One YouTube feed's videos with pull-to-refresh; a tapped video opens the item detail page on the YouTube session. */
class YouTubeFeedFragment : Fragment(R.layout.fragment_you_tube_feed), YouTubeFeedFragmentVM.Callbacks {

    private val binding: FragmentYouTubeFeedBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding to the view's lifecycle stops bound live data from updating once the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        ViewModelProvider(this)[YouTubeFeedFragmentVM::class.java].apply {
            setView(this@YouTubeFeedFragment)
            // The ids are null unless the fragment was made through create.
            load(arguments?.getString("feature_id"), arguments?.getString("feed_id"), YouTubeSession)
        }
    }

    override fun bindViewModel(vm: YouTubeFeedFragmentVM) {
        binding.vm = vm
    }

    companion object {
        fun create(featureId: String?, feedId: String?) =
            YouTubeFeedFragment().apply { arguments = bundleOf("feature_id" to featureId, "feed_id" to feedId) }
    }
}
