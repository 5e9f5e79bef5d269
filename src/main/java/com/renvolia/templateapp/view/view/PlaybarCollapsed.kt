/*
 * Inflates the collapsed strip's image, title, subtitle and play button, and wires them to a
 * PlayerViewModel by hand. bind refreshes the button's content descriptions every time. It
 * attaches LiveData observers only for a view model it is not already bound to, using the view
 * tree's lifecycle owner so they stop with it. The button toggles playback on the view model's
 * audio player.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import adapters.TextBindingAdapter
import bindingadapters.PlayButtonBindingAdapter
import com.renvolia.framework.mvvvm.view.AIMImageView
import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import images.ImageBindingAdapter
import player.PlayerViewModel
import playbar.FullPlayerView
import theme.ContentDescriptionSource

/**
 * The play bar's strip while it is collapsed: what plays (image, title, subtitle) and a play/pause
 * button, following the player view model for as long as the screen lives.
 */
class PlaybarCollapsed(context: Context, attrs: AttributeSet?) : FullPlayerView<PlayerViewModel>(context, attrs) {

    private val image: AIMImageView
    private val title: TextView
    private val subtitle: TextView
    private val playButton: AIMPlayAndProgressButton
    private var bound: PlayerViewModel? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.playbar_collapsed_content, this, true)
        // requireViewById throws if the inflated layout lacks any of these ids.
        image = ViewCompat.requireViewById<AIMImageView>(this, R.id.collapsedImage)
        title = ViewCompat.requireViewById<TextView>(this, R.id.collapsedTitle)
        subtitle = ViewCompat.requireViewById<TextView>(this, R.id.collapsedSubtitle)
        playButton = ViewCompat.requireViewById<AIMPlayAndProgressButton>(this, R.id.collapsedPlayButton)
    }

    fun bind(viewModel: PlayerViewModel, strings: Languages.Language.Strings, color: ContentDescriptionSource?) {
        PlayButtonBindingAdapter.setStateContentDescriptions(
            playButton, strings.access_home_play_button, strings.access_home_pause_button, strings.access_home_stop_button
        )
        PlayButtonBindingAdapter.setContentDescription(playButton, color?.getColor())
        // Returning here keeps a repeated bind with the same view model from adding a second set
        // of observers.
        if (bound === viewModel) return
        bound = viewModel
        // Until the view is attached to a tree with a lifecycle owner there is none, and no
        // observers are added.
        val owner: LifecycleOwner = findViewTreeLifecycleOwner() ?: return
        val player = viewModel.audioPlayer
        playButton.setOnClickListener { player.togglePlayback() }
        viewModel.imageUrl.observe(owner) {
            // The secondary URL and placeholder are read as they stand when the main URL changes;
            // they are not observed.
            ImageBindingAdapter.loadImage(image, it, viewModel.imageSecondaryUrl.value, viewModel.imagePlaceholder.value,
                null, null, null, null, null)
        }
        viewModel.title.observe(owner) { TextBindingAdapter.setText(title, it) }
        player.subtitle.observe(owner) { TextBindingAdapter.setText(subtitle, it) }
        player.playbackState.observe(owner) {
            // A null seekable counts as not seekable.
            PlayButtonBindingAdapter.setPlaybackState(playButton, it, player.seekable.value == true)
        }
    }
}
