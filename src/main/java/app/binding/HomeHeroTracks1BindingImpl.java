/*
 * Concrete binding for the tracks hero layout; it passes the component and root up to
 * HomeHeroTracks1Binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroTracks1Binding}'s layout. */
public class HomeHeroTracks1BindingImpl extends HomeHeroTracks1Binding {

    public HomeHeroTracks1BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
