/*
 * Drives a web-link hero slide. bindSlide stores the slide, applies the current HeroStateManager
 * state straight away and then subscribes, so each later state change refreshes the url LiveData
 * and the tracker id. Taps leave in two ways: openLink passes the slide's link and title to a
 * listener the caller supplies, and openMoreInfo sends a MORE_INFO action to the attached view.
 * onCleared removes the observer that bindSlide registered.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.weblink1

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import app.actions.ActionType

import com.renvolia.templateapp.core.startup.Startup.HeroType
import com.renvolia.templateapp.core.startup.Startup.Station.Feature.HeroSlide

import app.content.AppManager

import tracking.HeroTrackerId

import up.HeroActionListener

import herostate.HeroState
import herostate.HeroStateManager

import app.viewmodel.BaseViewModel

class WebLink1VM : BaseViewModel<WebLink1VM.Callbacks>() {

    interface Callbacks : BaseViewModel.BaseView<WebLink1VM> {
        fun handleAction(action: ActionType)
    }

    private var slide: HeroSlide? = null
    private var trackerId: Int? = null
    fun getTrackerId() = trackerId

    private var heroState: HeroState = HeroState.STATE_UNKNOWN

    fun getSlide(): HeroSlide? = slide

    private val url = MutableLiveData<String?>()

    /**
     * The listener is called only when both a slide and its linkUrl are present.
     */
    fun openLink(callback: HeroActionListener) {
        slide?.let { s ->
            s.linkUrl?.let { url ->
                callback.openWebLink(url, s.title)
            }
        }
    }

    fun openMoreInfo() {
        getView()?.handleAction(ActionType.MORE_INFO)
    }

    private fun onHeroStateChanged(
        viewModel: WebLink1VM,
        state: HeroState
    ) {
        viewModel.heroState = state
        viewModel.updateForState(state)
    }

    private val heroStateObserver = Observer<HeroState> { onHeroStateChanged(this, it) }

    /**
     * STATE_UNKNOWN leaves url and trackerId untouched. Any other state copies the slide's url and
     * recomputes the tracker id from the station id and WEBLINK_THEME_1, but only when a current
     * station exists.
     */
    private fun updateForState(state: HeroState) {
        if (state == HeroState.STATE_UNKNOWN) {
            return
        }

        url.value = slide?.url

        val stationId = AppManager.instance.getCurrentStation()?.stationId
        stationId?.let {
            trackerId = HeroTrackerId(it, HeroType.WEBLINK_THEME_1).compute()
        }
    }

    fun bindSlide(slide: HeroSlide) {
        this.slide = slide

        // The current state is applied before observing, so the values are filled in without
        // waiting for the next change.
        HeroStateManager.also { controller ->
            updateForState(controller.getCurrentState())
            controller.observe(heroStateObserver)
        }
    }

    override fun onCleared() {
        super.onCleared()

        HeroStateManager.also { heroController ->
            heroController.removeObserver(heroStateObserver)
        }
    }
}
