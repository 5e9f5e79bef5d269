/*
 * Lets binding adapters register disposables with their owner for later release.
 */
package mvvm

import disposables.Disposable

/**
 * A listener a binding adapter hands its disposer to, so the view model can release what the
 * adapter set up when the model is cleared.
 */
interface ViewCallback {
    fun addDisposable(disposable: Disposable)
}
