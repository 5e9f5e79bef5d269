/*
 * Adds no behaviour of its own: the constructor hands the root to the shared card binding, which
 * maps and binds the image, title and subtitle.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** layout/playbar_carousel_now_playing: the play bar carousel's the card for what is playing now. */
public class PlaybarCarouselNowPlayingBinding extends PlaybarCarouselCardBinding {

    public PlaybarCarouselNowPlayingBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
    }
}
