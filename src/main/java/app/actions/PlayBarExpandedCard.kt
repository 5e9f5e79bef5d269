/*
 * Expands the card only when expanded is true; both false and null collapse it.
 */
package app.actions

import com.renvolia.templateapp.view.view.PlayBarExpandedCard

fun PlayBarExpandedCard.applyExpandedState(expanded: Boolean?): Unit =
    if (expanded == true) {
        expand()
    } else {
        collapse()
    }
