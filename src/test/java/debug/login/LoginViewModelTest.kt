/*
 * Runs the debug login view-model through three attempts against the account in AppConfig,
 * recording each view callback in a list so the assertion checks both which callbacks fire and
 * their order.
 */
package debug.login

import androidx.test.core.app.ApplicationProvider
import app.content.AppManager
import appconfig.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Debug login: only the app's configured account closes the login; anything else shows the error. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    @Test
    fun onlyTheConfiguredAccountLogsIn() {
        AppManager.setContext(ApplicationProvider.getApplicationContext())
        val seen = mutableListOf<String>()
        val vm = LoginViewModel()
        vm.setView(object : LoginViewModel.LoginView {
            override fun showError() { seen += "error" }
            override fun onBackRequested() { seen += "closed" }
        })
        vm.loadData()
        // The first login comes before any credentials are set in this test and is expected to
        // report the error.
        vm.login()
        val config = AppConfig.getInstance()
        vm.username.value = config.username
        // One extra character makes the password wrong while the username is right, so a partial
        // match must also be refused.
        vm.password.value = config.password + "x"
        vm.login()
        vm.password.value = config.password
        vm.login()
        assertEquals(listOf("error", "error", "closed"), seen)
    }
}
