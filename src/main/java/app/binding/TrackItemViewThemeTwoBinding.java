/*
 * Binds the second themed track row; lookup and binding all come from the shared track-row base.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** track_item_view_theme_two. */
public class TrackItemViewThemeTwoBinding extends TrackItemViewThemeBinding {

    public TrackItemViewThemeTwoBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
