package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroNowPlaying3Binding}'s layout. */
public class HomeHeroNowPlaying3Binding2 extends HomeHeroNowPlaying3Binding {

    public HomeHeroNowPlaying3Binding2(DataBindingComponent component, View root) {
        super(component, root);
    }
}
