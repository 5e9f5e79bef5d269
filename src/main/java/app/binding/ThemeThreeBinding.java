/*
 * Theme three's belt item is HomeBeltItemBinding unchanged; this abstract class only forwards the
 * constructor arguments.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The schedule belt item, theme three, as VeltaRioScheduleAdapter uses it. */
public abstract class ThemeThreeBinding extends HomeBeltItemBinding {

    protected ThemeThreeBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
