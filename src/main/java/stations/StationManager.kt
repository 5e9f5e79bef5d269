/*
 * Holds the LiveData that announces station changes to listeners outside any lifecycle.
 */
package stations

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.content.AppManager
import com.renvolia.templateapp.core.startup.Startup

/** The current station, and who hears when it changes (StartupFeedRepo.setCurrentStationId tells it). */
object StationManager {
    internal val current = MutableLiveData<Startup.Station>()

    val station: Startup.Station?
        get() = AppManager.currentStation

    /**
     * An observer stays registered until removeObserver is called, because observeForever ignores
     * lifecycles.
     */
    fun observe(observer: Observer<Startup.Station>) = current.observeForever(observer)

    fun removeObserver(observer: Observer<Startup.Station>) = current.removeObserver(observer)
}
