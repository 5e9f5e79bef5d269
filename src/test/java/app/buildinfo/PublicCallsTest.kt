/*
 * Calls app helpers and checks their results one by one: BuildConfig field lookups keyed by the
 * context's package, package name normalisation, null-aware comparables, visibility ranking, and
 * the feed launcher that gathers the feeds' results.
 */
package app.buildinfo

import android.content.Context
import android.content.ContextWrapper
import androidx.test.core.app.ApplicationProvider
import app.comparison.ComparableHelper
import com.renvolia.framework.feed.Feed
import com.renvolia.framework.feed.startFeedsAsync
import feed.HandlerResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.plus
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import visibility.PackageVisibility
import visibility.ProtectedAndPackageVisibility
import yx.Visibilities

/** The public calls nothing in the app makes yet: each gives its result when called. */
@RunWith(RobolectricTestRunner::class)
class PublicCallsTest {
    /**
     * Wraps the application context so that it reports pkg, and helpers that read the package name
     * see pkg instead of the app's own.
     */
    private fun named(pkg: String) = object : ContextWrapper(ApplicationProvider.getApplicationContext()) {
        override fun getPackageName() = pkg
    }

    @Test
    fun buildConfigFieldsComeFromTheAppThenTheCoreModule() {
        val context: Context = ApplicationProvider.getApplicationContext()
        assertEquals("com.renvolia.templateapp", context.getStringField("APPLICATION_ID"))
        // The .dev package still resolves to the app's BuildConfig.
        assertEquals(1, named("com.renvolia.templateapp.dev").getIntegerField("VERSION_CODE"))
        // Not in the app's BuildConfig: read from the core's; another type or no context gives null.
        assertEquals(false, named("other.app").getBooleanField("DEBUG"))
        assertNull(context.getBooleanField("VERSION_NAME"))
        assertNull((null as Context?).getStringField("APPLICATION_ID"))
        // Normalisation drops one trailing suffix: a.b.beta becomes a.b, and a.b.beta.dev becomes
        // a.b.beta.
        assertEquals("a.b", getNormalisedPackage(named("a.b.beta")))
        assertEquals("a.b.beta", getNormalisedPackage(named("a.b.beta.dev")))
    }

    @Test
    fun comparablesOrderNullFirstAndSelectTheGreater() {
        // naturalOrder puts null before any value.
        assertEquals(listOf(null, 1, 3), listOf(3, null, 1).sortedWith(ComparableHelper.naturalOrder() as Comparator<Int?>))
        // select returns the greater of its arguments, and a present value beats null.
        assertEquals(2, ComparableHelper.select(2, null))
        assertEquals("b", ComparableHelper.select("a", "b"))
        assertEquals(0, ComparableHelper.compare(null, null))
    }

    @Test
    fun packageVisibilitiesRankAbovePrivateOnly() {
        // Local ranks below package visibility, and package visibility ranks below
        // protected-and-package visibility.
        assertEquals(1, PackageVisibility.compareVisibility(Visibilities.Local))
        assertEquals(-1, PackageVisibility.compareVisibility(ProtectedAndPackageVisibility))
        assertEquals(1, ProtectedAndPackageVisibility.compareVisibility(Visibilities.Private))
        assertEquals(1, ProtectedAndPackageVisibility.compareVisibility(Visibilities.Local))
        assertEquals(0, ProtectedAndPackageVisibility.compareVisibility(ProtectedAndPackageVisibility))
    }

    private class Numbers(private val n: Int) : Feed<Int>() {
        override suspend fun load() = true.also { publish(HandlerResult<Int>().apply { data = n }) }
    }

    @Test
    fun startFeedsAsyncForwardsEveryFeedsResult() = runBlocking {
        // A separate Job lets scope.cancel() stop the feed coroutines without cancelling
        // runBlocking itself.
        val scope = this + Job()
        // The null entry yields no result but still counts as a handler, so there are three
        // handlers and two values.
        val result = startFeedsAsync(scope, arrayListOf(Numbers(1), null, Numbers(2)))
        // Results may arrive in either order, hence the set comparison. The timeout fails the test
        // if a result never comes.
        val got = withTimeout(5_000) { listOf(result.channel.receive().data, result.channel.receive().data) }
        assertEquals(setOf(1, 2), got.toSet())
        assertEquals(3, result.handlers.size)
        scope.cancel()
    }
}
