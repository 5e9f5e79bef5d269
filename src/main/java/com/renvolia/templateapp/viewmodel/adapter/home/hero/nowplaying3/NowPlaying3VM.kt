/*
 * All state and refresh logic come from NowPlayingSlideViewModel; this class only fixes the hero
 * type to theme 3 and names its Callbacks.
 */
package com.renvolia.templateapp.viewmodel.adapter.home.hero.nowplaying3

import com.renvolia.templateapp.core.startup.Startup
import hero.InfoSlideViewModel
import hero.NowPlayingSlideViewModel

/** The now-playing hero slide, theme 3. */
class NowPlaying3VM : NowPlayingSlideViewModel<NowPlaying3VM.Callbacks>(Startup.HeroType.NOW_PLAYING_THEME_3) {

    interface Callbacks : InfoSlideViewModel.Callbacks
}
