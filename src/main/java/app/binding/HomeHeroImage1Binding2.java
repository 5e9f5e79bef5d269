package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroImage1Binding}'s layout. */
public class HomeHeroImage1Binding2 extends HomeHeroImage1Binding {

    public HomeHeroImage1Binding2(DataBindingComponent component, View root) {
        super(component, root);
    }
}
