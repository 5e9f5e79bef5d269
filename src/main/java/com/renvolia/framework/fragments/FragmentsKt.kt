/*
 * Helpers for per-stack navigation: they find a NavigatorFragment by its numeric tag, check
 * attachment, build a MultiStackNavigator lazily on an activity's saved state, and hide the soft
 * keyboard when the stack changes.
 */
package com.renvolia.framework.fragments

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import savedstate.SavedStates

/**
 * Tags are decimal stack indexes, so 0..2 looks up "0", "1" and "2". Tags that are missing and
 * fragments of other types are dropped.
 */
private fun findFragments(fragmentManager: FragmentManager, range: IntRange): List<NavigatorFragment> =
    range.map(Int::toString)
        .map(fragmentManager::findFragmentByTag)
        .filterIsInstance<NavigatorFragment>()

internal fun getFragments(fragmentManager: FragmentManager, range: IntRange): List<NavigatorFragment> =
    findFragments(fragmentManager, range)

private fun checkAttached(fragment: Fragment) = !fragment.isDetached

internal fun isFragmentAttached(fragment: Fragment) = checkAttached(fragment)

fun FragmentActivity.createMultiStackNavigator(
    numberOfStacks: Int,
    @IdRes hostContainerId: Int,
    rootFunction: (Int) -> Fragment
) = lazy {
    // The saved-state key holds the container id, so navigators in different containers of one
    // activity keep separate state.
    MultiStackNavigator(
        numberOfStacks,
        navigationContainerId = hostContainerId,
        fragmentManager = supportFragmentManager,
        container = SavedStates.container(
            this,
            key = "com.renvolia.framework.fragments.MultiStackNavigator-$hostContainerId"
        ),
        rootFragment = rootFunction
    )
}

/**
 * A new screen shows: the keyboard of the one before goes away.
 */
fun handleStackChange(activity: Activity) {
    // With no focused view there is no keyboard to hide.
    val view = activity.currentFocus ?: return
    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}
