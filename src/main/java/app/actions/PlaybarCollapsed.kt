/*
 * Binds a collapsed play bar to the player view model and strings, doing nothing until both are
 * present; the content description source is passed through as given.
 */
package app.actions

import theme.ContentDescriptionSource
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.view.view.PlaybarCollapsed
import player.PlayerViewModel

fun PlaybarCollapsed.bindCollapsed(
    viewModel: PlayerViewModel?,
    strings: Languages.Language.Strings?,
    contentDescriptionSource: ContentDescriptionSource?
) {
    // Binding needs both the view model and the strings. contentDescriptionSource may be null.
    if (viewModel == null || strings == null) return
    bind(viewModel, strings, contentDescriptionSource)
}
