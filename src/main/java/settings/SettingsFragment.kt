/*
 * Shows the settings screen, with SettingsFragmentVM driving it through the SettingsView methods
 * this fragment implements. When the view is created, the view model first gets the playback
 * controller and a colour source, then this fragment as its view, and then the activity's
 * navigator through setup. The fragment shows messages as short toasts, confirms account deletion
 * in a dialog and closes itself with a back press.
 */
package settings

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.binding.FragmentSettingsBinding
import app.content.fragmentAIMViewModels
import com.renvolia.framework.mvvvm.FragmentViewBindingProperty
import com.renvolia.templateapp.R
import com.renvolia.templateapp.viewmodel.fragment.settings.SettingsFragmentVM
import player.PlaybackController
import theme.ContentDescriptionSource
import ui.hilt.ComponentProvider

/** The SETTINGS screen: the stream, autoplay and analytics switches, the settings rows and the account rows. */
class SettingsFragment : Fragment(R.layout.fragment_settings), SettingsFragmentVM.SettingsView {

    private val viewModel: SettingsFragmentVM by fragmentAIMViewModels()
    private val binding: FragmentSettingsBinding by FragmentViewBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        // These are assigned before setup so the view model already holds them when setup runs.
        viewModel.player = PlaybackController
        viewModel.primaryColor = ContentDescriptionSource()
        viewModel.setView(this)
        viewModel.setup((activity as? ComponentProvider)?.getNavigator())
    }

    override fun bindViewModel(vm: SettingsFragmentVM) {
        binding.vm = vm
    }

    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The callback gets true for ok and false for cancel; dismissing the dialog any other way,
     * such as with back, calls neither.
     */
    override fun showDeleteAccountDialog(title: String, text: String, ok: String, cancel: String, callback: (Boolean) -> Unit) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(text)
            .setPositiveButton(ok) { _, _ -> callback(true) }
            .setNegativeButton(cancel) { _, _ -> callback(false) }
            .show()
    }

    override fun closeScreen() {
        // Sends a back press, so the activity's own back handling closes the screen; a fragment
        // with no activity does nothing.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
