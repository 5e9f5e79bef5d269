package rss

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.FragmentNewsBinding
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.fragment.news.NewsFragmentVM

/** The news feature: a search field above one tab per feed, each a list of its articles. */
class RssFragment : Fragment(R.layout.fragment_news), NewsFragmentVM.NewsView {

    private val binding: FragmentNewsBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setView(this)
        ViewModelProvider(this)[NewsFragmentVM::class.java].apply {
            setView(this@RssFragment)
            attach(arguments?.getString("feature_id"), contentNavigator())
        }
    }

    override fun bindViewModel(vm: NewsFragmentVM) {
        binding.vm = vm
    }

    companion object {
        fun newInstance(featureId: String?, feedId: String?) =
            RssFragment().apply { arguments = bundleOf("feature_id" to featureId, "feed_id" to feedId) }
    }
}
