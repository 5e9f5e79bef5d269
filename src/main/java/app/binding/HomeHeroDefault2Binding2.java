package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroDefault2Binding}'s layout. */
public class HomeHeroDefault2Binding2 extends HomeHeroDefault2Binding {

    public HomeHeroDefault2Binding2(DataBindingComponent component, View root) {
        super(component, root);
    }
}
