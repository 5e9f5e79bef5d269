/*
 * setSlide stores the slide and pushes its url into a LiveData that the layout observes. openSlide
 * hands the stored slide to the host, and getViewState builds an action-sheet header from the same
 * state.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.home2Video

import androidx.lifecycle.MutableLiveData
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.startup.Startup
import consent.ConsentItemType

/** The Home 2 video hero slide: the slide's image; a tap plays its video; it can be shared. */
class HomeTwoVideoVM : BaseViewModel<HomeTwoVideoVM.Callbacks>() {

    interface Callbacks : BaseViewModel.BaseView<HomeTwoVideoVM> {
        fun onSlideOpen(slide: Startup.Station.Feature.HeroSlide)
    }

    private var slide: Startup.Station.Feature.HeroSlide? = null
    private val url = MutableLiveData<String?>()

    fun getUrlLiveData(): MutableLiveData<String?> = url

    fun setSlide(slide: Startup.Station.Feature.HeroSlide) {
        this.slide = slide
        url.value = slide.url
    }

    fun openSlide() {
        slide?.let { view?.onSlideOpen(it) }
    }

    /**
     * The header gets the current url as its image, no fallback icon and the slide's title. The
     * title is an empty string before a slide is set, because ConsentItemType requires a non-null
     * title.
     */
    fun getViewState() = ConsentItemType(url.value, null, null, slide?.title ?: "", "")
}
