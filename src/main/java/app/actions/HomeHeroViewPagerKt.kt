package app.actions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.viewmodel.LiveDataHolder
import com.renvolia.templateapp.core.startup.Startup
import disposables.Disposable
import up.HeroSlideAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

// Ticker for the hero slide auto-scroll, every 10s.
private var slideScrollJob: ReceiveChannel<Unit>? = null

fun ViewPager2.setHeroSlides(
    heroSlides: LiveDataHolder<List<Startup.Station.Feature.HeroSlide>>?,
    listener: ImageLoadListener?,
    lifecycleOwner: LifecycleOwner?
) {
    if (lifecycleOwner == null) return

    val slides = heroSlides?.value?.value ?: emptyList()
    // Swiping is off for zero or one slide.
    isUserInputEnabled = slides.size > 1
    val slideAdapter = HeroSlideAdapter(lifecycleOwner, slides, listener)

    val slidesObserver = Observer<List<Startup.Station.Feature.HeroSlide>> { newSlides ->
        isUserInputEnabled = newSlides.size > 1
        slideAdapter.replaceSlides(newSlides)
    }

    // observeForever ignores lifecycleOwner, so the disposable below is the only place the
    // observer is removed.
    heroSlides?.value?.observeForever(slidesObserver)
    adapter = slideAdapter

    // The ticker is module-wide. If one is already running, this call starts nothing, and the
    // running loop keeps scrolling the pager and adapter it was started with.
    startSlideScrollTimer(this, slideAdapter)

    listener?.apply {
        addDisposable(object : Disposable {
            override fun dispose() {
                heroSlides?.value?.removeObserver(slidesObserver)
                slideAdapter.release()
                stopSlideScrollTimer()
                // The observer is removed before the adapter is released, so no later update
                // reaches a released adapter.
                adapter = null
            }
        })
    }
}

private fun startSlideScrollTimer(pager: ViewPager2, slideAdapter: HeroSlideAdapter) {
    // Only one ticker at a time. An absent or cancelled one is replaced.
    if (slideScrollJob?.isClosedForReceive == false) return
    val scrollSeconds: Long = 10
    val delayMs = scrollSeconds * 1000L
    // The first tick comes after 10 s, then one every 10 s (10 * 1000 = 10000 ms).
    val timer = ticker(delayMs, delayMs)
    slideScrollJob = timer
    CoroutineScope(Dispatchers.Main).launch {
        val iterator = timer.iterator()
        // The loop ends once stopSlideScrollTimer cancels the channel.
        while (iterator.hasNext()) {
            iterator.next()
            if (slideAdapter.heroSlides.size > 1) {
                // Wraps from the last item back to 0. With 3 items, currentItem 2 becomes 0.
                val nextIndex = (pager.currentItem + 1) % slideAdapter.itemCount
                pager.currentItem = nextIndex
            }
        }
    }
}

private fun cancelSlideScrollTimer() {
    slideScrollJob?.let { it.cancel() }
    slideScrollJob = null
}

/** Stops the slide auto-scroll timer. */
fun stopSlideScrollTimer() {
    cancelSlideScrollTimer()
}
