/*
 * Concrete binding for the schedule hero layout; it passes the component and root up to
 * HomeHeroSchedule1Binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroSchedule1Binding}'s layout. */
public class HomeHeroSchedule1BindingImpl extends HomeHeroSchedule1Binding {

    public HomeHeroSchedule1BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
