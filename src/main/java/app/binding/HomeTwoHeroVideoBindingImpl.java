/*
 * Concrete binding for the Home 2 video layout; it passes the component and root up to
 * HomeTwoHeroVideoBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeTwoHeroVideoBinding}'s layout. */
public class HomeTwoHeroVideoBindingImpl extends HomeTwoHeroVideoBinding {

    public HomeTwoHeroVideoBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
