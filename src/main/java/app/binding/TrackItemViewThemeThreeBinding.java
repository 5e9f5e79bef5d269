/*
 * Binds the third themed track row; view lookup and binding all come from the shared track-row
 * base.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** track_item_view_theme_three. */
public class TrackItemViewThemeThreeBinding extends TrackItemViewThemeBinding {

    public TrackItemViewThemeThreeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
