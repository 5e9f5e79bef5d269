/*
 * Concrete binding for the theme-3 now-playing hero layout; it only passes the component and root
 * up to HomeHeroNowPlaying3Binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroNowPlaying3Binding}'s layout. */
public class HomeHeroNowPlaying3BindingImpl extends HomeHeroNowPlaying3Binding {

    public HomeHeroNowPlaying3BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
