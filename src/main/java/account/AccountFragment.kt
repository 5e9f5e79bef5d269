/*
 * Shows one line with the login state and redraws it whenever that state changes. A tap starts
 * sign-in only while the user is signed out. The text is read afresh from LoginManager on every
 * lines() call, so each show() picks the current string.
 */
package account

import android.os.Bundle
import android.view.View
import com.renvolia.templateapp.R
import component.TextPageFragment
import login.LoginManager

/** The account section: whether the user is signed in; a tap while signed out starts the sign-in. */
class AccountFragment : TextPageFragment() {

    override fun lines() = listOf(getString(if (LoginManager.isLoggedIn()) R.string.account_signed_in else R.string.account_signed_out))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to the view's lifecycle, so it stops with the view and a recreated
        // view registers its own.
        LoginManager.loggedInLiveData().observe(viewLifecycleOwner) { show() }
        // A tap while signed in does nothing.
        view.setOnClickListener { if (!LoginManager.isLoggedIn()) LoginManager.startLogin(false) }
    }
}
