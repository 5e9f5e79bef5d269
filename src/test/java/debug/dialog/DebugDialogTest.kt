/*
 * Checks the debug panel's own back stack: it opens at Home, moves to the login page over it, and
 * returns to Home once the right account is entered. The toolbar title and back icon follow the
 * panel's child fragment stack, and a successful login marks DebugSettings as logged in while the
 * dialog stays open.
 */
package debug.dialog

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.login.LoginFragment
import appconfig.AppConfig
import debug.DebugSettings
import debug.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The debug panel: its own back stack from Home to the login and back, and the login marks the session logged in. */
@RunWith(RobolectricTestRunner::class)
class DebugDialogTest {
    @Test
    fun loginOpensOverHomeAndTheRightAccountReturnsToHomeLoggedIn() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = DebugDialog()
        dialog.show(activity.supportFragmentManager, "debug")
        // The dialog's views are created in posted work, so the looper is drained before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireView()
        val toolbar = root.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        assertEquals("Debug", toolbar.title)
        // At the root of the panel's stack the toolbar shows no back icon.
        assertNull(toolbar.navigationIcon)

        (dialog.childFragmentManager.findFragmentByTag("Home")!!.requireView() as android.view.ViewGroup).getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Clicking the second row of Home's view opens the login page, the last fragment in the
        // panel's child fragment manager.
        val login = dialog.childFragmentManager.fragments.last() as LoginFragment
        assertEquals("Log in", toolbar.title)
        // With the login page over Home, the toolbar shows a back icon.
        assertNotNull(toolbar.navigationIcon)

        val config = AppConfig.getInstance()
        // The credentials come from the app config, the account the login page accepts.
        login.requireView().findViewById<EditText>(R.id.username)!!.setText(config.username)
        login.requireView().findViewById<EditText>(R.id.password)!!.setText(config.password)
        assertFalse(DebugSettings.isLoggedIn())
        login.requireView().findViewById<Button>(R.id.login)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DebugSettings.isLoggedIn())
        // A successful login pops back to Home, so the title and the icon return to their root
        // state and the dialog stays added.
        assertEquals("Debug", toolbar.title)
        assertNull(toolbar.navigationIcon)
        assertTrue(dialog.isAdded)
    }
}
