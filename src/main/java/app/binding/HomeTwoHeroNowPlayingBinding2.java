package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeTwoHeroNowPlayingBinding}'s layout. */
public class HomeTwoHeroNowPlayingBinding2 extends HomeTwoHeroNowPlayingBinding {

    public HomeTwoHeroNowPlayingBinding2(DataBindingComponent component, View root) {
        super(component, root);
    }
}
