/*
 * An abstract, constructor-only layer: theme two's belt item takes all of its mapping and binding
 * from HomeBeltItemBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The schedule belt item, theme two, as VeltaRioScheduleAdapter uses it. */
public abstract class ThemeTwoBinding extends HomeBeltItemBinding {

    protected ThemeTwoBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
