/*
 * Decides whether the consent notice is due and shows it through CmpManager, passing the answer to
 * the single listener set with onComplete.
 */
package com.renvolia.templateapp.core.cmp

import app.content.AppManager
import cmp.CmpManager

/** The consent notice (CMP) the startup config asks for, shown through the consent SDK. */
class TACMPRepo {
    private var listener: ((Boolean) -> Unit)? = null

    /** Required when the config names a CMP and the user has not given consent yet. */
    fun isCmpRequired(): Boolean = AppManager.getCmp()?.type != null && !CmpManager.hasConsent()

    /**
     * A later call replaces the listener, and an answer that arrives before any listener is set is
     * dropped.
     */
    fun onComplete(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    fun show() = CmpManager.show { given -> listener?.invoke(given) }

    /** Settings' consent preferences: the notice again, its new answer kept by the SDK. */
    fun showPreferences() = CmpManager.show {}
}
