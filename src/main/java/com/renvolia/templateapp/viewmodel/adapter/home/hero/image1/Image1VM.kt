/*
 * Keeps the hero slide handed to setSlide and copies its URL at that moment, so getUrl returns
 * null until setSlide has run.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.image1

import com.renvolia.templateapp.core.startup.Startup
import app.viewmodel.BaseViewModel

/**
 * [Image1VM] backs a hero slide that shows a single image.
 */
class Image1VM : BaseViewModel<Any>() {

    private var heroSlide: Startup.Station.Feature.HeroSlide? = null

    private var url: String? = null

    fun setSlide(slide: Startup.Station.Feature.HeroSlide) {
        heroSlide = slide
        url = heroSlide?.getUrl()
    }

    fun getUrl(): String? = url

    override fun onCleared() {
        super.onCleared()
    }
}
