package login

import auth.SignInProvider
import com.google.gson.Gson
import com.renvolia.templateapp.core.startup.Startup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @Test
    fun aCompletedSignInUnlocksFeaturesThatNeedALogin() {
        val feature = Gson().fromJson("""{"id":"members","requiresLogin":true}""", Startup.Station.Feature::class.java)
        assertTrue(feature.shouldLockForLoginState(LoginManager.isLoggedIn()))

        SignInProvider.answer = false
        LoginManager.startLogin(false)
        assertTrue(feature.shouldLockForLoginState(LoginManager.isLoggedIn()))

        SignInProvider.answer = true
        LoginManager.startLogin(false)
        assertFalse(feature.shouldLockForLoginState(LoginManager.isLoggedIn()))
        assertEquals(true, LoginManager.loggedInLiveData().value)
    }
}
