/*
 * Holds a hero slide's texts and images in LiveData for the layout to observe. setSlide stores the
 * slide's URL as the fallback image and the station's bundled hero image id, then calls the
 * subclass's refresh, which reports what to show through show. getViewState packs the same values
 * for the action sheet, and the click methods pass MORE_INFO or MORE to the view.
 */
package hero

import androidx.lifecycle.MutableLiveData
import app.actions.ActionType
import app.content.AppManager
import app.viewmodel.BaseViewModel
import com.renvolia.templateapp.core.startup.Startup
import consent.ConsentItemType
import resources.HeroImageRes

/**
 * Base of the hero slides that show one thing of the station (its track, show or playing item):
 * a label, a title, a subtitle and an image, falling back to the slide's image and then to the
 * station's bundled hero image. More info goes to the view.
 */
abstract class InfoSlideViewModel<V : InfoSlideViewModel.Callbacks>(private val heroType: Startup.HeroType) : HeroSlideViewModel<V>() {

    interface Callbacks {
        fun handleAction(action: ActionType)
    }

    private val imageUrl = MutableLiveData<String>()
    private val fallbackImageUrl = MutableLiveData<String>()
    private val imageId = MutableLiveData<Int>()
    private val heroTitle = MutableLiveData<String>()
    private val trackTitle = MutableLiveData<String>()
    private val trackArtist = MutableLiveData<String>()

    fun getImageUrl(): MutableLiveData<String> = imageUrl
    fun getFallbackImageUrl(): MutableLiveData<String> = fallbackImageUrl
    fun getImageId(): MutableLiveData<Int> = imageId
    fun getHeroTitle(): MutableLiveData<String> = heroTitle
    fun getTrackTitle(): MutableLiveData<String> = trackTitle
    fun getTrackArtist(): MutableLiveData<String> = trackArtist

    fun setSlide(slide: Startup.Station.Feature.HeroSlide) {
        fallbackImageUrl.value = slide.url
        // Resolved with HeroImageRes from the current station's id and this slide's hero type;
        // null when there is no current station.
        imageId.value = AppManager.getCurrentStation()?.stationId?.let { HeroImageRes(it, heroType).resolve() }
        // refresh runs after both fallbacks are set, so they are in place before the subclass
        // shows anything.
        refresh()
    }

    /** Shows what the slide is about now. */
    protected abstract fun refresh()

    protected fun show(label: String?, title: String?, subtitle: String?, image: String?) {
        heroTitle.value = label
        trackTitle.value = title
        trackArtist.value = subtitle
        imageUrl.value = image
    }

    /**
     * A missing title or subtitle becomes an empty string, while the image values pass through as
     * they are, possibly null.
     */
    override fun getViewState() = ConsentItemType(
        imageUrl.value, fallbackImageUrl.value, imageId.value, trackTitle.value ?: "", trackArtist.value ?: ""
    )

    /**
     * Nothing happens when no view is attached.
     */
    fun onMoreInfoClicked() {
        view?.handleAction(ActionType.MORE_INFO)
    }

    /**
     * Nothing happens when no view is attached.
     */
    fun onMoreClicked() {
        view?.handleAction(ActionType.MORE)
    }
}
