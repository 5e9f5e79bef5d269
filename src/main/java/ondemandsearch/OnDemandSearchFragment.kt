/*
 * Runs an on-demand search from the arguments that create stored. The query, an optional filter
 * tag and the activity's navigator, if it has one, go to the view model's search once the view
 * exists. Share, download and action requests from the view model go to the activity when it is a
 * PlayBarHost; otherwise they are dropped.
 */
package ondemandsearch

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.binding.FragmentOnDemandSearchBinding
import app.content.fragmentAIMViewModels
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemandsearch.OnDemandSearchFragmentVM
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM.PlayBarHost
import consent.ConsentItem
import consent.ConsentItemType
import contact.ItemListener
import downloads.DownloadRequest
import ui.hilt.ComponentProvider

/** The episodes of an on-demand feature that match a query (the feature's search url), with their count. */
class OnDemandSearchFragment : Fragment(R.layout.fragment_on_demand_search), OnDemandSearchFragmentVM.View {

    private val viewModel: OnDemandSearchFragmentVM by fragmentAIMViewModels()
    private val binding: FragmentOnDemandSearchBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view's lifecycle owner stops bound LiveData updates when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.setView(this)
        // Missing arguments reach search as null, and a null navigator is passed when the activity
        // is not a ComponentProvider.
        viewModel.search(arguments?.getString(QUERY), arguments?.getString(FILTER_TAG), (activity as? ComponentProvider)?.getNavigator())
    }

    override fun bindViewModel(vm: OnDemandSearchFragmentVM) {
        binding.vm = vm
    }

    /**
     * This call and the two below do nothing unless the activity is a PlayBarHost.
     */
    override fun share(item: ItemListener) {
        (activity as? PlayBarHost)?.shareContent(item)
    }

    override fun showDownload(downloadRequest: DownloadRequest) {
        (activity as? PlayBarHost)?.startDownload(downloadRequest)
    }

    override fun showMetadata(metadata: ConsentItemType, actions: List<ConsentItem>) {
        (activity as? PlayBarHost)?.showActions(metadata, actions)
    }

    companion object {
        private const val QUERY = "query"
        private const val FILTER_TAG = "filter_tag"

        /**
         * The query is required here, while the filter tag may be null.
         */
        fun create(query: String, filterTag: String?) =
            OnDemandSearchFragment().apply { arguments = bundleOf(QUERY to query, FILTER_TAG to filterTag) }
    }
}
