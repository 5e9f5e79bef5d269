/*
 * The holder must assign strings and style before binding reads them, since both are lateinit and
 * an early access throws. setApp stores the app that getApp exposes, and onClick forwards it to
 * the listener.
 */
package com.renvolia.templateapp.viewmodel.adapter.otherapps

import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles

/** One cell of the other-apps grid: the app's name and icon; a tap goes to the listener. */
class OtherAppVM : BaseViewModel<OtherAppVM.Listener>() {

    interface Listener {
        fun onAppClicked(app: Startup.Station.App)
    }

    lateinit var strings: Languages.Language.Strings

    lateinit var style: Styles.Style

    private var app: Startup.Station.App? = null

    fun setApp(app: Startup.Station.App) {
        this.app = app
    }

    fun getApp(): Startup.Station.App? = app

    fun onClick() {
        // This is a no-op until setApp has run or while no listener is attached.
        app?.let { view?.onAppClicked(it) }
    }
}
