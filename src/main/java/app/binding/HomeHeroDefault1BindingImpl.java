/*
 * A concrete subclass that only forwards its constructor. HomeHeroDefault1Binding does all the
 * binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroDefault1Binding}'s layout. */
public class HomeHeroDefault1BindingImpl extends HomeHeroDefault1Binding {

    public HomeHeroDefault1BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
