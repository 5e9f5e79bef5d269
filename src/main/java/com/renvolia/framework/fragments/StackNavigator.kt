package com.renvolia.framework.fragments

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * One stack of fragments in one container: the first fragment pushed is the root, each later one
 * goes on the back stack.
 */
class StackNavigator(private val fragmentManager: FragmentManager, @IdRes private val containerId: Int) {

    /** The fragment shown in the container, the root when nothing is pushed over it. */
    fun topFragment(): Fragment? = fragmentManager.findFragmentById(containerId)

    fun push(fragment: Fragment) {
        if (topFragment() == null) {
            fragmentManager.beginTransaction().add(containerId, fragment).commitNow()
        } else {
            fragmentManager.beginTransaction().replace(containerId, fragment)
                .addToBackStack(null).commit()
        }
    }

    /** Goes back one fragment; false at the root. */
    fun pop(): Boolean {
        if (fragmentManager.backStackEntryCount == 0) return false
        fragmentManager.popBackStack()
        return true
    }

    /** Goes back to the root. */
    fun popRoot() {
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }
}
