/*
 * Returns false when the config has no areas, even if none is saved.
 */
package areas

import app.content.AppManager

/** The area step of the start-up: asked when the config has areas and none is saved yet. */
object AreaManager {
    fun isAreaSelectionRequired(): Boolean = AppManager.getAreas().isNotEmpty() && !AppManager.hasAreaSaved
}
