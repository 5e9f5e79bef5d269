/*
 * Concrete binding for the web-link hero layout; it passes the component and root up to
 * HomeHeroWeblink1Binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroWeblink1Binding}'s layout. */
public class HomeHeroWeblink1BindingImpl extends HomeHeroWeblink1Binding {

    public HomeHeroWeblink1BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
