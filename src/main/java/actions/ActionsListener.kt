/*
 * One callback receives the sheet's header type and its action items together.
 */
package actions

import consent.ConsentItem
import consent.ConsentItemType

/** A page's action sheet: the item's header and the actions offered for it. */
interface ActionsListener {
    fun onActionsLoaded(metadata: ConsentItemType, actions: List<ConsentItem>)
}
