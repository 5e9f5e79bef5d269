/*
 * Runs the station switch screen. It colors the status bar from the current app style, registers
 * with the view model and sets the station and play-bar flag from the intent. The changeStation
 * call waits for the shared-element enter transition to end or be cancelled when has_transition is
 * set; otherwise it runs at once. A playback result relaunches HomeActivity with that result.
 */
package com.renvolia.templateapp.view.activity.stationchange

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.transition.Transition
import androidx.core.view.ViewCompat
import com.renvolia.framework.mvvvm.ActivityViewBindingProperty
import com.renvolia.templateapp.core.ActivityAIMViewModelLazy
import com.renvolia.templateapp.core.styles.Styles
import app.binding.ActivityStationChangeBinding
import com.renvolia.templateapp.view.activity.home.HomeActivity
import com.renvolia.templateapp.viewmodel.activity.stationchange.StationChangeActivityVM
import com.renvolia.templateapp.viewmodel.activity.stationchange.StationChangeActivityVM.StationChangeActivityHost
import app.content.AppManager
import app.content.TransitionCallbacks
import app.util.toColorInt
import statusbar.StatusBarHelper
import com.renvolia.templateapp.R

class StationChangeActivity : HiltStationChangeActivity(), StationChangeActivityHost {

    private val binding: ActivityStationChangeBinding by ActivityViewBindingProperty(R.layout.activity_station_change)
    private val viewModel: StationChangeActivityVM by ActivityAIMViewModelLazy(this, StationChangeActivityVM::class, null) {
        defaultViewModelProviderFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val style = AppManager.style
        // A style with no primary background color falls back to black, and light status-bar mode
        // is used only for the LIGHT style type.
        val color = style.primaryBackgroundColor?.toColorInt() ?: Color.BLACK
        val statusLightMode = style.type == Styles.StyleType.LIGHT
        // This runs before the redirect check, so the status bar is styled even when the activity
        // redirects.
        StatusBarHelper.setup(this, color, statusLightMode)

        if (redirectIfNeeded())
            return

        // Naming the image station_image lets a shared-element transition with that name target
        // it.
        ViewCompat.setTransitionName(binding.image, "station_image")
        viewModel.view = this
        viewModel.setStation(
            intent?.extras?.getString("station_id"),
            intent?.extras?.getBoolean("open_play_bar") ?: false
        )

        if (intent?.extras?.getBoolean("has_transition") == true) {
            // The listener overrides both the platform and androidx callback signatures, for both
            // end and cancel. The station loads whenever the transition stops, by either route.
            window.sharedElementEnterTransition.addListener(object : TransitionCallbacks {
                override fun onTransitionEnd(transition: androidx.transition.Transition) {
                    super.onTransitionEnd(transition)
                    loadStationFromIntent()
                }

                override fun onTransitionCancel(transition: androidx.transition.Transition) {
                    loadStationFromIntent()
                }

                override fun onTransitionEnd(transition: Transition?) {
                    loadStationFromIntent()
                }

                override fun onTransitionCancel(transition: Transition?) {
                    loadStationFromIntent()
                }
            })
        } else {
            loadStationFromIntent()
        }
    }

    companion object {}

    override fun onPlaybackResult(resume: Boolean) {
        val homeIntent = Intent(this, HomeActivity::class.java).apply {
            putExtra("open_play_bar", resume)
        }
        startActivity(homeIntent)
        overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim)
        finishAfterTransition()
    }

    // Back presses are ignored on this screen.
    override fun onBackPressed() {
    }

    private fun loadStationFromIntent() {
        viewModel.changeStation(intent?.extras?.getString("station_id"))
    }

    override fun bindViewModel(vm: StationChangeActivityVM) {
        binding.viewModel = vm
    }

}
