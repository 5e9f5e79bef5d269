/*
 * Binds no data: one view slot, no LiveData slots and an empty bind, whatever view model it is
 * given.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** The belt of the home feature's MPU advert (home_content_belt_advert): a container for the advert view. */
public class HomeVeltaRioAdvertBinding extends VmBinding<Object> {

    public HomeVeltaRioAdvertBinding(DataBindingComponent component, View root) {
        super(component, root, 1, 0);
    }

    @Override
    protected void bind(@Nullable Object vm) {
    }
}
