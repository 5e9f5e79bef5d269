/*
 * Variant of the single-variable binding for activity layouts whose variable is named viewModel.
 * Its getter and setter forward to the stored variable, and data binding reaches the variable
 * through setVariable.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import generated.BR;

/** An activity's {@link VmBinding}: its one variable is named {@code viewModel}. */
public abstract class ViewModelBinding<V> extends VmBinding<V> {

    /**
     * Shortcut for layouts that observe no live data.
     */
    protected ViewModelBinding(DataBindingComponent component, View root, int viewCount) {
        super(component, root, viewCount, 0);
    }

    protected ViewModelBinding(DataBindingComponent component, View root, int viewCount, int liveDataCount,
            @Nullable SparseIntArray viewsWithIds) {
        super(component, root, viewCount, liveDataCount, viewsWithIds);
    }

    public void setViewModel(@Nullable V viewModel) {
        setVm(viewModel);
    }

    @Nullable
    public V getViewModel() {
        return getVm();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is accepted here; the base's vm id now returns false.
        if (variableId != BR.viewModel) return false;
        setVm((V) variable);
        return true;
    }
}
