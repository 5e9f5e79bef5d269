package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroVideo1Binding}'s layout. */
public class HomeHeroVideo1Binding2 extends HomeHeroVideo1Binding {

    public HomeHeroVideo1Binding2(DataBindingComponent component, View root) {
        super(component, root);
    }
}
