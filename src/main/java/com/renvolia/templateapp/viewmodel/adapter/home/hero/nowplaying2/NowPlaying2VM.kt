/*
 * All state and refresh logic come from NowPlayingSlideViewModel; this class only fixes the hero
 * type to theme 2 and names its Callbacks.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying2

import com.renvolia.templateapp.core.startup.Startup
import hero.InfoSlideViewModel
import hero.NowPlayingSlideViewModel

/** The now-playing hero slide, theme 2. */
class NowPlaying2VM : NowPlayingSlideViewModel<NowPlaying2VM.Callbacks>(Startup.HeroType.NOW_PLAYING_THEME_2) {

    interface Callbacks : InfoSlideViewModel.Callbacks
}
