/*
 * This holds the area configuration for an areas screen. loadAreaConfig records the enabled flag,
 * reads the configuration from AppManager, and then binds the view model to the view so the view
 * sees both values. The callbacks object lets the activity forward back presses to the view and
 * hand over a Disposable, which is disposed when the view model is cleared.
 */
package com.renvolia.templateapp.viewmodel.activity.areas

import app.content.AppManager
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import disposables.Disposable
import ui.ActivityCallbacks

class AreasActivityVM : BaseViewModel<AreasActivityVM.View>() {

    interface View : BaseView<AreasActivityVM> {
        fun onBackPressed()
    }

    lateinit var strings: Languages.Language.Strings
    lateinit var style: Styles.Style

    /**
     * This stays null until loadAreaConfig runs. It can also be null afterwards, because
     * getAreaConfig returns a nullable type.
     */
    var areaConfig: Startup.AreaConfig? = null
      private set

    var enabled = false
      private set

    /**
     * This holds the Disposable most recently passed to attachDisposable.
     */
    private var disposable: Disposable? = null

    var callbacks: ActivityCallbacks? = object : ActivityCallbacks {
        override fun onBackPressed() {
            view?.onBackPressed()
        }

        override fun attachDisposable(disposer: Disposable) {
            this@AreasActivityVM.disposable = disposer
        }
    }
      /**
       * The setter is private, and only clearCallbacks nulls this field.
       */
      private set

    /**
     * The reference is nulled after dispose, so later code cannot reach the disposed object.
     */
    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        disposable = null
    }

    fun loadAreaConfig(enabled: Boolean) {
        // Both fields are set before bindViewModel, so the view reads the new values when it
        // binds.
        this.enabled = enabled
        areaConfig = AppManager.instance.getAreaConfig()
        view?.bindViewModel(this)
    }

    override fun clearCallbacks() {
        super.clearCallbacks()
        callbacks = null
    }
}
