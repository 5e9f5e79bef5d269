package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroLatestPodcast1Binding}'s layout. */
public class HomeHeroLatestPodcast1Binding2 extends HomeHeroLatestPodcast1Binding {

    public HomeHeroLatestPodcast1Binding2(DataBindingComponent component, View root) {
        super(component, root);
    }
}
