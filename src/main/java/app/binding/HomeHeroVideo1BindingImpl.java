/*
 * Concrete binding for the video hero layout; it passes the component and root up to
 * HomeHeroVideo1Binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroVideo1Binding}'s layout. */
public class HomeHeroVideo1BindingImpl extends HomeHeroVideo1Binding {

    public HomeHeroVideo1BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
