/*
 * Builds a DisclosuresLoader from the given helpers and parameters and calls load with the context
 * before returning it; create is open so that subclasses can override it.
 */
package app.di

import android.content.Context
import io.didomi.sdk.DidomiInitializeParameters

internal open class DisclosuresModelProvider {
    open fun create(
        context: Context,
        contextHelper: ContextHelper,
        parameters: DidomiInitializeParameters,
        remoteFilesHelper: RemoteFilesHelper
    ): DisclosuresLoader {
        val result = DisclosuresLoader(remoteFilesHelper, contextHelper, parameters)
        result.load(context)
        return result
    }
}
