package categories

import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.actions.ItemVisibilityListener
import app.actions.setCategories
import app.binding.FragmentCategoriesBinding
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import disposables.Disposable

/**
 * The push topics, each with a switch (the row subscribes or unsubscribes it with the push
 * service). On onboarding a button carries on with the start-up through the host.
 */
class CategoriesFragment : Fragment(R.layout.fragment_categories), ItemVisibilityListener {

    private val binding: FragmentCategoriesBinding by FragmentViewBindingProperty()
    private val disposables = ArrayList<Disposable>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCategories(binding.recyclerCategories, Analytics.pushTopics(), viewLifecycleOwner, this)
        binding.done.visibility = if (arguments?.getBoolean("on_boarding") == true) View.VISIBLE else View.GONE
        binding.done.text = LanguagesFeedRepo.getStrings().ok
        binding.done.setOnClickListener { (activity as? CategoriesHost)?.onNavigate() }
    }

    // The row's switch has already (un)subscribed the topic with the push service.
    override fun onTopicToggled(notificationTopic: Analytics.NotificationTopic) {
    }

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroyView() {
        disposables.forEach { it.dispose() }
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(onBoarding: Boolean) =
            CategoriesFragment().apply { arguments = Bundle().apply { putBoolean("on_boarding", onBoarding) } }
    }
}
