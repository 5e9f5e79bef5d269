/*
 * Only a constructor: the mapping and binding of the card's image, title and subtitle come
 * entirely from the shared carousel card binding it extends.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** layout/playbar_carousel_service: the play bar carousel's the card for another queue entry (a station or an episode). */
public class PlaybarCarouselServiceBinding extends PlaybarCarouselCardBinding {

    public PlaybarCarouselServiceBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
    }
}
