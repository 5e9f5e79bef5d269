/*
 * Holds the one variable of a layout binding and funnels every rebind into a typed bind call.
 * Setting the variable stores it and invalidates everything; the base's untyped bind then passes
 * the stored value to the subclass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import generated.BR;

/** A {@link LayoutBinding} with the one variable {@code vm} of type V. */
public abstract class VmBinding<V> extends LayoutBinding {

    @Nullable
    protected V mVm;

    protected VmBinding(DataBindingComponent component, View root, int viewCount, int liveDataCount) {
        super(component, root, viewCount, liveDataCount);
    }

    protected VmBinding(DataBindingComponent component, View root, int viewCount, int liveDataCount,
            @Nullable SparseIntArray viewsWithIds) {
        super(component, root, viewCount, liveDataCount, viewsWithIds);
    }

    public void setVm(@Nullable V vm) {
        mVm = vm;
        // Invalidating everything makes the next rebind call bind with the new value.
        invalidateAll();
    }

    @Nullable
    public V getVm() {
        return mVm;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.vm) return false;
        // The cast is unchecked, so a value of the wrong type is stored as it is.
        setVm((V) variable);
        return true;
    }

    @Override
    protected final void bind() {
        bind(mVm);
    }

    /** Writes the views from the variable (null before one is set). */
    protected abstract void bind(@Nullable V vm);
}
