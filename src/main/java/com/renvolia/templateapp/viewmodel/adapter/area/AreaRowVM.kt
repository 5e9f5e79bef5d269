/*
 * Backs one row in an area list. bind stores the area, subscribes to the shared
 * AppManager.areaLiveData field, and sets selected to whether that field currently holds this
 * exact area instance. Every later change of the shared field recomputes selected. Clicks report
 * the area to the host, and onCleared unsubscribes.
 */
package com.renvolia.templateapp.viewmodel.adapter.area

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.content.AppManager
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import theme.ContentDescriptionSource

class AreaRowVM : BaseViewModel<AreaRowVM.AreaRowHost>() {

    interface AreaRowHost : BaseViewModel.BaseView<AreaRowVM> {
        fun onAreaClicked(area: Startup.Area)
    }

    lateinit var style: Styles.Style
    lateinit var primaryColor: ContentDescriptionSource

    var area: Startup.Area? = null
        private set
    private var selection: ObservableField<Startup.Area>? = null
    /**
     * True only on identity (===). An equal but distinct Area instance in the shared field gives
     * false.
     */
    val selected = MutableLiveData(false)

    private val selectionListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            // Ignores sender and propertyId and re-reads the stored area and selection field.
            applySelection(area, selection)
        }
    }

    fun bind(area: Startup.Area) {
        this.area = area
        this.selection = AppManager.areaLiveData
        this.selection?.addOnPropertyChangedCallback(selectionListener)
        applySelection(area, selection)
    }

    fun onClick() {
        // Does nothing before bind, or when no host is attached.
        area?.let { view?.onAreaClicked(it) }
    }

    override fun onCleared() {
        super.onCleared()
        // Unsubscribes so that the shared field stops calling back into this cleared row.
        selection?.removeOnPropertyChangedCallback(selectionListener)
    }

    private fun applySelection(area: Startup.Area?, selection: ObservableField<Startup.Area>?) {
        // A null area or selection leaves selected at its last value.
        area ?: return
        if (selection != null) {
            this.selected.value = (selection.get() === area)
        }
    }
}
