/*
 * A concrete subclass that only forwards its constructor. HomeHeroDefault2Binding does all the
 * binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroDefault2Binding}'s layout. */
public class HomeHeroDefault2BindingImpl extends HomeHeroDefault2Binding {

    public HomeHeroDefault2BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
