package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the mapper builds for {@link HomeTwoHeroVideoBinding}'s layout. */
public class HomeTwoHeroVideoBinding2 extends HomeTwoHeroVideoBinding {

    public HomeTwoHeroVideoBinding2(DataBindingComponent component, View root) {
        super(component, root);
    }
}
