/*
 * Checks how child view models are scoped. ActivityViewModelLazy keeps a ChildVM in its parent
 * ListenerViewModel's store, forwards the parent's start to it once, and clears it together with
 * the parent. ViewModelHelper gives each request on an adapter a fresh view model until the
 * adapter releases them. ChildVM counts its start and clear calls, and RowAdapter is an empty
 * adapter whose holders are never created.
 */
package app.content

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.viewmodel.ListenerViewModel
import com.renvolia.framework.lifecycle.AppLifecycleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import recycler.BaseRecyclerView

class ChildVM : ListenerViewModel() {
    var started = 0
    var cleared = 0
    override fun onStart() { started++ }
    override fun onCleared() { cleared++ }
}

class RowAdapter : BaseRecyclerView.StoreAdapter<RecyclerView.ViewHolder>() {
    /**
     * Never called, because the adapter reports no items.
     */
    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = throw UnsupportedOperationException()
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    override fun getItemCount() = 0
}

@RunWith(RobolectricTestRunner::class)
class ViewModelScopingTest {

    @Before
    fun showActivity() {
        // AppLifecycleManager is registered before the activity is built so that it receives that
        // activity's lifecycle callbacks.
        ApplicationProvider.getApplicationContext<Application>().registerActivityLifecycleCallbacks(AppLifecycleManager)
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
    }

    @Test
    fun childLivesInParentStoreAndFollowsItsLifecycle() {
        val parent = ListenerViewModel()
        val lazy = ActivityViewModelLazy(parent, ChildVM::class)
        val child = lazy.value
        assertSame(child, lazy.value)
        // The parent's start reaches the child after its value has been read twice.
        parent.onStart()
        assertEquals("the forwarder is added once however often the value is read", 1, child.started)
        assertSame("kept in the parent's store", child, ActivityViewModelLazy(parent, ChildVM::class).value)

        parent.onCleared()
        // The check allows the child to have been cleared more than once.
        assertTrue(child.cleared > 0)
        // Clearing the parent resets the lazy, so the next read builds a new child.
        assertFalse(lazy.isInitialized())
        assertNotSame(child, lazy.value)
    }

    @Test
    fun eachRowGetsItsOwnViewModelUntilRelease() {
        val adapter = RowAdapter()
        val row = ViewModelHelper.obtainViewModel(adapter, ChildVM::class)
        assertNotSame(row, ViewModelHelper.obtainViewModel(adapter, ChildVM::class))

        adapter.release()
        // Release clears each row's view model exactly once.
        assertEquals(1, row.cleared)
    }
}
