/*
 * Binds hero slides to a ViewPager2 and runs an auto-scroll. setHeroSlides builds a
 * HeroSlideAdapter and follows the slides' LiveData to swap slides and toggle swiping. It also
 * starts a ticker coroutine that advances the page. slideScrollJobs is weakly keyed by pager and
 * holds each pager's ticker, so a later binding or stopSlideScrollTimer can cancel it. The
 * listener's disposable undoes all of it.
 */
package app.actions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.viewmodel.LiveDataHolder
import com.renvolia.templateapp.core.startup.Startup
import disposables.Disposable
import up.HeroSlideAdapter
import java.util.WeakHashMap
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

// Tickers for the hero slide auto-scroll, every 10s, one per pager.
private val slideScrollJobs = WeakHashMap<ViewPager2, ReceiveChannel<Unit>>()

fun ViewPager2.setHeroSlides(
    heroSlides: LiveDataHolder<List<Startup.Station.Feature.HeroSlide>>?,
    listener: HeroPagerListener?,
    lifecycleOwner: LifecycleOwner?
) {
    // Without a lifecycle owner nothing is bound and no timer starts.
    if (lifecycleOwner == null) return

    val slides = heroSlides?.value?.value ?: emptyList()
    // Swiping is off for zero or one slide.
    isUserInputEnabled = slides.size > 1
    val slideAdapter = HeroSlideAdapter(lifecycleOwner, slides, listener)

    // Swiping follows each new list, so growing from one slide to two turns it back on.
    val slidesObserver = Observer<List<Startup.Station.Feature.HeroSlide>> { newSlides ->
        isUserInputEnabled = newSlides.size > 1
        slideAdapter.replaceSlides(newSlides)
    }

    // Removed when lifecycleOwner is destroyed, or earlier by the disposable below.
    heroSlides?.value?.observe(lifecycleOwner, slidesObserver)
    adapter = slideAdapter

    // Each pager has its own ticker, which scrolls it with the adapter set here until
    // lifecycleOwner is destroyed, the disposable below stops it or a new binding replaces it.
    startSlideScrollTimer(this, slideAdapter, lifecycleOwner)

    listener?.apply {
        addDisposable(object : Disposable {
            override fun dispose() {
                heroSlides?.value?.removeObserver(slidesObserver)
                slideAdapter.release()
                stopSlideScrollTimer(this@setHeroSlides)
                // The observer is removed before the adapter is released, so no later update
                // reaches a released adapter.
                adapter = null
            }
        })
    }
}

/**
 * Gives the pager a new ticker, replacing any earlier one, and collects it in the owner's
 * lifecycle scope.
 */
private fun startSlideScrollTimer(pager: ViewPager2, slideAdapter: HeroSlideAdapter, owner: LifecycleOwner) {
    // One ticker per pager: one already running for it is cancelled and replaced.
    cancelSlideScrollTimer(pager)
    val scrollSeconds: Long = 10
    val delayMs = scrollSeconds * 1000L
    // The first tick comes after 10 s, then one every 10 s (10 * 1000 = 10000 ms).
    // The ticker and its loop run in the owner's scope, so both end when it is destroyed.
    val timer = ticker(delayMs, delayMs, owner.lifecycleScope.coroutineContext)
    // Stored so that cancelSlideScrollTimer can find it and close it.
    slideScrollJobs[pager] = timer
    // lifecycleScope runs on the main thread, where changing currentItem is allowed.
    owner.lifecycleScope.launch {
        val iterator = timer.iterator()
        // The loop ends once stopSlideScrollTimer cancels the channel.
        while (iterator.hasNext()) {
            iterator.next()
            // The size is checked on every tick. The ticker keeps running with one slide or none,
            // and scrolling resumes once there are more.
            if (slideAdapter.heroSlides.size > 1) {
                // Wraps from the last item back to 0. With 3 items, currentItem 2 becomes 0.
                val nextIndex = (pager.currentItem + 1) % slideAdapter.itemCount
                pager.currentItem = nextIndex
            }
        }
    }
}

private fun cancelSlideScrollTimer(pager: ViewPager2) {
    // remove returns the earlier ticker, or null when the pager has none. Cancelling closes the
    // channel, which ends the loop collecting it.
    slideScrollJobs.remove(pager)?.let { it.cancel() }
}

/** Stops the pager's slide auto-scroll timer. */
fun stopSlideScrollTimer(pager: ViewPager2) {
    cancelSlideScrollTimer(pager)
}
