/*
 * Binds a layout with no id-mapped views: the constructor passes no id table, so no view fields
 * are exposed and no data is bound.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/fragment_frequencies.xml. The screen's root.
 */
public class FragmentFrequenciesBinding extends LayoutBinding {

    public FragmentFrequenciesBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        super(component, root, 1, 0);
    }
}
