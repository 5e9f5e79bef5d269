package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * A content belt item whose adapter and view model are not written yet: the mapper builds it and
 * it offers the item's views, but binds no data.
 */
public abstract class BeltItemViewsBinding extends HomeBeltItemBinding<Object> {

    protected BeltItemViewsBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    @Override
    protected void bind(@Nullable Object vm) {
    }
}
