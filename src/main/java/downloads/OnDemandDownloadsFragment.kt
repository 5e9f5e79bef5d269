/*
 * Shows the downloaded episodes through OnDemandDownloadsFragmentVM. Once the view exists, the
 * fragment ties the binding to the view lifecycle, registers itself as the model's view and starts
 * the model with the activity's navigator. The model then calls back to set itself on the binding
 * and to pass share and action-sheet requests to the activity.
 */
package downloads

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.FragmentOnDemandDownloadsBinding
import app.content.fragmentAIMViewModels
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.fragment.ondemand.ondemanddownloads.OnDemandDownloadsFragmentVM
import com.renvolia.templateapp.viewmodel.view.playbar.PhoneAndTabletPlayBarVM.PlayBarHost
import consent.ConsentItem
import consent.ConsentItemType
import contact.ItemListener
import ui.hilt.ComponentProvider

/** The downloaded episodes; each plays from its file, and its menu (play, delete) goes to the host screen. */
class OnDemandDownloadsFragment : Fragment(R.layout.fragment_on_demand_downloads), OnDemandDownloadsFragmentVM.View {

    private val viewModel: OnDemandDownloadsFragmentVM by fragmentAIMViewModels()
    private val binding: FragmentOnDemandDownloadsBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view's lifecycle, not the fragment's, keeps LiveData bindings from updating a view
        // that has been destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.setView(this)
        // When the activity is not a ComponentProvider, start gets a null navigator.
        viewModel.start((activity as? ComponentProvider)?.getNavigator())
    }

    override fun bindViewModel(vm: OnDemandDownloadsFragmentVM) {
        binding.vm = vm
    }

    /**
     * Share and action requests are dropped when the activity is not a PlayBarHost.
     */
    override fun share(item: ItemListener) {
        (activity as? PlayBarHost)?.shareContent(item)
    }

    override fun showMetadata(metadata: ConsentItemType, actions: List<ConsentItem>) {
        (activity as? PlayBarHost)?.showActions(metadata, actions)
    }
}
