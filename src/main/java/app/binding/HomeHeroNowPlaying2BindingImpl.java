/*
 * Concrete binding for the theme-2 now-playing hero layout; it only passes the component and root
 * up to HomeHeroNowPlaying2Binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroNowPlaying2Binding}'s layout. */
public class HomeHeroNowPlaying2BindingImpl extends HomeHeroNowPlaying2Binding {

    public HomeHeroNowPlaying2BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
