package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroNowPlaying2Binding}'s layout. */
public class HomeHeroNowPlaying2Binding2 extends HomeHeroNowPlaying2Binding {

    public HomeHeroNowPlaying2Binding2(DataBindingComponent component, View root) {
        super(component, root);
    }
}
