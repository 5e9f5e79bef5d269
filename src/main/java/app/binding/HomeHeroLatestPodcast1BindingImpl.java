/*
 * A concrete subclass that only forwards its constructor. HomeHeroLatestPodcast1Binding does all
 * the binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeHeroLatestPodcast1Binding}'s layout. */
public class HomeHeroLatestPodcast1BindingImpl extends HomeHeroLatestPodcast1Binding {

    public HomeHeroLatestPodcast1BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
