/*
 * Each bindFeature first unbinds the previous binder so it stops observing, then takes an adapter
 * from the new binder; unbindFeature stops observing and leaves the list with no adapter.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.actions.FeatureBinder

/** One content belt's horizontal list: its feature's binder makes the adapter and keeps it fed until unbound. */
class VeltaRioItemRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private var binder: FeatureBinder? = null

    fun bindFeature(featureBinder: FeatureBinder, lifecycleOwner: LifecycleOwner) {
        unbindFeature()
        binder = featureBinder
        adapter = featureBinder.createAdapter(context, lifecycleOwner)
    }

    fun unbindFeature() {
        binder?.stopObserving()
        binder = null
        adapter = null
    }
}
