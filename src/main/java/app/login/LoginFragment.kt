/*
 * Hosts the login screen: it inflates the dialog_login data-binding layout, gets a LoginViewModel
 * scoped to this fragment, registers itself as that model's view and asks it to load data. As the
 * model's LoginView it offers bindViewModel, which puts the model into the layout, and showError,
 * which shows a short toast; back requests go to a parent LoginListener when there is one.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import debug.dialog.BaseDialogFragment
import debug.DebugSettings
import debug.R
import debug.databinding.LoginBinding
import debug.login.LoginViewModel

class LoginFragment : Fragment(), LoginViewModel.LoginView, BaseDialogFragment {
    private lateinit var viewModel: LoginViewModel
    private lateinit var binding: LoginBinding

    override fun bindViewModel(vm: LoginViewModel) {
        binding.viewModel = vm
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated first because bindViewModel writes to the lateinit binding and would throw if
        // reached before this assignment.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_login, container, false)

        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        viewModel.setView(this)
        viewModel.loadData()

        // With a lifecycle owner set, LiveData bound in the layout updates the views while this
        // fragment is active.
        binding.lifecycleOwner = this

        return binding.root
    }

    override val title: String
        get() = DebugSettings.getAppContext()?.getString(R.string.login_title) ?: ""

    override fun showError() {
        Toast.makeText(context, R.string.login_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Does nothing unless the parent fragment implements LoginListener.
     */
    override fun onBackRequested() {
        (parentFragment as? LoginListener)?.onClose()
    }
}
