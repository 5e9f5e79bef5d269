package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroDefault1Binding}'s layout. */
public class HomeHeroDefault1Binding2 extends HomeHeroDefault1Binding {

    public HomeHeroDefault1Binding2(DataBindingComponent component, View root) {
        super(component, root);
    }
}
