/*
 * Keeps a separate back stack for each tab and switches between them on back. Tab fragments are
 * created lazily, cached by index and found again by their tag after recreation, while NavStack
 * decides which tab is on top. push and popRoot act on the top tab's stack. Listeners fire when a
 * tab's stack is created or the shown tab changes, and on any change to a tab's child back stack.
 */
package com.renvolia.framework.fragments

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import backstack.BackHandler
import com.renvolia.framework.utils.savedstate.LifecycleSavedStateContainer

/**
 * Keeps one [StackNavigator] per tab, each in a [NavigatorFragment] tagged with its index in the
 * navigation container. The tab order lives in a [NavStack] that survives recreation.
 */
class MultiStackNavigator(
    private val numberOfStacks: Int,
    @IdRes private val navigationContainerId: Int,
    private val fragmentManager: FragmentManager,
    container: LifecycleSavedStateContainer,
    private val rootFragment: (Int) -> Fragment
) : BackHandler {

    private val navStack = NavStack(container)
    /**
     * Maps each tab index to its NavigatorFragment; each tab is looked up or added once per
     * navigator instance.
     */
    private val stacks = mutableMapOf<Int, NavigatorFragment>()
    private var onStackChanged: (() -> Unit)? = null
    private var onBackStackChanged: (() -> Unit)? = null

    /**
     * Runs before any listener can be set, so creating the first tab's stack reports nothing.
     */
    init {
        // The tab on top shows its root as soon as the navigator exists.
        currentStack()
    }

    fun setOnStackChanged(listener: () -> Unit) {
        onStackChanged = listener
    }

    fun setOnBackStackChanged(listener: () -> Unit) {
        onBackStackChanged = listener
    }

    /** The stack of the tab on top, created with its root fragment on first use. */
    fun currentStack(): StackNavigator = stack(navStack.top).navigator

    fun push(to: Fragment) = currentStack().push(to)

    fun popRoot() = currentStack().popRoot()

    /** Goes back within the current tab, then to the tab shown before it. */
    override fun consumeBack(): Boolean {
        if (currentStack().pop()) return true
        val tab = navStack.top
        // When NavStack won't remove the tab, back is not consumed and the caller handles it.
        if (!navStack.removeTab(tab)) return false
        // commitNow swaps the shown tab synchronously, before onStackChanged runs.
        fragmentManager.beginTransaction().detach(stack(tab)).attach(stack(navStack.top)).commitNow()
        onStackChanged?.invoke()
        return true
    }

    // A restored activity finds its navigator fragments by tag; otherwise one is added with its root.
    private fun stack(index: Int): NavigatorFragment = stacks.getOrPut(index) {
        // A restored fragment is reused as it is, keeping its saved stack. Only a new fragment
        // gets a root pushed, after commitNow has attached it.
        val restored = getFragments(fragmentManager, 0 until numberOfStacks).firstOrNull { it.index == index }
        (restored ?: NavigatorFragment.create(index).also { fragment ->
            fragmentManager.beginTransaction()
                .add(navigationContainerId, fragment, index.toString()).commitNow()
            fragment.navigator.push(rootFragment(index))
            onStackChanged?.invoke()
        }).also { fragment ->
            fragment.childFragmentManager.addOnBackStackChangedListener { onBackStackChanged?.invoke() }
        }
    }
}
