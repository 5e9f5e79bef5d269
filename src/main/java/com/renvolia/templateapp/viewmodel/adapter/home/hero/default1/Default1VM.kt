/*
 * Stores the hero slide that setSlide gives it and hands its url and title to the layout. Both
 * read null until a slide is set, and Callbacks declares no methods.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.default1

import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.startup.Startup

/** The default hero slide: the slide's own image and title. */
open class Default1VM : BaseViewModel<Default1VM.Callbacks>() {

    interface Callbacks

    private var slide: Startup.Station.Feature.HeroSlide? = null

    fun setSlide(slide: Startup.Station.Feature.HeroSlide) {
        this.slide = slide
    }

    fun getUrl(): String? = slide?.url

    fun getTitle(): String? = slide?.title
}
