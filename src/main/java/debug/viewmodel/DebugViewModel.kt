/*
 * start reads the debugging and login flags from DebugSettings into LiveData, then tells every
 * registered listener to bind this model. A listener added after start hears nothing until start
 * runs again.
 */
package debug.viewmodel

import androidx.lifecycle.MutableLiveData
import app.viewmodel.ListenerViewModel
import debug.DebugSettings

/** The debug dialog's state: whether debugging runs and whether the debug login is done. */
class DebugViewModel : ListenerViewModel() {
    interface Listener {
        fun bindViewModel(vm: DebugViewModel)
    }

    private val listeners = mutableListOf<Listener>()
    val debugging = MutableLiveData<Boolean>()
    val loggedIn = MutableLiveData<Boolean>()

    fun addListener(listener: Listener) {
        // A listener already in the list is not added twice, so it is told only once per start.
        if (listener !in listeners) listeners += listener
    }

    fun start() {
        debugging.value = DebugSettings.isDebugging()
        loggedIn.value = DebugSettings.isLoggedIn()
        listeners.forEach { it.bindViewModel(this) }
    }
}
