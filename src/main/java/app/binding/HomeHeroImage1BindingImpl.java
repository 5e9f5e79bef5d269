/*
 * A concrete subclass that only forwards its constructor. HomeHeroImage1Binding does all the
 * binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroImage1Binding}'s layout. */
public class HomeHeroImage1BindingImpl extends HomeHeroImage1Binding {

    public HomeHeroImage1BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
