/*
 * Base for row bindings that keep a view model but draw nothing from it; subclasses only pass the
 * constructor through.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * A row whose layout binds nothing: the in-list advert slots (adverts answer "no ad", so they
 * stay empty) and the rows no adapter fills. Only the variable vm is kept.
 */
public abstract class EmptyRowBinding<V> extends VmBinding<V> {

    protected EmptyRowBinding(DataBindingComponent component, View root) {
        // The binding has one view slot, the root, and no live slots.
        super(component, root, 1, 0);
    }

    @Override
    protected void bind(V vm) {
    }
}
