/*
 * Collects disposables from its binding adapters and disposes them all when the view is destroyed.
 */
package mvvm

import androidx.fragment.app.Fragment
import disposables.Disposable

/** A page whose binding adapters hand it their disposers: each is disposed when the page's view goes. */
abstract class ViewCallbackFragment(layout: Int = 0) : Fragment(layout), ViewCallback {
    private val disposables = ArrayList<Disposable>()

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroyView() {
        disposables.forEach { it.dispose() }
        // Clearing means a re-created view starts empty and nothing is disposed twice.
        disposables.clear()
        super.onDestroyView()
    }
}
