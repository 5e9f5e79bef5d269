/*
 * Holds one hero slide for a video row and publishes its url through a LiveData that the view
 * observes. A tap is sent back to the attached view together with the same slide, so setSlide has
 * to run before openSlide does anything.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.video1

import androidx.lifecycle.MutableLiveData

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.startup.Startup

import app.viewmodel.BaseViewModel

class Video1VM : BaseViewModel<Video1VM.Callbacks>() {

    interface Callbacks : BaseViewModel.BaseView<Video1VM> {
        fun onSlideOpen(slide: Startup.Station.Feature.HeroSlide)
    }

    lateinit var strings: Languages.Language.Strings
    private var slide: Startup.Station.Feature.HeroSlide? = null
    
    /**
     * Replaces the stored slide and pushes its url at once; setting a MutableLiveData value this
     * way must happen on the main thread.
     */
    fun setSlide(slide: Startup.Station.Feature.HeroSlide) {
        this.slide = slide
        url.value = slide.url
    }

    /**
     * Does nothing when no slide has been set yet or no view is attached.
     */
    fun openSlide() {
        slide?.let { slide ->
            getView()?.onSlideOpen(slide)
        }
    }

    private val url = MutableLiveData<String?>()
    fun getUrlLiveData(): MutableLiveData<String?> = url
    
    override fun onCleared() {
        super.onCleared()
    }
}
