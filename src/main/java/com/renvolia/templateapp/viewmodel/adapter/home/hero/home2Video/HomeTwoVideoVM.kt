package com.renvolia.templateapp.viewmodel.adapter.home.hero.home2Video

import com.renvolia.templateapp.viewmodel.adapter.home.hero.video1.Video1VM
import consent.ConsentItemType

/** The Home 2 video hero slide: the video slide, which can also be shared. */
class HomeTwoVideoVM : Video1VM() {

    interface View2 : Video1VM.View2

    fun getViewState() = ConsentItemType(getUrlLiveData().value, null, null, "", "")
}
