/*
 * Both constructors forward unchanged, so the tablet portrait layout maps, stores and binds its
 * two players exactly as the phone layout's binding does; only the inflated views differ.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * layout-sw600dp-port/playbar: the same two players, sized for a tablet in portrait.
 */
public class PlaybarTabletBinding extends PlaybarBinding {

    public PlaybarTabletBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root);
    }

    public PlaybarTabletBinding(@Nullable DataBindingComponent component, @NonNull View[] roots) {
        super(component, roots);
    }
}
