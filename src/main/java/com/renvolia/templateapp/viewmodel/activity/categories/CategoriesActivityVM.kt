/*
 * This holds the push notification settings for a categories screen. loadPushNotification stores
 * the enabled flag, reads the notification config from AppManager, records a screen view with
 * Analytics, and binds the view model to the view. The callbacks object forwards back presses to
 * the view and passes over a Disposable, which is released in onCleared. navigate asks the view to
 * move on.
 */
package com.renvolia.templateapp.viewmodel.activity.categories

import app.content.AppManager
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import disposables.Disposable
import analytics.Analytics
import ui.ActivityCallbacks

class CategoriesActivityVM : BaseViewModel<CategoriesActivityVM.View>() {

    interface View : BaseView<CategoriesActivityVM> {
        fun onNavigate()
        fun onBackPressed()
    }

    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style

    /**
     * This stays null until loadPushNotification runs. getPushNotificationConfig may also yield
     * null.
     */
    var pushNotification: Startup.PushNotification? = null
        private set

    var enabled = false
        private set

    /**
     * This holds the last Disposable received through callbacks.attachDisposable. It is disposed
     * and nulled in onCleared.
     */
    private var disposable: Disposable? = null

    var callbacks: ActivityCallbacks? = object : ActivityCallbacks {
        override fun onBackPressed() {
            view?.onBackPressed()
        }

        override fun attachDisposable(disposer: Disposable) {
            this@CategoriesActivityVM.disposable = disposer
        }
    }
        /**
         * The setter is private; clearCallbacks is the only place that nulls this field.
         */
        private set

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
    }

    fun loadPushNotification(enabled: Boolean) {
        this.enabled = enabled
        pushNotification = AppManager.instance.getPushNotificationConfig()
        // The view is tracked on every call, so calling this twice reports two views.
        Analytics.trackView()
        // Binding comes last so the view sees the updated enabled flag and pushNotification.
        view?.bindViewModel(this)
    }

    override fun clearCallbacks() {
        super.clearCallbacks()
        callbacks = null
    }

    fun navigate() {
        // This does nothing while no view is attached.
        view?.onNavigate()
    }
}
