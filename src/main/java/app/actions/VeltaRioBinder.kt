/*
 * Builds a VeltaRioAdapter from the current feature list, layout type and style, then keeps it fed
 * by observing the list's LiveData for the owner's lifecycle. The disposable added to the listener
 * removes that observer and clears the recycler view. Nothing is bound without a lifecycle owner.
 */
package app.actions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.viewmodel.LiveDataHolder
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.view.VeltaRioRecyclerView
import veltario.VeltaRioAdapter
import app.content.AppManager
import disposables.Disposable

fun VeltaRioRecyclerView.bindVeltaRio(
    featuresList: LiveDataHolder<List<Startup.Station.Feature>>?,
    lifecycleOwner: LifecycleOwner?,
    itemAnimationListener: ItemAnimationListener?
) {
    val veltaRio = this
    lifecycleOwner?.let { owner ->
        val layoutType = AppManager.getLayoutType()
        val style = AppManager.style
        val veltaRioAdapter = VeltaRioAdapter(
            veltaRio.context,
            owner,
            layoutType,
            style,
            featuresList?.value?.value ?: listOf(),
            itemAnimationListener
        )
        val listObserver = Observer<List<Startup.Station.Feature>> {
            submitItems(veltaRioAdapter, it)
        }
        // The observer is removed when the owner is destroyed, or earlier in dispose. If the LiveData
        // already holds a value, it is delivered once the owner is started and submitted again.
        featuresList?.value?.observe(owner, listObserver)
        veltaRio.setVeltaRioAdapter(veltaRioAdapter)
        itemAnimationListener?.addDisposable(object : Disposable {
            override fun dispose() {
                featuresList?.value?.removeObserver(listObserver)
                veltaRio.clear()
            }
        })
    }
}

private fun submitItems(
    adapter: VeltaRioAdapter,
    items: List<Startup.Station.Feature>?
) {
    // A null emission is submitted as an empty list.
    adapter.submit(items ?: listOf())
}
