package ondemand

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.FragmentOnDemandBinding
import app.content.AppManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import feedlist.FeedListFragment

/** An on-demand feature's feeds as tabs, one episode list each; it opens on [feedId]'s tab when given. */
class OnDemandFragment : Fragment(R.layout.fragment_on_demand) {

    private val binding: FragmentOnDemandBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val featureId = arguments?.getString(FEATURE_ID)
        val feeds = featureId?.let { AppManager.getFeatureById(it) }?.feeds.orEmpty()
        val pager = binding.viewPager
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = feeds.size
            override fun createFragment(position: Int): Fragment = FeedListFragment.newInstance(featureId, feeds[position].id)
        }
        TabLayoutMediator(view.requireViewById<TabLayout>(R.id.tabLayout), pager) { tab, i -> tab.text = feeds[i].title }.attach()
        val feedId = arguments?.getString(FEED_ID)
        feeds.indexOfFirst { it.id == feedId }.takeIf { it > 0 && savedInstanceState == null }?.let { pager.setCurrentItem(it, false) }
    }

    companion object {
        private const val FEATURE_ID = "feature_id"
        private const val FEED_ID = "feed_id"

        fun create(featureId: String?, feedId: String? = null) =
            OnDemandFragment().apply { arguments = bundleOf(FEATURE_ID to featureId, FEED_ID to feedId) }
    }
}
