/*
 * Shows a debug dialog whose content area hosts child fragments. The dialog places Home first with
 * no back stack entry, and pushes later screens such as login with animations and a back stack
 * entry. The back key, the toolbar navigation button and a finished login all go through
 * onBackPressed, which pops one child entry or dismisses the dialog when nothing is left to pop.
 * Every back stack change rebuilds the toolbar title and icon from the topmost child. onCreateView
 * creates the view model, registers this dialog as its listener and starts it, and an optional
 * DialogCallback hears about dismissal and cancellation.
 */
package debug.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.home.DebugNavigator
import app.home.HomeFragment
import app.login.LoginFragment
import app.login.LoginListener
import debug.DebugSettings
import debug.R
import debug.databinding.DebugDialogBinding
import debug.viewmodel.DebugViewModel
import drawable.applyTintColor
import drawable.resolveThemeDrawable

class DebugDialog : DialogFragment(), DebugViewModel.Listener, FragmentManager.OnBackStackChangedListener, DebugNavigator, LoginListener{

    private lateinit var binding: DebugDialogBinding

    private lateinit var viewModel: DebugViewModel

    /**
     * Optional receiver of dismiss and cancel notifications; while null, those events reach no
     * one.
     */
    private var callback: DialogCallback? = null

    fun setCallback(callback: DialogCallback?){
        this.callback = callback;
    }

    override fun showLogin() {
        val fragment = LoginFragment()
        // A newly created fragment has no tag until it is added, so the "Login" fallback is what
        // names both the transaction and its back stack entry.
        showFragment(fragment, fragment.tag?: "Login", fragment.title)
    }

    override fun bindViewModel(vm: DebugViewModel) {
        binding.viewModel = vm
    }

    /**
     * Marks the user as logged in and persists it before stepping back, which pops the login entry
     * and returns to Home.
     */
    override fun onClose() {
        DebugSettings.setLoggedIn(true)
        DebugSettings.save()
        onBackPressed();
    }

    /**
     * Only the key-up of the back key is consumed and acted on, so one press moves back one step;
     * down events and other keys return false and go on to the dialog's normal handling.
     */
    private fun handleBackKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent):Boolean{
        var handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (event.action == KeyEvent.ACTION_UP){
                handled = true
                onBackPressed();
            }
        }
        return handled;
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }
    private fun refreshToolbar() {
        // Takes the last child in the list as the visible screen, so it needs at least one child,
        // and every child must be a BaseDialogFragment for the cast to hold.
        val fragment = childFragmentManager.fragments[childFragmentManager.fragments.size - 1] as BaseDialogFragment
        binding.toolbar.title = fragment.title;
        // Home is the bottom screen, so it gets no back arrow.
        if (fragment is HomeFragment) {
            binding.toolbar.navigationIcon = null
        } else {
            context?.let {
                // The arrow comes from the navigationIcon attribute of the DebugDialog theme and
                // is tinted white.
                binding.toolbar.navigationIcon = applyTintColor(
                    ContextCompat.getColor(it, android.R.color.white),
                    ContextThemeWrapper(it, R.style.DebugDialog).resolveThemeDrawable(R.attr.navigationIcon))
            }
        }
    }

    private fun onBackPressed(){
        // popBackStackImmediate returns false when the stack is empty, which is the case while
        // Home is showing, so back from Home closes the dialog.
        if (!childFragmentManager.popBackStackImmediate()){
            dismiss();
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callback?.onCancelled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_Dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.debug_dialog, container, false);
        // Scoping the provider to this fragment gives one view model per dialog instance.
        viewModel = ViewModelProvider(this).get(DebugViewModel::class.java);
        binding.toolbar.dismissPopupMenus()
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            handleBackKey(dialog, keyCode, event)
        }

        // Registered before any transaction, so every later push or pop refreshes the toolbar.
        childFragmentManager.addOnBackStackChangedListener(this);

        val fragment = HomeFragment()
        // Home is added without addToBackStack, which keeps it below every entry, so popping
        // always lands on it.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, fragment.tag ?: "Home")
            .commit();
        // Set by hand because this commit adds no back stack entry and so never triggers
        // onBackStackChanged.
        binding.toolbar.title = fragment.title

        viewModel.addListener(this);
        // The listener is added before start, so anything start reports already reaches this
        // dialog.
        viewModel.start();

        // Gives the binding a lifecycle so observable data in the layout updates the views.
        binding.lifecycleOwner = this
        return binding.root
    }



    override fun onBackStackChanged() {
        refreshToolbar();
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismissed()
    }

    override fun onResume() {
        super.onResume()
        // Done in onResume, when the dialog window exists, and repeated on every resume, so the
        // size always comes from the dimension resources.
        dialog?.window?.setLayout(resources.getDimensionPixelSize(R.dimen.dialog_width), resources.getDimensionPixelSize(R.dimen.dialog_height))
    }

    private fun showFragment(fragment: Fragment, tag: String, title: String?){
        childFragmentManager.beginTransaction().run {
            // Arguments are enter, exit, pop-enter and pop-exit animations, so going back slides
            // the screen out to the right.
            setCustomAnimations(
                android.R.anim.slide_in_left, android.R.anim.fade_out, android.R.anim.fade_in,
                android.R.anim.slide_out_right
            )
            replace(R.id.container, fragment, tag)
            // The back stack entry shares the tag, and each push adds exactly one entry for
            // onBackPressed to pop.
            addToBackStack(tag)
            commit();
        }
        // Set at once, before the commit runs; when the entry is added, refreshToolbar sets it
        // again from the top fragment.
        binding.toolbar.title = title;

    }

    interface DialogCallback {
        fun onDismissed()
        fun onCancelled()
    }
}
