package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroNowPlaying1Binding}'s layout. */
public class HomeHeroNowPlaying1Binding2 extends HomeHeroNowPlaying1Binding {

    public HomeHeroNowPlaying1Binding2(DataBindingComponent component, View root) {
        super(component, root);
    }
}
