/*
 * Implementers both handle back and take ownership of the disposers passed to attachDisposable.
 */
package ui

import disposables.Disposable

/** What a picker screen's parts report to its view model: back, and the disposer of what they set up. */
interface ActivityCallbacks {
    fun onBackPressed()
    fun attachDisposable(disposer: Disposable)
}
