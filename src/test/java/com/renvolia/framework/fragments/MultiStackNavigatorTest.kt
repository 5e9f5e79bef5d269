/*
 * Robolectric tests of the navigator that createMultiStackNavigator builds for an activity. One
 * tab fragment hosts a stack in its child fragment manager, with RootFragment at the bottom. The
 * tests push pages, go back, pop to the root and recreate the activity. They also exercise
 * NavStack, the tab order kept in a LifecycleSavedStateContainer. Fragment transactions run later,
 * so the main looper is idled before the top fragment is read.
 */
package com.renvolia.framework.fragments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.renvolia.framework.utils.savedstate.LifecycleSavedStateContainer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Top-level classes with no-argument constructors, so the fragment manager can rebuild them after
 * the activity is recreated.
 */
class RootFragment : Fragment()
class PageFragment : Fragment()

class NavHostActivity : AppCompatActivity() {
    /**
     * The lambda gives a tab its root fragment; the stack is hosted in the activity's content
     * view.
     */
    val navigator by createMultiStackNavigator(1, android.R.id.content) { RootFragment() }
    var backStackChanges = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Counts back-stack change callbacks; the first test expects one for the push and one for
        // the pop.
        navigator.setOnBackStackChanged { backStackChanges++ }
    }
}

@RunWith(RobolectricTestRunner::class)
class MultiStackNavigatorTest {

    /**
     * Runs pending transactions first, so the stack's top reflects the last push or pop.
     */
    private fun top(activity: NavHostActivity): Fragment? {
        ShadowLooper.idleMainLooper()
        return activity.navigator.currentStack().topFragment()
    }

    @Test
    fun backGoesDownTheStackThenLeavesItToTheActivity() {
        val activity = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        val tab = activity.supportFragmentManager.fragments.single()
        assertTrue("the root shows once the navigator exists", tab.childFragmentManager.fragments.single() is RootFragment)

        activity.navigator.push(PageFragment())
        assertTrue(top(activity) is PageFragment)
        assertTrue(activity.navigator.consumeBack())
        assertTrue(top(activity) is RootFragment)
        // At the root nothing is popped, and false leaves back handling to the activity. No change
        // is counted for this call, so the total stays 2.
        assertFalse(activity.navigator.consumeBack())
        assertEquals(2, activity.backStackChanges)

        activity.navigator.push(PageFragment())
        activity.navigator.push(PageFragment())
        top(activity)
        // popRoot removes both pushed pages in one call.
        activity.navigator.popRoot()
        assertTrue(top(activity) is RootFragment)
    }

    @Test
    fun recreatedActivityKeepsItsStack() {
        val controller = Robolectric.buildActivity(NavHostActivity::class.java).setup()
        controller.get().navigator.push(PageFragment())
        top(controller.get())

        // recreate destroys the activity and builds a new one from saved state. The stack returns
        // with the page on top, and no second tab host fragment is added.
        val activity = controller.recreate().get()
        assertTrue(top(activity) is PageFragment)
        assertEquals(1, activity.supportFragmentManager.fragments.size)
        assertTrue(activity.navigator.consumeBack())
        assertTrue(top(activity) is RootFragment)
    }

    @Test
    fun navStackKeepsEachTabOnceAndNeverEmpties() {
        val activity = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        val container = LifecycleSavedStateContainer(activity, "tabs")
        val stack = NavStack(container)
        // Tab 0 starts in the stack. Moving 1, then 2, then 1 again takes 1 out of the middle to
        // the top instead of adding it twice, giving 0, 2, 1 with the top last.
        stack.moveToTop(1)
        stack.moveToTop(2)
        stack.moveToTop(1)
        assertArrayEquals(intArrayOf(0, 2, 1), stack.toArray())
        assertArrayEquals("saved in the container", intArrayOf(0, 2, 1), NavStack(container).toArray())

        // Removing the top tab 1 leaves 2 on top. Tab 0 is the last one and cannot be removed, so
        // the stack never empties.
        assertTrue(stack.removeTab(1))
        assertEquals(2, stack.top)
        assertTrue(stack.removeTab(2))
        assertFalse(stack.removeTab(0))
        assertEquals(0, stack.top)
    }
}
