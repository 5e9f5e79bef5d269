/*
 * This backs a default station selection screen. loadDefaultStation records whether the screen is
 * part of onboarding (enabled), reads the selectable default station definition from AppManager,
 * and binds the view. onDefaultStationChanged later uses that flag to either move forward or
 * close. Loading state is exposed as LiveData for the view to observe. A Disposable handed over
 * through callbacks is released when the view model is cleared.
 */
package com.renvolia.templateapp.viewmodel.activity.defaultstationselection

import androidx.lifecycle.MutableLiveData
import app.content.AppManager
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import disposables.Disposable
import ui.ActivityCallbacks

class DefaultStationSelectionActivityVM : BaseViewModel<DefaultStationSelectionActivityVM.View>() {

  interface View : BaseView<DefaultStationSelectionActivityVM> {
    fun onBackPressed()
    fun onNavigate()
  }

  lateinit var style: Styles.Style
  lateinit var strings: Languages.Language.Strings

  /**
   * This is null before loadDefaultStation, or whenever AppManager has no definition.
   */
  var defaultStationDefinition: Startup.UserSelectDefaultStationDefinition? = null
      private set
  /**
   * This starts as false. It only changes through setLoading.
   */
  var loading = MutableLiveData(false)
      private set
  var enabled = false
      private set

  /**
   * This keeps the last Disposable passed to callbacks.attachDisposable, until onCleared disposes
   * it.
   */
  private var disposable: Disposable? = null

  var callbacks: ActivityCallbacks? = object : ActivityCallbacks {
    override fun onBackPressed() {
      view?.onBackPressed()
    }

    override fun attachDisposable(disposer: Disposable) {
      this@DefaultStationSelectionActivityVM.disposable = disposer
    }
  }
              /**
               * The setter is private; only clearCallbacks nulls this field.
               */
              private set

  override fun onCleared() {
    super.onCleared()
    disposable?.dispose()
    disposable = null
  }

  fun loadDefaultStation(enabled: Boolean) {
    // This flag must be set before onDefaultStationChanged is called. Until then it is false, and
    // a confirmed choice closes the screen.
    this.enabled = enabled
    defaultStationDefinition = AppManager.instance.getUserSelectDefaultStation()
    view?.bindViewModel(this)
  }

  /** The user chose a default station: onboarding carries on with the start-up, settings close the screen. */
  fun onDefaultStationChanged(isDefaultSet: Boolean) {
    // A false result changes nothing, so the screen stays open.
    if (!isDefaultSet) return
    if (enabled) view?.onNavigate() else view?.onBackPressed()
  }

  fun setLoading(isLoading: Boolean) {
    // Assigning value on LiveData must happen on the main thread. Observers are notified of the
    // new state right away.
    loading.value = isLoading
  }
}
