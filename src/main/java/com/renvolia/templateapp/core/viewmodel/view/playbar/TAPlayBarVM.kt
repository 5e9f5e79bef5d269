/*
 * Holds the strings, style and shared player model that a play bar binds to.
 */
package com.renvolia.templateapp.core.viewmodel.view.playbar

import app.content.ActivityViewModelLazy
import app.viewmodel.ListenerViewModel
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.styles.Styles
import player.PlayerViewModel

/** The play bar's shared model: its strings and style, and the activity's now-playing [PlayerViewModel]. */
class TAPlayBarVM : ListenerViewModel() {
    /**
     * Both are lateinit: they must be set before the first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style

    val playerViewModel: PlayerViewModel by ActivityViewModelLazy(this, PlayerViewModel::class)

    /** Binds the now-playing model afresh to the player. */
    fun reset() = playerViewModel.attach()
}
