/*
 * Shows one news feed's articles, with NewsFeedFragmentVM doing the work. When its view is
 * created, the fragment becomes the view model's view. It then asks the view model to load the
 * feed named by the feature and feed ids in its arguments, passing the navigator that
 * contentNavigator finds among its ancestors.
 */
package rss

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.content.fragmentAIMViewModels
import app.binding.FragmentNewsFeedBinding
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.fragment.news.newsfeed.NewsFeedFragmentVM

/** One news feed's articles with pull-to-refresh; a tapped article opens the article pager at it. */
class NewsFeedFragment : Fragment(R.layout.fragment_news_feed), NewsFeedFragmentVM.NewsFeedView {

    private val binding: FragmentNewsFeedBinding by FragmentViewBindingProperty()
    private val viewModel: NewsFeedFragmentVM by fragmentAIMViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets the LiveData that the layout reads update only while this view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.apply {
            setView(this@NewsFeedFragment)
            // Arguments are null when the fragment was not made by create, and the view model then
            // gets null ids.
            loadFeed(arguments?.getString("feature_id"), arguments?.getString("feed_id"), contentNavigator())
        }
    }

    override fun bindViewModel(vm: NewsFeedFragmentVM) {
        binding.vm = vm
    }

    companion object {
        fun create(featureId: String?, feedId: String?) =
            NewsFeedFragment().apply { arguments = bundleOf("feature_id" to featureId, "feed_id" to feedId) }
    }
}
