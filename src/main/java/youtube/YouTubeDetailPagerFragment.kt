/*
 * Opens a pager over one feed. create stores the feature id, feed id and start index in the
 * arguments. onViewCreated passes them to a fragment-scoped view model, which calls bindViewModel
 * to attach itself to the layout binding.
 */
package youtube

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.FragmentYouTubeDetailPagerBinding
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.fragment.youtube.youtubedetailpager.YouTubeDetailPagerFragmentVM

/** Swipes through one YouTube feed's videos, starting at the chosen one. */
class YouTubeDetailPagerFragment : Fragment(R.layout.fragment_you_tube_detail_pager), YouTubeDetailPagerFragmentVM.Callbacks {

    private val binding: FragmentYouTubeDetailPagerBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setView(this)
        // The view model is scoped to this fragment, so it outlives a recreated view. setView
        // comes before load, so the view model has its callbacks first.
        ViewModelProvider(this)[YouTubeDetailPagerFragmentVM::class.java].apply {
            setView(this@YouTubeDetailPagerFragment)
            // getInt gives 0 when the key is missing, and create always stores an index, turning a
            // null one into 0.
            load(arguments?.getString("feature_id"), arguments?.getString("feed_id"), arguments?.getInt("start_idx"))
        }
    }

    override fun bindViewModel(vm: YouTubeDetailPagerFragmentVM) {
        binding.vm = vm
    }

    companion object {
        fun create(featureId: String?, feedId: String?, startIdx: Int?) = YouTubeDetailPagerFragment().apply {
            arguments = bundleOf("feature_id" to featureId, "feed_id" to feedId, "start_idx" to (startIdx ?: 0))
        }
    }
}
