/*
 * Shows a news search's results. The query and feature id stored by create go to the view model's
 * search, together with a navigator. That navigator sends a tapped article to the activity's
 * article pager when the activity can open one, and sends every other page to NewsNavigator.
 */
package newssearch

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.content.fragmentAIMViewModels
import app.binding.FragmentNewsSearchBinding
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.fragment.news.newssearch.NewsSearchFragmentVM
import navigation.NewsNavigator

/** The articles a news search found; a tapped one opens the article pager over the results. */
class NewsSearchFragment : Fragment(R.layout.fragment_news_search), NewsSearchFragmentVM.NewsSearchView {

    private val binding: FragmentNewsSearchBinding by FragmentViewBindingProperty()
    private val viewModel: NewsSearchFragmentVM by fragmentAIMViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the view's lifecycle owner, bound LiveData stops updating once the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        val args = requireArguments()
        viewModel.apply {
            setView(this@NewsSearchFragment)
            // If the activity is not a NewsDetailOpener, tapped articles open nothing, while other
            // pages still reach NewsNavigator.
            search(args.getString("query"), args.getString("feature_id"), NewsItemNavigator(NewsNavigator, activity as? NewsDetailOpener))
        }
    }

    override fun bindViewModel(vm: NewsSearchFragmentVM) {
        binding.vm = vm
    }

    companion object {
        fun create(featureId: String?, query: String?) =
            NewsSearchFragment().apply { arguments = bundleOf("feature_id" to featureId, "query" to query) }
    }
}
