/*
 * Static data-binding adapters that forward a colour string, three state labels and a playback
 * state to an AIMPlayAndProgressButton.
 */
package bindingadapters;

import com.renvolia.framework.mvvvm.view.AIMPlayAndProgressButton;

import app.util.StringExtensionsKt;
import media.playback.PlayerEvent;

/**
 * Binding adapters of the play/pause button: its colour (the screen's primary colour source), the spoken
 * labels for each state and the playback state (a pausable item pauses, a live one stops).
 */
public final class PlayButtonBindingAdapter {

    /**
     * No instances; the adapters are all static.
     */
    private PlayButtonBindingAdapter() {
    }

    public static void setContentDescription(AIMPlayAndProgressButton button, String color) {
        // A null colour leaves the progress colour as it was; otherwise toColorInt parses the
        // string.
        if (color != null) button.setProgressColor(StringExtensionsKt.toColorInt(color));
    }

    public static void setStateContentDescriptions(AIMPlayAndProgressButton button, String play, String pause,
                                                   String stop) {
        button.setDescriptions(play, pause, stop);
    }

    public static void setPlaybackState(AIMPlayAndProgressButton button, PlayerEvent.PlaybackState state,
                                        boolean pausable) {
        // A null state is sent as STOPPED, so the button always receives a definite state.
        button.updatePlaybackState(state != null ? state : PlayerEvent.PlaybackState.STOPPED, pausable);
    }
}
