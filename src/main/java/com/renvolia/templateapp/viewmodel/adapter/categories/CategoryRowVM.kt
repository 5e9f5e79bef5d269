/*
 * Backs one row of notification topic toggles. bind stores the topic, copies its observable
 * boolean into selected and subscribes, so every later change of that observable, from this row or
 * elsewhere, updates selected. toggle flips the observable and then tells the host which topic
 * changed. onCleared unsubscribes.
 */
package com.renvolia.templateapp.viewmodel.adapter.categories

import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.styles.Styles
import analytics.Analytics
import theme.ContentDescriptionSource

class CategoryRowVM : BaseViewModel<CategoryRowVM.CategoryRowHost>() {

    interface CategoryRowHost : BaseViewModel.BaseView<CategoryRowVM> {
        fun onTopicToggled(topic: Analytics.NotificationTopic)
    }

    lateinit var style: Styles.Style
    lateinit var primaryColor: ContentDescriptionSource

    var topic: Analytics.NotificationTopic? = null
        private set
    private var selection: ObservableField<Boolean>? = null
    /**
     * Starts false and keeps that value until bind runs.
     */
    val selected = MutableLiveData(false)

    private val selectionListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            // A null value in the observable shows as false.
            selected.value = selection?.get() == true
        }
    }

    fun bind(notificationTopic: Analytics.NotificationTopic) {
        this.topic = notificationTopic
        this.selection = notificationTopic.observable()
        // Copies the raw value. A null here becomes a null selected, whereas the listener turns
        // null into false.
        this.selected.value = notificationTopic.observable().get()
        notificationTopic.observable().addOnPropertyChangedCallback(selectionListener)
    }

    fun toggle() {
        val notificationTopic = topic ?: return
        val observable = notificationTopic.observable()
        // Null counts as false, so toggling a null or false value sets true. The set fires the
        // listener, which updates selected before the host is told.
        observable.set((notificationTopic.observable().get() ?: false).not())
        // The host is notified only after the topic's observable already holds the new value.
        view?.onTopicToggled(notificationTopic)
    }

    override fun onCleared() {
        super.onCleared()
        // Does nothing if bind never ran, since topic is still null.
        topic?.observable()?.removeOnPropertyChangedCallback(selectionListener)
    }
}
