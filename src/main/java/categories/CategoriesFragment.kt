/*
 * Fragment listing the push topics in a recycler view, with a done button that appears only during
 * onboarding and tells a CategoriesHost activity to move on. newInstance stores the onboarding
 * flag in the arguments; a fragment made without it keeps the button hidden.
 */
package categories

import analytics.Analytics
import android.os.Bundle
import android.view.View
import mvvm.ViewCallbackFragment
import app.actions.CategoryListListener
import app.actions.setCategories
import app.binding.FragmentCategoriesBinding
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo

/**
 * The push topics, each with a switch (the row subscribes or unsubscribes it with the push
 * service). On onboarding a button carries on with the start-up through the host.
 */
class CategoriesFragment : ViewCallbackFragment(R.layout.fragment_categories), CategoryListListener {

    private val binding: FragmentCategoriesBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This fragment is passed as the rows' listener, so toggles reach onTopicToggled.
        setCategories(binding.recyclerCategories, Analytics.pushTopics(), viewLifecycleOwner, this)
        // Missing arguments and a false flag both hide the button.
        binding.done.visibility = if (arguments?.getBoolean("on_boarding") == true) View.VISIBLE else View.GONE
        binding.done.text = LanguagesFeedRepo.getStrings().ok
        // If the activity doesn't implement CategoriesHost, the tap does nothing.
        binding.done.setOnClickListener { (activity as? CategoriesHost)?.onNavigate() }
    }

    // The row's switch has already (un)subscribed the topic with the push service.
    override fun onTopicToggled(notificationTopic: Analytics.NotificationTopic) {
    }

    companion object {
        fun newInstance(onBoarding: Boolean) =
            CategoriesFragment().apply { arguments = Bundle().apply { putBoolean("on_boarding", onBoarding) } }
    }
}
