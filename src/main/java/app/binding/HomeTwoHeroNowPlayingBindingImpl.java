/*
 * Concrete binding for the Home 2 now-playing layout; it only passes the component and root to
 * HomeTwoHeroNowPlayingBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeTwoHeroNowPlayingBinding}'s layout. */
public class HomeTwoHeroNowPlayingBindingImpl extends HomeTwoHeroNowPlayingBinding {

    public HomeTwoHeroNowPlayingBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
