/*
 * Public constructor only: passes the component and root to HomeBeltItemBinding for the social
 * item layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** home_content_belt_social_item_view. */
public class HomeVeltaRioSocialItemViewBinding extends HomeBeltItemBinding {

    public HomeVeltaRioSocialItemViewBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
