/*
 * Keeps the last Context passed to init behind a weak reference, so that holding it does not keep
 * that Context alive.
 */
package app.media

import android.content.Context
import logging.logDebug
import java.lang.ref.WeakReference

/************************************************************************************************************ 
 *  No Synchronized Singleton
 ***********************************************************************************************************/
internal object ContextHolder {

    /**
     * Reading it before init throws; get() may return null once the Context is collected.
     */
    lateinit var context: WeakReference<Context>

    fun init(context: Context) {
        logDebug("init")
        ContextHolder.context = WeakReference(context)
    }

}
