package com.renvolia.framework.fragments

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import savedstate.SavedStates

/**
 * Fragments are tagged with their index as a string; missing tags and other fragment types are
 * dropped.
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
    @IdRes tabsContainerId: Int,
    @IdRes navigationContainerId: Int,
    rootFunction: (Int) -> Fragment
) = lazy {
    MultiStackNavigator(
        tabsContainerId,
        navigationContainerId = navigationContainerId,
        fragmentManager = supportFragmentManager,
        container = SavedStates.container(
            this,
            key = "com.renvolia.framework.fragments.MultiStackNavigator-$navigationContainerId"
        ),
        rootFragment = rootFunction
    )
}
