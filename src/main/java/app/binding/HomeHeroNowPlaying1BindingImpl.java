/*
 * A concrete subclass that only forwards its constructor. HomeHeroNowPlaying1Binding does all the
 * binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroNowPlaying1Binding}'s layout. */
public class HomeHeroNowPlaying1BindingImpl extends HomeHeroNowPlaying1Binding {

    public HomeHeroNowPlaying1BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
