/*
 * Decides whether start-up shows the topic picker, from the push config and the available push
 * topics.
 */
package categories

import analytics.Analytics
import app.content.AppManager

/** The categories step of the start-up: the push topics to follow, asked when the config and the push service offer some. */
object CategoryManager {
    fun isCategorySelectionRequired(): Boolean =
        AppManager.getPushNotificationConfig() != null && Analytics.pushTopics().isNotEmpty()
}
