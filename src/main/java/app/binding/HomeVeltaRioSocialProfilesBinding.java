/*
 * Binds no data: one view slot, no LiveData slots and an empty bind, so a view model passed in
 * changes nothing.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** The social profiles belt (home_content_belt_social_profiles): a container for the profile buttons. */
public class HomeVeltaRioSocialProfilesBinding extends VmBinding<Object> {

    public HomeVeltaRioSocialProfilesBinding(DataBindingComponent component, View root) {
        super(component, root, 1, 0);
    }

    @Override
    protected void bind(@Nullable Object vm) {
    }
}
