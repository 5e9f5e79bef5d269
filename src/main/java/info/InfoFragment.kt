/*
 * Shows the current station's name and description; without a station, both lines are null.
 */
package info

import app.content.AppManager
import component.TextPageFragment

/** The info section: the current station's name and description. */
class InfoFragment : TextPageFragment() {
    override fun lines() = AppManager.getCurrentStation().let { listOf(it?.name, it?.description) }
}
