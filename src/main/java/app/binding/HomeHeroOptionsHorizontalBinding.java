/*
 * Concrete binding for the horizontal options layout; all views and binding logic come from
 * HomeHeroOptionsBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroOptionsBinding}'s layout. */
public class HomeHeroOptionsHorizontalBinding extends HomeHeroOptionsBinding {

    public HomeHeroOptionsHorizontalBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
