/*
 * Adds a second binding variable next to the view model that VmBinding keeps: the Fragment that
 * the screen's pages are hosted in. Setting it, through setView or through setVariable with
 * BR.view, invalidates the whole binding so that bind runs again with it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.Fragment;

import generated.BR;

/** A fragment's binding with the variables {@code vm} and {@code view} (the fragment its pages are shown in). */
public abstract class FragmentViewBinding<V> extends VmBinding<V> {

    @Nullable
    protected Fragment mView;

    /**
     * Subclasses observe no LiveData, so the slot count passed up is always 0.
     */
    protected FragmentViewBinding(DataBindingComponent component, View root, int viewCount, SparseIntArray viewsWithIds) {
        super(component, root, viewCount, 0, viewsWithIds);
    }

    public void setView(@Nullable Fragment view) {
        mView = view;
        invalidateAll();
    }

    @Nullable
    public Fragment getView() {
        return mView;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id, including the view model's, goes to VmBinding. Passing BR.view with a
        // value that is not a Fragment throws ClassCastException.
        if (variableId != BR.view) return super.setVariable(variableId, variable);
        setView((Fragment) variable);
        return true;
    }
}
