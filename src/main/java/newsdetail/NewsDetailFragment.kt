/*
 * Shows the article pager. The fragment reads the feature id, feed id and start index that create
 * stored, hands them to the view model to load, and then tells the host activity its content is
 * ready. bindViewModel puts the view model on the layout's binding. handleBack talks only to the
 * host activity.
 */
package newsdetail

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.content.fragmentAIMViewModels
import app.binding.FragmentNewsDetailPagerBinding
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.fragment.news.newsdetail.NewsDetailPagerFragmentVM

/** The article pager: the feed's articles, one a page, from the article tapped. */
class NewsDetailFragment : Fragment(R.layout.fragment_news_detail_pager), NewsDetailPagerFragmentVM.NewsDetailView {

    private val binding: FragmentNewsDetailPagerBinding by FragmentViewBindingProperty()
    private val viewModel: NewsDetailPagerFragmentVM by fragmentAIMViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view's lifecycle owner stops bound LiveData updates when the view goes, even while
        // the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setView(this)
        val args = requireArguments()
        viewModel.apply {
            setView(this@NewsDetailFragment)
            // These keys match the ones create writes. A missing start index reads as 0 from
            // getInt.
            loadNewsDetail(args.getString("feature_id"), args.getString("feed_id"), args.getInt("start_idx"))
        }
        (activity as? NewsHost)?.onContentReady()
    }

    override fun bindViewModel(vm: NewsDetailPagerFragmentVM) {
        binding.vm = vm
    }

    /** Back while a refresh is pending: the refresh is dropped and the pager stays. */
    fun handleBack(finish: Boolean) {
        (activity as? NewsHost)?.setPendingRefresh(false)
        // With finish false the activity stays open and only the pending refresh is cleared.
        if (finish) activity?.finish()
    }

    companion object {
        fun create(featureId: String?, feedId: String?, startIdx: Int?) = NewsDetailFragment().apply {
            // A null start index is stored as 0, so the pager opens on the first article.
            arguments = bundleOf("feature_id" to featureId, "feed_id" to feedId, "start_idx" to (startIdx ?: 0))
        }
    }
}
