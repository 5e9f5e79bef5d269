/*
 * Feeds a RecyclerView an endless carousel of hero slides by mapping every adapter position onto
 * the slide list with a modulo. getItemViewType turns each slide's hero type into its enum
 * ordinal, and onCreateViewHolder turns that ordinal back into a HeroType, inflates the matching
 * data-binding layout and gives it the adapter's lifecycle owner and listener. onBindViewHolder
 * then fetches a view model of the holder's kind, hands it the slide and binds it. Holders route
 * ActionType taps through handleAction to the HeroActionListener and clear their Glide loads when
 * recycled; release drops the lifecycle owner, so bindings inflated afterwards get none.
 */
package up

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil

import app.actions.ActionType

import com.bumptech.glide.Glide
import com.renvolia.templateapp.core.od.ODItem
import com.renvolia.templateapp.core.schedule.Episode
import com.renvolia.templateapp.core.schedule.ScheduleFeedRepo
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.home.hero.default1.Default1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.default2.Default2VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2Video.HomeTwoVideoVM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.home2nowplaying.HomeTwoNowPlayingVM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.image1.Image1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.latestpodcast1.LatestPodcast1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying1.NowPlaying1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying2.NowPlaying2VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying3.NowPlaying3VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.podcasts1.Podcasts1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.schedule1.Schedule1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.tracks1.Tracks1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.video1.Video1VM
import com.renvolia.templateapp.viewmodel.adapter.home.hero.weblink1.WebLink1VM

import app.util.ContextChecks

import app.content.ViewModelHelper.obtainViewModel

import com.renvolia.templateapp.R

import player.PlaybackController

import recycler.BaseRecyclerView

import app.viewmodel.BaseViewModel
import app.viewmodel.ListenerViewModel

import app.binding.HomeHeroDefault1Binding
import app.binding.HomeHeroDefault2Binding
import app.binding.HomeHeroImage1Binding
import app.binding.HomeHeroLatestPodcast1Binding
import app.binding.HomeHeroNowPlaying1Binding
import app.binding.HomeHeroNowPlaying2Binding
import app.binding.HomeHeroNowPlaying3Binding
import app.binding.HomeHeroPodcasts1Binding
import app.binding.HomeHeroSchedule1Binding
import app.binding.HomeHeroTracks1Binding
import app.binding.HomeHeroVideo1Binding
import app.binding.HomeHeroWeblink1Binding
import app.binding.HomeTwoHeroNowPlayingBinding
import app.binding.HomeTwoHeroVideoBinding

import consent.ConsentItemType


import downloads.DownloadRequest

/**
 * The lifecycle owner is a nullable var so release can clear it, and heroSlides is a public var
 * that replaceSlides swaps. The same nullable listener is passed into every view holder, and each
 * use of it is a safe call, so with a null listener taps and downloads are ignored.
 */
class HeroSlideAdapter(
    private var lifecycleOwner: LifecycleOwner?,
    var heroSlides: List<Startup.Station.Feature.HeroSlide>,
    private val callback: HeroActionListener?
) : BaseRecyclerView.StoreAdapter<HeroSlideAdapter.HeroViewHolder<out ListenerViewModel>>() {

    // Endless list: positions wrap around the slides
    override fun getItemCount(): Int {
        // The count stays Int.MAX_VALUE even when heroSlides is empty; in that case
        // getItemViewType answers 0 and onBindViewHolder returns without binding, so no index into
        // the list is made.
        return Int.MAX_VALUE
    }

    /**
     * Replaces the slide list and tells the RecyclerView what changed, using HeroSlideDiffCallback
     * to compare the new list with the one currently held.
     */
    fun replaceSlides(newList: List<Startup.Station.Feature.HeroSlide>) {
        // Calculate the diff of the slides and then set the new ones
        val diffResult = DiffUtil.calculateDiff(HeroSlideDiffCallback(newList, heroSlides))
        // The field is updated before dispatching, so any rebind triggered by dispatchUpdatesTo
        // already reads slides from the new list.
        heroSlides = newList
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * The view type is the ordinal of the slide's Startup.HeroType, which onCreateViewHolder later
     * uses as an index into Startup.HeroType.values(). A slide with a null type falls back to the
     * superclass's view type, and an empty list answers 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (heroSlides.isEmpty()) {
            0
        } else {
            // Uses the same modulo as onBindViewHolder so the holder created for a position
            // matches the slide later bound to it; with 4 slides, position 10 reads slide 10 % 4 =
            // 2 and returns that slide type's ordinal.
            heroSlides[position % heroSlides.size].type?.ordinal ?: super.getItemViewType(position)
        }
    }

    /**
     * Each branch obtains a view model of the class matching the holder through obtainViewModel
     * with this adapter, gives it the slide, then binds it to the holder. Some view model classes
     * take the slide through setSlide and others through bindSlide. Every holder class that
     * onCreateViewHolder can create has a branch here, so none is left unbound.
     */
    override fun onBindViewHolder(
        holder: HeroViewHolder<out ListenerViewModel>,
        position: Int
    ) {
        // Without this guard the modulo below would divide by zero and throw ArithmeticException,
        // since the item count stays Int.MAX_VALUE even with no slides.
        if (heroSlides.isEmpty()) {
            return
        }
        // Position 7 with 3 slides picks heroSlides[1]; the carousel repeats the list in order
        // forever.
        val slide = heroSlides[position % heroSlides.size]
        when (holder) {
            is Default1ViewHolder -> {
                // The slide is set inside apply, so the view model already holds it when
                // holder.bind assigns it to the layout and the bound views first read it.
                val vm =
                    obtainViewModel(this, Default1VM::class).apply {
                        setSlide(slide)
                    }
                holder.bind(vm)
            }
            is Default2ViewHolder -> {
                val vm =
                    obtainViewModel(this, Default2VM::class).apply {
                        setSlide(slide)
                    }
                holder.bind(vm)
            }
            is WebLink1ViewHolder -> {
                val vm =
                    obtainViewModel(this, WebLink1VM::class).apply {
                        bindSlide(slide)
                    }
                holder.bind(vm)
            }
            is NowPlaying1ViewHolder -> {
                val vm =
                    obtainViewModel(this, NowPlaying1VM::class).apply {
                        bindSlide(slide)
                    }
                holder.bind(vm)
            }
            is NowPlaying2ViewHolder -> {
                val vm =
                    obtainViewModel(this, NowPlaying2VM::class).apply {
                        setSlide(slide)
                    }
                holder.bind(vm)
            }
            is NowPlaying3ViewHolder -> {
                val vm =
                    obtainViewModel(this, NowPlaying3VM::class).apply {
                        setSlide(slide)
                    }
                holder.bind(vm)
            }
            is Schedule1ViewHolder -> {
                val vm =
                    obtainViewModel(this, Schedule1VM::class).apply {
                        setSlide(slide)
                    }
                holder.bind(vm)
            }
            is Image1ViewHolder -> {
                val vm =
                    obtainViewModel(this, Image1VM::class).apply {
                        setSlide(slide)
                    }
                holder.bind(vm)
            }
            is LatestPodcast1ViewHolder -> {
                val vm =
                    obtainViewModel(this, LatestPodcast1VM::class).apply {
                        bindSlide(slide)
                    }
                holder.bind(vm)
            }
            is Podcasts1ViewHolder -> {
                val vm =
                    obtainViewModel(this, Podcasts1VM::class).apply {
                        setSlide(slide)
                    }
                holder.bind(vm)
            }
            is Tracks1ViewHolder -> {
                val vm =
                    obtainViewModel(this, Tracks1VM::class).apply {
                        setSlide(slide)
                    }
                holder.bind(vm)
            }
            is Video1ViewHolder -> {
                val vm =
                    obtainViewModel(this, Video1VM::class).apply {
                        setSlide(slide)
                    }
                holder.bind(vm)
            }
            is HomeTwoNowPlayingViewHolder -> {
                val vm =
                    obtainViewModel(this, HomeTwoNowPlayingVM::class).apply {
                        bindSlide(slide)
                    }
                holder.bind(vm)
            }
            is HomeTwoVideoViewHolder -> {
                val vm =
                    obtainViewModel(this, HomeTwoVideoVM::class).apply {
                        setSlide(slide)
                    }
                holder.bind(vm)
            }
        }
    }

    /**
     * Only the adapter's reference is cleared; bindings already inflated keep the owner they were
     * given in onCreateViewHolder, and any binding inflated afterwards receives a null owner.
     */
    override fun release() {
        lifecycleOwner = null
    }

    /**
     * Inflates the layout for the view type, casts it to that layout's generated binding class and
     * wraps it in the matching holder together with the listener. The cast throws
     * ClassCastException if a layout's generated binding is not the class named here.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HeroViewHolder<out ListenerViewModel> {
        val inflater = LayoutInflater.from(parent.context)
        // The view type must be a valid ordinal of Startup.HeroType or indexing values() throws
        // ArrayIndexOutOfBoundsException. Any HeroType without its own branch, including whatever
        // ordinal 0 names, falls through to the else branch and gets a Default1ViewHolder.
        return when (Startup.HeroType.values()[viewType]) {
            // Each layout is inflated with attachToRoot false because the RecyclerView attaches
            // item views itself.
            Startup.HeroType.NOW_PLAYING_THEME_1 -> NowPlaying1ViewHolder(
                (DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.home_hero_now_playing1,
                    parent,
                    false
                ) as HomeHeroNowPlaying1Binding).apply {
                    // The qualified this is required because inside apply a plain lifecycleOwner
                    // refers to the binding's own property; the owner lets LiveData bound in the
                    // layout update the views.
                    lifecycleOwner = this@HeroSlideAdapter.lifecycleOwner
                }, callback
            )
            Startup.HeroType.NOW_PLAYING_THEME_2 -> NowPlaying2ViewHolder(
                (DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.home_hero_now_playing2,
                    parent,
                    false
                ) as HomeHeroNowPlaying2Binding).apply {
                    lifecycleOwner = this@HeroSlideAdapter.lifecycleOwner
                }, callback
            )
            Startup.HeroType.NOW_PLAYING_THEME_3 -> NowPlaying3ViewHolder(
                (DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.home_hero_now_playing3,
                    parent,
                    false
                ) as HomeHeroNowPlaying3Binding).apply {
                    lifecycleOwner = this@HeroSlideAdapter.lifecycleOwner
                }, callback
            )
            Startup.HeroType.WEBLINK_THEME_1 -> WebLink1ViewHolder(
                (DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.home_hero_weblink1,
                    parent,
                    false
                ) as HomeHeroWeblink1Binding).apply {
                    lifecycleOwner = this@HeroSlideAdapter.lifecycleOwner
                }, callback
            )
            Startup.HeroType.PODCASTS_THEME_1 -> Podcasts1ViewHolder(
                (DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.home_hero_podcasts1,
                    parent,
                    false
                ) as HomeHeroPodcasts1Binding).apply {
                    lifecycleOwner = this@HeroSlideAdapter.lifecycleOwner
                }, callback
            )
            Startup.HeroType.SCHEDULE_THEME_1 -> Schedule1ViewHolder(
                (DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.home_hero_schedule1,
                    parent,
                    false
                ) as HomeHeroSchedule1Binding).apply {
                    lifecycleOwner = this@HeroSlideAdapter.lifecycleOwner
                }, callback
            )
            Startup.HeroType.TRACKS_THEME_1 -> Tracks1ViewHolder(
                (DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.home_hero_tracks1,
                    parent,
                    false
                ) as HomeHeroTracks1Binding).apply {
                    lifecycleOwner = this@HeroSlideAdapter.lifecycleOwner
                }, callback
            )
            Startup.HeroType.VIDEO -> Video1ViewHolder(
                (DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.home_hero_video1,
                    parent,
                    false
                ) as HomeHeroVideo1Binding).apply {
                    lifecycleOwner = this@HeroSlideAdapter.lifecycleOwner
                }, callback
            )
            Startup.HeroType.LATEST_PODCAST_THEME_1 -> LatestPodcast1ViewHolder(
                (DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.home_hero_latest_podcast1,
                    parent,
                    false
                ) as HomeHeroLatestPodcast1Binding).apply {
                    lifecycleOwner = this@HeroSlideAdapter.lifecycleOwner
                }, callback
            )
            Startup.HeroType.IMAGE_THEME_1 -> Image1ViewHolder(
                (DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.home_hero_image1,
                    parent,
                    false
                ) as HomeHeroImage1Binding).apply {
                    lifecycleOwner = this@HeroSlideAdapter.lifecycleOwner
                }, callback
            )
            Startup.HeroType.DEFAULT_THEME_2 -> Default2ViewHolder(
                (DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.home_hero_default2,
                    parent,
                    false
                ) as HomeHeroDefault2Binding).apply {
                    lifecycleOwner = this@HeroSlideAdapter.lifecycleOwner
                }, callback
            )
            Startup.HeroType.HOME_TWO_NOW_PLAYING -> HomeTwoNowPlayingViewHolder(
                (DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.home_two_hero_now_playing,
                    parent,
                    false
                ) as HomeTwoHeroNowPlayingBinding).apply {
                    lifecycleOwner = this@HeroSlideAdapter.lifecycleOwner
                }, callback
            )
            Startup.HeroType.HOME_TWO_VIDEO -> HomeTwoVideoViewHolder(
                (DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.home_two_hero_video,
                    parent,
                    false
                ) as HomeTwoHeroVideoBinding).apply {
                    lifecycleOwner = this@HeroSlideAdapter.lifecycleOwner
                }, callback
            )
            else -> Default1ViewHolder(
                (DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.home_hero_default1,
                    parent,
                    false
                ) as HomeHeroDefault1Binding).apply {
                    lifecycleOwner = this@HeroSlideAdapter.lifecycleOwner
                }, callback
            )
        }
    }

    /**
     * Gives each holder the chance to cancel its image loads and run the base cleanup before its
     * views are reused for another slide.
     */
    override fun onViewRecycled(holder: HeroViewHolder<out ListenerViewModel>) {
        holder.recycle()
    }

    /**
     * Returns the list object currently held in heroSlides, the same reference as the property.
     */
    fun getSlides(): List<Startup.Station.Feature.HeroSlide> = heroSlides

    /**
     * Base for every hero holder: it keeps the listener privately, turns ActionType values into
     * listener calls, and leaves showMoreInfo to each subclass. buildShareData supplies default
     * share data that holders backed by a view model state override.
     */
    abstract class HeroViewHolder<T : ListenerViewModel>(
        view: View,
        private val callback: HeroActionListener?
    ) : BaseRecyclerView.BaseViewHolder<T>(view) {

        /**
         * Every branch uses a safe call, so with a null listener nothing happens; ActionType
         * values not listed fall into the empty else and are ignored.
         */
        fun handleAction(type: ActionType) {
            when (type) {
                ActionType.SHARE -> callback?.onShare()

                // showMoreInfo receives the listener already unwrapped by let, which is why
                // subclasses can call it without null checks.
                ActionType.MORE_INFO -> {
                    callback?.let {
                        showMoreInfo(it)
                    }
                }

                ActionType.TEXT_US -> callback?.onTextUs()

                ActionType.CALL_US -> callback?.onCallUs()

                ActionType.EMAIL_US -> callback?.onEmailUs()

                ActionType.RECORD_MESSAGE -> callback?.onRecordMessage()

                // Because of the safe call, buildShareData is evaluated only when a listener
                // exists, so share data is never built for a null listener.
                ActionType.MORE -> callback?.onMore(data = buildShareData())

                ActionType.WHATS_APP -> callback?.onWhatsApp()
                else -> {
                }
            }
        }

        /**
         * Fallback share data of three nulls and two empty strings; subclasses return their view
         * model's state instead and drop back to this when the binding has no view model yet.
         */
        protected open fun buildShareData(): ConsentItemType {
            return ConsentItemType(null, null, null, "", "")
        }

        /**
         * Called only from handleAction for ActionType.MORE_INFO, always with a non-null listener.
         */
        abstract fun showMoreInfo(callback: HeroActionListener)

        /**
         * The listener field is private to this class, so subclasses go through this accessor, as
         * the download and video handlers do.
         */
        fun getCallback(): HeroActionListener? = callback
    }

    /**
     * Shares the now-playing more-info behaviour of NowPlayingViewHolder and acts as the view for
     * NowPlaying1VM.
     */
    class NowPlaying1ViewHolder(
        private val binding: HomeHeroNowPlaying1Binding,
        callback: HeroActionListener?
    ) :
        NowPlayingViewHolder<NowPlaying1VM>(binding.root, callback),
        NowPlaying1VM.Callbacks {

        /**
         * Order of steps: the base bindViewModel runs first, then the holder registers itself as
         * the view model's view, and only then is the view model assigned to the layout so bound
         * expressions see a fully wired model.
         */
        fun bind(vm: NowPlaying1VM) {
            super<NowPlayingViewHolder>.bindViewModel(vm)
            vm.setView(this)
            binding.vm = vm
        }

        /**
         * Base cleanup runs first, then pending Glide loads on both image views are cleared. Glide
         * refuses requests for a destroyed activity, so clearing is skipped when ContextChecks
         * reports the context destroyed.
         */
        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            if (!ContextChecks.isDestroyed(context)) {
                Glide.with(context).clear(binding.imageView5)
                Glide.with(context).clear(binding.imageView4)
            }
        }

        /**
         * Share data comes from the bound view model's state; before the first bind binding.vm is
         * null and the base default is used.
         */
        override fun buildShareData(): ConsentItemType {
            return binding.vm?.getViewState() ?: super.buildShareData()
        }
    }

    /**
     * Same wiring as NowPlaying1ViewHolder with the NowPlaying2 layout, which has three image
     * views to clear on recycle.
     */
    class NowPlaying2ViewHolder(
        private val binding: HomeHeroNowPlaying2Binding,
        callback: HeroActionListener?
    ) :
        NowPlayingViewHolder<NowPlaying2VM>(binding.root, callback),
        NowPlaying2VM.Callbacks {

        fun bind(vm: NowPlaying2VM) {
            super<NowPlayingViewHolder>.bindViewModel(vm)
            vm.setView(this)
            binding.vm = vm
        }

        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            if (!ContextChecks.isDestroyed(context)) {
                Glide.with(context).clear(binding.imageView3)
                Glide.with(context).clear(binding.imageView)
                Glide.with(context).clear(binding.imageView2)
            }
        }

        override fun buildShareData(): ConsentItemType {
            return binding.vm?.getViewState() ?: super.buildShareData()
        }
    }

    /**
     * Now-playing holder for the third theme, built on NowPlayingViewHolder with its own more-info
     * override.
     */
    class NowPlaying3ViewHolder(
        private val binding: HomeHeroNowPlaying3Binding,
        callback: HeroActionListener?
    ) :
        NowPlayingViewHolder<NowPlaying3VM>(binding.root, callback),
        NowPlaying3VM.Callbacks {

        fun bind(vm: NowPlaying3VM) {
            super<NowPlayingViewHolder>.bindViewModel(vm)
            vm.setView(this)
            binding.vm = vm
        }

        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            if (!ContextChecks.isDestroyed(context)) {
                Glide.with(context).clear(binding.imageView7)
                Glide.with(context).clear(binding.imageView4)
                Glide.with(context).clear(binding.imageView5)
            }
        }

        override fun buildShareData(): ConsentItemType {
            return binding.vm?.getViewState() ?: super.buildShareData()
        }

        override fun showMoreInfo(callback: HeroActionListener) {

        }
    }

    /**
     * Holder for web-link slides; its more-info action asks the view model to open the link.
     */
    class WebLink1ViewHolder(
        private val binding: HomeHeroWeblink1Binding,
        callback: HeroActionListener?
    ) :
        HeroViewHolder<WebLink1VM>(binding.root, callback),
        WebLink1VM.Callbacks {

        fun bind(vm: WebLink1VM) {
            super<HeroViewHolder>.bindViewModel(vm)
            vm.setView(this)
            binding.vm = vm
        }

        /**
         * Only imageView2 carries a Glide load to clear in this layout; the same destroyed-context
         * check as the other holders applies.
         */
        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            if (!ContextChecks.isDestroyed(context)) {
                Glide.with(context).clear(binding.imageView2)
            }
        }

        override fun showMoreInfo(callback: HeroActionListener) {
            // If no view model has been bound yet, viewModel is null and the action does nothing.
            viewModel?.openLink(callback)
        }
    }

    /**
     * Default holder, also used for every hero type that onCreateViewHolder does not match
     * explicitly.
     */
    class Default1ViewHolder(
        private val binding: HomeHeroDefault1Binding,
        callback: HeroActionListener?
    ) :
        HeroViewHolder<Default1VM>(binding.root, callback),
        Default1VM.Callbacks {

        fun bind(vm: Default1VM) {
            super<HeroViewHolder>.bindViewModel(vm)
            vm.setView(this)
            binding.vm = vm
        }

        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            if (!ContextChecks.isDestroyed(context)) {
                Glide.with(context).clear(binding.imageView2)
            }
        }

        override fun showMoreInfo(callback: HeroActionListener) {

        }
    }

    /**
     * Holder for the second default theme; its recycle clears the single imageView load.
     */
    class Default2ViewHolder(
        private val binding: HomeHeroDefault2Binding,
        callback: HeroActionListener?
    ) :
        HeroViewHolder<Default2VM>(binding.root, callback),
        Default2VM.Callbacks {

        fun bind(vm: Default2VM) {
            super<HeroViewHolder>.bindViewModel(vm)
            vm.setView(this)
            binding.vm = vm
        }

        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            if (!ContextChecks.isDestroyed(context)) {
                Glide.with(context).clear(binding.imageView)
            }
        }

        override fun showMoreInfo(callback: HeroActionListener) {

        }
    }

    /**
     * Holder for schedule slides; more info opens the currently airing show in the schedule, and
     * share data comes from the view model state.
     */
    class Schedule1ViewHolder(
        private val binding: HomeHeroSchedule1Binding,
        callback: HeroActionListener?
    ) :
        HeroViewHolder<Schedule1VM>(binding.root, callback),
        Schedule1VM.Callbacks {

        fun bind(vm: Schedule1VM) {
            super<HeroViewHolder>.bindViewModel(vm)
            vm.setView(this)
            binding.vm = vm
        }

        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            if (!ContextChecks.isDestroyed(context)) {
                Glide.with(context).clear(binding.imageView3)
            }
        }

        override fun buildShareData(): ConsentItemType {
            return binding.vm?.getViewState() ?: super.buildShareData()
        }

        /**
         * Looks up the current show and reports its day plus its index within that day's episode
         * list; if the show is third in its day the position is 2. List.indexOf returns -1 when
         * the show is not in the list, and no current show means no call.
         */
        override fun showMoreInfo(callback: HeroActionListener) {
            ScheduleFeedRepo.getCurrentShow()?.let {
                callback.onEpisodeSelected(
                    dayOfTheYear = it.dayOfTheYear,
                    position = ScheduleFeedRepo.getEpisodesForDay(it.dayOfTheYear).indexOf(it)
                )
            }
        }
    }

    /**
     * Holder for podcast slides; more info opens whatever PlaybackController is currently serving.
     */
    class Podcasts1ViewHolder(
        private val binding: HomeHeroPodcasts1Binding,
        callback: HeroActionListener?
    ) :
        HeroViewHolder<Podcasts1VM>(binding.root, callback),
        Podcasts1VM.Callbacks {

        fun bind(vm: Podcasts1VM) {
            super<HeroViewHolder>.bindViewModel(vm)
            vm.setView(this)
            binding.vm = vm
        }

        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            if (!ContextChecks.isDestroyed(context)) {
                Glide.with(context).clear(binding.imageView4)
                Glide.with(context).clear(binding.imageView3)
            }
        }

        /**
         * An on-demand ODItem opens as a podcast, and an Episode opens at its index in its day's
         * schedule. Any other service, or null, matches no branch and nothing is called.
         */
        override fun showMoreInfo(callback: HeroActionListener) {
            when (val service = PlaybackController.currentService) {
                is ODItem -> callback.onPodcastSelected(item = service)
                is Episode -> callback.onEpisodeSelected(
                    dayOfTheYear = service.dayOfTheYear,
                    position = ScheduleFeedRepo.getEpisodesForDay(service.dayOfTheYear)
                        .indexOf(service)
                )
            }
        }
    }

    /**
     * Holder for track slides; share data comes from the view model state and recycle clears two
     * images.
     */
    class Tracks1ViewHolder(
        private val binding: HomeHeroTracks1Binding,
        callback: HeroActionListener?
    ) :
        HeroViewHolder<Tracks1VM>(binding.root, callback),
        Tracks1VM.Callbacks {

        fun bind(vm: Tracks1VM) {
            super<HeroViewHolder>.bindViewModel(vm)
            vm.setView(this)
            binding.vm = vm
        }

        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            if (!ContextChecks.isDestroyed(context)) {
                Glide.with(context).clear(binding.imageView4)
                Glide.with(context).clear(binding.imageView3)
            }
        }

        override fun buildShareData(): ConsentItemType {
            return binding.vm?.getViewState() ?: super.buildShareData()
        }

        override fun showMoreInfo(callback: HeroActionListener) {

        }
    }

    /**
     * Holder for the latest-podcast slide; it opens the view model's podcast and forwards download
     * requests from the view model to the listener.
     */
    class LatestPodcast1ViewHolder(
        private val binding: HomeHeroLatestPodcast1Binding,
        callback: HeroActionListener?
    ) :
        HeroViewHolder<LatestPodcast1VM>(binding.root, callback),
        LatestPodcast1VM.Callbacks {

        fun bind(vm: LatestPodcast1VM) {
            super<HeroViewHolder>.bindViewModel(vm)
            vm.setView(this)
            binding.vm = vm
        }

        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            if (!ContextChecks.isDestroyed(context)) {
                Glide.with(context).clear(binding.imageView6)
                Glide.with(context).clear(binding.imageView4)
            }
        }

        /**
         * A null view model or a view model without a podcast leaves the action without effect.
         */
        override fun showMoreInfo(callback: HeroActionListener) {
            viewModel?.podcast?.let {
                callback.onPodcastSelected(it)
            }
        }

        /**
         * Download requests raised by the view model are passed on through getCallback; with a
         * null listener the request is dropped.
         */
        override fun onDownload(downloadRequest: DownloadRequest) {
            getCallback()?.onDownloadRequested(downloadRequest)
        }
    }

    /**
     * Unlike the other holders, this one implements only BaseViewModel.BaseView for Image1VM
     * rather than a view-model Callbacks interface.
     */
    class Image1ViewHolder(
        private val binding: HomeHeroImage1Binding,
        callback: HeroActionListener?
    ) :
        HeroViewHolder<Image1VM>(binding.root, callback),
        BaseViewModel.BaseView<Image1VM> {

        fun bind(vm: Image1VM) {
            super<HeroViewHolder>.bindViewModel(vm)
            vm.setView(this)
            binding.vm = vm
        }

        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            if (!ContextChecks.isDestroyed(context)) {
                Glide.with(context).clear(binding.imageView)
            }
        }

        override fun showMoreInfo(callback: HeroActionListener) {

        }
    }

    /**
     * Holder for video slides; opening a slide hands its video to the listener as on-demand
     * playback.
     */
    class Video1ViewHolder(
        private val binding: HomeHeroVideo1Binding,
        callback: HeroActionListener?
    ) :
        HeroViewHolder<Video1VM>(binding.root, callback),
        Video1VM.Callbacks {

        fun bind(vm: Video1VM) {
            super<HeroViewHolder>.bindViewModel(vm)
            vm.setView(this)
            binding.vm = vm
        }

        /**
         * Only the base cleanup runs here; no Glide load is cleared for this layout.
         */
        override fun recycle() {
            super.recycle()
        }

        override fun showMoreInfo(callback: HeroActionListener) {}

        /**
         * Forwards the slide's videoUrl, title and url fields to onVideoSelected with vod set to
         * true; with a null listener nothing is played.
         */
        override fun onSlideOpen(slide: Startup.Station.Feature.HeroSlide) {
            getCallback()?.let {
                it.onVideoSelected(
                    url = slide.videoUrl,
                    title = slide.title,
                    description = slide.url,
                    vod = true
                )
            }
        }
    }

    /**
     * Now-playing holder for the second home layout; it inherits the now-playing more-info
     * behaviour and takes share data from its view model.
     */
    class HomeTwoNowPlayingViewHolder(
        private val binding: HomeTwoHeroNowPlayingBinding,
        callback: HeroActionListener?
    ) :
        NowPlayingViewHolder<HomeTwoNowPlayingVM>(binding.root, callback),
        HomeTwoNowPlayingVM.Callbacks {

        fun bind(vm: HomeTwoNowPlayingVM) {
            super<NowPlayingViewHolder>.bindViewModel(vm)
            vm.setView(this)
            binding.vm = vm
        }

        /**
         * Clears only the imageView4 load, after the base cleanup and the destroyed-context check.
         */
        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            if (!ContextChecks.isDestroyed(context)) {
                Glide.with(context).clear(binding.imageView4)
            }
        }

        override fun buildShareData(): ConsentItemType {
            return binding.vm?.getViewState() ?: super.buildShareData()
        }
    }

    /**
     * Video holder for the second home layout; it opens videos the same way as Video1ViewHolder
     * but also clears an image on recycle and supplies share data from its view model.
     */
    class HomeTwoVideoViewHolder(
        private val binding: HomeTwoHeroVideoBinding,
        callback: HeroActionListener?
    ) :
        HeroViewHolder<HomeTwoVideoVM>(binding.root, callback),
        HomeTwoVideoVM.Callbacks {

        fun bind(vm: HomeTwoVideoVM) {
            super<HeroViewHolder>.bindViewModel(vm)
            vm.setView(this)
            binding.vm = vm
        }

        override fun recycle() {
            super.recycle()
            val context = binding.root.context
            if (!ContextChecks.isDestroyed(context)) {
                Glide.with(context).clear(binding.imageView2)
            }
        }

        override fun showMoreInfo(callback: HeroActionListener) {}

        override fun buildShareData(): ConsentItemType {
            return binding.vm?.getViewState() ?: super.buildShareData()
        }

        /**
         * Passes the slide's videoUrl, title and url to onVideoSelected with vod set to true,
         * matching Video1ViewHolder.
         */
        override fun onSlideOpen(slide: Startup.Station.Feature.HeroSlide) {
            getCallback()?.let {
                it.onVideoSelected(
                    url = slide.videoUrl,
                    title = slide.title,
                    description = slide.url,
                    vod = true
                )
            }
        }
    }

    /**
     * Shared base for the now-playing holders, so NowPlaying1, NowPlaying2 and HomeTwoNowPlaying
     * get one more-info behaviour; NowPlaying3ViewHolder supplies its own override.
     */
    abstract class NowPlayingViewHolder<T : ListenerViewModel>(
        view: View,
        callback: HeroActionListener?
    ) :
        HeroViewHolder<T>(view, callback) {

        override fun showMoreInfo(callback: HeroActionListener) {
            // A live source points at the currently scheduled show rather than at
            // PlaybackController.currentService.
            if (PlaybackController.isLive(PlaybackController.getCurrentSource())) {
                // The position is the show's index within its day's episode list, or -1 if
                // List.indexOf does not find it; no current show means no call.
                ScheduleFeedRepo.getCurrentShow()?.let {
                    callback.onEpisodeSelected(
                        dayOfTheYear = it.dayOfTheYear,
                        position = ScheduleFeedRepo.getEpisodesForDay(it.dayOfTheYear).indexOf(it)
                    )
                }
            } else {
                // When not live, the current service decides: an ODItem opens as a podcast and an
                // Episode opens in the schedule; anything else, including null, is ignored.
                val service = PlaybackController.currentService
                if (service is ODItem) {
                    callback.onPodcastSelected(item = service)
                } else if (service is Episode) {
                    callback.onEpisodeSelected(
                        dayOfTheYear = service.dayOfTheYear,
                        position = ScheduleFeedRepo.getEpisodesForDay(service.dayOfTheYear).indexOf(
                            service
                        )
                    )
                }
            }
        }
    }
}
