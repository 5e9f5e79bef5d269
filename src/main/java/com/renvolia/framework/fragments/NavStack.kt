/*
 * Keeps visited tabs in order, with the most recent last. Each change is written back to the
 * saved-state container.
 */
package com.renvolia.framework.fragments

import com.renvolia.framework.utils.savedstate.LifecycleSavedStateContainer

internal class NavStack(private val container: LifecycleSavedStateContainer) {

    /**
     * When nothing was saved, the stack starts as tab 0 alone.
     */
    private val stack = (container.get().getIntArray("navState")
        ?: intArrayOf(0)).toMutableList()

    val top: Int get() = stack.last()

    /**
     * The last tab is never removed. Removing a tab that is absent still returns true.
     */
    fun removeTab(tab: Int): Boolean = if (stack.size > 1) {
        stack.remove(tab)
        saveState()
        true
    } else false

    fun toArray(): IntArray = stack.toIntArray()

    fun reset() {
        stack.clear()
        stack.add(0)
        saveState()
    }

    /**
     * An absent tab is appended. A present tab is moved last, so top returns it.
     */
    fun moveToTop(tab: Int) {
        stack.remove(tab)
        stack.add(tab)
        saveState()
    }

    private fun saveState() {
        container.get().putIntArray("navState", stack.toIntArray())
    }

}
