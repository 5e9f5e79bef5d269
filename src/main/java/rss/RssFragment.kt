/*
 * Shows the news feature, with NewsFragmentVM supplying the feature and its feeds. When its view
 * is created, the fragment hands itself to the binding and to the view model. It then attaches the
 * view model to the feature id from its arguments and to the nearest navigator. Binding the view
 * model shows the feed tabs and links them to the pager.
 */
package rss

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.content.fragmentAIMViewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.binding.FragmentNewsBinding
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.fragment.news.NewsFragmentVM

/** The news feature: a search field and one tab per feed above the feed's list of articles. */
class RssFragment : Fragment(R.layout.fragment_news), NewsFragmentVM.NewsView {

    private val binding: FragmentNewsBinding by FragmentViewBindingProperty()
    private val viewModel: NewsFragmentVM by fragmentAIMViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setView(this)
        viewModel.apply {
            setView(this@RssFragment)
            attach(arguments?.getString("feature_id"), contentNavigator())
        }
    }

    override fun bindViewModel(vm: NewsFragmentVM) {
        binding.vm = vm
        // Applies the layout's bindings now, so whatever the layout sets from vm is in place
        // before the pager's adapter is checked below.
        binding.executePendingBindings()
        // One tab per feed, titled with the feed's title; a single feed needs none.
        val feeds = vm.feature?.feeds.orEmpty()
        val tabs = requireView().findViewById<TabLayout>(R.id.feedTabs)!!
        // Example: three feeds show three tabs titled with feeds 0 to 2's titles, while one feed
        // or a null feature hides the strip.
        tabs.visibility = if (feeds.size > 1) View.VISIBLE else View.GONE
        if (binding.viewPager.adapter != null) TabLayoutMediator(tabs, binding.viewPager) { tab, i -> tab.text = feeds[i].title }.attach()
    }

    companion object {
        fun newInstance(featureId: String?, feedId: String?) =
            RssFragment().apply { arguments = bundleOf("feature_id" to featureId, "feed_id" to feedId) }
    }
}
