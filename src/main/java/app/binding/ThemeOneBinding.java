/*
 * Adds only a constructor: theme one's belt item maps and binds exactly as HomeBeltItemBinding
 * does.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The schedule belt item, theme one, as VeltaRioScheduleAdapter uses it. */
public abstract class ThemeOneBinding extends HomeBeltItemBinding {

    protected ThemeOneBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
